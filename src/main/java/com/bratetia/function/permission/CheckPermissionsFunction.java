/*
 * Answers the checkPermissions bridge call by reporting, for each scope name in the checkList
 * parameter, whether the app can use that capability now. run first records device support,
 * checking only camera hardware. It then computes a granted flag for every known scope up front.
 * Finally it walks the list and looks each name up in both maps to pick a numeric code, returned
 * under checkResult and keyed by scope name.
 */
package com.bratetia.function.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 'Location', //   位置
 * 'Camera', //     摄像头
 * 'Microphone', // 麦克风
 * 'ReadPhotos', // 读取相册
 * 'ReadContacts', // 读取联系人
 * 'WriteContacts', // 写入联系人
 * 'ReadPhoneState', // 读手机状态
 * 'Notifications', // 推送通知
 */
public class CheckPermissionsFunction
        extends BridgeFunction<JSONObject> {

    private static final Map<String, String[]> permissionGroups = new HashMap<>();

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
    public JSFunctionResp run(IBridgeSource source, JSONObject param) {
        Context context = source.context();
        // Only Camera gets an entry here; any other scope looks up null below and is treated as
        // supported.
        Map<String, Boolean> permissionSupportMap = new HashMap<>();

        // 相机
        boolean deviceSupportCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        permissionSupportMap.put("Camera", deviceSupportCamera);

        // A missing or empty checkList fails with NON_EMPTY_PARAMETER before any permission is
        // queried.
        JSONArray checkList = param.optJSONArray("checkList");
        if (checkList == null || checkList.length() == 0) {
            return JSFunctionResp.fail(DGBridgeCode.NON_EMPTY_PARAMETER.getErrCode(), "checkList is null or empty");
        }

        // Keyed by scope, so a name repeated in checkList yields a single entry.
        final Map<String, Integer> checkResultMap = new HashMap<>(checkList.length());

        final Map<String, Boolean> permissionCheckMap = new HashMap<>();
        // Both location permissions go into one isGranted call, so Location reports granted only
        // when PermissionUtils accepts the pair together.
        permissionCheckMap.put("Location", PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
        permissionCheckMap.put("Camera", PermissionUtils.isGranted(Manifest.permission.CAMERA));
        permissionCheckMap.put("Microphone", PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO));
        permissionCheckMap.put("ReadContacts", PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS));
        permissionCheckMap.put("WriteContacts", PermissionUtils.isGranted(Manifest.permission.WRITE_CONTACTS));
        permissionCheckMap.put("ReadPhoneState", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE));
        // Notifications has no runtime permission here; it reflects whether notifications are
        // enabled for the app.
        permissionCheckMap.put("Notifications", NotificationUtils.areNotificationsEnabled());
        // targetSdkVersion 29 及以上时照片读写直接视为已授权
        boolean currentVersionIs29 = context.getApplicationInfo().targetSdkVersion >= 29;
        permissionCheckMap.put("ReadPhotos", currentVersionIs29 || PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE));
        permissionCheckMap.put("WritePhotos", currentVersionIs29 || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        for (int i = 0; i < checkList.length(); i++) {
            String scope = checkList.optString(i);
            Boolean deviceSupport = permissionSupportMap.get(scope);
            int result;
            // Codes: 3 when the device lacks the feature, -1 for a name missing from
            // permissionCheckMap, 1 granted, 2 not granted. Support is checked first, so a
            // camera-less device reports 3 for Camera even if CAMERA is granted.
            if (deviceSupport != null && !deviceSupport) {
                result = 3;
            } else {
                Boolean permission = permissionCheckMap.get(scope);
                // Map lookups are case-sensitive, so a name such as camera lands here as -1.
                if (permission == null) {
                    result = -1;
                } else {
                    result = permission ? 1 : 2;
                }
            }
            checkResultMap.put(scope, result);
        }

        Map<String, Object> respMap = new HashMap<>();
        respMap.put("checkResult", checkResultMap);
        // For checkList ["Camera", "Foo"] with camera granted, the data is {"checkResult":
        // {"Camera": 1, "Foo": -1}}.
        return JSFunctionResp.success(new JSONObject(respMap));
    }

    @Override
    public String funcName() {
        return "checkPermissions";
    }
}
