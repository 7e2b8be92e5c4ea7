package com.bratetia.library.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 危险权限请求入口: DGPermissions.with(context).permission(...).request(callback)
 */
public final class DGPermissions {

    private static IPermissionInterceptor sInterceptor;

    /** 是否已适配分区存储 */
    private static boolean sScopedStorage;

    private final Context mContext;

    private final List<String> mPermissions = new ArrayList<>();

    private DGPermissions(Context context) {
        mContext = context;
    }

    public static DGPermissions with(Context context) {
        return new DGPermissions(context);
    }

    /**
     * 设置全局的权限请求拦截器, 传 null 时使用默认处理
     */
    public static void setInterceptor(IPermissionInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    static IPermissionInterceptor getInterceptor() {
        if (sInterceptor == null) {
            sInterceptor = new IPermissionInterceptor() {
            };
        }
        return sInterceptor;
    }

    public static void setScopedStorage(boolean scopedStorage) {
        sScopedStorage = scopedStorage;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDenied(context, Arrays.asList(permissions)).isEmpty();
    }

    static List<String> getDenied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return denied;
        }
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public DGPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * 请求权限; 已全部授予时直接回调, 否则交由拦截器发起请求
     */
    public void request(OnPermissionCallback callback) {
        Activity activity = findActivity(mContext);
        if (getDenied(mContext, mPermissions).isEmpty()) {
            getInterceptor().grantedPermissions(activity, callback, new ArrayList<>(mPermissions), true);
            return;
        }
        if (activity == null || activity.isFinishing()) {
            throw new IllegalArgumentException("requesting permissions needs a running Activity as context");
        }
        getInterceptor().requestPermissions(activity, callback, new ArrayList<>(mPermissions));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
