/*
 * Builds one WebView for a fragment-hosted page and wraps it in small helpers. Builder only
 * collects options; createBridgeWeb runs the constructor, which configures the WebView and
 * attaches it, plus an optional progress indicator, to the parent. It then creates the helpers,
 * which all share that same WebView: WebCreator exposes it, UrlLoader loads pages on the main
 * thread, WebViewJSExecutor runs scripts, and WebLifeCycle forwards resume, pause and destroy.
 * goBack and getVideoController look at the chrome client chosen at build time.
 */
package com.bratetia.bridge.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.bratetia.bridge.common.BridgeIndicatorController;
import com.bratetia.bridge.common.IJSAccessExecutor;
import com.bratetia.bridge.common.IUrlLoader;
import com.bratetia.bridge.web.widget.BridgeWebIndicator;
import com.bratetia.bridge.web.widget.web.BridgeWebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 容器页面的 WebView 封装：创建 WebView 并放入父布局，设置 settings / client / JS 对象，
 * 提供地址加载、JS 执行、返回与生命周期
 * <pre>
 * BridgeWeb.with(fragment).setBridgeWebParent(parent, lp).useDefaultIndicator(color, height)
 *     .setBridgeWebWebSettings(settings).setWebViewClient(client).setWebChromeClient(chromeClient)
 *     .addJavascriptInterface(name, obj).createBridgeWeb().get().go(url);
 * </pre>
 */
public final class BridgeWeb {

    private final WebCreator mWebCreator;
    private final WebChromeClient mWebChromeClient;
    private final IUrlLoader mUrlLoader;
    private final IJSAccessExecutor mJSAccessExecutor;
    private final WebLifeCycle mWebLifeCycle;

    public static Builder with(Fragment fragment) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // can only be called after attachment.
        return new Builder(fragment.requireContext());
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private BridgeWeb(Builder builder) {
        WebView webView = new BridgeWebView(builder.context);
        // Settings are applied before the clients and JavaScript objects are attached, and before
        // anything is loaded.
        if (builder.webSettings != null) {
            builder.webSettings.toSetting(webView);
        }
        if (builder.webViewClient != null) {
            webView.setWebViewClient(builder.webViewClient);
        }
        // Without a caller-supplied chrome client, a BridgeWebChromeClient is used; that choice is
        // what enables the indicator and the video controller below.
        WebChromeClient chromeClient = builder.webChromeClient != null ? builder.webChromeClient : new BridgeWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        for (Map.Entry<String, Object> entry : builder.javascriptInterfaces.entrySet()) {
            // Each object is exposed to page JavaScript under its name, and names are registered
            // in the order they were first added.
            webView.addJavascriptInterface(entry.getValue(), entry.getKey());
        }
        if (builder.parent != null) {
            // The copy constructor takes only width and height from the caller's params, so
            // margins set on them are not carried over. Without params, the WebView fills the
            // parent.
            ViewGroup.LayoutParams params = builder.layoutParams != null
                    ? new ViewGroup.LayoutParams(builder.layoutParams)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            builder.parent.addView(webView, params);
            // An indicator is added only when there is a parent, a height above 0 and a
            // BridgeWebChromeClient. A custom chrome client of another type gets no indicator even
            // if useDefaultIndicator was called.
            if (builder.indicatorHeight > 0 && chromeClient instanceof BridgeWebChromeClient) {
                BridgeWebIndicator indicator = new BridgeWebIndicator(builder.context, builder.indicatorColor);
                // The indicator is added after the WebView as a full-width child with the
                // requested pixel height.
                builder.parent.addView(indicator, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, builder.indicatorHeight));
                ((BridgeWebChromeClient) chromeClient).setIndicatorController(new BridgeIndicatorController(indicator));
            }
        }
        mWebCreator = new WebCreator(webView);
        // Kept so that goBack and getVideoController can test its type later.
        mWebChromeClient = chromeClient;
        mUrlLoader = new UrlLoader(webView);
        mJSAccessExecutor = new WebViewJSExecutor(webView);
        mWebLifeCycle = new WebLifeCycle(webView);
    }

    /**
     * 创建好的实例
     */
    public BridgeWeb get() {
        return this;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public IUrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public IJSAccessExecutor getJSAccessExecutor() {
        return mJSAccessExecutor;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /**
     * 全屏视频状态，ChromeClient 不是 BridgeWebChromeClient 时为 null
     */
    public BridgeWebChromeClient getVideoController() {
        return mWebChromeClient instanceof BridgeWebChromeClient ? (BridgeWebChromeClient) mWebChromeClient : null;
    }

    public BridgeWeb go(String url) {
        // Null or empty addresses are ignored, and nothing is loaded for them.
        if (!TextUtils.isEmpty(url)) {
            mUrlLoader.loadUrl(url);
        }
        return this;
    }

    /**
     * 先退出全屏视频，再回退网页历史；都没有处理时返回 false
     */
    public boolean goBack() {
        IEventInterceptor interceptor = mWebChromeClient instanceof IEventInterceptor ? (IEventInterceptor) mWebChromeClient : null;
        // A new listener is made on each call. The chrome client is passed as interceptor only
        // when it implements IEventInterceptor; otherwise null is passed.
        return new WebViewEventListener(mWebCreator.getBridgeView(), interceptor).onBackPressed();
    }

    public static final class Builder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor;
        private int indicatorHeight;
        private IBridgeWebSettings webSettings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        /**
         * Adding the same name twice keeps the later object at the earlier position.
         */
        private final Map<String, Object> javascriptInterfaces = new LinkedHashMap<>();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setBridgeWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightPx) {
            this.indicatorColor = color;
            // A height of 0, which is the default, leaves the indicator off.
            this.indicatorHeight = heightPx;
            return this;
        }

        public Builder setBridgeWebWebSettings(IBridgeWebSettings webSettings) {
            this.webSettings = webSettings;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder addJavascriptInterface(String name, Object object) {
            javascriptInterfaces.put(name, object);
            return this;
        }

        public BridgeWeb createBridgeWeb() {
            return new BridgeWeb(this);
        }
    }

    public static final class WebCreator {
        private final WebView bridgeView;

        private WebCreator(WebView bridgeView) {
            this.bridgeView = bridgeView;
        }

        public WebView getBridgeView() {
            return bridgeView;
        }
    }

    public static final class WebLifeCycle {
        private final WebView webView;

        private WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            WebViewHelper.clearWebView(webView);
        }
    }

    private static final class UrlLoader implements IUrlLoader {
        private final WebView webView;

        private UrlLoader(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void loadUrl(String url) {
            // Loading runs on the main thread. When the caller is already there it runs directly;
            // otherwise it is posted, and this method returns before the load starts.
            runOnMain(() -> webView.loadUrl(url));
        }

        @Override
        public void loadUrl(String url, Map<String, String> headers) {
            // A null header map is replaced by an empty one before WebView.loadUrl is called.
            runOnMain(() -> webView.loadUrl(url, headers == null ? new LinkedHashMap<>() : headers));
        }

        @Override
        public void reload() {
            runOnMain(webView::reload);
        }

        private void runOnMain(Runnable runnable) {
            // WebView calls are kept on the main thread, so calls from other threads are posted to
            // the main looper and run in the order they were posted.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }
    }
}
