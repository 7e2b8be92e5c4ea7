/*
 * Default hooks between a permission request and its callback: requestPermissions hands the list
 * to PermissionFragment, whose results come back through grantedPermissions and deniedPermissions,
 * which pass them straight to the callback unless overridden.
 */
package com.bratetia.library.permission;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求拦截器, 可在请求前后加入自己的处理(如被拒绝后引导去设置页)
 */
public interface IPermissionInterceptor {

    /**
     * 发起权限请求
     */
    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> permissions) {
        // Copied into the ArrayList type that beginRequest stores in the fragment's Bundle, so the
        // caller's list is not shared.
        PermissionFragment.beginRequest(activity, new ArrayList<>(permissions), callback);
    }

    /**
     * 有权限被授予
     */
    default void grantedPermissions(Activity activity, OnPermissionCallback callback, List<String> grantedPermissions, boolean allGranted) {
        callback.onGranted(grantedPermissions, allGranted);
    }

    /**
     * 有权限被拒绝
     */
    default void deniedPermissions(Activity activity, OnPermissionCallback callback, List<String> deniedPermissions, boolean doNotAskAgain) {
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }
}
