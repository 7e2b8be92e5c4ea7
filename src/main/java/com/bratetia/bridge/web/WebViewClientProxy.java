/*
 * Forwards each WebViewClient callback it overrides to a delegate client held in mProxy, and falls
 * back to the WebViewClient base behaviour when no delegate is set. Every override reads the field
 * at call time, so swapping the delegate through setProxy changes how the next callback is handled
 * without reinstalling the client on the WebView. Return values from the delegate, such as
 * intercepted responses and override decisions, are passed back unchanged. The delegate reference
 * is the only state.
 */
package com.bratetia.bridge.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * webview client代理
 */
public class WebViewClientProxy extends WebViewClient {
    private static final String TAG = "WebViewClientProxy";

    /**
     * Delegate that receives every callback. Null is allowed and means the base WebViewClient
     * defaults apply.
     */
    private WebViewClient mProxy;

    /**
     * Passing null gives a client that behaves like a plain WebViewClient until setProxy supplies
     * a delegate.
     */
    public WebViewClientProxy(@Nullable WebViewClient proxy) {
        mProxy = proxy;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (mProxy != null) {
            mProxy.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (mProxy != null) {
            mProxy.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mProxy != null) {
            mProxy.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    /**
     * The annotation marks this callback as available from API 23. It is still forwarded the same
     * way as the others.
     */
    @RequiresApi(api = 23)
    @Override
    public void onPageCommitVisible(WebView view, String url) {
        if (mProxy != null) {
            mProxy.onPageCommitVisible(view, url);
        } else {
            super.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mProxy != null) {
            mProxy.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mProxy != null) {
            mProxy.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (mProxy != null) {
            mProxy.onReceivedClientCertRequest(view, request);
        } else {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * This older errorCode-based overload is forwarded on its own path, separate from the
     * request-based overload further down. A delegate that overrides either one still receives it.
     */
    @Deprecated
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mProxy != null) {
            mProxy.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (mProxy != null) {
            mProxy.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (mProxy != null) {
            mProxy.onReceivedHttpError(view, request, errorResponse);
        } else {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (mProxy != null) {
            mProxy.onReceivedLoginRequest(view, realm, account, args);
        } else {
            super.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * Deciding whether to proceed or cancel on the handler is left entirely to the delegate.
     * Without a delegate, the base default cancels the load.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mProxy != null) {
            mProxy.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (mProxy != null) {
            mProxy.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Deprecated
    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (mProxy != null) {
            mProxy.onTooManyRedirects(view, cancelMsg, continueMsg);
        } else {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (mProxy != null) {
            mProxy.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    /**
     * Deprecated URL-only variant. Whatever the delegate returns, including null, goes straight
     * back to the WebView.
     */
    @Deprecated
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (mProxy != null) {
            return mProxy.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * The boolean result is returned as-is. True tells the WebView that the host consumes the key.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (mProxy != null) {
            return mProxy.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    /**
     * String-URL form of the override check, forwarded separately from the request form so that
     * delegates written against either overload keep working.
     */
    @Deprecated
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mProxy != null) {
            return mProxy.shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Request-based error callback, annotated for API 23 and up. It is forwarded independently of
     * the deprecated errorCode variant.
     */
    @RequiresApi(api = 23)
    @Override

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mProxy != null) {
            mProxy.onReceivedError(view, request, error);
        } else {
            super.onReceivedError(view, request, error);
        }
    }

    /**
     * A null result from the delegate or the base class lets the WebView load the resource itself.
     * A non-null response replaces the network load.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (mProxy != null) {
            return mProxy.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Request-based override check, annotated for API 24. The delegate's true or false decides
     * whether the WebView skips loading the URL.
     */
    @RequiresApi(api = 24)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mProxy != null) {
            return mProxy.shouldOverrideUrlLoading(view, request);
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    /**
     * Returns the current delegate, which may be null.
     */
    public WebViewClient getProxy() {
        return mProxy;
    }

    /**
     * Replaces the delegate at any time. Null reverts all callbacks to base-class behaviour from
     * the next call.
     */
    public void setProxy(WebViewClient proxy) {
        mProxy = proxy;
    }
}
