/*
 * Shows the scan screen: a scan kit RemoteView camera preview embedded in a frame, with
 * flashlight, gallery and close controls and a camera-permission prompt. Settings come from the
 * shared DGScanConfig instance, which initView reads in onCreate to choose the accepted code
 * formats and whether the gallery button shows. Each lifecycle callback is forwarded to the
 * RemoteView, which delivers decoded codes to handleResult. A result goes either to the static
 * listener in callback mode or back to the caller as an activity result, and the screen may then
 * finish. Permission results reach both the RemoteView and the listener, and the permission UI is
 * refreshed on every resume and after each permission result.
 */
package com.bratetia.library.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

/**
 * Desc:扫描二维码
 */

public class DGScanKitActivity extends Activity {

    /**
     * Extra key under which the decoded HmsScan is returned when callback mode is off.
     */
    private static final String SCAN_RESULT = "scanResult";
    private static final int REQUEST_CODE_PHOTO = 0x1001;
    private static final int REQUEST_CODE_PERMISSION = 0x1002;
    private RelativeLayout rlTitleBar;
    private FrameLayout rim;
    private ImageView ivScanAnimation;
    private ImageView ivFlashLight;
    private LinearLayout llFlashLight;
    private ImageView ivAlbum;
    private ImageView ivClose;
    /**
     * Created in initView, so every lifecycle forward below relies on onCreate having run first.
     */
    private RemoteView remoteView;
    /**
     * 扫描动画
     */
    private DGScanDrawable mScanAnimation;

