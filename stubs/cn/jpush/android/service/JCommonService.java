// Stand-in for the JPush SDK (cn.jiguang.sdk:jpush, not served here): the SDK's long-lived service that the app subclasses.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
