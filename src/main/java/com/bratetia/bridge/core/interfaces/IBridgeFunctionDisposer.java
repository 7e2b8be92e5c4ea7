/*
 * Named bridge handler contract: accepts event and invoke JSON, injects the bridge script, exposes
 * a function invoker.
 */
package com.bratetia.bridge.core.interfaces;

public interface IBridgeFunctionDisposer {

    String getName();

    void nativeEvent(String json);

    void subscribeEvent(String name);

    void bridgeInvoke(String json);

    void injectBridgeScript();

    IJSFunctionInvoker getJSFunctionInvoker();

}
