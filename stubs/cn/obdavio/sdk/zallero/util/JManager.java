/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its native cipher and signature check, whose keys the SDK hides. Nothing is encoded, decoded or signed
 * here: no auth data is built (null), so no request to the auth server can pass.
 */
package cn.obdavio.sdk.zallero.util;

import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.NiaIdAuthDataBean;

public final class JManager {
    private static final JManager INSTANCE = new JManager();

    private JManager() {
    }

    public static JManager getInstance() {
        return INSTANCE;
    }

    public String buildNiaAuthData(NiaIdAuthDataBean authData, NiaAuthApplResp authInfo, String photo, String imageId) {
        return null;
    }
}
