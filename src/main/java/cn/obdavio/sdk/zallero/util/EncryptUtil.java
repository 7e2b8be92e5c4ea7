/*
 * Static helpers for hashing and RSA key loading. bytes2md5 digests a byte array, and getResMD5
 * reads a raw resource fully into memory and turns its digest into uppercase hex. The two loaders
 * build RSA keys from Base64 text. Checked failures during key loading are rethrown as plain
 * Exception with a fixed message, while getResMD5 reports read failures only by printing a stack
 * trace.
 */
package cn.obdavio.sdk.zallero.util;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.RawRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class EncryptUtil {
    /***
     * 字节流转MD5
     * @param value 输入的字节流
     * @return 输出的MD5
     */
    public static byte[] bytes2md5(byte[] value){
        // Returns the 16-byte digest of the whole array. If MD5 is unavailable it prints the trace
        // and returns null, which getResMD5 turns into an empty string.
        try{
            String algorithm = "MD5";
            MessageDigest messageDigest= MessageDigest.getInstance(algorithm);
            messageDigest.update(value);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取资源文件的MD5
     * @param context Context
     * @param resId 资源文件
     * @return MD5字符串
     */
    public static String getResMD5(Context context, @RawRes int resId) {
        int bufferSize = 16 * 1024;
        byte[] buffer = new byte[bufferSize];
        InputStream is = context.getResources().openRawResource(resId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads in 16 KB chunks until read returns -1. An IOException ends the loop early, so the
        // hash then covers only the bytes read so far.
        while (true) {
            try {
                int len = is.read(buffer, 0, bufferSize);
                if (len == -1) {
                    break;
                }
                baos.write(buffer, 0, len);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        try {
            baos.flush();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] fileBytes = baos.toByteArray();
        byte[] md5Bytes = bytes2md5(fileBytes);
        if (md5Bytes == null) {return "";}
        String hexDigits="0123456789ABCDEF";
        char[] hex = hexDigits.toCharArray();
        char[] result = new char[md5Bytes.length * 2];
        // Each byte becomes two hex digits, high nibble first. Byte 0xAB is -85 as a signed byte;
        // & 0xFF gives 171, 171 >>> 4 is 10 ('A') and 171 & 0xF is 11 ('B'). A 16-byte digest
        // therefore yields 32 characters.
        for(int i=0;i<md5Bytes.length;i++) {
            int b= md5Bytes[i] & 0xFF;
            result[2*i]=hex[b>>>4];
            result[2*i+1]=hex[b&0xF];
        }
        return new String(result);
    }

    /***
     * 从私钥字符串加载私钥
     * @param privateKey 私钥
     * @return 私钥
     */
    public static PrivateKey loadRSAPrivateKey (String privateKey) throws Exception {
        try {
            // Expects Base64 of a PKCS#8 DER key. A NullPointerException anywhere in the try
            // becomes the empty-data message, while exceptions not caught here, such as a Base64
            // decoding error, pass through unchanged.
            byte[] privateBytes = Base64.decode(privateKey, Base64.DEFAULT);// 转换为字节数组
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(privateBytes); // PKCS8格式加载
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(priPKCS8);// 生成私钥
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    /***
     * 从公钥字符串加载公钥
     * @param publicKey 公钥
     * @return 公钥
     */
    public static PublicKey loadRSAPublicKey(String publicKey) throws Exception {
        try {
            // Same steps as the private-key loader, but the decoded bytes must be an X.509
            // SubjectPublicKeyInfo encoding.
            byte[] publicBytes = Base64.decode(publicKey, Base64.DEFAULT);// 转换为字节数组
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes); // X509加载
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);// 生成公钥
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

}
