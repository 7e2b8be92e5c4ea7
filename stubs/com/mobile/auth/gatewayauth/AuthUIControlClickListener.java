/*
 * Stand-in for the Aliyun phone-number auth SDK's sign-in page click hand-over (see PhoneNumberAuthHelper; the
 * stand-in shows no page, so it never calls it).
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
