/*
 * Exposes device shaking to the bridge page as an event. The first run registers a lifecycle
 * callback and creates and starts a ShakeDetector. Each shake then fires onDeviceShake back
 * through the source's event controller. The callback stops the detector on pause, restarts it on
 * resume and releases it on destroy.
 */
package com.bratetia.function.system;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceLifecycleCallback;
import com.bratetia.bridge.api.JSEventFunction;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.system.impl.ShakeDetector;

import org.json.JSONObject;

public class DeviceShakeJSFunction extends JSEventFunction<JSONObject> {

  private IBridgeSourceLifecycleCallback lifecycleCallback;

  private ShakeDetector detector;

  private void fireDeviceShake(IBridgeSource source) {
    source.eventController().fireEvent(source, this.funcName(), null);
  }

  @Override
  public String funcName() {
    return "onDeviceShake";
  }

  @Override
  public JSFunctionResp run(IBridgeSource source, JSEventFunction.Event<JSONObject> param) {
    super.run(source, param);
    // The callback and detector are created only on the first run and reused afterwards, so
    // repeated subscriptions add no extra callback or detector.
    if (lifecycleCallback == null) {
      lifecycleCallback =
          new IBridgeSourceLifecycleCallback.Impl() {
            @Override
            public void onDestroy(IBridgeSource source) {
              if (detector != null) {
                detector.release();
              }
            }

            @Override
            public void onPause(IBridgeSource source) {
              if (detector != null) {
                detector.stop();
              }
            }

            @Override
            public void onResume(IBridgeSource source, Object page) {
              if (detector != null) {
                detector.start();
              }
            }
          };
      source.uiController().registerSourceLifecycleCallback(lifecycleCallback);
    }
    if (detector == null) {
      detector = new ShakeDetector(source.context());
      // The listener captures the source from this first run, so every later shake event goes to
      // that source.
      detector.setListener(() -> fireDeviceShake(source));
      detector.start();
    }
    return JSFunctionResp.success();
  }
}
