/*
 * Builds the device and app report returned to the page. The constructor gathers fixed facts once,
 * such as brand, model, app version and screen size in dp. Each run then adds launch and channel
 * data from the system service, the last known location, window size, permission states, device
 * id, addresses and memory figures to the same map before returning it. The map is one instance
 * field reused across calls, so a key written by an earlier run stays until a later run overwrites
 * it.
 */
package com.bratetia.function.system;

import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.system.impl.MemoryUtils;
import com.bratetia.function.system.impl.SystemInfoHolder;
import com.bratetia.library.location.DGLocationManager;
import com.bratetia.library.location.model.DGLocationInfo;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGSystemService;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class SystemInfoJSFunction extends BridgeFunction<JSONObject> {
  /**
   * A shared, mutable result map that every run writes into and hands to the response.
   */
  private final Map<String, Object> systemInfo;

  public SystemInfoJSFunction() {
    Locale locale = LanguageUtils.getAppContextLanguage();
    // Screen sizes are turned from pixels into dp by dividing by density and truncating; for
    // example, 2400 px at density 3.0 gives 800.
    this.systemInfo =
        MapsKt.mutableMapOf(
            TuplesKt.to("brand", Build.BRAND),
            TuplesKt.to("rom", RomUtils.getRomInfo().getName()),
            TuplesKt.to("model", Build.MODEL),
            TuplesKt.to("clientVersion", AppUtils.getAppVersionName() + "(" + AppUtils.getAppVersionCode() + ")"),
            TuplesKt.to("appVersion", AppUtils.getAppVersionName()),
            TuplesKt.to("appId", AppUtils.getAppPackageName()),
            TuplesKt.to("screenHeight", (int) (ScreenUtils.getScreenHeight() / ScreenUtils.getScreenDensity())),
            TuplesKt.to("screenWidth", (int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity())),
            TuplesKt.to("pixelRatio", ScreenUtils.getScreenDensity()),
            TuplesKt.to("language", locale != null ? locale.toLanguageTag() : null),
            TuplesKt.to("system", "Android " + Build.VERSION.RELEASE),
            TuplesKt.to("appName", AppUtils.getAppName()));
  }

  @Override
  public JSFunctionResp run(IBridgeSource source, JSONObject param) {
    String lbs;
    // The system service is optional; when it is absent, the launch and channel keys are not
    // added. "channel" and "installChannel" both carry the install channel.
    IDGSystemService systemService = DGServiceManager.get(IDGSystemService.class);
    if (systemService != null) {
      this.systemInfo.put("launchFrom", systemService.getLaunchFrom());
      this.systemInfo.put("isFirstLaunch", systemService.isFirstLaunch());
      this.systemInfo.put("environment", systemService.environment());
      this.systemInfo.put("sessionId", systemService.getSessionId());
      this.systemInfo.put("channel", systemService.installChannel());
      this.systemInfo.put("installChannel", systemService.installChannel());
      this.systemInfo.put("promotionChannel", systemService.promotionChannel());
    }
    try {
      Map<String, Object> map = this.systemInfo;
      DGLocationInfo locationInfo =
          DGLocationManager.getInstance().newLocationProvider().lastKnownLocation();
      // The location is stored as "latitude,longitude", for example 39.9,116.4, and a null
      // location stores null under "lbs".
      if (locationInfo != null)
        lbs = locationInfo.getLatitude() + "," + locationInfo.getLongitude();
      else {
        lbs = null;
      }
      map.put("lbs", lbs);
    } catch (Throwable ignored) {
      // Location is optional; a failing provider leaves "lbs" unchanged.
    }
    View view = source.uiController().sourceView();
    // A missing source view counts as size 0. Otherwise the pixel size is divided by density and
    // truncated; for example, 1800 px at density 2.75 gives 654.
    int height = view != null ? view.getHeight() : 0;
    this.systemInfo.put("windowHeight", (int) (height / ScreenUtils.getScreenDensity()));
    View view2 = source.uiController().sourceView();
    int width = view2 != null ? view2.getWidth() : 0;
    this.systemInfo.put("windowWidth", (int) (width / ScreenUtils.getScreenDensity()));
    this.systemInfo.put("notificationAuthorized", NotificationUtils.areNotificationsEnabled());
    this.systemInfo.put(
        "microphoneAuthorized",
        PermissionUtils.isGranted("android.permission.RECORD_AUDIO"));
    // Several permissions are checked together here, and PermissionUtils.isGranted reports true
    // only when all of them are granted.
    this.systemInfo.put(
        "locationAuthorized",
        PermissionUtils.isGranted(
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"));
    this.systemInfo.put(
        "storageAuthorized",
        PermissionUtils.isGranted(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"));
    this.systemInfo.put(
        "cameraAuthorized",
        PermissionUtils.isGranted("android.permission.CAMERA"));
    this.systemInfo.put("deviceId", DeviceUtils.getUniqueDeviceId());
    this.systemInfo.put("ip", SystemInfoHolder.getPrimary());
    this.systemInfo.put("ipv6", SystemInfoHolder.getSecondary());
    this.systemInfo.put("mem", MemoryUtils.getPssMemoryMb());
    this.systemInfo.put("freeMemory", MemoryUtils.getAvailableMemoryMb());
    this.systemInfo.put("totalMemory", MemoryUtils.getTotalMemoryMb());
    // jsVersion echoes the caller's parameter and is an empty string when that parameter is
    // absent.
    this.systemInfo.put("jsVersion", param.optString("jsVersion"));
    IDGSystemService iDGSystemService2 = DGServiceManager.get(IDGSystemService.class);
    // Extra entries from the system service are merged last, so they overwrite any key of the same
    // name set above.
    if (iDGSystemService2 != null) this.systemInfo.putAll(iDGSystemService2.getExtra());
    return JSFunctionResp.success(this.systemInfo);
  }

  @Override
  public String funcName() {
    return "getSystemInfo";
  }
}
