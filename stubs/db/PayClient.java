/*
 * Stand-in for the unified-pay plugin's client (obfuscated package db in the first commit; the plugin is not served
 * by Maven Central). It reaches no pay server and no wallet app: every request is answered as cancelled by the user
 * (result code 1000) on the main thread; WeChat answers handed to it are answered the same way.
 */
package db;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class PayClient {

    public static final String CODE_CANCEL = "1000";

    public interface ResultListener {
        void onResult(String resultCode, String resultInfo);
    }

    public interface WxResponseHandler {
        void handleResponse(Context context, BaseResp resp);
    }

    private static PayClient instance;
    private ResultListener listener;

    private PayClient() {
    }

    public static synchronized PayClient getInstance(Context context) {
        if (instance == null) {
            instance = new PayClient();
        }
        return instance;
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    public void sendRequest(PayRequest request) {
        answerCancelled();
    }

    public WxResponseHandler getWxResponseHandler() {
        return (context, resp) -> answerCancelled();
    }

    private void answerCancelled() {
        ResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onResult(CODE_CANCEL, "用户取消支付"));
        }
    }
}
