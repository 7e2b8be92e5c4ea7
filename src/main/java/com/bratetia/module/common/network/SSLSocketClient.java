/*
 * getSSLSocketFactory initialises a TLS SSLContext with the single trust manager from
 * getX509TrustManager and a fresh SecureRandom. The hostname verifier is supplied separately
 * because a socket factory does no host name check of its own.
 */
package com.bratetia.module.common.network;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The trust-everything TLS parts of DGOkHttpManager.createCertificateIgnore (the ignore-verifier
 * client): any certificate and any host name are accepted.
 */
public final class SSLSocketClient {

    private SSLSocketClient() {
    }

    public static X509TrustManager getX509TrustManager() {
        return new X509TrustManager() {
            // A trust manager rejects a chain only by throwing CertificateException, so these
            // empty bodies accept every chain.
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{getX509TrustManager()}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Wraps the checked NoSuchAlgorithmException or KeyManagementException, so callers
            // need no try block.
            throw new RuntimeException(e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return (hostname, session) -> true;
    }
}
