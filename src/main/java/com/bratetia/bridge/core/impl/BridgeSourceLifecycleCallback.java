/*
 * Passes each lifecycle event on to every registered callback, in the order they were registered.
 * The copy-on-write list lets callbacks register or unregister during a dispatch without
 * disturbing the loop in progress, which goes on over its snapshot.
 */
package com.bratetia.bridge.core.impl;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BridgeSourceLifecycleCallback implements IBridgeSourceLifecycleCallback {
    private final List<IBridgeSourceLifecycleCallback> callbacks = new CopyOnWriteArrayList<>();

    @Override
    public void onDestroy(@NonNull IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            // Null entries are skipped, since the NonNull annotation on register does not stop a
            // null from being added.
            if (callback != null) {
                callback.onDestroy(host);
            }
        }
    }

    @Override
    public void onDestroyView(@NonNull IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onDestroyView(host);
            }
        }
    }

    @Override
    public void onPause(@NonNull IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onPause(host);
            }
        }
    }

    @Override
    public void onResume(@NonNull IBridgeSource host, Object lifecycleOwner) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onResume(host, lifecycleOwner);
            }
        }
    }

    @Override
    public void onStart(@NonNull IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onStart(host);
            }
        }
    }

    @Override
    public void onStop(@NonNull IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onStop(host);
            }
        }
    }

    /**
     * A callback equal to one already registered is not added again, so it is called once per
     * event.
     */
    public void registerSourceLifecycleCallback(@NonNull IBridgeSourceLifecycleCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing a callback that is not registered, or null, changes nothing.
     */
    public void unregisterSourceLifecycleCallback(@Nullable IBridgeSourceLifecycleCallback callback) {
        callbacks.remove(callback);
    }
}
