/*
 * Base for bridge functions whose parameter is an Event. run hands the event to the source's event
 * controller and reports success at once. The static helpers wrap event data under the eventData
 * key: a JSONObject for null, JSON values, strings and numbers, and a HashMap for any other
 * object.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支持事件订阅回调的函数事件对象
 */
public abstract class JSEventFunction<T> extends JSFunctionBase<JSEventFunction.Event<T>> {


    public static JSONObject createJSONEventData(Object eventData) {
        JSONObject json = new JSONObject();
        // A failing put is swallowed, so the caller gets an empty object rather than an exception.
        try {
            json.put(JSEventFunction.Event.EVENT_DATA, eventData);
        } catch (Exception e) {
            // ignore
        }
        return json;
    }

    public static Map<String, Object> createMapEventData(Object eventData) {
        Map<String, Object> map = new HashMap<>();
        map.put(JSEventFunction.Event.EVENT_DATA, eventData);
        return map;
    }

    public static Object createEventData(Object eventData) {
        // Example: an Integer or a String goes through createJSONEventData, while a plain object
        // such as a List goes into a Map. Null takes the JSON path and gives an empty JSONObject,
        // because org.json's put with a null value stores no mapping.
        if(eventData != null && !(eventData instanceof JSONObject) && !(eventData instanceof JSONArray)
                && !(eventData instanceof String) && !(eventData instanceof Number)) {
            return createMapEventData(eventData);
        }
        return createJSONEventData(eventData);
    }

    /**
     * 函数事件执行
     *
     * @param source 执行上下文
     * @param req    事件对象
     */
    @Nullable
    @Override
    public JSFunctionResp run(@NonNull IBridgeSource source, @NonNull JSEventFunction.Event<T> req) {
        //handle event
        source.eventController().actionEvent(req);
        // Success is returned once the controller has been handed the event, with no wait for any
        // outcome of the event itself.
        return JSFunctionResp.success();
    }



    /**
     * 事件对象模型
     *
     */
    public final static class Event<T> {
        public static final String EVENT_DATA = "eventData";
        public final JSONObject data;
        public final String evnUrl;
        public final String eventName;
        public final String action;
        public final boolean once;
        public final T param;
        public final String eventId;
        public final Object post;

        /**
         * The parameter order differs from the field order (param comes before eventName), so
         * positional calls must follow this signature.
         */
        public Event(JSONObject data, String evnUrl, T param, String eventName, String action,
                     boolean once, String eventId, Object post) {
            this.data = data;
            this.evnUrl = evnUrl;
            this.eventName = eventName;
            this.action = action;
            this.param = param;
            this.once = once;
            this.eventId = eventId;
            this.post = post;
        }
    }
}
