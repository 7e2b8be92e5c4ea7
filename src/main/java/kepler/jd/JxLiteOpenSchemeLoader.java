/*
 * Builds a form of SDK, app-key and attach-parameter fields, posts it through a NetTask linked to
 * the caller's KelperTask, and rewrites the scheme in the reply before handing it to the
 * ActionCallBck. The reply's appScheme must contain params= followed by a JSON object, which gets
 * uawakeId and unionSource added and is URL-encoded back onto the prefix. Bad arguments, a failed
 * request or an unusable reply all end in onErrCall, and success ends in onDateCall with code 1.
 * startJxLiteOpen only runs the request and returns the task it was given.
 */
package kepler.jd;

import android.content.Context;
import android.text.TextUtils;

import com.jd.sec.startId.LoadDoor;
import com.kepler.jd.Listener.ActionCallBck;
import com.kepler.jd.sdk.bean.KelperTask;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Hashtable;

import org.json.JSONObject;

public class JxLiteOpenSchemeLoader {

    public static final String TAG = "com.kepler.sdk.k";

    /**
     * 网络请求-加载京喜特价openUrl
     */
    public final void requestJxLiteOpenScheme(Context context, final KelperTask keplerTask, final String value, final KeplerAttachParameter keplerAttachParameter, int overTimeValue, final ActionCallBck actionCallBck) {
        DebugLog.logTagged(TAG, "loadJXOperate-准备获取京喜特价openUrl");
        // Context, task and attach parameters are required; if any is null no request is made and
        // only the error callback in the else branch runs.
        if (context != null && keplerTask != null && keplerAttachParameter != null) {
            // Hashtable rejects null keys and values with a NullPointerException, so every value
            // put below must be non-null.
            Hashtable<String, String> mHashtable = new Hashtable<>();
            mHashtable.put("kepler_os", ParamEncoder.encode("android"));
            mHashtable.put("kepler_version", ParamEncoder.encode("JDUnionSDK_3.6.1_20240926"));
            mHashtable.put("appkey", KeplerConfig.getInstance().getKeplerAppKey());
            // This loader sends schemeType; JxOpenSchemeLoader builds the same form without it.
            mHashtable.put("schemeType", "2");


            mHashtable.put("mopenbp5", keplerAttachParameter.get("keplerCustomerInfo"));
            // Because Hashtable.put replaces, any key put after this line overrides a same-named
            // entry add2Map wrote, and add2Map can in turn override mopenbp5 above.
            keplerAttachParameter.add2Map(mHashtable);

            mHashtable.put("mopenbp7", "kpl_jd" + KeplerConfig.getInstance().getKeplerAppKey());
            String actId = keplerAttachParameter.get("actId");
            if (!CommonUtils.isEmpty(actId)) {
                mHashtable.put("actId", actId);
            }
            String oauthInfo = keplerAttachParameter.get("ext");
            if (!CommonUtils.isEmpty(oauthInfo)) {
                mHashtable.put("ext", oauthInfo);
            }
            // The target url goes through ParamEncoder, while the optional fields below are sent
            // as given.
            mHashtable.put("url", ParamEncoder.encode(value));
            mHashtable.put("jda", CommonUtils.getJda(context));

            if (!CommonUtils.isEmpty(keplerAttachParameter.get("appName"))) {
                mHashtable.put("appName", keplerAttachParameter.get("appName"));
            }
            if (!CommonUtils.isEmpty(keplerAttachParameter.get("appSchema"))) {
                mHashtable.put("appSchema", keplerAttachParameter.get("appSchema"));
            }
            if (!CommonUtils.isEmpty(keplerAttachParameter.get("appBundleId"))) {
                mHashtable.put("appBundleId", keplerAttachParameter.get("appBundleId"));
            }
            HttpRequest mHttpRequest = new HttpRequest("https://dg.k.jd.com/ksdk/schemeJX.json", mHashtable, "post");
            mHttpRequest.setTimeout(overTimeValue);
            NetTask mNetTask = new NetTask(mHttpRequest, "get_open_scheme", 19, new ResultListener() {
                @Override
                public void onCallback(HttpResponse response) {
                    try {
                        JSONObject mJSONObject = new JSONObject(response.getBody());
                        DebugLog.logTagged(TAG, "loadOpen-准备获取京喜特价openUrl:" + mJSONObject.toString());

                        // optInt returns 0 when code is missing, so a reply with no code but a
                        // non-blank appScheme is treated as success.
                        int code = mJSONObject.optInt("code");
                        String openScheme = mJSONObject.optString("appScheme");

                        DebugLog.logTagged(TAG, "loadOpen-openScheme:" + openScheme);

                        if (code == 0 && !CommonUtils.isBlank(openScheme)) {
                            //截取出params参数
                            if (openScheme.indexOf("params=") < 0) {
                                // A scheme without params= is reported as error -1 here and does
                                // not reach the catch block.
                                DebugLog.logTagged(TAG, "loadOpen-err:" + (openScheme.indexOf("params=") < 0));
                                if (actionCallBck != null) {
                                    actionCallBck.onErrCall(-1, "the openScheme doesn't contain params=");
                                }
                            } else {
                                String replaceParams = openScheme.substring(openScheme.indexOf("params=") + 7, openScheme.length());
                                //如果params后为"{%22"开头的url，进行urlDecode解码
                                if (replaceParams.startsWith("{%22") || replaceParams.startsWith("%7B%22")) {
                                    // Decoding turns {%22k%22:1} into {"k":1}; text starting with
                                    // neither prefix is parsed as it stands and must already be
                                    // raw JSON.
                                    replaceParams = URLDecoder.decode(replaceParams, "utf-8");
                                }
                                String replaceUrlLeft = openScheme.substring(0, openScheme.indexOf("params=") + 7);
                                //将params的json转换为jsonObject；添加uawakeId字段
                                JSONObject openSchemeJson = new JSONObject(replaceParams);
                                // An empty value from LoadDoor.a().b(context) stops the rewrite
                                // and reports -1 with an empty message, so the callback never gets
                                // a scheme without uawakeId.
                                String uawakeId = LoadDoor.a().b(context);
                                if (TextUtils.isEmpty(uawakeId)) {
                                    DebugLog.logTagged(TAG, "loadOpen-localSid为空");
                                    if (actionCallBck != null) {
                                        actionCallBck.onErrCall(-1, "");
                                    }
                                    return;
                                }
                                // put replaces any uawakeId or unionSource already present in the
                                // JSON.
                                openSchemeJson.put("uawakeId", uawakeId);
                                openSchemeJson.put("unionSource", "UnionSdk");
                                //重新编码urlEncode params=xxxxx
                                String newOpenAppScheme = replaceUrlLeft + URLEncoder.encode(openSchemeJson.toString(), "utf-8");
                                DebugLog.logTagged("kepler", "loadOpen-newOpenAppScheme:" + newOpenAppScheme);

                                if (actionCallBck != null) {
                                    // Success carries code 1 and the whole rewritten scheme.
                                    actionCallBck.onDateCall(1, newOpenAppScheme);
                                }
                            }

                        } else {
                            // Thrown so a non-zero code or blank scheme shares the catch path and
                            // reaches onErrCall with -1 and this message.
                            throw new Exception("the openScheme is null");
                        }

                    } catch (Throwable throwable) {
                        // Catching Throwable also routes JSON parse errors, encoding errors and
                        // exceptions thrown by onDateCall itself here, so a callback may see both
                        // calls; getMessage may be null.
                        if (actionCallBck != null) {
                            actionCallBck.onErrCall(-1, throwable.getMessage());
                        }
                    }
                }

                @Override
                public void onResult(int errorCode, String errorExtra) {

                    // Request-level failures pass the NetTask's own error code and text through
                    // instead of -1.
                    DebugLog.logTagged("kepler", "loadOpen-onRequestFailed-errorCode：" + errorCode + "   errorExtra：" + errorExtra);
                    if (actionCallBck != null)
                        actionCallBck.onErrCall(errorCode, errorExtra);
                }
            });
            // The NetTask is linked to the caller's task before start() is called.
            keplerTask.setNetLinker(mNetTask);
            mNetTask.start();
        } else {
            if (actionCallBck != null) {
                actionCallBck.onErrCall(-1, "JX极速版 网络请求前的参数错误");
            }
        }
    }

    public static boolean isJxLiteAvailable(Context context) {

        // Availability rests only on a version code above zero; zero or below counts as
        // unavailable.
        return DeviceInfo2.getJxLiteVersionCode(context) > 0 ? true : false;

    }

    public KelperTask startJxLiteOpen(final Context context, final KelperTask kepTask, final ActionCallBck callback, final String openUrl,
                               final KeplerAttachParameter keplerAttachParameter, final int overTimeValue) {



        // Argument order differs from requestJxLiteOpenScheme: openUrl becomes value and the
        // callback moves to the end.
        requestJxLiteOpenScheme(context, kepTask, openUrl, keplerAttachParameter, overTimeValue, callback);

        // The same task object comes back, with a NetTask linked only when the null checks passed.
        return kepTask;
    }
}
