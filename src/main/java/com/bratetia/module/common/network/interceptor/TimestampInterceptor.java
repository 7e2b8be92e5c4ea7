/*
 * Handles the server's errcode 52004 rejection. When a successful response's JSON body has that
 * code and a positive timestamp, it resets DGJwtHelper.TIME_OFFSET from the server time, rebuilds
 * the dg-app-auth JWT and sends the request again. retryCountMap counts these retries per full URL
 * across calls and threads, and retrying stops once mRetryCount is reached. Reading the body
 * consumes it, so a response whose body was read is rebuilt from the same text and content type.
 */
package com.bratetia.module.common.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import com.bratetia.library.logger.DGLog;
import com.bratetia.module.common.network.DGJwtHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import org.json.JSONObject;

public class TimestampInterceptor implements Interceptor {
	public static final String DG_APP_AUTH = "dg-app-auth";
	private static final String TIMESTAMP = "timestamp";
	private static final String ERR_CODE = "errcode";
	private static final int CODE_52004 = 52004;
	private static final int DEFAULT_RETRY_COUNT = 2;
	/**
	 * Each intercept call retries at most once, and the entry survives that retry. So the next
	 * call to the same URL that gets 52004 sees the higher count. With the default of 2, the first
	 * and second such calls retry, and the third returns the rejection and clears the entry.
	 */
	private final Map<String, Integer> retryCountMap = new ConcurrentHashMap<>(DEFAULT_RETRY_COUNT);

	private int mRetryCount = DEFAULT_RETRY_COUNT;

	public TimestampInterceptor() {
	}

	public TimestampInterceptor(int retryCount) {
		mRetryCount = retryCount;
	}

	@NotNull
	@Override
	public Response intercept(@NotNull Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		String urlString = request.url().toString();
		if (response.isSuccessful()) {
			ResponseBody body = response.body();
			if (body != null) {
				// string() consumes the body, which is why the response is rebuilt below.
				String bodyString = body.string();
				if (TextUtils.isEmpty(bodyString)) {
					retryCountMap.remove(urlString);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(bodyString);
						// 服务端返回52004时，按其时间戳校正时间偏移并重新签发JWT后重试
						if (jsonObject.optInt(ERR_CODE) == CODE_52004 && jsonObject.has(TIMESTAMP)) {
							Integer retryCount = retryCountMap.get(urlString);
							long timestamp = jsonObject.optLong(TIMESTAMP);
							if ((retryCount == null || retryCount < mRetryCount) && timestamp > 0) {
								int count = retryCount == null ? 1 : retryCount + 1;
								retryCountMap.put(urlString, count);
								// Offset is server seconds minus local seconds; a server timestamp
								// of 1000 against a local 940 gives 60.
								DGJwtHelper.TIME_OFFSET = timestamp - System.currentTimeMillis() / 1000;
								String jwt = DGJwtHelper.buildCompactJws();
								// removeHeader then addHeader swaps out the old token; a null JWT
								// is sent as an empty header.
								Request newRequest = request
										.newBuilder()
										.removeHeader(DG_APP_AUTH)
										.addHeader(DG_APP_AUTH, jwt != null ? jwt : "")
										.build();
								return chain.proceed(newRequest);
							}
						}
						// Any outcome other than a retry clears the URL's count.
						retryCountMap.remove(urlString);
					} catch (IOException e) {
						// I/O failures from the retry propagate to the caller. Other exceptions,
						// such as a body that is not JSON, are logged and the original text is
						// returned.
						throw e;
					} catch (Exception e) {
						DGLog.e("----->处理timestamp失败:%s", e.getMessage());
					}
				}
				// Recreates the body from the text already read, keeping its content type, so
				// callers can still read it.
				return response.newBuilder().body(ResponseBody.create(bodyString, body.contentType())).build();
			}
		}
		// Unsuccessful responses, or ones with no body, clear the count and pass through
		// untouched.
		retryCountMap.remove(urlString);
		return response;
	}

}
