/*
 * Holds the settings of one bridge container, keyed by its source host. The Builder starts from
 * fixed defaults and manifest meta-data, then collects user-agent, script asset, provider and
 * function lists, interceptors and converter factories. build() fills in a default user-agent
 * suffix before everything is copied into final fields. The built config resolves converters by
 * walking its ordered factory list, and it keeps a mutable interceptor list that
 * addBridgeInterceptor can still extend and getInterceptorChain wraps for a given source.
 */
package com.bratetia.bridge.core;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunctionRegister;
import com.bratetia.bridge.core.code.AndroidUtils;
import com.bratetia.bridge.core.code.BridgeLogCallback;
import com.bratetia.bridge.core.code.BratetiaFirstComparator;
import com.bratetia.bridge.core.code.JsInjectInterceptor;
import com.bratetia.bridge.core.code.JsonConverterFactory;
import com.bratetia.bridge.core.code.RealInterceptorChain;
import com.bratetia.bridge.core.interfaces.IBridgeInterceptor;
import com.bratetia.bridge.core.interfaces.IBridgeListener;
import com.bratetia.bridge.core.interfaces.IJSBLogCallback;
import com.bratetia.bridge.core.interfaces.IJSFunctionInterceptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * BridgeContainer的全局配置信息
 */
public final class BridgeConfig {

    /**
     * The built config's lists are views of these lists, or for interceptors the very same object.
     * Calls on the Builder after build() therefore still change that config.
     */
    public static final class Builder {

        /**
         * The host is used as the prefix of the meta-data keys read in the constructor, and it
         * becomes bridgeSourceHost.
         */
        private final String sourceHost;
        /**
         * The context is needed for the meta-data reads and, in build(), for the package name and
         * app version.
         */
        private final Context context;

        // user-agent
        private String userAgent;
        private String userAgentSuffix;
        private String userAgentTag; // user-agent的Tag，合并到userAgentSuffix中

        // 通用配置
        private String sourceType; // 对应IBridgeSource的类型
        private String pageErrorHtmlUrl; // welcome-page加载失败后的错误页地址

        // js inject
        private String apiAssetsPath;
        private String runtimeAssetsPath;
        private String runtimeObject;
        private String architectAssetsPath;
        private String architectObject;
        private String funcExtScriptAssetsPath;
        private String syncFunctionPrefix;

        // 拦截器
        private IBridgeListener<Throwable> functionFailureListener;
        private Comparator<IJSFunctionRegister> functionRegisterComparator;
        private IJSFunctionInterceptor functionInterceptor;
        private IJSBLogCallback ijsbLogCallback;
        /**
         * Interceptors are kept in insertion order with JsInjectInterceptor first.
         */
        private final List<IBridgeInterceptor> injectInterceptors = new ArrayList<>();

        // Javascript Function
        private final List<IConverter.Factory> converterFactories = new ArrayList<>(); // Js function调用的参数反序列化
        private final List<String> ignoreCheckProviders = new ArrayList<>(); // 可忽略check的Provider列表
        /**
         * "bratetia" stays at index 0, ahead of any provider added later.
         */
        private final List<String> supportProviders = new ArrayList<>(); // 允许执行的Provider列表
        private final List<String> disableOverrideFunctions = new ArrayList<>(); // 禁止覆盖的FunctionName列表
        private final List<String> disableFuncExecuteScriptProviders = new ArrayList<>(); // 禁用函数执行代码的Provider列表
        private final List<String> disableFuncExecuteScriptFunctions = new ArrayList<>(); // 禁用函数执行代码的FunctionKey列表

        public Builder(Context context, @NonNull String sourceHost) {
            this.sourceHost = sourceHost;
            this.context = context;
            // Meta-data keys are the source host plus a fixed suffix, so host "shop" reads
            // "shop_BRIDGE_USER_AGENT_TAG" and "shop_BRIDGE_SOURCE_TYPE". The setters below
            // replace these values.
            this.userAgentTag = AndroidUtils.getMetaData(context, sourceHost+"_BRIDGE_USER_AGENT_TAG");
            this.sourceType = AndroidUtils.getMetaData(context, sourceHost+"_BRIDGE_SOURCE_TYPE");

            // These defaults stay when the matching setter is never called. For the sync prefix
            // and architect object they also stay when the setter gets an empty value.
            this.syncFunctionPrefix = "dgBridgeCall";
            this.architectObject = "dgBridge";
            this.runtimeObject = "dgRuntime";

            // "bratetia" is in both lists from the start, and no method removes it.
            this.ignoreCheckProviders.add("bratetia");
            this.supportProviders.add("bratetia");
            this.functionRegisterComparator = new BratetiaFirstComparator();
            // Because these defaults are added first, JsInjectInterceptor comes before any added
            // interceptor. JsonConverterFactory is asked for converters before any factory added
            // with addConverterFactory.
            this.injectInterceptors.add(new JsInjectInterceptor());
            this.converterFactories.add(new JsonConverterFactory());
            this.ijsbLogCallback = new BridgeLogCallback();
        }

