/*
 * Produces Base64 RSA signatures. The Base64 PKCS#8 private key string is decoded with Base64Codec
 * and turned into an RSA PrivateKey. That key signs the UTF-8 bytes of the content with SHA-256 or
 * SHA-1, and the signature bytes are Base64-encoded.
 */
package com.bratetia.library.pay.ali;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
    public static final String CHARSET_NAME = "UTF-8";
    public static final String KEY_ALGORITHM = "RSA";
    public static final String SHA1_SIGN_ALGORITHM = "SHA1WithRSA";
    public static final String SHA256_SIGN_ALGORITHM = "SHA256WithRSA";

    public static String signRsa(String content, String privateKey, boolean useSha256) {
        try {
            // Any exception from decoding, key parsing or signing, including one caused by a key
            // string Base64Codec rejects, is caught below and yields null.
            PrivateKey generatePrivate = KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey)));
            Signature signature = Signature.getInstance(getSignAlgorithm(useSha256));
            signature.initSign(generatePrivate);
            signature.update(content.getBytes(CHARSET_NAME));
            return Base64Codec.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getSignAlgorithm(boolean useSha256) {
        return useSha256 ? SHA256_SIGN_ALGORITHM : SHA1_SIGN_ALGORITHM;
    }
}
