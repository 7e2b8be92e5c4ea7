/*
 * Registers four routes under the host "bridge" in the inherited routerBeanMap when initMap runs.
 * Two routes build their Intent through a CustomerIntentCall that opens BridgeContainerActivity
 * with a "target_fragment" extra. The other two name an activity class directly. Every route gets
 * an empty interceptor list and an empty description.
 */
package com.bratetia.library.router.impl;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.bean.RouterBean;
import com.bratetia.library.router.support.CustomerIntentCall;
import com.bratetia.module.bridge.view.BridgeContainerActivity;
import com.bratetia.module.bridge.view.BridgeHomePageActivity;

import java.util.ArrayList;

@Keep
@ComponentGeneratedAnno
public final class BridgeRouterGenerated extends ModuleRouterImpl {

    @Override
    public void initMap() {
        // Runs before any put here, so on a key clash these entries replace whatever the parent
        // stored.
        super.initMap();
        RouterBean bridge_fragment_web_view = new RouterBean();
        bridge_fragment_web_view.setDesc("");
        // The route resolves at request time to BridgeContainerActivity with the fragment key
        // "fragment_def_web_view". That is the same key the "bridge/fragment_def_web_view" route
        // sends, so both paths open the same fragment.
        bridge_fragment_web_view.setCustomerIntentCall(new CustomerIntentCall() {
            @Override
            public Intent get(final RouterRequest request) throws Exception {
                Intent intent = new Intent(request.getRawContext(), BridgeContainerActivity.class);
                intent.putExtra("target_fragment", "fragment_def_web_view");
                return intent;
            }
        });
        // Zero-capacity empty list, so no page interceptors run for this route.
        bridge_fragment_web_view.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("bridge/fragment_web_view", bridge_fragment_web_view);

        RouterBean bridge_activity_bridge_main = new RouterBean();
        bridge_activity_bridge_main.setDesc("");
        bridge_activity_bridge_main.setTargetClass(BridgeHomePageActivity.class);
        bridge_activity_bridge_main.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("bridge/activity_bridge_main", bridge_activity_bridge_main);

        RouterBean bridge_fragment_def_web_view = new RouterBean();
        bridge_fragment_def_web_view.setDesc("");
        bridge_fragment_def_web_view.setCustomerIntentCall(new CustomerIntentCall() {
            @Override
            public Intent get(final RouterRequest request) throws Exception {
                // The Intent is built from the caller's raw Context.
                Context rawContext = request.getRawContext();
                new BridgeContainerActivity();
                Intent intent = new Intent(rawContext, BridgeContainerActivity.class);
                intent.putExtra("target_fragment", "fragment_def_web_view");
                return intent;
            }
        });
        bridge_fragment_def_web_view.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("bridge/fragment_def_web_view", bridge_fragment_def_web_view);

        RouterBean bridge_activity_bridge = new RouterBean();
        bridge_activity_bridge.setDesc("");
        // Unlike the two fragment routes, this one opens BridgeContainerActivity without a
        // "target_fragment" extra.
        bridge_activity_bridge.setTargetClass(BridgeContainerActivity.class);
        bridge_activity_bridge.setPageInterceptors(new ArrayList<>(0));
        routerBeanMap.put("bridge/activity_bridge", bridge_activity_bridge);

    }

    @Override
    public String getHost() {
        return "bridge";
    }

}
