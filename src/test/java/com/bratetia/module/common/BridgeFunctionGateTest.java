/*
 * Checks how DGBridgeFunctionInterceptor decides whether a page's bridge call is held back, where
 * intercept returning true means blocked. "config" is blocked unless the page URL matches a
 * privileged pattern, while "pageInfo" passes in every case tried. An API named in a rule is
 * blocked on a page outside that rule's whitelist. The interceptor is a shared INSTANCE, so the
 * test sets its privileged list and its rule list itself before checking.
 */
package com.bratetia.module.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetia.bridge.core.BridgeTestSource;
import com.bratetia.module.api.model.config.BridgeJSAPIRuleConfigBean;
import com.bratetia.module.common.impl.DGBridgeFunctionInterceptor;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeFunctionGateTest {

    @Test
    public void privateApiNeedsAPrivilegedPageAndRuledApiItsWhitelist() {
        // The page is https://localhost/index.html.
        BridgeTestSource page = BridgeTestSource.create(RuntimeEnvironment.getApplication());
        DGBridgeFunctionInterceptor gate = DGBridgeFunctionInterceptor.INSTANCE;
        // Clears any rules left on the shared INSTANCE, so only the lists set in this test decide
        // the results.
        gate.setInterceptRuleList(null);

        gate.setPrivilegedList(Collections.emptyList());
        assertTrue(gate.intercept(page, "config", new JSONObject()));
        assertFalse(gate.intercept(page, "pageInfo", new JSONObject()));
        gate.setPrivilegedList(Collections.singletonList("https://localhost/*"));
        assertFalse(gate.intercept(page, "config", new JSONObject()));
        gate.setPrivilegedList(Collections.singletonList("https://elsewhere.localhost/*"));
        assertTrue(gate.intercept(page, "config", new JSONObject()));

        BridgeJSAPIRuleConfigBean rule = new BridgeJSAPIRuleConfigBean();
        rule.setApiList(Collections.singletonList("scanCode"));
        rule.setWhitelist(Collections.singletonList("https://elsewhere.localhost/*"));
        gate.setInterceptRuleList(Collections.singletonList(rule));
        // scanCode is blocked because the page is not on its rule's whitelist. pageInfo, which no
        // rule names, still passes.
        assertTrue(gate.intercept(page, "scanCode", new JSONObject()));
        assertFalse(gate.intercept(page, "pageInfo", new JSONObject()));
    }
}
