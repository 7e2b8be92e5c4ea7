/*
 * Starts push support when the module's application hook runs. onCreate runs the base setup first,
 * then init sends the push library's logging to DGLog. init then sets JPush clients on the
 * PushCompat singleton before initializing it with the application.
 */
package com.bratetia.module.push;

import android.app.Application;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;
import com.bratetia.library.logger.DGLog;
import com.bratetia.library.push.Logger;
import com.bratetia.library.push.Printer;
import com.bratetia.library.push.core.PushCompat;
import com.bratetia.library.push.jpush.JPushClient;
import com.bratetia.library.push.jpush.JPushNotificationClient;
import com.bratetia.library.router.annotation.ModuleAppAnno;
import com.bratetia.module.base.BaseModuleProvider;

@ModuleAppAnno
public class DGIMPushModuleProvider extends BaseModuleProvider {

    public static final String TAG = "DGIMPush";

    @Override
    public void onCreate(@NonNull Application application) {
        super.onCreate(application);
        init(application);
    }

    /**
     * 初始化推送相关内容
     */
    public void init(Application application){
        // Messages without a throwable go to DGLog.i and messages with one go to DGLog.e, each
        // prefixed by its tag and a comma.
        Logger.get().setLogger(new Printer() {
            @Override
            public void log(String tag, String msg) {
                DGLog.i(tag + ", " + msg);
            }

            @Override
            public void log(String tag, String message, Throwable tr) {
                DGLog.e(tr, tag + ", " + message);
            }
        });
        DGLog.i("DGIMPush, init manufacturer");
        // The push client gets the app's debug flag from AppUtils, and both clients are set on
        // PushCompat before the init call below.
        PushCompat.INSTANCE.setVendorClient(new JPushClient(AppUtils.isAppDebug()),new JPushNotificationClient());
        PushCompat.INSTANCE.init(application);
    }
}
