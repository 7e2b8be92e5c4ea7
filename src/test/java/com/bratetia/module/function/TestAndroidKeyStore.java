/*
 * Registers a JCA provider named AndroidKeyStore that backs a KeyStore, an AES KeyGenerator and an
 * EC KeyPairGenerator with two static maps. Each generator takes its alias from the
 * KeyGenParameterSpec passed to its init, and stores the new key under that alias. Store then
 * serves the same maps, so a key generated through the provider can later be loaded from a
 * KeyStore of the same provider. Because the maps are static, keys outlive any one KeyStore
 * instance and persist across install calls within the JVM. Only engineDeleteEntry removes
 * anything, and install must run before any code asks for this provider by name.
 */
package com.bratetia.module.function;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's "AndroidKeyStore" for tests on the JVM, where Robolectric has none: AES keys and EC pairs kept in memory.
 */
public final class TestAndroidKeyStore extends Provider {

    /**
     * Holds AES secret keys and EC private keys by alias. An alias also present in PUBLIC is an EC
     * pair.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();
    private static final Map<String, PublicKey> PUBLIC = new HashMap<>();

    /**
     * The JCA instantiates the classes named here by reflection, so each must stay a public static
     * class with a no-argument constructor.
     */
    private TestAndroidKeyStore() {
        super("AndroidKeyStore", "1", "in-memory key store for tests");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Aes.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
    }

    public static void install() {
        // Security.addProvider ignores a provider whose name is already installed, so the old
        // entry is removed first. Calling install again therefore always registers a new instance.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestAndroidKeyStore());
    }

    public static final class Aes extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any spec other than a KeyGenParameterSpec throws ClassCastException. If no spec is
            // given, alias stays null and HashMap stores the key under the null key.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 16 random bytes make a 128-bit AES key, whatever key size the spec asked for.
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Ec extends KeyPairGeneratorSpi {
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // The curve is fixed at secp256r1 and the spec's other settings are not read. The
                // pair comes from whichever installed provider first offers EC.
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                KEYS.put(alias, pair.getPrivate());
                PUBLIC.put(alias, pair.getPublic());
                return pair;
            } catch (GeneralSecurityException e) {
                // KeyPairGeneratorSpi.generateKeyPair declares no checked exceptions, so a
                // provider failure is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The certificate the device's store keeps with a generated pair: here only its public key. */
    private static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "certificate of " + key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // Only EC aliases have a certificate. Each call wraps the stored public key in a new
            // object, and an AES alias gets null.
            return PUBLIC.containsKey(alias) ? new PublicKeyCertificate(PUBLIC.get(alias)) : null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only this overload stores anything. The byte-array and certificate-entry variants
            // below leave the maps unchanged.
            KEYS.put(alias, key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
            PUBLIC.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Aliases come from KEYS alone. EC aliases are listed too, because their private
            // halves live there.
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * KeyStore requires load before use. Here load reads nothing, since every entry already
         * lives in the static maps.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
