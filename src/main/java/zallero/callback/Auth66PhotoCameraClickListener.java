/*
 * On click, requests camera permission through the activity. Only when requestPermissions2 returns
 * true does it start the activity's ContactQuery, which is created on first use with the activity
 * as both arguments.
 */
package zallero.callback;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;
import query.ContactQuery;

public class Auth66PhotoCameraClickListener implements View.OnClickListener {

    private final Auth66PhotoActivity activity;

    public Auth66PhotoCameraClickListener(Auth66PhotoActivity activity) {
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
