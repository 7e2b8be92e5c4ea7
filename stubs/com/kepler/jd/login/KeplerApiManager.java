// Stand-in for the JD Kepler (union) SDK (not served by any registry): opening a JD / JX / JX-Lite page in its app. None of these apps is on the
// device, so each open starts and then reports that the app is not installed.
package com.kepler.jd.login;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {
    private static final KeplerApiManager INSTANCE = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return INSTANCE;
    }

    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(3, "未安装京东");
    }

    public void openAppWebViewPageJX(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(3, "未安装京喜");
    }

    public void openAppWebViewPageJXLite(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        action.onStatus(3, "未安装京喜特价");
    }
}
