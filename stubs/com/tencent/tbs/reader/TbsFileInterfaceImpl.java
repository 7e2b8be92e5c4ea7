// Stand-in for the Tencent TBS file reader SDK (closed, not served here). Its document engine is absent:
// initialisation reports failure (-1) and no file can be opened in it (openFileReader answers -1), so the
// app shows files with the system viewer. The SDK's marker class ITbsReader is not part of the stand-in.
package com.tencent.tbs.reader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsFileInterfaceImpl {
    private static final TbsFileInterfaceImpl INSTANCE = new TbsFileInterfaceImpl();
    private static String licenseKey;

    public static TbsFileInterfaceImpl getInstance() {
        return INSTANCE;
    }

    public static void setLicenseKey(String key) {
        licenseKey = key;
    }

    public static void initEngineAsync(Context context, ITbsReaderCallback callback) {
        if (callback != null) {
            callback.onCallBackAction(7002, "engine not available", -1);
        }
    }

    public int openFileReader(Activity activity, Bundle params, ITbsReaderCallback callback, FrameLayout container) {
        return -1;
    }

    public void closeFileReader() {
    }
}
