package com.bratetia.bridge.core;

import android.content.Context;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.core.code.BridgeConfigManager;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * BridgeManager
 * 提供BridgeConfig的创建和操作
 * 同时管理FunctionRegister等
 *
 */
public final class Bridge {

    /**
     * 获取APP Context
     *
     * @return Application Context对象
     */
    public static Context getContext() {
        return BridgeConfigManager.getInstance().getAppContext();
    }

    /**
     * 注册APP Context
     *
     * @param context Context对象
     */
    public static void setContext(Context context) {
        // Attaches the context exactly as given, unlike createBridgeContainer, which attaches its
        // application context.
        BridgeConfigManager.getInstance().attachContext(context);
    }

    /**
     * 调试日志输出设置
     *
     * @param debuggable 是否开启输出调试日志
     */
    public static void setDebugMode(boolean debuggable) {
        BridgeConfigManager.getInstance().setDebuggable(debuggable);
    }

    /**
     * 查询当前是否DebugMode
     *
     * @return 是否DebugMode
     */
    public static boolean isDebugMode() {
        return BridgeConfigManager.getInstance().isDebuggable();
    }

    /**
     * 创建对应的BridgeContainer
     *
     * @param context       Context
     * @param configList BridgeConfig的多组合，不可能为空
     */
    public static void createBridgeContainer(@NonNull Context context, @NonNull BridgeConfig... configList) {
        // The manager is given the application context, not the passed one.
        BridgeConfigManager.getInstance().attachContext(context.getApplicationContext());
        // Configs before an entry with an empty host are already added when the exception is
        // thrown; nothing is rolled back. With no configs, only the context is attached.
        for (BridgeConfig config : configList) {
            if (!TextUtils.isEmpty(config.bridgeSourceHost)) {
                BridgeConfigManager.getInstance().addConfig(config);
            } else {
                throw new IllegalArgumentException("BridgeConfig#bridgeSourceHost 需指定值");
            }
        }
    }

    /**
     * 移除对应的BridgeContainer
     *
     * @param bridgeSource bridgeSource
     */
    public static void removeBridgeContainer(@NonNull IBridgeSource bridgeSource) {
        // Lookup is by sourceHost only, so sources sharing a host share one config.
        removeBridgeContainer(bridgeSource.sourceHost());
    }

    /**
     * 移除对应的BridgeContainer
     *
     * @param sourceHost Container对应的bridgeSourceHost
     */
    public static void removeBridgeContainer(@NonNull String sourceHost) {
        BridgeConfigManager.getInstance().removeConfig(sourceHost);
    }

    /**
     * 获取BridgeContainer的全局配置
     *
     * @param bridgeSource bridgeSource
     * @return BridgeContainer对应的全局配置
     */
    @NonNull
    public static BridgeConfig getBridgeConfig(@NonNull IBridgeSource bridgeSource) {
        return getBridgeConfig(bridgeSource.sourceHost());
    }

    /**
     * 获取BridgeContainer的全局配置
     *
     * @param sourceHost sourceHost
     * @return BridgeContainer对应的全局配置
     */
    @NonNull
    public static BridgeConfig getBridgeConfig(@NonNull String sourceHost) {
        // The result is whatever BridgeConfigManager holds for this host.
        return BridgeConfigManager.getInstance().getConfig(sourceHost);
    }

    /**
     * 创建函数处理对象
     *
     * @param bridgeSource        bridgeSource
     * @param bridgeJSExecutor 可执行JS代码的代理对象
     */
    public static IBridgeFunctionDisposer createFunctionDisposer(@NonNull IBridgeSource bridgeSource, @NonNull IBridgeJSExecutor bridgeJSExecutor) {
        return BridgeConfigManager.getInstance().createFunctionDisposer(bridgeSource, bridgeJSExecutor);
    }

    /**
     * 查询指定函数名是否存在
     *
     * @param bridgeSource bridgeSource
     * @param funcName     函数名
     * @return true: 存在 / false: 不存在
     */
    public static boolean hasFunction(@NonNull IBridgeSource bridgeSource, String funcName) {
        return hasFunction(bridgeSource.sourceHost(), funcName);
    }

    /**
     * 查询指定函数名是否有效
     *
     * @param sourceHost sourceHost
     * @param funcName   函数名
     * @return true: 有效 / false: 无效
     */
    public static boolean hasFunction(@Nullable String sourceHost, String funcName) {
        // sourceHost may be null; the answer comes from the manager's allow check, not from a
        // registry lookup here.
        return BridgeConfigManager.getInstance().isAllowed(sourceHost, funcName);
    }

    /**
     * 获取所有可执行的函数列表
     *
     * @param bridgeSource bridgeSource
     * @return 函数列表
     */
    @NonNull
    public static Set<String> getFunctionNameList(@NonNull IBridgeSource bridgeSource) {
        return getFunctionNameList(bridgeSource.sourceHost());
    }

    /**
     * 获取所有可执行的函数列表
     *
     * @param bridgeSource bridgeSource
     * @param provider     分组名，一般不传
     * @return 函数列表
     */
    @NonNull
    public static Set<String> getFunctionNameList(@NonNull IBridgeSource bridgeSource, @Nullable String provider) {
        return getFunctionNameList(bridgeSource.sourceHost(), provider);
    }

    /**
     * 获取所有可执行的函数列表
     *
     * @param sourceHost sourceHost
     * @return 函数列表
     */
    @NonNull
    public static Set<String> getFunctionNameList(@Nullable String sourceHost) {
        // A null provider is forwarded as is.
        return getFunctionNameList(sourceHost, null);
    }

    /**
     * 获取所有可执行的函数列表
     *
     * @param sourceHost sourceHost
     * @param provider   分组名，一般不传
     * @return 函数列表
     */
    @NonNull
    public static Set<String> getFunctionNameList(@Nullable String sourceHost, @Nullable String provider) {
        return BridgeConfigManager.getInstance().findAllowedNames(sourceHost, provider);
    }
}
