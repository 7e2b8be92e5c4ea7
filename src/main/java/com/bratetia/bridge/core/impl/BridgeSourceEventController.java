/*
 * Holds the JavaScript event subscriptions of one bridge source and delivers fired events to them.
 * "on" and "off" actions add and remove BridgeParcelable entries. An entry's key is compared with
 * the event name, its value is sent as the event id, and enabled marks it for removal after one
 * delivery. Firing sends the body through the source's event sender. Firing with fireChild passes
 * the event on to the child controllers held by a BridgeSourceFragment or AbsBridgeSource.
 */
package com.bratetia.bridge.core.impl;

import android.text.TextUtils;
import android.util.SparseArray;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEventController;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.core.BridgeSourceFragment;
import com.bratetia.bridge.core.code.BridgeParcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeSourceEventController implements IBridgeSourceEventController {
    private final IBridgeSource source;
    /**
     * A copy-on-write list, so iterations work on a snapshot and are not disturbed by on and off
     * calls made meanwhile.
     */
    private final List<BridgeParcelable> eventListeners = new CopyOnWriteArrayList<>();

    public BridgeSourceEventController(IBridgeSource source) {
        this.source = source;
    }

    @Override
    public void actionEvent(@NonNull JSEventFunction.Event<?> f) {
        actionEvent(f.action, f.eventId, f.eventName, f.once);
    }

    @Override
    public void actionEvent(@Nullable String action, @Nullable String eventId, @NonNull String name, boolean once) {
        // Any action other than "on" or "off", including null, is ignored.
        if ("on".equals(action)) {
            onEvent(name, eventId, once);
        } else if ("off".equals(action)) {
            offEvent(name, eventId);
        }
    }

    @Override
    public void fireEvent(@NonNull IBridgeSource source, @Nullable String name, @Nullable Object body) {
        this.fireEvent(source, name, body, false);
    }

    @Override
    public void fireEvent(@NonNull IBridgeSource source, @Nullable String name, @Nullable Object body, boolean fireChild) {
        // In child mode only the child controllers fire, each one non-recursively and with the
        // same source; this controller's own listeners are not used.
        if (fireChild) {
            SparseArray<IBridgeSourceEventController> array = null;
            if (source instanceof BridgeSourceFragment) {
                array = ((BridgeSourceFragment) source).mEventController;
            } else if (source instanceof AbsBridgeSource) {
                array = ((AbsBridgeSource<?>) source).mEventController;
            }
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    int key = array.keyAt(i);
                    // get the object by the key.
                    IBridgeSourceEventController eventController = array.get(key);
                    eventController.fireEvent(source, name, body, false);
                }
            }
        } else {
            Iterator<BridgeParcelable> it = eventListeners.iterator();
            // Removals are collected and applied after the loop, because copy-on-write iterators
            // do not support remove.
            List<BridgeParcelable> removeList = new ArrayList<>();
            while (it.hasNext()) {
                BridgeParcelable event = it.next();
                if (event != null && TextUtils.equals(name, event.key)) {
                    source.eventSender().send(event.value, body);
                    // A listener registered with once set is delivered this one time and then
                    // dropped.
                    if (event.enabled) {
                        removeList.add(event);
                    }
                }
            }
            eventListeners.removeAll(removeList);
        }
    }

    @Override
    public boolean hasEvent(@Nullable String name) {
        // True if at least one entry matches the name, whatever its event id.
        for (BridgeParcelable event : eventListeners) {
            if (event != null && TextUtils.equals(name, event.key)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void offEvent(@NonNull String name, @Nullable String eventId) {
        Iterator<BridgeParcelable> it = eventListeners.iterator();
        List<BridgeParcelable> removeList = new ArrayList<>();
        while (it.hasNext()) {
            BridgeParcelable event = it.next();
            if (event != null && TextUtils.equals(name, event.key)) {
                // An entry with no id, or a call with no id, removes every entry for that name;
                // otherwise only entries whose id is equal are removed. For example,
                // offEvent("click", null) removes all "click" listeners.
                if (TextUtils.isEmpty(event.value) || TextUtils.isEmpty(eventId) || TextUtils.equals(event.value, eventId)) {
                    removeList.add(event);
                }
            }
        }
        eventListeners.removeAll(removeList);
    }

    @Override
    public void onEvent(@NonNull String name, @Nullable String eventId, boolean once) {
        // Registering the same name and id twice adds two entries, so each fire delivers twice.
        eventListeners.add(new BridgeParcelable(name, eventId, once));
    }
}
