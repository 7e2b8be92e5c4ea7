/*
 * Copies cookies from each response into the platform WebView CookieManager, then returns the
 * response unchanged. For every Set-Cookie or Set-Cookie2 value it parses the header and registers
 * the whole header text under each cookie domain that matches the request host. It also registers
 * the header under the request URL, and flushes the store after each header name's values.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.bratetia.library.logger.DGLog;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;

public class BridgeSyncCookieToWebInterceptor implements Interceptor {
	public BridgeSyncCookieToWebInterceptor() {
	}

	/**
	 * Matches when, after dropping one leading dot and lowercasing both sides, the domain equals
	 * the host or is a dot-bounded suffix of it. Domain .B.C matches host a.b.c but not host xb.c,
	 * and a domain that is empty after stripping never matches.
	 */
	private static boolean domainMatchesHost(String domain, String host) {
		if (domain == null || host == null) {
			return false;
		}
		String d = (domain.startsWith(".") ? domain.substring(1) : domain).toLowerCase(Locale.ROOT);
		String h = host.toLowerCase(Locale.ROOT);
		return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
	}

	@NonNull
	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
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
						List<HttpCookie> ojCli = HttpCookie.parse(cookie);
						String host = request.url().uri().getHost();
						for (HttpCookie ie : ojCli) {
							if (TextUtils.isEmpty(ie.getDomain())) {
								continue;
							}
							if (!domainMatchesHost(ie.getDomain(), host)) {
								continue;
							}
							// Passes the cookie's domain as the URL argument and the full header
							// text, not the single parsed cookie.
							android.webkit.CookieManager.getInstance().setCookie(ie.getDomain(), cookie);
						}
					} catch (IllegalArgumentException e) {
						DGLog.e("------>处理Set-Cookie异常 cookie不规范:%s", e);
					} catch (Exception e) {
						DGLog.e("------>处理Set-Cookie异常 cookie为空:%s", e);
					}
					// Runs even when parsing threw, so every non-empty header value reaches the
					// web store under the request URL.
					android.webkit.CookieManager.getInstance().setCookie(request.url()
							.toString(), cookie);
				}
				// Writes the in-memory cookies to persistent storage; any failure in this block is
				// swallowed so the response is still returned.
				android.webkit.CookieManager.getInstance().flush();
			} catch (Exception e) {
			}
		}
		return originalResponse;
	}
}
