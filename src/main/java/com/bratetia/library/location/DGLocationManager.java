/*
 * Process-wide singleton that keeps the application context, an optional provider factory and the
 * user's privacy consent, and uses them to hand out location providers. newLocationProvider(type)
 * asks the factory for a provider and marks it as consented if consent was given. The no-argument
 * form requests the "system" type. The fallback AndroidLocationProvider is built from the stored
 * context, so init should run first. Consent set through setUserAgreePrivacy applies only to
 * providers created after the call.
 */
package com.bratetia.library.location;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bratetia.library.location.provider.AndroidLocationProvider;
import com.bratetia.library.location.provider.IDGLocationProvider;
import com.bratetia.library.location.provider.IDGLocationProviderFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DGLocationManager {
    private Context mContext;
    private IDGLocationProviderFactory mIDGLocationProviderFactory;
    private boolean mUserAgreePrivacy;

    /**
     * The holder class is initialised on the first getInstance call, so the instance is created
     * lazily, and class initialisation makes that thread-safe.
     */
    public static class SingleHolder {
        @SuppressLint("StaticFieldLeak")
        private static final DGLocationManager INSTANCE = new DGLocationManager();

        private SingleHolder() {
        }
    }

    private DGLocationManager() {
    }

    public static DGLocationManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void init(Context context) {
        // Only the first non-null context is kept, stored as its application context. Later calls
        // do not replace it.
        if (this.mContext == null && context != null) {
            this.mContext = context.getApplicationContext();
        }
    }

    public void init(Context context, IDGLocationProviderFactory mLocationProviderFactory) {
        if (this.mContext == null && context != null) {
            this.mContext = context.getApplicationContext();
        }
        // Unlike the context, the factory is overwritten on every call, even with null.
        this.mIDGLocationProviderFactory = mLocationProviderFactory;
    }

    public boolean isUserAgreePrivacy() {
        return this.mUserAgreePrivacy;
    }

    /**
     * 优先使用工厂创建的 "system" provider
     * 没有时回退到android系统自带的定位
     */
    @NonNull
    public IDGLocationProvider newLocationProvider() {
        IDGLocationProvider androidLocationProvider = newLocationProvider("system");
        return androidLocationProvider == null ? new AndroidLocationProvider(mContext) : androidLocationProvider;
    }

    @Nullable
    public IDGLocationProvider newLocationProvider(String type) {
        IDGLocationProviderFactory mIDGLocationProviderFactory = this.mIDGLocationProviderFactory;
        IDGLocationProvider provider = mIDGLocationProviderFactory == null ? null : mIDGLocationProviderFactory.create(type);
        // Consent is only ever pushed as true here. A provider created while consent is false is
        // left as the factory made it.
        if (provider != null && this.mUserAgreePrivacy) {
            provider.setUserAgreePrivacy(true);
        }
        return provider;
    }

    public void setUserAgreePrivacy(boolean userAgreePrivacy) {
        this.mUserAgreePrivacy = userAgreePrivacy;
    }
}
