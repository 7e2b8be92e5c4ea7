/*
 * A fragment with no view runs one system permission request for an Activity. beginRequest keeps
 * the permissions in the fragment's arguments and the callback in a field. onResume asks the
 * system once, and onRequestPermissionsResult sorts the answers into an all list and a denied
 * list. dispatchResult reports them through the interceptor from DGPermissions and then removes
 * the fragment.
 */
package com.bratetia.library.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 无界面 Fragment, 代 Activity 发起系统权限请求并把结果交给拦截器
 */
public final class PermissionFragment extends Fragment {

    private static final String REQUEST_PERMISSIONS = "request_permissions";

    private static final int REQUEST_CODE = 1025;

    private OnPermissionCallback mCallback;

    /**
     * Set on the first onResume so that a later resume, such as when the system dialog closes,
     * does not ask again.
     */
    private boolean mRequested;

    public static void beginRequest(Activity activity, ArrayList<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(REQUEST_PERMISSIONS, permissions);
        fragment.setArguments(bundle);
        fragment.mCallback = callback;
        // Retained so that this instance, and with it mCallback, which is not kept in the
        // arguments, survives a configuration change.
        fragment.setRetainInstance(true);
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        mRequested = true;
        ArrayList<String> permissions = getArguments().getStringArrayList(REQUEST_PERMISSIONS);
        // Below API 23 permissions are granted at install, so every requested permission is
        // reported as granted with an empty denied list.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dispatchResult(permissions, new ArrayList<>());
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        List<String> all = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            all.add(permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The system returns empty arrays when a request is interrupted; then every requested
        // permission is reported as denied.
        if (permissions.length == 0) {
            all.addAll(getArguments().getStringArrayList(REQUEST_PERMISSIONS));
            denied.addAll(all);
        }
        dispatchResult(all, denied);
    }

    private void dispatchResult(List<String> all, List<String> denied) {
        Activity activity = getActivity();
        IPermissionInterceptor interceptor = DGPermissions.getInterceptor();
        if (denied.isEmpty()) {
            interceptor.grantedPermissions(activity, mCallback, all, true);
        } else {
            // 被拒绝且系统不再弹出说明的, 视为永久拒绝
            boolean never = false;
            for (String permission : denied) {
                // If any denied permission would get no rationale, the whole batch is marked
                // never.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !activity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            interceptor.deniedPermissions(activity, mCallback, denied, never);
            // With a mixed result, denied is reported first and then the rest as granted with
            // allGranted false; all {A,B} with denied {B} gives deniedPermissions([B]) and then
            // grantedPermissions([A], false).
            List<String> granted = new ArrayList<>(all);
            granted.removeAll(denied);
            if (!granted.isEmpty()) {
                interceptor.grantedPermissions(activity, mCallback, granted, false);
            }
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
