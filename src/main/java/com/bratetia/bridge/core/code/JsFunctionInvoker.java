/*
 * Routes bridge calls from JavaScript to the functions registered for one bridge source. Both
 * invoke paths look up the parsers for a function name, let the configured interceptor veto the
 * call, and walk the parsers until one parses the JSON params and is not declined by
 * IJSFunctionOverride.shouldExecute. Asynchronous calls run the function on a serial queue, a
 * global executor or the main thread and answer through AsyncCallback, which injects a callback
 * script into the page; synchronous calls return the response JSON directly. Failures go both to
 * the caller and, as a BridgeException with a kind number, to the configured failure listener.
 */
package com.bratetia.bridge.core.code;

import android.os.Looper;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IConverter;
import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.bridge.api.IJSFunctionOverride;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.bridge.core.BridgeConfig;
import com.bratetia.bridge.core.BridgeException;
import com.bratetia.bridge.core.interfaces.IBridgeJSExecutor;
import com.bratetia.bridge.core.interfaces.IBridgeListener;
import com.bratetia.bridge.core.interfaces.IJSBLogCallback;
import com.bratetia.bridge.core.interfaces.IJSFunctionInterceptor;
import com.bratetia.bridge.core.interfaces.IJSFunctionInvoker;
import com.bratetia.bridge.core.utils.BLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsFunctionInvoker implements IJSFunctionInvoker {

	private static final String TAG = "f";
	private static final String KEY_MSG = "msg";
	private static final String KEY_ERR_CODE = "errCode";
	private static final String KEY_RES = "res";
	private static final String KEY_DATA = "data";
	private static final String RES_OK = "1";
	private static final String RES_FAIL = "0";
	/**
	 * Formatted with the bridge object's name twice, the quoted callback id and the response JSON;
	 * the guard skips the call when the page has no such object.
	 */
	private static final String CALLBACK_SCRIPT =
		"if(window.%s) {window.%s.__callback(%s, %s);}";
	private final IBridgeSource source;
	private final IBridgeJSExecutor executor;
	private final JSFunctionRegistry functionRegistry;
	private final String syncPrefix;
	private BridgeConfig config;
	/**
	 * Created on the first serial-mode dispatch and shared by all later serial calls of this
	 * invoker.
	 */
	private SerialExecutor syncQueue;
	private final String architectObject;
	private final IBridgeListener<Throwable> failureListener;

	public JsFunctionInvoker(IBridgeSource source, IBridgeJSExecutor executor) {
		config = BridgeConfigManager.getInstance().getConfig(source);
		this.source = source;
		this.executor = executor;
		this.syncPrefix = config.bridgeSyncFunctionPrefix;
		this.architectObject = config.bridgeArchitectObject;
		this.functionRegistry = JSFunctionRegistry.forSource(source);
		// Looked up by source host, while config is looked up by the source itself.
		this.failureListener = BridgeConfigManager.getInstance().getConfig(source.sourceHost()).functionFailureListener;
	}

	public static String getTag() {
		return TAG;
	}

	/**
	 * Walks to the innermost cause and prints only its trace, so the message shows the root error.
	 */
	private String stackTraceOf(Throwable throwable) {
		Throwable err = throwable;
		while (err.getCause() != null) {
			err = err.getCause();
		}
		StringWriter stringWriter = new StringWriter();
		err.printStackTrace(new PrintWriter(stringWriter, true));
		return stringWriter.toString();
	}

	private void dispatchFunction(
		JSFunctionParser parser,
		IJSFunction<Object> function,
		String functionName,
		JSONObject params,
		Object parsed,
		AsyncCallback callback
	) {
		Runnable run = () -> runFunction(parsed, functionName, params, callback, function);

		// 1: serial queue, 2: global executor, anything else: main thread
		int threadMode = parser.getExecuteThread();
		switch (threadMode) {
			case 1:
				if (syncQueue == null) {
					syncQueue = new SerialExecutor();
				}
				// The callback keeps a weak reference to this queue and calls scheduleNext on it
				// once a result is delivered or the JS executor is gone.
				callback.setQueue(syncQueue);
				syncQueue.execute(run);
				break;
			case 2:
				GlobalExecutor.getInstance().execute(run);
				break;
			default:
				// Already on the main thread, the function runs inline before dispatchFunction
				// returns.
				if (Looper.myLooper() == Looper.getMainLooper()) {
					run.run();
				} else {
					MainThreadExecutor.getInstance().execute(run);
				}
				break;
		}
	}

	private void runFunction(
		Object parsed,
		String functionName,
		JSONObject params,
		AsyncCallback callback,
		IJSFunction function
	) {
		try {
			// A parse failure gives CODE_PARAM_ERROR and a kind-3 report; an exception thrown by
			// the function gives CODE_INNER_ERROR with the root-cause trace and a kind-2 report.
			if (parsed == null) {
				String msg = "function [" + functionName + "] parse param failed";
				IBridgeListener<Throwable> fl = failureListener;
				if (fl != null) {
					fl.onResult(new BridgeException(
						3,
						msg,
						functionName,
						params.toString()
					));
				}
				callback.onFail(
					JSFunctionResp.CODE_PARAM_ERROR,
					msg
				);
			} else {
				function.run(source, parsed, callback);
			}
		} catch (Exception e) {
			String traceString = stackTraceOf(e);
			String msg = "function [" + functionName + "] invoke error:" + traceString;
			callback.onFail(JSFunctionResp.CODE_INNER_ERROR, msg);
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					2,
					msg,
					e,
					functionName,
					params.toString()
				));
			}
		}
	}

	@Nullable
	@Override
	public IBridgeJSExecutor getBridgeJSExecutor() {
		return executor;
	}

	@NonNull
	@Override
	public Set<String> getFunctionNameList() {
		return getFunctionNameList(null);
	}

	@NonNull
	@Override
	public Set<String> getFunctionNameList(String id) {
		return functionRegistry.functionNamesFor(id);
	}

	@Override
	public void invoke(@NonNull String functionName, @Nullable String callbackId, @Nullable String params) {
		JSONObject json;
		// Null or malformed params become an empty object, so the call still reaches its function.
		try {
			json = new JSONObject(params);
		} catch (Exception e) {
			json = new JSONObject();
		}
		invoke(functionName, callbackId, json);
	}

	@Override
	public void invoke(@NonNull String functionName, @Nullable String callbackId, @NonNull JSONObject params) {
		List<JSFunctionParser> registers = functionRegistry.getFunctionEntries(functionName);
		// No registered parser: kind-1 report and CODE_UNSUPPORTED to the page.
		if (registers == null || registers.isEmpty()) {
			AsyncCallback callback = new AsyncCallback(source.sourceHost(), callbackId, architectObject, executor, null);
			final String errMsg = "sync function [" + functionName + "] not found";
			callback.onFail(JSFunctionResp.CODE_UNSUPPORTED, errMsg);
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					1,
					errMsg,
					errMsg,
					params.toString()
				));
			}
			return;
		}
		IJSFunctionInterceptor functionInterceptor = config.functionInterceptor;
		// An interceptor returning true blocks the call with CODE_UNSUPPORTED before any parsing.
		if (functionInterceptor != null && functionInterceptor.intercept(
			source,
			functionName,
			params
		)) {
			AsyncCallback callback = new AsyncCallback(source.sourceHost(), callbackId, architectObject, executor, null);
			final String errMsg = "function [" + functionName + "] is intercepted";
			callback.onFail(JSFunctionResp.CODE_UNSUPPORTED, errMsg);
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					1,
					errMsg,
					errMsg,
					params.toString()
				));
			}
			return;
		}
		AsyncCallback callback = null;
		try {
			for (JSFunctionParser parser : registers) {
				try {
					IJSFunction function = parser.getFunction();
					IConverter.Factory converterFactory = parser.getConverterFactory();
					// Each parser gets its own callback bound to its converter factory, so
					// response data goes through that parser's converter.
					callback = new AsyncCallback(source.sourceHost(), callbackId, architectObject, executor, converterFactory);
					Object parsed = parser.parse(params);
					if (parsed == null) {
						final String msg = "function [" + functionName + "] parse param [" + params + "] failed";
						IBridgeListener<Throwable> fl = failureListener;
						if (fl != null) {
							fl.onResult(new BridgeException(
								3,
								msg,
								functionName,
								params.toString()
							));
						}
						callback.onFail(
							JSFunctionResp.CODE_PARAM_ERROR,
							msg
						);
					} else {
						// The walk ends at the first parser that is not skipped: a parse failure
						// answers CODE_PARAM_ERROR without trying later parsers, and only
						// shouldExecute returning false moves on.
						if (function instanceof IJSFunctionOverride) {
							if (!((IJSFunctionOverride) function).shouldExecute(source, parsed)) {
								continue;
							}
						}
						dispatchFunction(parser, function, functionName, params, parsed, callback);
					}
					return;
				} catch (Exception e) {
					// An exception before the callback is built is answered through a fresh
					// callback with no converter.
					AsyncCallback finalCallback = callback;
					if (callback == null) {
						finalCallback = new AsyncCallback(source.sourceHost(), callbackId, architectObject, executor, null);
					}
					String traceString = stackTraceOf(e);
					final String msg = "function [" + functionName + "] invoke error:" + traceString;
					finalCallback.onFail(JSFunctionResp.CODE_INNER_ERROR, msg);
					IBridgeListener<Throwable> fl = failureListener;
					if (fl != null) {
						fl.onResult(new BridgeException(
							2,
							msg,
							e,
							functionName,
							params.toString()
						));
					}
					return;
				}
			}
			// Reached only when every parser's shouldExecute returned false; the page gets error
			// code 1 through the last parser's callback.
			String msg = "function [" + functionName + "] unable to process";
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					1,
					msg,
					functionName,
					params.toString()
				));
			}
			(callback != null ? callback : new AsyncCallback(
				source.sourceHost(),
				callbackId,
				architectObject,
				executor,
				null
			)).onFail(
				1,
				msg
			);
		} catch (Exception e) {
			// Catches exceptions escaping the loop, including ones thrown by the failure listener
			// inside the inner catch.
			String traceString = stackTraceOf(e);
			String msg = "function [" + functionName + "] invoke error:" + traceString;
			(callback != null ? callback : new AsyncCallback(
				source.sourceHost(),
				callbackId,
				architectObject,
				executor,
				null
			)).onFail(
				JSFunctionResp.CODE_INNER_ERROR,
				msg
			);
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					2,
					msg,
					e,
					functionName,
					params.toString()
				));
			}
		}
	}

	@Nullable
	@Override
	public String invokeSync(@NonNull String functionName, @Nullable String params) {
		// Defaults trim to true, so functionName must carry the sync prefix.
		return invokeSync(functionName, params, true);
	}

	@Override
	public String invokeSync(@NonNull String functionName, @Nullable String params, boolean trim) {
		String key = functionName;
		// With trim, the name must start with syncPrefix, which is stripped: if it were "s_",
		// "s_getInfo" looks up "getInfo"; a name without it returns null. Without trim the name is
		// used as is.
		if (trim && functionName.startsWith(syncPrefix)) {
			key = functionName.substring(syncPrefix.length());
		} else if (trim) {
			key = null;
		}
		JSONObject paramsJson;
		try {
			paramsJson = new JSONObject(params);
		} catch (Exception e) {
			paramsJson = new JSONObject();
		}
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		BLog.d(TAG, "syncInvoke: " + key + ", " + params);
		List<JSFunctionParser> registers = functionRegistry.getFunctionEntries(key);
		// This callback has no callback id and is used only to format response strings; nothing is
		// sent to the page on this path.
		AsyncCallback callback = new AsyncCallback(source.sourceHost(), null, architectObject, executor, null);
		if (registers == null || registers.isEmpty()) {
			final String msg = "sync function [" + key + "] not found";
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					1,
					msg,
					key,
					params
				));
			}
			return callback.toResponseString(JSFunctionResp.fail(
				JSFunctionResp.CODE_UNSUPPORTED,
				msg
			));
		}
		IJSFunctionInterceptor functionInterceptor = config.functionInterceptor;
		if (functionInterceptor != null && functionInterceptor.intercept(
			source,
			key,
			paramsJson
		)) {
			final String msg = "function [" + key + "] is intercepted";
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					4,
					msg,
					key,
					params
				));
			}
			// Interception returns error code 10005 with a kind-4 report and is logged under
			// "jsbCallback".
			String resp = callback.toResponseString(JSFunctionResp.fail(
				10005,
				msg
			));
			IJSBLogCallback ijsbLogCallback = BridgeConfigManager.getInstance().getConfig(source).ijsbLogCallback;
			if (ijsbLogCallback != null) {
				ijsbLogCallback.log(source.sourceHost(), "jsbCallback", resp, null);
			}
			return resp;
		}
		JSFunctionResp resp = null;
		try {
			// The first parser not skipped by shouldExecute decides the result, then the loop
			// breaks; a parse failure becomes a CODE_PARAM_ERROR response.
			for (JSFunctionParser parser : registers) {
				IJSFunction function = parser.getFunction();
				callback = new AsyncCallback(
					source.sourceHost(),
					null,
					architectObject,
					executor,
					parser.getConverterFactory()
				);
				Object parsed = parser.parse(paramsJson);
				if (parsed == null) {
					final String msg = "sync function [" + key + "] parse param [" + params + "] failed";
					resp = JSFunctionResp.fail(JSFunctionResp.CODE_PARAM_ERROR, msg);
					IBridgeListener<Throwable> fl = failureListener;
					if (fl != null) {
						fl.onResult(new BridgeException(
							3,
							msg,
							key,
							params
						));
					}
				} else {
					if (function instanceof IJSFunctionOverride) {
						if (!((IJSFunctionOverride) function).shouldExecute(source, parsed)) {
							continue;
						}
					}
					resp = function.run(source, parsed);
				}
				break;
			}
		} catch (Exception e) {
			String traceString = stackTraceOf(e);
			// The message names the original functionName, prefix included, while the report
			// carries the trimmed key.
			final String msg = "sync function [" + functionName + "] invoke error:" + traceString;
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					2,
					msg,
					e,
					key,
					params
				));
			}
			return callback.toResponseString(JSFunctionResp.fail(
				JSFunctionResp.CODE_INNER_ERROR,
				msg
			));
		}
		String respString;
		// Null here means every parser was skipped or the function returned no response.
		if (resp == null) {
			final String msg = "function [" + key + "] unsupported sync invoke";
			IBridgeListener<Throwable> fl = failureListener;
			if (fl != null) {
				fl.onResult(new BridgeException(
					1,
					msg,
					key,
					params
				));
			}
			respString = callback.toResponseString(JSFunctionResp.fail(
				JSFunctionResp.CODE_UNSUPPORTED,
				msg
			));
		} else {
			respString = callback.toResponseString(resp);
		}
		IJSBLogCallback ijsbLogCallback = BridgeConfigManager.getInstance().getConfig(source).ijsbLogCallback;
		if (ijsbLogCallback != null) {
			ijsbLogCallback.log(source.sourceHost(), "jsbSyncResult", respString, null);
		}
		return respString;
	}

	/**
	 * Delivers one call's result to the page as a script through the bridge executor, or formats
	 * it as a string for the sync path.
	 */
	public static class AsyncCallback implements IJSFunctionCallback {

		private final String host;
		private final String callbackId;
		private final String architectObject;
		private final IConverter.Factory converterFactory;
		private WeakReference<SerialExecutor> queueRef;
		/**
		 * Held weakly; once the executor is collected, results are dropped but the serial queue is
		 * still released.
		 */
		private final WeakReference<IBridgeJSExecutor> executorRef;

		private AsyncCallback(
			String host,
			String callbackId,
			String name,
			IBridgeJSExecutor executor,
			IConverter.Factory converterFactory
		) {
			this.host = host;
			this.callbackId = callbackId;
			this.executorRef = new WeakReference<>(executor);
			this.architectObject = name;
			this.converterFactory = converterFactory;
		}

		/**
		 * Builds {"res": "1" or "0", "data": ...}. Null data becomes an empty object, JSON objects
		 * and arrays are used as given, and strings, numbers, booleans and characters are placed
		 * unchanged; anything else is turned into JSON text by the parser's converter or, failing
		 * that, the host config's next converter. On failure a data object lacking "msg" gets msg,
		 * and a nonzero errCode is added when absent. Example: onSuccess(null) gives
		 * {"res":"1","data":{}}.
		 */
		private String buildResponseJson(boolean res, int errCode, @Nullable String msg, @Nullable Object data) {
			String respStr = null;
			Object jsonData = null;
			try {
				if (data == null) {
					jsonData = new JSONObject();
				} else if (data instanceof JSONObject || data instanceof JSONArray) {
					jsonData = data;
				} else if (data instanceof String
					|| data instanceof Number
					|| data instanceof Boolean
					|| data instanceof Character) {
					// 原子级别策略不转换
				} else {
					// convert data to JSON
					IConverter<Object, String> converter = null;
					if (converterFactory != null) {
						converter = converterFactory.jsonConverter(data);
					}

					respStr = (String) (converter == null
						? BridgeConfigManager.getInstance().getConfig(host).nextJsonConverter(data)
						: converter).convert(data);
					// Converter output that is neither an object nor an array leaves jsonData
					// null, so the original data object is put under data.
					if (respStr != null && respStr.startsWith("{")) {
						jsonData = new JSONObject(respStr);
					} else if (respStr != null && respStr.startsWith("[")) {
						jsonData = new JSONArray(respStr);
					}
				}
			} catch (Exception e) {
				BLog.e(TAG, e.getMessage());
			}
			JSONObject resp = new JSONObject();
			try {
				// A JSONObject passed in as data is modified in place.
				if (jsonData instanceof JSONObject) {
					JSONObject dataHelper = (JSONObject) jsonData;
					if (!dataHelper.has(KEY_MSG) && !res) {
						dataHelper.put(KEY_MSG, msg);
					}
					if (!dataHelper.has(KEY_ERR_CODE) && errCode != 0) {
						dataHelper.put(KEY_ERR_CODE, errCode);
					}
				}
				resp.put(KEY_RES, res ? RES_OK : RES_FAIL);
				resp.put(KEY_DATA, jsonData != null ? jsonData : data);
				respStr = resp.toString();
			} catch (Exception e) {
				BLog.e(TAG, e.getMessage());
				// Returns null when the response object cannot be built.
				respStr = null;
			}
			return respStr;
		}

		private static String jsStringLiteral(@Nullable String value) {
			// A null value becomes the literal "null"; U+2028 and U+2029 are escaped because JSON
			// allows them raw but older JavaScript treats them as line terminators inside string
			// literals.
			return JSONObject.quote(String.valueOf(value))
				.replace("\u2028", "\\u2028")
				.replace("\u2029", "\\u2029");
		}

		private void releaseQueue() {
			if (queueRef != null) {
				SerialExecutor queue = queueRef.get();
				if (queue != null) {
					queue.scheduleNext();
				}
			}
		}

		public String toResponseString(JSFunctionResp resp) {
			return buildResponseJson(
				resp.isSuccess(),
				resp.getCode(),
				resp.getMsg(),
				resp.getData()
			);
		}

		public void setQueue(SerialExecutor queue) {
			queueRef = new WeakReference<>(queue);
		}

		@Override
		public void onFail(int errCode, @Nullable String msg) {
			onFail(errCode, msg, null);
		}

		@Override
		public void onFail(int errCode, @Nullable String msg, @Nullable Object data) {
			onResult(false, errCode, msg, data);
		}

		@Override
		public void onResult(@Nullable JSFunctionResp resp) {
			// A null response sends nothing and does not call releaseQueue.
			if (resp != null) {
				onResult(
					resp.isSuccess(),
					resp.getCode(),
					resp.getMsg(),
					resp.getData()
				);
			}
		}

		@Override
		public void onResult(boolean success, int errCode, @Nullable String msg, @Nullable Object data) {
			IBridgeJSExecutor executor = executorRef.get();
			if (executor == null) {
				releaseQueue();
				return;
			}
			String respStr = buildResponseJson(success, errCode, msg, data);
			// Example: with architectObject "Bridge" and callback id 7, the page runs
			// if(window.Bridge) {window.Bridge.__callback("7", {...});}; a null respStr is
			// formatted as null.
			String code = String.format(CALLBACK_SCRIPT, architectObject, architectObject, jsStringLiteral(callbackId), respStr);
			executor.callJs(code);
			IJSBLogCallback ijsbLogCallback = BridgeConfigManager.getInstance().getConfig(host).ijsbLogCallback;
			if (ijsbLogCallback != null) {
				ijsbLogCallback.log(host, "jsbAsyncResult", code, null);
			}
			// scheduleNext runs only after the script is sent and logged.
			releaseQueue();
		}

		@Override
		public void onSuccess() {
			onSuccess(null);
		}

		@Override
		public void onSuccess(@Nullable Object data) {
			// Code 0 and res true mean no msg or errCode is added to the data.
			onResult(true, 0, "success", data);
		}
	}
}
