package com.bratetia.module.common.impl.router;

import kotlin.Metadata;

import android.content.Intent;

import com.bratetia.library.router.annotation.RouterAnno;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import org.jetbrains.annotations.NotNull;

@Metadata(d1 = {"\u0000\u000e\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\u001a\u0010\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\u0000H\u0007\u001a\u0010\u0010\u0004\u001a\u00020\u00022\u0006\u0010\u0001\u001a\u00020\u0000H\u0007\u00a8\u0006\u0005"}, d2 = {"Lcom/bratetia/library/router/impl/RouterRequest;", "request", "Landroid/content/Intent;", "a", "b", "common-core_release"}, k = 2, mv = {1, 7, 1})
public final class BridgeRouterKt {
    
    @RouterAnno(host = "bridge", path = "activity_bridge")
    @NotNull
    public static final Intent createBridgeContainerIntent(@NotNull RouterRequest request) {
        return new Intent(request.getRawContext(), BridgeContainerActivity.class);
    }
    
    @RouterAnno(host = "bridge", path = "activity_bridge_main")
    @NotNull
    public static final Intent createBridgeHomePageIntent(@NotNull RouterRequest request) {
        return new Intent(request.getRawContext(), BridgeHomePageActivity.class);
    }
}
