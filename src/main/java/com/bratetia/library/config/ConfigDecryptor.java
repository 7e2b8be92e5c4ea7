/*
 * Decrypts a hybrid-encrypted config blob into text. An embedded RSA private key unwraps the AES
 * key stored in the blob, and that key with the blob's IV decrypts the rest in CBC mode. The
 * single static method keeps no state, so each call re-parses the key and creates new Cipher
 * objects. Any crypto failure reaches the caller as one of the declared checked exceptions.
 */
package com.bratetia.library.config;

import android.util.Base64;

import kotlin.collections.ArraysKt;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.jvm.JvmStatic;

public final class ConfigDecryptor
{
    @JvmStatic
    public static final String decryptConfig(byte[] fileBytes) throws
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
    {
        String privateKey = "RSA_PRIVATE_KEY_PLACEHOLDER";
        
        // layout: 16-byte IV, 128-byte RSA-encrypted AES key, then the AES-encrypted payload
        byte[] iv = ArraysKt.copyOfRange(fileBytes, 0, 16);
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        // 128 bytes is the RSA ciphertext length for a 1024-bit modulus, and the payload starts
        // right after at 144 = 16 + 128. fileBytes must hold at least 144 bytes for these fixed
        // ranges.
        byte[] encryptedAESKey = ArraysKt.copyOfRange(fileBytes, 16, 144);
        
        // The key string is Base64 without line wrapping, encoding a PKCS#8 private key. A
        // malformed key surfaces as InvalidKeySpecException.
        PrivateKey rsaPrivateKey =
                KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP)));
        
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
        byte[] aesKeyBytes = rsaCipher.doFinal(encryptedAESKey);
        
        // The unwrapped bytes are the AES key as they are, so their length (16, 24 or 32) selects
        // AES-128, 192 or 256.
        SecretKeySpec aesKey = new SecretKeySpec(aesKeyBytes, "AES");
        byte[] encryptedData = ArraysKt.copyOfRange(fileBytes, 144, fileBytes.length);
        
        Cipher aesCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aesCipher.init(Cipher.DECRYPT_MODE, aesKey, ivSpec);
        // doFinal checks and strips the PKCS5 padding. A payload whose length is not a multiple of
        // 16 throws IllegalBlockSizeException.
        byte[] decryptedBytes = aesCipher.doFinal(encryptedData);
        
        // debug messages are built but never written out
        new StringBuilder("Extracted IV: ").append(Base64.encodeToString(iv, Base64.NO_WRAP));
        new StringBuilder("Extracted Encrypted AES Key (RSA): ").append(Base64.encodeToString(encryptedAESKey,
                Base64.NO_WRAP));
        new StringBuilder("Decrypted AES Key: ").append(Base64.encodeToString(aesKeyBytes, Base64.NO_WRAP));
        
        // The plaintext is read as UTF-8.
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
