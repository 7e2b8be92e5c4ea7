/*
 * Prepares calls to a registered JS bridge function by working out its request type from the
 * function's generic type arguments. resolveType finds and caches that type once. getExecuteThread
 * uses the raw request type to find the three-argument handler method, reads its ExecuteThread
 * annotation and caches the thread mode. parse turns the incoming JSON into the argument the
 * function expects. It converts the "param" field with a converter for the inner type and, for
 * event or request wrapper types, wraps the result together with the envelope fields.
 */
package com.bratetia.bridge.core.code;

import com.bratetia.bridge.api.ExecuteThread;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionReq;
import com.bratetia.bridge.core.utils.BLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public final class JSFunctionParser {

    /**
     * Wrapper types are checked in this order in parse, and the first one for which AndroidUtils
     * yields a type argument wins.
     */
    private static final Class<?>[] PARAM_TYPES = new Class<?>[]{
            JSEventFunction.Event.class, // JSEventFunction
            JSFunctionReq.class, // IJSFunction
    };

    private final String tag;
    private final String functionName;
    private final IJSFunction<?> function;
    @Nullable
    private final IConverter.Factory converterFactory;

    /**
     * Lazily filled caches: resolvedType by resolveType, threadMode by getExecuteThread; once set,
     * neither is computed again.
     */
    private Type resolvedType;
    private Integer threadMode;

    public JSFunctionParser(
            @NonNull String functionName,
            @NonNull String tag,
            @NonNull IJSFunction<?> function,
            @Nullable IConverter.Factory converterFactory
    ) {
        this.functionName = functionName;
        this.function = function;
        this.converterFactory = converterFactory;
        this.tag = tag;
    }

    /**
     * Returns the annotated thread mode of the handler method, or 0 when no annotated match exists
     * or reflection fails; the result is cached, including the 0.
     */
    public int getExecuteThread() {
        if (threadMode != null) {
            return threadMode;
        }
        try {
            Type type = this.resolveType();
            Class<?> requestType = Object.class;
            // For a parameterized request type such as List<String>, only the raw List.class is
            // used to match method parameters.
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            if (type instanceof Class) {
                requestType = (Class<?>) type;
            }
            // getMethods lists public methods, including inherited ones, so a handler declared in
            // a superclass is also considered.
            Method[] declaredMethods = this.function.getClass().getMethods();
            for (Method declaredMethod : declaredMethods) {
                Class<?>[] nativeClassType = declaredMethod.getParameterTypes();
                if (nativeClassType.length != 3) {
                    continue;
                }
                // Each parameter must accept the given class, so the match allows supertypes. For
                // example, with request type List, a method (IBridgeSource, Collection,
                // IJSFunctionCallback) matches, but one taking ArrayList does not.
                if (nativeClassType[0].isAssignableFrom(IBridgeSource.class) &&
                        nativeClassType[1].isAssignableFrom(requestType) &&
                        nativeClassType[2].isAssignableFrom(IJSFunctionCallback.class)
                ) {
                    ExecuteThread executeThread = declaredMethod.getAnnotation(ExecuteThread.class);
                    if (executeThread != null) {
                        threadMode = executeThread.thread();
                    }
                }
                // threadMode is set only by an annotated match, so the loop stops at the first
                // such method; unannotated matches are skipped.
                if (threadMode != null) {
                    BLog.d("JSFunctionParser", "obj [" + this.function + "] function[" + this.function.funcName() + "] ExecuteThread:" + threadMode);
                    return threadMode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BLog.e("JSFunctionParser", "获取线程注解异常:" + e.getMessage());
        }
        // Fallback reached when no method matched or an exception was caught; 0 is stored so later
        // calls return at once.
        if (threadMode == null) {
            threadMode = 0;
        }
        return threadMode;
    }

    /**
     * Builds the call argument from the request JSON. Depending on the function's type, the result
     * is an Event, a JSFunctionReq, or the bare converted param, which may be null.
     */
    public Object parse(JSONObject paramJsonObj) throws Exception {
        Object eventParam;
        // 解析请求参数
        String param = paramJsonObj.isNull("param") ? null : paramJsonObj.optString("param");
        Type type = this.resolveType();
        Class<?> rawType = null;
        // 获取真实类型
        for (Class<?> param_type : PARAM_TYPES) {
            // For example, when a type argument comes back for JSFunctionReq.class, that type
            // becomes the conversion target and rawType is set to JSFunctionReq, so the converted
            // value is later wrapped in a JSFunctionReq.
            Type realTypeFromObject = AndroidUtils.getTypeArgument(type, param_type);
            if (realTypeFromObject != null) {
                type = realTypeFromObject;
                rawType = param_type;
                break;
            }
        }
        // A converter factory given to the constructor takes precedence over the one configured in
        // BridgeConfigManager for this function name.
        IConverter converter;
        if (this.converterFactory != null) {
            // 获取参数转换器
            converter = this.converterFactory.paramConverter(type);
        } else {
            converter = BridgeConfigManager.getInstance().getConfig(this.functionName).nextParamConverter(type);
        }
        Object arg = null;
        // No conversion happens without both a converter and a param, and arg then stays null.
        if (converter != null && param != null) {
            arg = converter.convert(param);
        }
        BLog.d("parseFunctionParam", "paramType:" + type + ", param:" + param);

        // Any JSEventFunction gets an Event, even when no wrapper type argument was found.
        if (JSEventFunction.Event.class.equals(rawType) || (this.function instanceof JSEventFunction)) {
            // Accepts "once" as either 1 or true: optInt gives 0 for a boolean and optBoolean
            // gives false for a number, so each form needs its own check.
            boolean once = (paramJsonObj.optInt("once") == 1) || paramJsonObj.optBoolean("once");
            String name = paramJsonObj.optString("name");
            String id = paramJsonObj.optString("id");
            String action = paramJsonObj.optString("action");
            String envUrl = paramJsonObj.optString("__env_url");
            Object post = paramJsonObj.opt("post");
            eventParam = new JSEventFunction.Event<>(paramJsonObj, envUrl, arg, name, action, once, id, post);
            return eventParam;
        } else if (JSFunctionReq.class.equals(rawType)) {
            String envUrl = paramJsonObj.optString("__env_url");
            eventParam = new JSFunctionReq<>(paramJsonObj, arg, envUrl);
            return eventParam;
        } else {
            return arg;
        }
    }

    public IConverter.Factory getConverterFactory() {
        return converterFactory;
    }

    public IJSFunction<?> getFunction() {
        return function;
    }

    /**
     * Caches the single generic type argument of the JSEventFunction superclass or of the
     * IJSFunction interface. Object is used when the resolver finds none or more than one.
     */
    public Type resolveType() {
        if (this.resolvedType == null) {
            Type[] typeArguments;
            if (this.function instanceof JSEventFunction) {
                typeArguments = new GenericTypeResolver(this.function).getSuperclassTypeArguments(JSEventFunction.class);
            } else {
                typeArguments = new GenericTypeResolver(this.function).getInterfaceTypeArguments(IJSFunction.class);
            }
            this.resolvedType = Object.class;
            if (typeArguments != null && typeArguments.length == 1) {
                this.resolvedType = typeArguments[0];
            }
        }
        return this.resolvedType;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return function.getClass().getName();
    }
}
