/*
 * Entry point for scanning: startScan wraps an Activity or Fragment in weak references and returns
 * a DGScanModel for setting options and launching the scan screen. Two static helpers work without
 * a screen: buildQRCode renders text into a QR bitmap with a white background, and scanImageQRCode
 * decodes QR and Data Matrix codes in a bitmap asynchronously and reports them as maps. Type
 * supplies the string labels passed to the result listener, and the two nested interfaces define
 * the callbacks for image scans and for scan-screen results.
 */
package com.bratetia.library.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.mlsdk.common.MLFrame;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc: 扫码二维码
 */

public final class DGScanner {
    @Retention(RetentionPolicy.RUNTIME)
    @StringDef({Type.BAR_CODE, Type.QR_CODE})
    public @interface Type {
        /**
         * {@code barCode} - 条形码.
         */
        String BAR_CODE = "barCode";
        /**
         * {@code qrCode} - 二维码.
         */
        String QR_CODE = "qrCode";
    }

    private DGScanner() {
    }

    /**
     * 生成二维码
     */
    public static Bitmap buildQRCode(String content, int width, int height) {
        // Returns null when the encoder throws WriterException; content, width and height are
        // passed straight to ScanUtil.buildBitmap.
        Bitmap bitmap = null;
        try {
            HmsBuildBitmapOption option = new HmsBuildBitmapOption.Creator().setBitmapBackgroundColor(Color.WHITE).create();
            bitmap = ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, width, height, option);
        } catch (WriterException e) {
            return null;
        }
        return bitmap;
    }

    /**
     * 扫描图片中的二维码
     */
    public static void scanImageQRCode(Bitmap bitmap, CallbackScanImage callBackScanImage) {
        // Enables photo mode and only the QR and Data Matrix formats for this still-image
        // analysis.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE, HmsScanBase.DATAMATRIX_SCAN_TYPE)
                .setPhotoMode(true)
                .create();
        HmsScanAnalyzer analyzer = new HmsScanAnalyzer(options);
        MLFrame mlFrame = MLFrame.fromBitmap(bitmap);
        // analyzInAsyn returns at once, and the listeners below run when the task completes.
        Task<List<HmsScan>> task = analyzer.analyzInAsyn(mlFrame);
        task
                .addOnSuccessListener(list -> {
                    List<HashMap<String, Object>> listData = new ArrayList<>();
                    // A null or empty result still calls onSuccess, with an empty list. Each code
                    // becomes one map with keys type, scanTypeForm and text; for example, one QR
                    // code gives one map whose type is QRCODE_SCAN_TYPE.
                    if (list != null && list.size() > 0) {
                        for (HmsScan obj : list) {
                            HashMap<String, Object> objHashMap = new HashMap<>();
                            int type = obj.getScanType();
                            int scanTypeForm = obj.getScanTypeForm();
                            String text = obj.getOriginalValue();
                            objHashMap.put("type", type);
                            objHashMap.put("scanTypeForm", scanTypeForm);
                            objHashMap.put("text", text);
                            listData.add(objHashMap);
                        }
                    }
                    callBackScanImage.onSuccess(listData);
                })
                .addOnFailureListener(callBackScanImage::onFailure);
    }

    /**
     * @param activity Activity
     */
    public static DGScanModel startScan(Activity activity) {
        return new DGScanner(activity).openScan();
    }

    private DGScanner(Activity activity) {
        this(activity, null);
    }

    /**
     * @param fragment Fragment
     */
    public static DGScanModel startScan(Fragment fragment) {
        return new DGScanner(fragment).openScan();
    }

    private DGScanner(Fragment fragment) {
        // getActivity() is null for a fragment not attached to an activity; the scanner then holds
        // no activity and forResult starts nothing.
        this(fragment.getActivity(), fragment);
    }

    private DGScanner(Activity activity, Fragment fragment) {
        // Weak references let the caller's screen be collected while this scanner or its model is
        // still held.
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    private WeakReference<Activity> mActivity;
    private WeakReference<Fragment> mFragment;

    private DGScanModel openScan() {
        return new DGScanModel(this);
    }


    @Nullable
    public Activity getActivity() {
        return mActivity.get();
    }

    @Nullable
    public Fragment getFragment() {
        // Returns null when the scanner was started from an Activity, because the reference then
        // wraps null.
        return mFragment != null ? mFragment.get() : null;
    }

    /**
     * Receives the results of scanImageQRCode; onSuccess always gets a non-null list, which may be
     * empty.
     */
    public interface CallbackScanImage {
        /**
         * 扫描成功
         *
         * @param list List<HashMap<String, Any>>
         */
        void onSuccess(@NonNull List<HashMap<String, Object>> list);

        /**
         * 扫描失败
         *
         * @param e Exception
         */
        void onFailure(Exception e);
    }

    @Keep
    public interface IScanResultListener {
        /**
         * 扫描成功
         * {@link DGScanner.Type}
         *
         * @param type   Type
         * @param result String
         */
        void onResult(@Type String type, @NonNull String result);

        /**
         * 扫描失败
         *
         * @param errCode Int
         * @param errMsg  String
         */
        default void onFailure(final int errCode, final String errMsg) {
        }

        /**
         * 权限请求结果回调
         *
         * @param requestCode  Int
         * @param permissions  permissions
         * @param grantResults grantResults
         */
        default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        /**
         * 读取存储权限请求结果回调
         *
         * @param requestCode  Int
         * @param permissions  permissions
         * @param grantResults grantResults
         */
        default void onRequestReadStoragePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        }


        // 扫码已经取消
        void onCancel();
    }
}
