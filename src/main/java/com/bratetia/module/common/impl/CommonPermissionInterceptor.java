/*
 * Intercepts runtime permission requests and keeps the denial state of each permission in
 * key-value storage, under keys prefixed with "permission_". requestPermissions first looks for
 * stored keys. If a permission that was refused before is still not granted, it skips the system
 * prompt and goes straight to the denial dialog. Otherwise it hands the request to
 * PermissionFragment. Grant results and cancelled denials pass through saveDenialState before the
 * callback is told, so the stored keys follow the current grant status.
 */
package com.bratetia.module.common.impl;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bratetia.library.permission.IPermissionInterceptor;
import com.bratetia.library.permission.OnPermissionCallback;
import com.bratetia.library.permission.PermissionFragment;
import com.bratetia.library.storage.DGStorage;
import com.bratetia.library.uikit.dialog.DGDialogConfig;
import com.bratetia.library.uikit.dialog.DGDialogFragment;
import com.bratetia.module.common.R;

import java.util.ArrayList;
import java.util.List;

public class CommonPermissionInterceptor implements IPermissionInterceptor {
    private String permissionKey(String permission) {
        return "permission_" + permission;
    }

    /**
     * Stores false for each permission that is still not granted and removes the key for each one
     * that is. A key therefore exists only for a permission that was refused when last checked.
     */
    private void saveDenialState(List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!PermissionUtils.isGranted(permission)) {
                DGStorage.INSTANCE.getKvStorage().put(permissionKey(permission), false);
            } else {
                DGStorage.INSTANCE.getKvStorage().removeKey(permissionKey(permission));
            }
        }
    }

    private static void openAppSettings(int index, DGDialogConfig.Button button, DGDialogFragment fragment) {
        AppUtils.launchAppDetailsSettings();
    }

    /**
     * Cancel records the denial state and then reports the denial, passing on the doNotAskAgain
     * flag that deniedPermissions received.
     */
    private void onCancelClick(List deniedPermissions, OnPermissionCallback callback, boolean doNotAskAgain, int index, DGDialogConfig.Button button, DGDialogFragment fragment) {
        saveDenialState(deniedPermissions);
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }

    @Override // com.bratetia.library.permission.IPermissionInterceptor
    public void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> deniedPermissions, boolean doNotAskAgain) {
        // The dialog text includes the app name, and the dialog closes itself on either button.
        // The settings button only opens the system app details screen, so the callback is not
        // called on that path.
        DGDialogFragment.create()
                .setContent(activity.getResources().getString(R.string.common_permission_title_format, AppUtils.getAppName()))
                .setAutoDismiss(true)
                .setNegativeButton(R.string.common_permission_cancel, -7829368, (index, btn, fragment) -> onCancelClick(deniedPermissions, callback, doNotAskAgain, index, btn, fragment))
                .setPositiveButton(R.string.common_permission_setting, (i, btn, fragment) -> openAppSettings(i, btn, fragment))
                .build()
                .showDialog(activity, "showDeniedPermissions");
    }

    @Override // com.bratetia.library.permission.IPermissionInterceptor
    public void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> grantedPermissions, boolean allGranted) {
        // Granted results also go through saveDenialState, which clears the stored keys of
        // permissions that are now granted.
        saveDenialState(grantedPermissions);
        callback.onGranted(grantedPermissions, allGranted);
    }

    @Override // com.bratetia.library.permission.IPermissionInterceptor
    public void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        // A stored key means the permission was refused before. If it has since been granted, the
        // key is removed and the loop goes on. If not, the whole request list goes to the denial
        // dialog with doNotAskAgain set to true, and the system prompt is never shown.
        for (String str : permissions) {
            if (DGStorage.INSTANCE.getKvStorage().containsKey(permissionKey(str))) {
                if (PermissionUtils.isGranted(str)) {
                    DGStorage.INSTANCE.getKvStorage().removeKey(permissionKey(str));
                } else {
                    DGStorage.INSTANCE.getKvStorage().put(permissionKey(str), false);
                    deniedPermissions(activity, callback, permissions, true);
                    return;
                }
            }
        }
        // This line is reached only when no previously refused permission is still refused. The
        // list is copied into a new ArrayList before it is handed to the fragment.
        PermissionFragment.beginRequest(activity, new ArrayList(permissions), callback);
    }
}
