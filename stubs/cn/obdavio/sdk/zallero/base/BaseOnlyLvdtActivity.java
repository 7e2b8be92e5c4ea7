/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the base of the liveness-only pages. No liveness engine is here: startLvdt() answers an error (10006)
 * through the page's AuthView.
 */
package cn.obdavio.sdk.zallero.base;

import yp.AuthView;

public abstract class BaseOnlyLvdtActivity extends BaseActivity implements AuthView {

    public void startLvdt() {
        onError(0, 10006, "活体检测不可用");
    }
}
