/*
 * Lifecycle callbacks a bridge host delivers for start, stop, resume (with optional data), pause,
 * view destruction and destruction. Each callback is passed the source it concerns.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 宿主生命周期回调
 */
public interface IBridgeSourceLifecycleCallback {
    /**
     * start回调
     */
    void onStart(@NonNull IBridgeSource source);

    /**
     * stop回调
     */
    void onStop(@NonNull IBridgeSource source);

    /**
     * resume回调
     */
    void onResume(@NonNull IBridgeSource source, @Nullable Object data);

    /**
     * pause回调
     */
    void onPause(@NonNull IBridgeSource source);

    /**
     * destroy view回调
     */
    void onDestroyView(@NonNull IBridgeSource source);

    /**
     * destroy回调
     */
    void onDestroy(@NonNull IBridgeSource source);


    /**
     * Every method has an empty body, so a subclass overrides only the callbacks it needs and the
     * rest do nothing.
     */
    class Impl implements IBridgeSourceLifecycleCallback {
        @Override
        public void onStart(@NonNull IBridgeSource source) {

        }

        @Override
        public void onStop(@NonNull IBridgeSource source) {

        }

        /**
         * The nullable resume data is ignored by this default.
         */
        @Override
        public void onResume(@NonNull IBridgeSource source, @Nullable Object data) {

        }

        @Override
        public void onPause(@NonNull IBridgeSource source) {

        }

        @Override
        public void onDestroyView(@NonNull IBridgeSource source) {

        }

        @Override
        public void onDestroy(@NonNull IBridgeSource source) {

        }
    }
}