        /**
         * Log callback
         */
        public Builder setBridgeLog(IJSBLogCallback log) {
            // A null argument replaces the default BridgeLogCallback, and nothing in the Builder
            // restores it.
            this.ijsbLogCallback = log;
            return this;
        }

        /**
         * userAgentTag
         * 当不传userAgent和userAgentSuffix的默认参数格式：
         * "DGBridge/{1.2.0} {userAgentTag}/{versionName}({versionCode}) Language/{zh_CN}"
         * {1.2.0} 当前DGBridge库的版本号
         * {userAgentTag} 自定义的UA标识或者应用包名等
         * {versionName}({versionCode}) 应用版本号
         * {zh_CN} App语言环境
         *
         * @param userAgentTag user agent标识，必填
         */
        public Builder setBridgeUserAgentTag(@NonNull String userAgentTag) {
            this.userAgentTag = userAgentTag;
            return this;
        }

        /**
         * UserAgent Suffix
         * 当userAgent和userAgentSuffix都为空时，生成默认userAgentSuffix
         */
        public Builder setBridgeUserAgentSuffix(String userAgentSuffix) {
            this.userAgentSuffix = userAgentSuffix;
            return this;
        }

        /**
         * UserAgent
         * 当userAgent和userAgentSuffix都为空时，生成默认userAgentSuffix
         */
        public Builder setBridgeUserAgent(String userAgent) {
            // When this is set, build() skips generating a suffix even if userAgentSuffix is
            // empty, so the suffix stays exactly as given.
            this.userAgent = userAgent;
            return this;
        }

        /**
         * 当welcome-page加载失败时的错误页HTML-URL
         */
        public Builder setPageErrorHtmlUrl(@NonNull String url) {
            this.pageErrorHtmlUrl = url;
            return this;
        }

        /**
         * 设置BridgeSource的BridgeType
         */
        public Builder setBridgeSourceType(String sourceType) {
            // Null or empty input is ignored, keeping the meta-data value read in the constructor.
            if (!TextUtils.isEmpty(sourceType)) {
                this.sourceType = sourceType;
            }
            return this;
        }

        /**
         * 设置BridgeApi.js对应的assets文件
         */
        public Builder setBridgeApiAssetsPath(@NonNull String file) {
            this.apiAssetsPath = file;
            return this;
        }

        /**
         * 设置BridgeRuntime.js对应的assets文件
         */
        public Builder setBridgeRuntimeAssetsPath(@NonNull String file) {
            this.runtimeAssetsPath = file;
            return this;
        }

        /**
         * 设置函数扩展脚本对应的assets文件
         */
        public Builder setFuncExtScriptAssetsPath(@NonNull String file) {
            this.funcExtScriptAssetsPath = file;
            return this;
        }

        /**
         * 设置BridgeRuntime.js对应的全局对象名
         */
        public Builder setBridgeRuntimeObject(@NonNull String object) {
            // Unlike the architect object and sync prefix setters, this one stores an empty value
            // as is.
            this.runtimeObject = object;
            return this;
        }

        /**
         * 设置BridgeArchitect.js对应的assets文件
         *
         * @param file Web-Page前端资源
         */
        public Builder setBridgeArchitectAssetsPath(@NonNull String file) {
            this.architectAssetsPath = file;
            return this;
        }

        /**
         * 设置BridgeArchitect.js对应的全局对象名
         */
        public Builder setBridgeArchitectObject(String object) {
            if (!TextUtils.isEmpty(object)) {
                this.architectObject = object;
            }
            return this;
        }

