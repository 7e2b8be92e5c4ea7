/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the BLE read page's read button: it starts a reader scan.
 */
package listener;

import android.view.View;

import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;

public class ReadButtonListener implements View.OnClickListener {
    private final BaseCloudDecodeActivity activity;

    public ReadButtonListener(BaseCloudDecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleDecoder.startScan();
    }
}
