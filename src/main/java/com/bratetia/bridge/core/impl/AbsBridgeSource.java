/*
 * Base for a bridge host view: it gives bridge code the view's Context, a UI controller, an
 * environment controller, event controllers and event senders. The UI controller is built once in
 * the constructor. The environment controller and the event controllers are created on first
 * request and reused after that. Event senders are created fresh on each call, all sharing the
 * same JS executor.
 */
package com.bratetia.bridge.core.impl;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEventController;
import com.bratetia.bridge.api.IBridgeSourceEventSender;
import com.bratetia.bridge.api.IBridgeSourceEvnController;
import com.bratetia.bridge.api.IBridgeSourceUIController;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import androidx.annotation.NonNull;

public abstract class AbsBridgeSource<T extends View> implements IBridgeSource {

    public final T mSourceView;
    private final IBridgeJSExecutor jsExecutor;
    private final IBridgeSourceUIController uiController;
    private IBridgeSourceEvnController environment;
    /**
     * One controller per event type, created on first request by eventController(int) and kept for
     * later calls.
     */
    public final SparseArray<IBridgeSourceEventController> mEventController = new SparseArray<>();

    public AbsBridgeSource(@NonNull T sourceView, @NonNull IBridgeJSExecutor jsExecutor) {
        this.mSourceView = sourceView;
        this.jsExecutor = jsExecutor;
        this.uiController = new BridgeSourceUIController(sourceView);
    }

    @Override
    @NonNull
    public Context context() {
        return mSourceView.getContext();
    }

    @Override
    @NonNull
    public IBridgeSourceEvnController environmentController() {
        if (environment == null) {
            environment = new BridgeSourceEvnController();
        }
        return environment;
    }

    @Override
    @NonNull
    public IBridgeSourceEventController eventController() {
        // Type 0 is the default event type, so this shares its controller with eventController(0).
        return eventController(0);
    }

    public IBridgeSourceEventController eventController(int eventType) {
        IBridgeSourceEventController controller = mEventController.get(eventType);
        if (controller == null) {
            controller = new BridgeSourceEventController(this);
            mEventController.put(eventType, controller);
        }
        return controller;
    }

    @Override
    @NonNull
    public IBridgeSourceEventSender eventSender() {
        // Each call returns a new sender, but every sender uses the same jsExecutor given to the
        // constructor.
        return new BridgeSourceEventSender(this, this.jsExecutor);
    }

    @Override
    @NonNull
    public IBridgeSourceUIController uiController() {
        return uiController;
    }
}
