package com.bratetia.function.network;

import cj.w_2;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class NetworkJSFunctionRegister extends BaseJSFunctionRegister {
    @Override
    public List<IJSFunction<?>> functionList() {
        return w_2.P(new CheckNetworkStateFunction(), new RequestFunction(), new NetworkStatusChangeFunction(), new DownloadFileFunction(), new UploadFileFunction(), new GetNetworkTypeFunction(), new AbortTaskFunction(), new SendSocketMessageFunction(), new WebSocketFunction());
    }
}