        /**
         * 设置同步调用函数名前缀
         *
         * @param prefix 函数名前缀
         * @return Builder
         */
        public Builder setBridgeSyncFunctionPrefix(String prefix) {
            if (!TextUtils.isEmpty(prefix)) {
                this.syncFunctionPrefix = prefix;
            }
            return this;
        }

        /**
         * 允许网页中执行的provider列表
         */
        public Builder supportProviderNames(@NonNull String... providers) {
            for (String provider : providers) {
                // Empty names and names already present are skipped, so passing "pay" twice stores
                // it once, after "bratetia".
                if (!TextUtils.isEmpty(provider) && !supportProviders.contains(provider)) {
                    supportProviders.add(provider);
                }
            }
            return this;
        }

        /**
         * 允许忽略检查的provider列表
         */
        public Builder ignoreCheckProviderNames(@NonNull String... providers) {
            for (String provider : providers) {
                // The filtering is the same as in supportProviderNames, but the lists are
                // separate: a name added here is not added to supportProviders.
                if (!TextUtils.isEmpty(provider) && !ignoreCheckProviders.contains(provider)) {
                    ignoreCheckProviders.add(provider);
                }
            }
            return this;
        }

        /**
         * 设置函数失败时的监听器
         *
         * @param listener 监听器
         */
        public Builder setFunctionFailureListener(IBridgeListener<Throwable> listener) {
            this.functionFailureListener = listener;
            return this;
        }

        /**
         * 自定义函数注册顺序
         *
         * @param comparator 排序规则
         */
        public Builder setFunctionRegisterComparator(@NonNull Comparator<IJSFunctionRegister> comparator) {
            this.functionRegisterComparator = comparator;
            return this;
        }

        /**
         * 增加新的拦截器
         * 当存在相同拦截器时，内部将不重复添加
         *
         * @param interceptor 拦截器
         */
        public Builder addInjectInterceptor(@NonNull IBridgeInterceptor interceptor) {
            // Duplicates are judged by equals, so two instances of an interceptor class that keeps
            // Object's identity equals are both kept.
            if (!injectInterceptors.contains(interceptor)) {
                injectInterceptors.add(interceptor);
            }
            return this;
        }

        /**
         * 增加JsonConverterFactory对象
         * 当存在相同JsonConverter对象时，内部将不重复添加
         *
         * @param converterFactory 对象
         */
        public Builder addConverterFactory(@NonNull IConverter.Factory converterFactory) {
            // Order decides lookup. Added factories sit after JsonConverterFactory and are only
            // reached when every earlier factory returns null.
            if (!converterFactories.contains(converterFactory)) {
                converterFactories.add(converterFactory);
            }
            return this;
        }

        /**
         * 禁用网页覆写指定的函数
         *
         * @param functionNames  函数列表
         * @return Builder
         */
        public Builder disableOverrideFunctions(@NonNull String... functionNames) {
            for (String str : functionNames) {
                // Like the other name lists, this skips empty names and repeats and keeps
                // insertion order.
                if (!TextUtils.isEmpty(str) && !disableOverrideFunctions.contains(str)) {
                    disableOverrideFunctions.add(str);
                }
            }
            return this;
        }

        /**
         * 设置函数拦截器
         *
         * @param interceptor 拦截器
         */
        public Builder setFunctionInterceptor(@NonNull IJSFunctionInterceptor interceptor) {
            this.functionInterceptor = interceptor;
            return this;
        }

        /**
         * 禁用以下指定的provider中的函数调用时的js执行代码
         * @param names  provider名称列表
         * @return Builder
         */
        public Builder disableFuncExecuteScriptProviderNames(@NonNull String... names) {
            for (String str : names) {
                if (!TextUtils.isEmpty(str) && !disableFuncExecuteScriptProviders.contains(str)) {
                    disableFuncExecuteScriptProviders.add(str);
                }
            }
            return this;
        }

        /**
         * 禁用以下指定的网页中函数调用时的js执行代码
         * @param names  函数名列表
         * @return Builder
         */
        public Builder disableFuncExecuteScriptFunctionNames(@NonNull String... names) {
            for (String str : names) {
                if (!TextUtils.isEmpty(str) && !disableFuncExecuteScriptFunctions.contains(str)) {
                    disableFuncExecuteScriptFunctions.add(str);
                }
            }
            return this;
        }

