package com.bratetia.library.uikit.splash;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * splash ad callback.
 */
public interface DGSplashViewListener {

    /**
     * Splash ad load success callback.
     */
    void onSplashLoadSuccess(@NonNull DGSplashConfig config);

    /**
     * Splash ad load error callback.
     *
     * @param code message The error code
     */
    void onSplashLoadFailed(@NonNull DGSplashConfig config, int code, String message);

    /**
     * Splash ad show error callback.
     *
     * @param code message The error code.
     */
    void onSplashShowFailed(@NonNull Context context, @NonNull DGSplashConfig config, int code, String message);

    /**
     * Splash ad show success callback.
     */
    void onSplashShowSuccess(@NonNull Context context, @NonNull DGSplashConfig config);

    /**
     * Splash ad click jump callback.
     */
    boolean onSplashClick(@NonNull Context context, @NonNull DGSplashConfig config);

    /**
     * Splash ad skip button click jump callback.
     */
    void onSkippedClick(@NonNull Context context, @NonNull DGSplashConfig config);

    /**
     * Splash ad display end callback.
     */
    void onSplashShowFinished(@NonNull Context context, @NonNull DGSplashConfig config);

}
