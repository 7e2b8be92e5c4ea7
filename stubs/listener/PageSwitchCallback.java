/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the BLE read page's switch callback: once the page shows, the reader scan starts.
 */
package listener;

import cn.obdavio.sdk.zallero.base.BaseCloudDecodeActivity;
import cn.obdavio.sdk.zallero.base.BasePageActivity;

public class PageSwitchCallback implements BasePageActivity.CompleteCallback {
    private final BaseCloudDecodeActivity activity;

    public PageSwitchCallback(BaseCloudDecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.bleDecoder.startScan();
    }
}
