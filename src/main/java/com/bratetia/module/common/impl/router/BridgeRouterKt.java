/*
 * Router factories for the bridge module, each registered by @RouterAnno under host "bridge" and
 * its own path. Each builds an explicit Intent from the request's raw context to a fixed activity,
 * adding no extras or flags.
 */
package com.bratetia.module.common.impl.router;


import android.content.Intent;

import com.bratetia.library.router.annotation.RouterAnno;
import com.bratetia.library.router.impl.RouterRequest;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import org.jetbrains.annotations.NotNull;

public final class BridgeRouterKt {
    
    /**
     * Path "activity_bridge" opens the container activity.
     */
    @RouterAnno(host = "bridge", path = "activity_bridge")
    @NotNull
    public static final Intent createBridgeContainerIntent(@NotNull RouterRequest request) {
        return new Intent(request.getRawContext(), BridgeContainerActivity.class);
    }
    
    /**
     * Path "activity_bridge_main" opens the home page activity.
     */
    @RouterAnno(host = "bridge", path = "activity_bridge_main")
    @NotNull
    public static final Intent createBridgeHomePageIntent(@NotNull RouterRequest request) {
        return new Intent(request.getRawContext(), BridgeHomePageActivity.class);
    }
}
