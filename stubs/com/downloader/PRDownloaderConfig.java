/*
 * Stand-in for PRDownloader's PRDownloaderConfig (see PRDownloader).
 */
package com.downloader;

public class PRDownloaderConfig {
    public int readTimeout = 20_000;
    public int connectTimeout = 20_000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        /** The stand-in keeps no database of partial downloads. */
        public Builder setDatabaseEnabled(boolean enabled) {
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            config.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * Returns the builder's own object, so setters called after build() still change it, while
         * PRDownloader's builder makes a new config.
         */
        public PRDownloaderConfig build() {
            return config;
        }
    }
}
