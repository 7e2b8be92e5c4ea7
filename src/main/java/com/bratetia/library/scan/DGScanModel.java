/*
 * Builder returned by DGScanner.startScan. Each setter writes into the shared DGScanConfig
 * instance, which the constructor resets to defaults, and returns this for chaining. forResult
 * stores the listener in the static DGScanConfig field, turns on callback mode and starts
 * DGScanKitActivity from the fragment if it is still held, or otherwise from the activity.
 */
package com.bratetia.library.scan;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class DGScanModel {

    private final DGScanner mScanner;
    private final DGScanConfig mScanConfig;

    public DGScanModel(DGScanner scanner) {
        mScanner = scanner;
        mScanConfig = DGScanConfig.getCleanInstance();
    }

    public void forResult(int requestCode, DGScanner.IScanResultListener onScanResultListener) {
        Activity activity = mScanner.getActivity();
        // If the activity is no longer held, nothing starts and the listener is not stored.
        if (activity == null) {
            return;
        }

        DGScanConfig.onScanResultListener = new WeakReference<>(onScanResultListener).get();
        mScanConfig.isCallbackMode = true;
        Intent intent = new Intent(activity, DGScanKitActivity.class);
        Fragment fragment = mScanner.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void open(DGScanner.IScanResultListener listener) {
        DGScanConfig.onScanResultListener = listener;
        // Starts with request code 0, like forResult(listener).
        this.forResult(0, listener);
    }

    public void forResult(DGScanner.IScanResultListener onScanResultListener) {
        this.forResult(0, onScanResultListener);
    }

    /**
     * Set these before forResult: the scan screen reads the gallery and code-type settings once
     * while building its views, while isFinishScan is read on each result.
     */
    public DGScanModel isGalleryEnabled(boolean isGalleryEnabled) {
        mScanConfig.isGalleryEnabled = isGalleryEnabled;
        return this;
    }

    public DGScanModel isQRodeEnabled(boolean isQRodeEnabled) {
        mScanConfig.isQRCodeEnabled = isQRodeEnabled;
        return this;
    }

    public DGScanModel isBarCodeEnabled(boolean isBarCodeEnabled) {
        mScanConfig.isBarCodeEnabled = isBarCodeEnabled;
        return this;
    }

    public DGScanModel isFinishScanOnResult(boolean isFinishScanOnResult) {
        mScanConfig.isFinishScan = isFinishScanOnResult;
        return this;
    }

    public DGScanModel isPlayBeep(boolean isPlayBeep) {
        mScanConfig.isPlayBeep = isPlayBeep;
        return this;
    }

    public DGScanModel isPlayVibrate(boolean isPlayVibrate) {
        mScanConfig.isPlayVibrate = isPlayVibrate;
        return this;
    }
}
