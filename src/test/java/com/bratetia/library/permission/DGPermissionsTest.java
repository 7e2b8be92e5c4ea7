/*
 * Requests permissions from one activity through DGPermissions and records each callback as a
 * string. A permission that is already granted is answered during request(), with onGranted and
 * all true. For a mix of granted and missing permissions, the test answers the recorded request
 * through the activity's result. Then onDenied for the refused permission comes first, followed by
 * onGranted for the granted one with all false.
 */
package com.bratetia.library.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DGPermissionsTest {

    @Test
    public void grantedPermissionsAnswerAtOnceAndDeniedOnesAfterTheSystemPrompt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Only CAMERA is granted; READ_CONTACTS stays ungranted, which forces the second request
        // to go to the system.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        List<String> events = new ArrayList<>();
        OnPermissionCallback callback = new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                events.add("granted " + permissions + " " + all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                events.add("denied " + permissions);
            }
        };

        DGPermissions.with(activity).permission(Manifest.permission.CAMERA).request(callback);
        // No looper idle came before this check, so the granted answer was delivered during
        // request() itself.
        assertEquals(List.of("granted [android.permission.CAMERA] true"), events);
        events.clear();

        DGPermissions.with(activity).permission(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS).request(callback);
        // Idling lets any work that request() posted to the main looper run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the permission request as an activity started for result; its intent
        // is needed to route the answer back.
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        // The names and results arrays run in parallel: index 0, CAMERA, is granted, and index 1,
        // READ_CONTACTS, is denied.
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Passing the prompt's own intent matches the answer to the pending request, as the
        // platform's permission result would be.
        shadowOf(activity).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
        // Denied comes before granted, and all is false because only one of the two permissions
        // was granted.
        assertEquals(List.of("denied [android.permission.READ_CONTACTS]", "granted [android.permission.CAMERA] false"), events);
    }
}
