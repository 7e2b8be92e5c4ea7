/*
 * Gets the auth outcome: a cert token on success, or a code, a message and possibly null result
 * content.
 */
package com.bratetia.library.oauth.zallero;

import cn.obdavio.sdk.zallero.entities.AuthResultContent;

public interface ZalleRoCallback {
    void onSuccess(String certToken);

    void onFailure(
        int failureCode,
        String failureMessage,
        AuthResultContent authResultContent
    );
}