        public BridgeConfig build() {
            // The default suffix is made only when both values are empty. A userAgent on its own
            // leaves the suffix unset.
            if (TextUtils.isEmpty(userAgentSuffix) && TextUtils.isEmpty(userAgent)) {
                // 创建默认的UserAgentSuffix
                String projectVersion = "1.2.0";

                // Example: with tag "Shop", version name "2.3" and code 23 the suffix is
                // "DGBridge/1.2.0 Shop/2.3(23) Language/" followed by
                // AndroidUtils.getSystemLanguage(). Without a tag, the package name takes the
                // tag's place.
                String appTag = TextUtils.isEmpty(userAgentTag) ? context.getPackageName() : userAgentTag;
                appTag = appTag + "/" + AndroidUtils.getVersionName(context) + "(" + AndroidUtils.getVersionCode(context) + ")";
                // The generated suffix is written back into the Builder, so a second build()
                // reuses it instead of regenerating it.
                userAgentSuffix = "DGBridge/" + projectVersion + " " + appTag + " Language/" + AndroidUtils.getSystemLanguage();
            }

            return new BridgeConfig(this);
        }
    }

    /**
     * This is the key under which Bridge registers and finds this config;
     * Bridge.createBridgeContainer rejects an empty one.
     */
    public final String bridgeSourceHost; // ID
    public final String bridgeUserAgent; // 全称，优先取值
    /**
     * Holds the caller's suffix or the one build() generated. It can be empty only when
     * bridgeUserAgent is set.
     */
    public final String bridgeUserAgentSuffix;
    public final String bridgeSourceType;
    public final String pageErrorHtmlUrl; // welcome-page加载失败后的错误页地址

    /**
     * The asset paths have no defaults and stay null unless their setters were called.
     */
    public final String bridgeApiAssetsPath;
    public final String bridgeRuntimeAssetsPath;
    public final String bridgeRuntimeObject;
    public final String bridgeArchitectAssetsPath;
    public final String bridgeArchitectObject;
    public final String bridgeSyncFunctionPrefix;

    public final String funcExtScriptAssetsPath;

    /**
     * The failure listener and the function interceptor are null unless their setters were called.
     */
    public final IBridgeListener<Throwable> functionFailureListener;
    public final Comparator<IJSFunctionRegister> functionRegisterComparator;
    public final IJSFunctionInterceptor functionInterceptor;
    public final IJSBLogCallback ijsbLogCallback;

    /**
     * These are read-only views of the Builder's lists, not copies, so they reflect later Builder
     * calls.
     */
    private final List<String> ignoreCheckProviders;
    private final List<String> supportProviders;
    private final List<String> disableOverrideFunctions;
    private final List<String> disableFuncExecuteScriptProviders;
    private final List<String> disableFuncExecuteScriptFunctions;
    private final List<IConverter.Factory> converterFactories;

    /**
     * This is the Builder's own list, unwrapped. Interceptors appended by addBridgeInterceptor are
     * also seen by the Builder and by any other config built from it.
     */
    private final List<IBridgeInterceptor> interceptors;

    private BridgeConfig(Builder builder) {
        this.bridgeSourceHost = builder.sourceHost;
        this.bridgeUserAgentSuffix = builder.userAgentSuffix;

        this.interceptors = builder.injectInterceptors;
        this.ignoreCheckProviders = Collections.unmodifiableList(builder.ignoreCheckProviders);
        this.supportProviders = Collections.unmodifiableList(builder.supportProviders);
        this.converterFactories = Collections.unmodifiableList(builder.converterFactories);
        this.disableOverrideFunctions = Collections.unmodifiableList(builder.disableOverrideFunctions);
        this.disableFuncExecuteScriptProviders = Collections.unmodifiableList(builder.disableFuncExecuteScriptProviders);
        this.disableFuncExecuteScriptFunctions = Collections.unmodifiableList(builder.disableFuncExecuteScriptFunctions);

        this.bridgeUserAgent = builder.userAgent;
        this.pageErrorHtmlUrl = builder.pageErrorHtmlUrl;
        this.bridgeSourceType = builder.sourceType;
        this.bridgeApiAssetsPath = builder.apiAssetsPath;
        this.bridgeRuntimeAssetsPath = builder.runtimeAssetsPath;
        this.bridgeRuntimeObject = builder.runtimeObject;
        this.bridgeArchitectAssetsPath = builder.architectAssetsPath;
        this.funcExtScriptAssetsPath = builder.funcExtScriptAssetsPath;
        this.bridgeArchitectObject = builder.architectObject;
        this.bridgeSyncFunctionPrefix = builder.syncFunctionPrefix;
        this.functionFailureListener = builder.functionFailureListener;
        this.functionRegisterComparator = builder.functionRegisterComparator;
        this.functionInterceptor = builder.functionInterceptor;
        this.ijsbLogCallback = builder.ijsbLogCallback;
    }

