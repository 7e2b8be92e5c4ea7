package com.bratetia.bridge.core.impl;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;

import i.m0_2;
import i.o0_2;

import java.util.ArrayList;
import java.util.List;

public final class BridgeSourceLifecycleCallback implements IBridgeSourceLifecycleCallback {
    private final List<IBridgeSourceLifecycleCallback> callbacks = new ArrayList<>();

    @Override
    public void onDestroy(@m0_2 IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onDestroy(host);
            }
        }
    }

    @Override
    public void onDestroyView(@m0_2 IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onDestroyView(host);
            }
        }
    }

    @Override
    public void onPause(@m0_2 IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onPause(host);
            }
        }
    }

    @Override
    public void onResume(@m0_2 IBridgeSource host, Object lifecycleOwner) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onResume(host, lifecycleOwner);
            }
        }
    }

    @Override
    public void onStart(@m0_2 IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onStart(host);
            }
        }
    }

    @Override
    public void onStop(@m0_2 IBridgeSource host) {
        for (IBridgeSourceLifecycleCallback callback : callbacks) {
            if (callback != null) {
                callback.onStop(host);
            }
        }
    }

    public void registerSourceLifecycleCallback(@m0_2 IBridgeSourceLifecycleCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterSourceLifecycleCallback(@o0_2 IBridgeSourceLifecycleCallback callback) {
        callbacks.remove(callback);
    }
}
