/*
 * Base activity for reading ID cards over BLE. initData creates a BleDecodeController whose
 * callbacks turn decode results, errors, loading messages, init failure, missing devices and
 * disabled location into subclass calls, dialogs and the loading indicator, and then it switches
 * to the card-reading page. A settings result with code 10013 restarts scanning, and onResume
 * copies the controller's token and key into its service. release closes the probe connection,
 * scanner, service binding and worker executor after the base cleanup.
 */
package cn.obdavio.sdk.zallero.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.page.ReadIdCardBlePage;

import java.util.concurrent.TimeUnit;

import control.BleDecodeController;
import core.AuthReporter;
import decode.DecodeResult;
import listener.PageSwitchCallback;
import listener.ReadButtonListener;
import loading.LoadingDialog;

import shared.sdk.lib.common.device.link.error.DeviceException;

public abstract class BaseCloudDecodeActivity extends BasePageActivity {
    public ReadIdCardBlePage readIdCardPage;
    public BleDecodeController bleDecoder;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen returns OK for request 10013, the controller is notified and
        // scanning restarts 200 ms later on the activity handler.
        if (requestCode == 10013 && resultCode == RESULT_OK) {
            if (bleDecoder != null) {
                bleDecoder.onSettingsResult();
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bleDecoder.startScan();
                }
            }, 200);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bleDecoder != null && bleDecoder.service != null) {
            // Copies the controller's token and key into the service each time the activity
            // resumes while a service exists.
            bleDecoder.service.token = bleDecoder.token;
            bleDecoder.service.key = bleDecoder.key;
        }
    }

    @Override
    public void initData() {
        bleDecoder = new BleDecodeController(this, new BleDecodeController.Callback() {
            @Override
            public void onDecodeResult(DecodeResult result, String tag, String message) {
                BaseCloudDecodeActivity.this.onDecodeResult(result, tag, message);
            }

            @Override
            public void onError(String message) {
                // Errors hide the loading indicator and show the message in a dialog that has no
                // visible negative button and cannot be cancelled.
                LoadingDialog.dismiss();
                showDialog(message, null, null, null, null, false, false);
            }

            @Override
            public void onLocationDisabled() {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 10012);
                    }
                };
                // Confirming opens location settings with request code 10012. This dialog shows
                // the negative button and is cancelable.
                showDialog("请打开定位服务", null, null, listener, null, true, true);
            }

            @Override
            public void onLoading(String message) {
                showLoading(message);
            }

            @Override
            public void onInitFailed() {
                // Init failure and a missing device both use a non-cancelable dialog without a
                // negative button. Confirming reports 10003 or 10010, respectively, with the same
                // message and finishes the activity.
                showDialog(getString(R.string.wa_cloud_decode_init_fail), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthReporter.notifyResult(10003, getString(R.string.wa_cloud_decode_init_fail), null);
                        finish();
                    }
                }, null, false, false);
            }

            @Override
            public void onNoBleDevice() {
                showDialog(getString(R.string.wa_hint_no_ble_yct), null, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuthReporter.notifyResult(10010, getString(R.string.wa_hint_no_ble_yct), null);
                        finish();
                    }
                }, null, false, false);
            }
        });
        // The page is created once and reused if initData runs again, so it keeps its button
        // listener.
        if (readIdCardPage == null) {
            readIdCardPage = new ReadIdCardBlePage(this);
            readIdCardPage.setBtnListener(new ReadButtonListener(this));
        }
        switchPageWithCallback(readIdCardPage, false, new PageSwitchCallback(this));
    }

    public abstract void onDecodeResult(DecodeResult result, String tag, String msg);

    @Override
    public void release() {
        // The base cleanup runs first, and then the controller is flagged as stopped before its
        // resources are closed.
        super.release();
        if (bleDecoder != null) {
            bleDecoder.stopped = true;
            if (bleDecoder.probe != null) {
                try {
                    // The inner finally closes the connection even when disconnect throws. A
                    // DeviceException from either call is printed, not rethrown.
                    try {
                        bleDecoder.probe.disconnect();
                    } finally {
                        bleDecoder.probe.connection.close();
                    }
                } catch (DeviceException e) {
                    e.printStackTrace();
                }
            }
            if (bleDecoder.scanner != null) {
                bleDecoder.scanner.stopScan();
            }
            // Unbinding needs the controller's activity, so it is skipped once that reference is
            // cleared. The service is set to null so a repeated release does not unbind again.
            if (bleDecoder.service != null && bleDecoder.activityRef.get() != null) {
                try {
                    bleDecoder.activityRef.get().unbindService(bleDecoder.serviceConnection);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bleDecoder.service = null;
            }
            //线程池最多等待300ms，未结束则强制关闭
            try {
                // The executor gets 300 ms to finish after shutdown. A task still running at that
                // point is interrupted by shutdownNow, and an interrupt during the wait also
                // forces shutdownNow.
                bleDecoder.executor.shutdown();
                if (!bleDecoder.executor.awaitTermination(300, TimeUnit.MILLISECONDS)) {
                    bleDecoder.executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                bleDecoder.executor.shutdownNow();
            }
        }
    }
}
