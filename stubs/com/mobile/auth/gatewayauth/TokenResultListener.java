/*
 * Stand-in for the Aliyun phone-number auth SDK's token answer (see PhoneNumberAuthHelper): a JSON text with code and
 * msg.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
