/*
 * Opens the system app-details settings screen for the host app, or fails with an inner error when
 * no activity can handle that intent.
 */
package com.bratetia.function.system;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;

import java.util.List;

import org.json.JSONObject;

public class OpenSettingsJSFunction extends BridgeFunction<JSONObject> {
  @Override
  public JSFunctionResp run(IBridgeSource source, JSONObject param) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.setData(Uri.parse("package:" + source.context().getPackageName()));
    // NEW_TASK lets the start work when source.context() is not an Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Checking first for a matching default activity keeps startActivity from throwing
    // ActivityNotFoundException; an empty list returns innerFail instead.
    List<ResolveInfo> list = source.context().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    boolean canBeGoTo = list.size() > 0;
    if (canBeGoTo) {
      source.context().startActivity(intent);
    } else {
      return JSFunctionResp.innerFail("打开设置失败");
    }
    return JSFunctionResp.success();
  }

  @Override
  public String funcName() {
    return "openSettingsPage";
  }
}
