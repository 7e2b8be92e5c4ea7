// Stand-in for the Alibaba Baichuan trade SDK (not served by any registry): opening a Taobao/Tmall page. Neither the Taobao app nor the SDK's own trade pages are here, so every open
// fails with the SDK's "not installed" answer.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.AlibcTradeCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

public class AlibcTrade {
    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient client,
            WebChromeClient chromeClient, String bizCode, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
            Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, "taobao app not installed");
        return -1;
    }

    public static int openByUrl(Activity activity, String identity, String url, WebView webView, WebViewClient client,
            WebChromeClient chromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
            Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(-1, "taobao app not installed");
        return -1;
    }
}
