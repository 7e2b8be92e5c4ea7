/*
 * Mirrors native response cookies into the CookieManager of the com.tencent.smtt.sdk web view,
 * leaving the response itself untouched. Each Set-Cookie or Set-Cookie2 value is parsed, and the
 * full header text is registered under every cookie domain that matches the request host, using
 * domainMatchesHost. It is also registered under the request URL, even when parsing fails. After
 * each header name's values the store is flushed, and errors in that block are swallowed.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.bratetia.library.logger.DGLog;
import com.tencent.smtt.sdk.CookieManager;

import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

public class BridgeSyncCookieToX5Interceptor implements Interceptor {
    /**
     * Drops one leading dot, lowercases both sides, then requires an exact match or a dot-bounded
     * suffix. For example, domain .B.C accepts host a.b.c but rejects xb.c, and an empty stripped
     * domain is always rejected.
     */
    private static boolean domainMatchesHost(String domain, String host) {
        if (domain == null || host == null) {
            return false;
        }
        String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.ROOT);
        String h = host.toLowerCase(Locale.ROOT);
        return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
    }

    @NotNull
    @Override
    @SneakyThrows
    public Response intercept(@NotNull Chain chain) {
        final Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        Headers headers = originalResponse.headers();
        for (String name : headers.names()) {
            if (name == null) {
                continue;
            }
            if (!name.equalsIgnoreCase("Set-Cookie2") && !name.equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            List<String> cookies = originalResponse.headers().values(name);
            try {
                for (String cookie : cookies) {
                    if (TextUtils.isEmpty(cookie)) {
                        continue;
                    }
                    try {
                        // A malformed header throws here; the two catches log it and skip only the
                        // per-domain step.
                        List<HttpCookie> ojCli = HttpCookie.parse(cookie);
                        String host = request.url().uri().getHost();
                        for (HttpCookie ie : ojCli) {
                            if (TextUtils.isEmpty(ie.getDomain())) {
                                continue;
                            }
                            if (!domainMatchesHost(ie.getDomain(), host)) {
                                continue;
                            }
                            // Registers the whole header text, not just this parsed cookie, under
                            // the cookie's domain.
                            CookieManager.getInstance().setCookie(ie.getDomain(), cookie, true);
                        }
                    } catch (IllegalArgumentException e) {
                        DGLog.e("------>处理Set-Cookie异常 cookie不规范:%s", e);
                    } catch (Exception e) {
                        DGLog.e("------>处理Set-Cookie异常 cookie为空:%s", e);
                    }
                    // Registers the header under the request URL for every non-empty value,
                    // whether or not parsing succeeded.
                    CookieManager.getInstance().setCookie(request.url().toString(), cookie, true);
                }
                // Flushes once per header name after all of its values are stored.
                CookieManager.getInstance().flush();
            } catch (Exception e) {

            }
        }
        return originalResponse;
    }

}
