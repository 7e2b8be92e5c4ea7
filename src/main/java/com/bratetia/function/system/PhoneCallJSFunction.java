/*
 * Opens the dialer prefilled with a number supplied by the page, without placing the call itself.
 */
package com.bratetia.function.system;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import org.json.JSONObject;

public class PhoneCallJSFunction extends BridgeFunction<JSONObject> {
  @Override
  public JSFunctionResp run(IBridgeSource source, JSONObject param) {
    String phoneNumber = param.optString("phoneNumber");
    // An absent or empty phoneNumber fails with code 10001 and starts nothing.
    if (TextUtils.isEmpty(phoneNumber)) {
      return JSFunctionResp.fail(10001, "phoneNumber不可为空");
    }
    // Uri.encode escapes characters such as '#' so they stay part of the number and do not end the
    // URI.
    Intent intent =  new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    source.context().startActivity(intent);
    return JSFunctionResp.success();
  }

  @Override
  public String funcName() {
    return "makePhoneCall";
  }
}
