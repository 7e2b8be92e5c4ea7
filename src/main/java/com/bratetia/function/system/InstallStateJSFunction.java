/*
 * Reports whether a package named by the page is installed and, if it is, its version name and
 * code.
 */
package com.bratetia.function.system;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InstallStateJSFunction extends BridgeFunction<JSONObject> {
  @Override
  public JSFunctionResp run(IBridgeSource source, JSONObject param) {
    String packageName = param.optString("packageName");
    // A missing or empty packageName ends with a parameter failure before any lookup.
    if (TextUtils.isEmpty(packageName)) {
      return JSFunctionResp.paramFail("packageName不可为空");
    }
    AppUtils.AppInfo appInfo = AppUtils.getAppInfo(packageName);
    Map<String, Object> result = new HashMap<>();
    // A null AppInfo counts as not installed, and the result then holds only isInstalled=false
    // with no version keys.
    result.put("isInstalled", appInfo != null);
    if (appInfo != null) {
      result.put("versionName", appInfo.getVersionName());
      result.put("versionCode", appInfo.getVersionCode());
    }
    return JSFunctionResp.success(new JSONObject(result));
  }

  @Override
  public String funcName() {
    return "getInstallState";
  }
}