    private TextView tvFlashLight;
    private TextView tvSettingTip;
    private TextView tvScanTip;
    private TextView tvSetting;
    private LinearLayout llCameraPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scan_activity_scan_kit);
        initView(savedInstanceState);
        initListener();
        // Runs after initView because it changes the margin of rlTitleBar, which initView looks
        // up.
        initStatusBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteView.onResume();
        // 处理相机权限
        dealCameraPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        remoteView.onPause();
        // The animation is started only when permission is granted, so stop is called under the
        // same condition.
        if (isCameraPermissionGranted()) {
            mScanAnimation.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and in callback mode the listener then gets onCancel.
        // The close button also routes through here.
        super.onBackPressed();
        if (DGScanConfig.getInstance().isCallbackMode) {
            if (DGScanConfig.onScanResultListener != null) {
                DGScanConfig.onScanResultListener.onCancel();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (remoteView != null) {
            // Passes every activity result on to the RemoteView.
            remoteView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (remoteView != null) {
            remoteView.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        }
        // Exactly one listener method is called per permission result: code 4371 goes to
        // onRequestReadStoragePermissionResult, and every other code goes to
        // onRequestPermissionsResult.
        if (DGScanConfig.onScanResultListener == null) {
            // 未设置监听时不回调
        } else if (requestCode == 4371) {
            DGScanConfig.onScanResultListener.onRequestReadStoragePermissionResult(requestCode, permissions, grantResults);
        } else {
            DGScanConfig.onScanResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // Refreshes the permission UI after any result, for example showing the scan line as soon
        // as CAMERA has just been granted.
        dealCameraPermission();
    }

    /**
     * 初始化布局
     */
    private void initView(Bundle savedInstanceState) {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        rim = findViewById(R.id.rim);
        ivScanAnimation = findViewById(R.id.iv_scan_animation);
        ivFlashLight = findViewById(R.id.iv_flash_light);
        llFlashLight = findViewById(R.id.ll_flash_light);
        ivAlbum = findViewById(R.id.iv_album);
        ivClose = findViewById(R.id.iv_close);
        tvSetting = findViewById(R.id.tv_setting);
        llCameraPermission = findViewById(R.id.ll_camera_permission);
        tvFlashLight = findViewById(R.id.tv_flash_light);
        tvSettingTip = findViewById(R.id.tv_setting_tip);
        tvScanTip = findViewById(R.id.tv_scan_tip);
        //设置扫码识别类型
        int mode = 0;
        if (DGScanConfig.getInstance().isBarCodeEnabled && !DGScanConfig.getInstance().isQRCodeEnabled) {
            mode = HmsScanBase.CODABAR_SCAN_TYPE | HmsScanBase.CODE39_SCAN_TYPE | HmsScanBase.CODE93_SCAN_TYPE
                    | HmsScanBase.CODE128_SCAN_TYPE | HmsScanBase.EAN13_SCAN_TYPE | HmsScanBase.EAN8_SCAN_TYPE
                    | HmsScanBase.ITF14_SCAN_TYPE | HmsScanBase.UPCCODE_A_SCAN_TYPE | HmsScanBase.UPCCODE_E_SCAN_TYPE;
        } else if (DGScanConfig.getInstance().isQRCodeEnabled && !DGScanConfig.getInstance().isBarCodeEnabled) {
            mode = HmsScanBase.QRCODE_SCAN_TYPE;
        }

        remoteView = new RemoteView.Builder().setContext(this).setFormat(mode).build();
        //监听手电筒
        remoteView.setOnLightVisibleCallback(flag -> llFlashLight.setVisibility(flag ? View.VISIBLE : View.GONE));
        remoteView.setOnResultCallback(this::handleResult);
        // Hands the saved state to the RemoteView's own onCreate after both callbacks are set.
        remoteView.onCreate(savedInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rim.addView(remoteView, params);

        // The drawable becomes the background of ivScanAnimation; dealCameraPermission starts it
        // and onPause stops it.
        mScanAnimation = new DGScanDrawable(getResources());
        ivScanAnimation.setBackground(mScanAnimation);
        ivAlbum.setVisibility(DGScanConfig.getInstance().isGalleryEnabled ? View.VISIBLE : View.GONE);
    }

    private void initListener() {
        ivClose.setOnClickListener(v -> onBackPressed());
        tvSetting.setOnClickListener(v -> openSettingPage());

        // Toggles the light, then reads the new status back. When the light is on, the icon shows
        // on, the label offers to turn it off and the content description reports flash on;
        // otherwise the reverse.
        llFlashLight.setOnClickListener(v -> {
            remoteView.switchLight();
            if (remoteView.getLightStatus()) {
                ivFlashLight.setImageResource(com.huawei.hms.scankit.R.drawable.scankit_ic_light_on);
                tvFlashLight.setText(com.huawei.hms.scankit.R.string.scankit_light_off);
                tvFlashLight.setContentDescription(getString(R.string.content_description_flash_on));
            } else {
                ivFlashLight.setImageResource(com.huawei.hms.scankit.R.drawable.scankit_ic_light_off);
                tvFlashLight.setText(com.huawei.hms.scankit.R.string.scankit_light);
                tvFlashLight.setContentDescription(getString(R.string.content_description_flash_off));
            }
        });
        //相册
        ivAlbum.setOnClickListener(v -> remoteView.selectPictureFromLocalFile());
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Makes the status and navigation bars translucent and pushes the title bar down by the
        // status bar height so it sits below the status bar. On API 24 and later in multi-window
        // mode, the navigation flag is cleared again.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitleBar.getLayoutParams();
            layoutParams.topMargin = getStatusBarHeight(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 处理识别结果
     */
    private void handleResult(HmsScan[] obj) {
        // Only the first decoded code is used. A null array, empty array, null first entry or
        // empty text instead calls onFailure with -1, if a listener is set.
        if (obj != null && obj.length > 0 && obj[0] != null
                && !TextUtils.isEmpty(obj[0].getOriginalValue())) {
            HmsScan result = obj[0];
            // 回调方式
            if (DGScanConfig.getInstance().isCallbackMode && DGScanConfig.onScanResultListener != null) {
                String type;
                int scanType = result.scanType;
                // QR, Data Matrix, PDF417 and Aztec are reported as QR_CODE and every other format
                // as BAR_CODE; for example, an EAN-13 scan gives BAR_CODE.
                if (scanType == HmsScanBase.QRCODE_SCAN_TYPE ||
                        scanType == HmsScanBase.DATAMATRIX_SCAN_TYPE ||
                        scanType == HmsScanBase.PDF417_SCAN_TYPE ||
                        scanType == HmsScanBase.AZTEC_SCAN_TYPE) {
                    type = DGScanner.Type.QR_CODE;
                } else {
                    type = DGScanner.Type.BAR_CODE;
                }

                DGScanConfig.onScanResultListener.onResult(
                        type,
                        result.getOriginalValue() == null ? "" : result.getOriginalValue()
                );
            } else {
                // Activity方式
                Intent intent = new Intent();
                // The whole HmsScan object is returned to the caller under SCAN_RESULT, with
                // RESULT_OK.
                intent.putExtra(SCAN_RESULT, result);
                setResult(RESULT_OK, intent);
            }

            // When isFinishScan is false, the screen stays open after a successful scan.
            if (DGScanConfig.getInstance().isFinishScan) {
                finish();
            }
        } else if (DGScanConfig.onScanResultListener != null) {
            DGScanConfig.onScanResultListener.onFailure(
                    -1,
                    getString(R.string.qr_code_verify_fail)
            );
        }
    }

    /**
     * 打开系统设置界面
     */
    private void openSettingPage() {
        try {
            Intent intent = new Intent();
            // Opens this package's details page in system settings, where the camera permission
            // can be granted. If starting it throws, a toast is shown instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.scan_open_setting_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return statusBarHeight
     */
    @SuppressLint({"PrivateApi", "InternalInsetResource", "DiscouragedApi"})
    private static int getStatusBarHeight(Context context) {
        // Returns 0 for a null context or when the lookup throws. Below API 29 the resource id is
        // read by reflection from the internal dimen class; from API 29 on it is looked up by
        // name, and an id of 0 leaves the height at 0.
        if (context == null) {
            return 0;
        }
        int statusBarHeight = 0;
        int resourceId;
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            if (sdkInt < 29) {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } else {
                // 获取status_bar_height资源的ID
                resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
            return statusBarHeight;
        } catch (Exception e) {
            return statusBarHeight;
        }
    }

    /**
     * 相机权限和设置页面
     */
    private void dealCameraPermission() {
        // Switches between the scan view, with the scan line running and the tip shown, and the
        // permission prompt, whose text is formatted with this app's label.
        if (isCameraPermissionGranted()) {
            ivScanAnimation.setVisibility(View.VISIBLE);
            llCameraPermission.setVisibility(View.GONE);
            tvScanTip.setVisibility(View.VISIBLE);
            mScanAnimation.start();
        } else {
            llCameraPermission.setVisibility(View.VISIBLE);
            // 显示权限没开启的文字提示
            tvSettingTip.setText(getResources().getString(R.string.scan_camera_denied, getAppName(this)));

            ivScanAnimation.setVisibility(View.GONE);
            tvScanTip.setVisibility(View.GONE);
        }
    }

    /**
     * 返回系统是否已经开启相机权限
     */
    private boolean isCameraPermissionGranted() {
        return (ContextCompat.checkSelfPermission(DGScanKitActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 获取app name
     */
    private String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure yields an empty name, so the permission prompt text can still be
            // formatted.
            return packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
