/*
 * Gives a bridge source its host view and lets it add or remove views on the host view's parent,
 * so they sit beside the host view. Calls made off the main thread are posted to the host view and
 * run again on the main thread. Lifecycle events are forwarded to a BridgeSourceLifecycleCallback
 * that is created the first time a callback registers.
 */
package com.bratetia.bridge.core.impl;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.IBridgeSourceUIController;
import com.bratetia.bridge.core.code.MainThreadExecutor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BridgeSourceUIController implements IBridgeSourceUIController, IBridgeSourceLifecycleCallback {

    private final View hostView;
    /**
     * Null until the first registration; lifecycle events and unregister calls before that do
     * nothing.
     */
    private BridgeSourceLifecycleCallback lifecycleCallback;

    public BridgeSourceUIController(View hostView) {
        this.hostView = hostView;
    }

    @Override
    public void addView(@NonNull View view, @NonNull ViewGroup.LayoutParams params) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A view that already has a parent is skipped, because adding it to another parent
            // would throw.
            if (view.getParent() == null) {
                // The parent is looked up when the deferred task runs, not now; a host view that
                // is not in a ViewGroup then adds nothing.
                MainThreadExecutor.getInstance().execute(() -> {
                    ViewParent parent = hostView.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).addView(view, params);
                    }
                });
            }
        } else {
            // Posting moves the call to the main thread, where the parent check runs again.
            hostView.post(() -> {
                addView(view, params);
            });
        }
    }

    @Override
    public void onDestroy(@NonNull IBridgeSource host) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroy(host);
        }
    }

    @Override
    public void onDestroyView(@NonNull IBridgeSource host) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onDestroyView(host);
        }
    }

    @Override
    public void onPause(@NonNull IBridgeSource host) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onPause(host);
        }
    }

    @Override
    public void onResume(@NonNull IBridgeSource host, @Nullable Object lifecycleOwner) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onResume(host, lifecycleOwner);
        }
    }

    @Override
    public void onStart(@NonNull IBridgeSource host) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onStart(host);
        }
    }

    @Override
    public void onStop(@NonNull IBridgeSource host) {
        if (lifecycleCallback != null) {
            lifecycleCallback.onStop(host);
        }
    }

    @Override
    public void registerSourceLifecycleCallback(@NonNull IBridgeSourceLifecycleCallback callback) {
        if (lifecycleCallback == null) {
            lifecycleCallback = new BridgeSourceLifecycleCallback();
        }
        lifecycleCallback.registerSourceLifecycleCallback(callback);
    }

    @Override
    public void removeView(@NonNull View view) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Removes from the host view's parent; a view that has another parent is left alone.
            ViewParent parent = hostView.getParent();
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        } else {
            hostView.post(() -> {
                removeView(view);
            });
        }
    }

    @Override
    public View sourceView() {
        return hostView;
    }

    @Override
    public void unregisterSourceLifecycleCallback(@Nullable IBridgeSourceLifecycleCallback callback) {
        if (lifecycleCallback != null) {
            lifecycleCallback.unregisterSourceLifecycleCallback(callback);
        }
    }
}
