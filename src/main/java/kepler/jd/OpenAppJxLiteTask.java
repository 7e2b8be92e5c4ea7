/*
 * Handles the outcome of the lite app's scheme request: on status 0 it passes the scheme to the
 * OpenSchemeCallback, opens it through AppUtils2, reports an event and notifies the OpenAppAction
 * with status 16; any other status goes to the action unchanged.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.Listener.OpenSchemeCallback;
import com.kepler.jd.sdk.bean.KelperTask;

public class OpenAppJxLiteTask extends BaseOpenHandler {

    public OpenSchemeCallback schemeCallback;

    public OpenAppAction openAppAction;

    public OpenAppJxLiteTask(Context context, String uri, KelperTask kepTask, OpenAppAction openAppAction, OpenSchemeCallback callback) {
        super(context, uri, kepTask);
        this.openAppAction = openAppAction;
        this.schemeCallback = callback;
    }


    @Override
    public void dispatchResult(int status, String openType, String openScheme) {
        // The scheme callback runs before the open attempt, so it receives the scheme even when
        // opening fails.
        if (status == 0) {
            if (schemeCallback != null)
                schemeCallback.callback(openScheme);

            try {
                DebugLog.logTagged(BaseOpenHandler.tag, "noticeStatus-启动京喜特价！！");
                AppUtils2.openApp(context, openScheme);

                EventReporter.getInstance().reportEventWithScheme("unionsdk_openapp_jxlite", openType, openScheme);
                BaseOpenHandler.notifyStatus(openAppAction, 16, openType);
            } catch (Throwable throwable) {
                // A failure while opening, reporting or notifying goes to the inherited onErrCall
                // with -1.
                onErrCall(-1, throwable.getMessage());
            }
        } else
            BaseOpenHandler.notifyStatus(openAppAction, status, openType);

    }
}
