/*
 * Returns the application context taken from KeplerApiManager's web view service, fetched again on
 * each call.
 */
package kepler.jd;

import android.content.Context;

import com.kepler.jd.login.KeplerApiManager;

public class ContextHolder {
    public static Context getApplicationContext() {
        return KeplerApiManager.getWebViewService().getApplicatonContext();
    }
}
