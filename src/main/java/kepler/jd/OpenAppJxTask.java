/*
 * Reacts to the scheme result: status 0 hands the scheme to the OpenSchemeCallback, opens it with
 * AppUtils2, reports an event and tells the OpenAppAction status 7, while other statuses are
 * forwarded to the action as they are.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

public class OpenAppJxTask extends BaseOpenHandler {
    public OpenSchemeCallback schemeCallback;
    public OpenAppAction openAppAction;

    public OpenAppJxTask(Context context, String uri, KelperTask kepTask, OpenAppAction openAction, OpenSchemeCallback callback) {
        super(context, uri, kepTask);
        openAppAction = openAction;
        this.schemeCallback = callback;
    }

    @Override
    public void dispatchResult(int status, String openType, String uriStr) {
        if (status == 0) {
            // Runs before opening, so the callback gets the scheme even if the open attempt
            // throws.
            if (schemeCallback != null)
                schemeCallback.callback(uriStr);

            try {
                DebugLog.logTagged(BaseOpenHandler.tag, "noticeStatus-启动京喜！！");
                AppUtils2.openApp(context, uriStr);
                EventReporter.getInstance().reportEventWithScheme("unionsdk_openapp_jx", openType, uriStr);
                BaseOpenHandler.notifyStatus(openAppAction, 7, openType);
            } catch (Throwable throwable) {
                // Errors from opening, reporting or notifying become an inherited onErrCall with
                // -1.
                onErrCall(-1, throwable.getMessage());
            }
        } else
            BaseOpenHandler.notifyStatus(openAppAction, status, openType);
    }
}
