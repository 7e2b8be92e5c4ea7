/*
 * Holds a request's context, uri, bundle and Intent flags, fixed when Builder.build runs.
 * toBuilder copies them back into a new builder, so a changed request can be made from an existing
 * one.
 */
package com.bratetia.library.router.impl;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * One route request: where to go (uri "scheme://host/path?query"), with what (bundle, Intent
 * flags), from where (context).
 */
public class RouterRequest {

    /**
     * Scheme of a request given by host and path rather than by url.
     */
    public static final String DEFAULT_SCHEME = "router";

    private final Context context;
    private final Uri uri;
    private final Bundle bundle;
    private final int intentFlags;

    private RouterRequest(Builder builder) {
        this.context = builder.context;
        // The uri is resolved once here from url, host and path; changing the builder later does
        // not affect this request.
        this.uri = builder.buildUri();
        // A copy, so puts on the builder after build() do not reach this request.
        this.bundle = new Bundle(builder.bundle);
        this.intentFlags = builder.intentFlags;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The context the target is started from.
     */
    public Context getRawContext() {
        return context;
    }

    /**
     * The context when it is an Activity, else null.
     */
    public Activity getActivity() {
        // Null for an application context; the navigator then skips its finishing check and adds
        // FLAG_ACTIVITY_NEW_TASK.
        return context instanceof Activity ? (Activity) context : null;
    }

    public Uri getUri() {
        return uri;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getIntentFlags() {
        return intentFlags;
    }

    /**
     * "host/path", the key of the route in DGRouterCenter.
     */
    public String routeKey() {
        String path = uri.getPath() == null ? "" : uri.getPath();
        return uri.getHost() + (path.startsWith("/") ? path : "/" + path);
    }

    public Builder toBuilder() {
        Builder builder = new Builder(context);
        // The full uri goes in as url, leaving host and path unset, so the rebuilt uri matches
        // until they are set again.
        builder.url(uri.toString());
        builder.bundle.putAll(bundle);
        builder.intentFlags = intentFlags;
        return builder;
    }

    public static class Builder {

        protected Context context;
        protected String url;
        protected String host;
        protected String path;
        protected final Bundle bundle = new Bundle();
        protected int intentFlags;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A full url; a later host or path replaces that part of it.
         */
        public Builder url(String url) {
            // Clearing host and path keeps an earlier host() or path() call from overriding the
            // new url.
            this.url = url;
            this.host = null;
            this.path = null;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder putBoolean(String key, boolean value) {
            bundle.putBoolean(key, value);
            return this;
        }

        public Builder putAll(Bundle bundle) {
            if (bundle != null) {
                this.bundle.putAll(bundle);
            }
            return this;
        }

        public Builder addIntentFlags(int flags) {
            // Flags accumulate by bitwise OR, so earlier ones stay set.
            this.intentFlags |= flags;
            return this;
        }

        public RouterRequest build() {
            return new RouterRequest(this);
        }

        Uri buildUri() {
            Uri.Builder builder = url == null
                    ? new Uri.Builder().scheme(DEFAULT_SCHEME)
                    : Uri.parse(url).buildUpon();
            if (host != null) {
                builder.authority(host);
            }
            if (path != null) {
                builder.path(path);
            }
            return builder.build();
        }
    }
}
