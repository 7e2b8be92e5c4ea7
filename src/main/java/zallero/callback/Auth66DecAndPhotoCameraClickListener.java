/*
 * When clicked, asks the activity for camera permission. Only when requestPermissions2 returns
 * true does it start the activity's ContactQuery, building it on first use with the activity
 * passed as both constructor arguments.
 */
package zallero.callback;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;
import query.ContactQuery;

public class Auth66DecAndPhotoCameraClickListener implements View.OnClickListener {

    private final Auth66DecAndPhotoActivity activity;

    public Auth66DecAndPhotoCameraClickListener(Auth66DecAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.requestPermissions2(Manifest.permission.CAMERA)) {
            if (activity.contactQuery == null) {
                activity.contactQuery = new ContactQuery(activity, activity);
            }
            activity.contactQuery.start();
        }
    }
}
