/*
 * Keeps one registry of JS listeners per bridge, keyed by event name, and sends "trigger" calls to
 * every bridge that listens. run checks the event, then sends "on" to registerEvent, "off" to
 * unRegisterEvent and "trigger" to handleTrigger. handleTrigger walks each bridge's map, sends the
 * post payload to each listener's eventId through that bridge's event sender, and drops listeners
 * flagged once. All callers share one instance from SingletonHolder, and so share the registry.
 * removeObserver drops a bridge's whole entry at once.
 */
package com.bratetia.function.eventbus;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class EventBusFunction extends JSEventFunction<JSONObject> {

    /**
     * Outer keys are bridges held weakly, so an entry can go away once nothing else references the
     * bridge. The inner map goes from event name to listeners, and each list is copy-on-write, so
     * handleTrigger iterates over a snapshot.
     */
    private final WeakHashMap<IBridgeSource, ConcurrentHashMap<String, List<Event<JSONObject>>>> listenersByBridge
            = new WeakHashMap<>();

    /**
     * Private so the only instance is the one handed out by getInstance.
     */
    private EventBusFunction() {
    }

    public static EventBusFunction getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 注册监听器
     *
     * @param source    bridge
     * @param eventName 事件名称
     * @param event     监听器
     */
    private void registerEvent(IBridgeSource source, String eventName, Event<JSONObject> event) {
        // Null or empty names are ignored quietly; run already rejects them before calling here.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Missing levels are created here and written back at the end, so a bridge's first "on"
        // builds both maps. Duplicates are not checked: registering twice adds a second entry, and
        // each entry gets its own message.
        ConcurrentHashMap<String, List<Event<JSONObject>>> eventMaps = listenersByBridge.get(source);
        if (eventMaps == null) {
            eventMaps = new ConcurrentHashMap<>();
        }
        List<Event<JSONObject>> current = eventMaps.get(eventName);
        if (current == null) {
            current = new CopyOnWriteArrayList<>();
        }
        current.add(event);
        eventMaps.put(eventName, current);
        listenersByBridge.put(source, eventMaps);
    }

    /**
     * 设置取消监听器
     *
     * @param source    bridge
     * @param eventName 事件名称
     */
    public void unRegisterEvent(IBridgeSource source, String eventName) {
        ConcurrentHashMap<String, List<Event<JSONObject>>> eventMaps = listenersByBridge.get(source);
        if (eventMaps == null) {
            return;
        }
        // Removes every listener for the name on this bridge, not just one; a bridge left with no
        // names is dropped so handleTrigger skips it.
        eventMaps.remove(eventName);
        if (eventMaps.isEmpty()) {
            listenersByBridge.remove(source);
        }
    }

    @Override
    public String funcName() {
        return "eventBus";
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, Event<JSONObject> event) {
        // Both checks fail with code 10001; an action other than on, off or trigger fails with
        // CODE_UNSUPPORTED. On success the response echoes event.param.
        if (TextUtils.isEmpty(event.eventName)) {
            return JSFunctionResp.fail(10001, "name不可为空");
        }
        if (TextUtils.isEmpty(event.action)) {
            return JSFunctionResp.fail(10001, "action不可为空");
        }
        switch (event.action) {
            case "on":
                // 注册监听器
                registerEvent(source, event.eventName, event);
                break;
            case "off":
                // 取消注册
                unRegisterEvent(source, event.eventName);
                break;
            case "trigger":
                // 触发event
                handleTrigger(event.eventName, event.post);
                break;
            default:
                return JSFunctionResp.fail(JSFunctionResp.CODE_UNSUPPORTED, "不支持action:" + event.action);
        }
        // success resp
        return JSFunctionResp.success(event.param);
    }

    /**
     * 触发event
     *
     * @param eventName 事件名称
     * @param post      事件参数
     */
    public void handleTrigger(String eventName, Object post) {
        // keySet is a live view, so entries are removed through the iterator while looping.
        Set<IBridgeSource> bridgeSources = listenersByBridge.keySet();
        if (bridgeSources.isEmpty()) {
            return;
        }
        Iterator<IBridgeSource> iterator = bridgeSources.iterator();
        while (iterator.hasNext()) {
            IBridgeSource bridgeSource = iterator.next();
            ConcurrentHashMap<String, List<Event<JSONObject>>> eventMaps = listenersByBridge.get(bridgeSource);
            if (eventMaps == null || !eventMaps.containsKey(eventName)) {
                continue;
            }
            List<Event<JSONObject>> observers = eventMaps.get(eventName);
            if (observers == null || observers.isEmpty()) {
                continue;
            }
            Iterator<Event<JSONObject>> observerIterator = observers.iterator();
            List<Event<JSONObject>> destroyObservers = new ArrayList<>();
            while (observerIterator.hasNext()) {
                Event<JSONObject> event = observerIterator.next();
                // Every listener gets the same post payload wrapped by createJSONEventData,
                // addressed by its own eventId.
                bridgeSource.eventSender().send(event.eventId, JSEventFunction.createJSONEventData(post));
                // Once-listeners are collected and removed after the loop rather than during it.
                if (event.once) {
                    destroyObservers.add(event);
                }
            }
            // Example: listeners A (once) and B for "x"; one trigger reaches both, then A is
            // removed and B stays. If A were alone, "x" would be removed and, if it was the
            // bridge's last name, the bridge entry too.
            observers.removeAll(destroyObservers);
            if (observers.isEmpty()) {
                eventMaps.remove(eventName);
            }
            if (eventMaps.isEmpty()) {
                iterator.remove();
                listenersByBridge.remove(bridgeSource);
            }
        }
    }

    /**
     * 移除bridge监听器
     *
     * @param source bridge
     */
    public void removeObserver(IBridgeSource source) {
        // Does nothing if the bridge has no entry.
        listenersByBridge.remove(source);
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does lazily and
     * under its own class-init lock.
     */
    public static class SingletonHolder {
        private static final EventBusFunction INSTANCE = new EventBusFunction();

        public static EventBusFunction get() {
            return INSTANCE;
        }
    }
}
