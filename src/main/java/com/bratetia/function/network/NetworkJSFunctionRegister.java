/*
 * Supplies the network bridge functions to the register base class as one mutable list.
 */
package com.bratetia.function.network;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class NetworkJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        // Nine functions are registered, each as a new instance every time this method is called.
        return CollectionsKt.mutableListOf(new CheckNetworkStateFunction(), new RequestFunction(), new NetworkStatusChangeFunction(), new DownloadFileFunction(), new UploadFileFunction(), new GetNetworkTypeFunction(), new AbortTaskFunction(), new SendSocketMessageFunction(), new WebSocketFunction());
    }
}
