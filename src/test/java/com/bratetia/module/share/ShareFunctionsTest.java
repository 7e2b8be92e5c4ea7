/*
 * Drives the share module's bridge actions on a BridgeWebViewFragment container, whose WebView is
 * reached through its shadow. Calls go in through FunctionTestSource.invoke, which returns the
 * callback key, and answers are awaited by that key. The toolbar menu tests set the menus, open
 * the panel, and lay out its action RecyclerView by hand so that its children exist. They then
 * click an item and check the clipboard or the script that was evaluated. Other tests check the
 * refusals for sharing, the last response, the mini program and customer service.
 */
package com.bratetia.module.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bratetia.bridge.core.interfaces.IBridgeFunctionDisposer;
import com.bratetia.function.FunctionTestSource;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.library.share.R;
import com.bratetia.library.uikit.DGUIKit;
import com.bratetia.module.api.service.IDGConfigService;
import com.bratetia.module.bridge.view.BridgeWebViewFragment;
import com.bratetia.module.common.impl.service.DGConfigServiceImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareFunctionsTest {

    private Application app;
    private BridgeWebViewFragment container;
    /**
     * Shadow of the container's source WebView: bridge calls go through it, and the last evaluated
     * script is read from it.
     */
    private ShadowWebView page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // as DGAppApplication starts it
        DGUIKit.getInstance().initialize(app);
        container = FunctionTestSource.openContainer();
        page = shadowOf((WebView) container.sourceView());
    }

    /**
     * Sends the action and returns its callback key without waiting; answer(key) fetches the reply
     * later.
     */
    private String call(String name, String param) throws Exception {
        return FunctionTestSource.invoke(page, name, param);
    }

    private JSONObject answer(String callbackKey) throws Exception {
        // Waits for the page's callback with this key and returns its JSON answer.
        return FunctionTestSource.awaitAnswer(page, callbackKey, 300);
    }

    @Test
    public void toolbarMenuSetByThePageOpensThePanelAndCopiesThePageLink() throws Exception {
        // Four default menus are set, and the QQ one has visiable false. So the panel's platform
        // row holds one item (wxsession) and its action row holds two (copy link and refresh).
        assertEquals("1", answer(call("setToolbarMenu", "{\"defaultMenus\":[{\"tag\":\"menu.share.wxsession\"},"
                + "{\"tag\":\"menu.copyurl\"},{\"tag\":\"menu.refresh\"},{\"tag\":\"menu.share.qq\",\"visiable\":false}]}")).getString("res"));
        // The key is kept because the showToolbarMenu answer arrives only after a panel item is
        // clicked.
        String copy = call("showToolbarMenu", "{}");
        // The panel is shown through the main looper, so the looper is idled before
        // getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) panel.findViewById(R.id.rv_share_platform)).getAdapter().getItemCount());
        RecyclerView actions = panel.findViewById(R.id.rv_share_action);
        // A RecyclerView creates its children only on layout, so it is measured to a width of 1080
        // and laid out before its children are counted.
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        actions.layout(0, 0, 1080, 300);
        assertEquals(2, actions.getChildCount());
        assertEquals("复制链接", ((TextView) actions.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("刷新", ((TextView) actions.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Clicking copy link answers the pending showToolbarMenu with res "1" and puts the page's
        // URL on the clipboard.
        actions.getChildAt(0).performClick();
        assertEquals("1", answer(copy).getString("res"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // No share data was set, so the container's own page URL is what gets copied.
        assertEquals("https://localhost/index.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingToWeChatOrQQWithoutTheAppAnswersNotInstalled() throws Exception {
        // Robolectric has neither app installed, so both routes answer 10008.
        JSONObject wechat = answer(call("shareToApp", "{\"target\":\"wechat\",\"scene\":0,\"type\":\"text\",\"data\":{\"text\":\"hi\"}}"));
        assertEquals(10008, wechat.getJSONObject("data").getInt("errCode"));
        JSONObject qq = answer(call("shareWebpage", "{\"scene\":\"QQ\",\"data\":{\"title\":\"t\",\"url\":\"https://localhost/a.html\"}}"));
        assertEquals(10008, qq.getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void lastResponseNeedsAnEarlierCall() throws Exception {
        // A fresh container has made no earlier call, so getLastRspData answers 10005.
        assertEquals(10005, answer(call("getLastRspData", "{}")).getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void shareDataSetByThePageIsWhatThePanelCopies() throws Exception {
        // The copyUrl from setShareData takes the place of the page URL that the first test
        // copied.
        assertEquals("1", answer(call("setShareData", "{\"title\":\"t\",\"copyUrl\":\"https://localhost/shared.html\"}")).getString("res"));
        answer(call("setToolbarMenu", "{\"defaultMenus\":[{\"tag\":\"menu.copyurl\"}]}"));
        String copy = call("showToolbarMenu", "{}");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_action);
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        actions.layout(0, 0, 1080, 300);
        actions.getChildAt(0).performClick();

        assertEquals("1", answer(copy).getString("res"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://localhost/shared.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void miniProgramAndCustomerServiceNeedTheWeChatApp() throws Exception {
        // Without xcx_id the call is refused with 10002; with xcx_id it answers 10005, and
        // openWXCustomerService answers 10009.
        assertEquals(10002, answer(call("navigateToMiniProgram", "{\"data\":{\"path\":\"p\"}}")).getJSONObject("data").getInt("errCode"));
        assertEquals(10005, answer(call("navigateToMiniProgram", "{\"data\":{\"xcx_id\":\"gh_1\"}}")).getJSONObject("data").getInt("errCode"));
        assertEquals(10009, answer(call("openWXCustomerService", "{\"corpId\":\"c\",\"url\":\"https://localhost/kf\"}")).getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void theNavBarsMoreButtonOpensThePanelWhoseOwnItemReachesThePage() throws Exception {
        // the app's config service, without which setToolbarMenu leaves the page's own items out
        DGConfigServiceImpl config = new DGConfigServiceImpl();
        // The config service is registered under an empty name only around setToolbarMenu and
        // removed in finally, so no other test sees it.
        DGServiceManager.register(IDGConfigService.class, "", () -> config);
        try {
            answer(call("setToolbarMenu", "{\"customMenus\":[{\"tag\":\"fav\",\"title\":\"Favourite\"}]}"));
        } finally {
            DGServiceManager.unregister(IDGConfigService.class, "");
        }
        ((IBridgeFunctionDisposer) page.getJavascriptInterface("android")).nativeEvent(
                "{\"name\":\"onToolbarMenu\",\"action\":\"on\",\"id\":\"t\",\"param\":\"{}\"}");
        // The navigation bar's more icon opens the same panel that showToolbarMenu opens.
        container.getNavigationBar().getMoreIcon().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView actions = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_action);
        actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        actions.layout(0, 0, 1080, 300);
        assertEquals("Favourite", ((TextView) actions.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        actions.getChildAt(0).performClick();
        // The click arrives as a __fire to listener "t" with the item's tag under eventData,
        // wrapped in a check that window.dgBridge exists.
        assertEquals("if(window.dgBridge) {window.dgBridge.__fire(\"t\", {\"eventData\":{\"tag\":\"fav\"}});}", page.getLastEvaluatedJavascript());
    }
}
