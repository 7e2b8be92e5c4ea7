// Stand-in for the JD Kepler (union) SDK's initialiser (not served by any registry; its obfuscated package kept as the
// app names it): the SDK starts with the app key and secret; without them it fails as the SDK does.
package sdkinit;

import android.app.Application;
import android.text.TextUtils;

import com.kepler.jd.Listener.AsyncInitListener;

public class SdkInitializer {
    public static void asyncInitSdk(Application application, String appKey, String appSecret, AsyncInitListener listener) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            listener.onFailure("appKey or appSecret is empty");
        } else {
            listener.onSuccess();
        }
    }
}
