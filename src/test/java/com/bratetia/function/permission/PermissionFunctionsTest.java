/*
 * Tests the permission bridge calls against the permissions granted on Robolectric's shadow
 * application. checkPermissions maps each named scope in checkList to a status. requestPermission
 * answers at once when the permission is already held. The expected codes are 1 for a granted
 * scope, 2 for Microphone, which is not granted, and -1 for a scope name the code does not know.
 */
package com.bratetia.function.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.bratetia.function.FunctionTestSource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionFunctionsTest {

    @Test
    public void checkTellsGrantedDeniedAndUnknownScopes() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        // Both location permissions are granted here, so the Location scope reads as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        JSONObject result = page.call("checkPermissions", "{\"checkList\":[\"Location\",\"Microphone\",\"Foo\"]}")
                .getJSONObject("data").getJSONObject("checkResult");
        assertEquals(1, result.getInt("Location"));
        assertEquals(2, result.getInt("Microphone"));
        assertEquals(-1, result.getInt("Foo"));
        // Without a checkList the call fails with errCode 10002 instead of returning an empty
        // result.
        assertEquals(10002, page.call("checkPermissions", "{}").getJSONObject("data").getInt("errCode"));
    }

    @Test
    public void requestAnswersGrantedAtOnceAndUnknownAsMinusOne() throws Exception {
        FunctionTestSource page = FunctionTestSource.create();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // Camera is granted before the call, so the status comes back in the call's own answer.
        assertEquals(1, page.call("requestPermission", "{\"name\":\"Camera\"}").getJSONObject("data").getInt("status"));
        assertEquals(-1, page.call("requestPermission", "{\"name\":\"Foo\"}").getJSONObject("data").getInt("status"));
    }
}
