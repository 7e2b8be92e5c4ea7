/*
 * Records cookies from every response into the shared java.net cookie store, keyed by the request
 * URI, where the cookie-add interceptors read them through the same DGOkHttpManager accessor. Each
 * Set-Cookie and Set-Cookie2 value is parsed into HttpCookie objects, and each object is added on
 * its own. The response passes through unchanged.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;

import com.bratetia.library.logger.DGLog;
import com.bratetia.module.common.network.DGOkHttpManager;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CookieSaveInterceptor implements Interceptor {
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        Response originalResponse = chain.proceed(request);
        Headers headers = originalResponse.headers();
        for (String name : headers.names()) {
            if (name == null) {
                continue;
            }
            // Only cookie-setting headers are handled, compared case-insensitively.
            if (!name.equalsIgnoreCase("Set-Cookie2") && !name.equalsIgnoreCase("Set-Cookie")) {
                continue;
            }
            List<String> cookies = originalResponse.headers().values(name);
            for (String cookie : cookies) {
                if (TextUtils.isEmpty(cookie)) {
                    continue;
                }
                // Starts empty so a value that fails to parse is logged and skipped while the
                // remaining values are still processed.
                List<HttpCookie> ojHttpCookies = Collections.emptyList();
                try {
                    ojHttpCookies = HttpCookie.parse(cookie);
                } catch (IllegalArgumentException e) {
                    DGLog.e("------>处理Set-Cookie异常 cookie不规范:%s", e);
                } catch (NullPointerException e) {
                    DGLog.e("------>处理Set-Cookie异常 cookie为空:%s", e);
                }
                for (HttpCookie ie : ojHttpCookies) {
                    try {
                        // A store rejection for one cookie, such as a bad URI, is logged and does
                        // not stop the others.
                        DGOkHttpManager.INSTANCE.getJavaNetCookieStore().add(request.url().uri(), ie);
                    } catch (RuntimeException e) {
                        DGLog.e("------>处理Set-Cookie异常 uri异常:%s", e);
                    }
                }
            }
        }
        return originalResponse;
    }
}
