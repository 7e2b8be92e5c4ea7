/*
 * Handles the requestPermission bridge call by asking the user for the Android permissions behind
 * one named group and reporting the outcome through the callback. The name parameter is looked up
 * in permissionGroups. Unknown or empty groups, and the two photo groups, answer at once without
 * prompting. Otherwise PermissionUtils runs the system request, and the asynchronous grant or deny
 * result becomes the status. Every path reports through onSuccess, with status -1, 1 or 2.
 */
package com.bratetia.function.permission;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IJSFunctionCallback;
import com.bratetia.function.BridgeFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RequestPermissionFunction
        extends BridgeFunction<JSONObject> {

    /**
     * Keys are case-sensitive group names; Notifications maps to an empty array, so requesting it
     * returns status -1.
     */
    public static final Map<String, String[]> permissionGroups = new HashMap<>();

    static {
        permissionGroups.put("Location", new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        });
        permissionGroups.put("Camera", new String[]{
                Manifest.permission.CAMERA
        });
        permissionGroups.put("Microphone", new String[]{
                Manifest.permission.RECORD_AUDIO
        });
        permissionGroups.put("ReadContacts", new String[]{
                Manifest.permission.READ_CONTACTS
        });
        permissionGroups.put("WriteContacts", new String[]{
                Manifest.permission.WRITE_CONTACTS
        });
        permissionGroups.put("ReadPhoneState", new String[]{
                Manifest.permission.READ_PHONE_STATE
        });
        permissionGroups.put("Notifications", new String[]{

        });
        permissionGroups.put("ReadPhotos", new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
        permissionGroups.put("WritePhotos", new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    @Override
    public void run(IBridgeSource source, JSONObject param, IJSFunctionCallback callback) {
        final Map<String, Object> result = new HashMap<>();
        String name = param.optString("name");
        String[] permissions = permissionGroups.get(name);
        // An unknown name or an empty group yields status -1 rather than a failure response.
        if (permissions == null || permissions.length == 0) {
            result.put("status", -1);
            callback.onSuccess(new JSONObject(result));
            return;
        }

        // Only exact names pass the lookup above, and both photo groups then report status 1
        // without any system dialog.
        if ("ReadPhotos".equalsIgnoreCase(name) || "WritePhotos".equalsIgnoreCase(name)) {
            result.put("status", 1);
            callback.onSuccess(new JSONObject(result));
            return;
        }

        // The result map is shared with the callback below, which fills it when the user answers;
        // run has already returned by then.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // 成功
                        result.put("status", 1);
                        callback.onSuccess(new JSONObject(result));
                    }

                    @Override
                    public void onDenied() {
                        // 失败
                        result.put("status", 2);
                        callback.onSuccess(new JSONObject(result));
                    }
                })
                .request();
    }

    @Override
    public String funcName() {
        return "requestPermission";
    }
}
