/*
 * Holds the app's source name, app key, channel and token in one shared instance reached through
 * getInstance, which the scheme loaders read for the app key.
 */
package kepler.jd;

import android.content.Context;

public class KeplerConfig {
    public String sourceName;

    public String channel;

    public boolean initialized = false;
    public String appKey;
    public String token;

    /**
     * Must run before initialize, which verifies whatever appKey holds at that moment.
     */
    public void init(String sourceName, String appKey, String channel) {
        this.sourceName = sourceName;
        this.appKey = appKey;
        this.channel = channel;
    }

    public boolean initialize(Context context) {
        // initialized keeps only the latest verify result, so a failing later call clears an
        // earlier success.
        initialized = new AppChecker().verify(context, getAppKey());
        return initialized;
    }

    public KeplerConfig() {
    }

    /**
     * The nested holder creates INSTANCE on first use, and getInstance always returns that same
     * final object.
     */
    public static class InstanceHolder {
        public static final KeplerConfig INSTANCE = new KeplerConfig();

        public static KeplerConfig getInstance() {
            return INSTANCE;
        }

    }

    public static final KeplerConfig getInstance() {
        return KeplerConfig.InstanceHolder.getInstance();
    }

    public final String getAppKey() {
        return appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Reads the same field as getAppKey.
     */
    public String getKeplerAppKey() {
        return appKey;
    }
}