    /**
     * Appends after the existing interceptors unless an equal one is already present.
     */
    public void addBridgeInterceptor(@NonNull IBridgeInterceptor bridgeInterceptor) {
        if (!interceptors.contains(bridgeInterceptor)) {
            interceptors.add(bridgeInterceptor);
        }
    }

    public List<IBridgeInterceptor> getInterceptorList() {
        // Returns a read-only view over the live list, so it shows interceptors added later.
        return Collections.unmodifiableList(interceptors);
    }

    public IBridgeInterceptor.Chain getInterceptorChain(IBridgeSource source) {
        // Each call builds a new chain from the current interceptor list and the given source.
        return new RealInterceptorChain(interceptors, source);
    }

    public List<String> getIgnoreCheckProviderList() {
        return ignoreCheckProviders;
    }

    public List<String> getSupportProviderList() {
        return supportProviders;
    }

    public List<IConverter.Factory> getConverterFactoryList() {
        return converterFactories;
    }

    public List<String> getDisableOverrideFunctionList() {
        return disableOverrideFunctions;
    }

    public List<String> getDisableFuncExecuteScriptProviderList() {
        return disableFuncExecuteScriptProviders;
    }

    public List<String> getDisableFuncExecuteScriptFunctionList() {
        return disableFuncExecuteScriptFunctions;
    }

    /**
     * 下一个请求转换器
     *
     * @param forConverterFactory 防止重复调用转换器导致死循环，若调用该转换器的转换方法，传入该参数
     * @param body 转换的实体对象
     */
    @NonNull
    public IConverter<Object, String> nextJsonConverter(@Nullable IConverter.Factory forConverterFactory, @Nullable Object body) {
        List<IConverter.Factory> converterFactories = this.converterFactories;
        // indexOf returns -1 for a factory not in the list, so the search starts at index 0;
        // otherwise it resumes just after that factory. Example: with [JsonConverterFactory,
        // GsonConverterFactory], passing the Gson factory gives i = 2 = count, so the loop is
        // skipped and the exception below is thrown.
        for (int i = converterFactories.indexOf(forConverterFactory) + 1, count = converterFactories.size(); i < count; i++) {
            // The first non-null converter wins, and later factories are not asked.
            IConverter<Object, String> converter = converterFactories.get(i).jsonConverter(body);
            if (converter != null) {
                return converter;
            }
        }

        // A null body yields the message "can not find[]jsonConverter".
        throw new IllegalArgumentException("can not find["+  (body == null ? "" : body.getClass().getName()) +"]jsonConverter");
    }

    @NonNull
    public IConverter<Object, String> nextJsonConverter(@Nullable Object body) {
        return nextJsonConverter(null, body);
    }

    /**
     * 下一个回复转换器
     *
     * @param forConverterFactory 防止重复调用转换器导致死循环，若调用该转换器的转换方法，传入该参数
     * @param type 回复数据类型
     */
    @NonNull
    public IConverter<String, ?> nextParamConverter(@Nullable IConverter.Factory forConverterFactory, @NonNull Type type) {
        List<IConverter.Factory> converterFactories = this.converterFactories;
        // This uses the same resume-after rule as nextJsonConverter, asking each remaining factory
        // for a converter from String to the given Type.
        for (int i = converterFactories.indexOf(forConverterFactory) + 1, count = converterFactories.size(); i < count; i++) {
            IConverter<String, ?> converter = converterFactories.get(i).paramConverter(type);
            if (converter != null) {
                return converter;
            }
        }

        // Thrown when no remaining factory handles the type, which includes passing the last
        // factory in the list.
        throw new IllegalArgumentException("can not find [" + type + "] paramConverter");
    }

    @NonNull
    public IConverter<String, ?> nextParamConverter(@NonNull Type type) {
        return nextParamConverter(null, type);
    }

}
