/*
 * Returns the system-related bridge functions as one mutable list.
 */
package com.bratetia.function.system;

import kotlin.collections.CollectionsKt;

import com.bratetia.bridge.api.IJSFunction;
import com.bratetia.function.BaseJSFunctionRegister;

import java.util.List;

public final class SystemJSFunctionRegister extends BaseJSFunctionRegister {
  @Override
  public List<IJSFunction<?>> functionList() {
    // Each call builds new instances, so per-instance state such as the shake detector or the
    // cached system info map is not shared between lists.
    return CollectionsKt.mutableListOf(
        new DeviceShakeJSFunction(),
        new SystemInfoJSFunction(),
        new InstallStateJSFunction(),
        new PhoneCallJSFunction(),
        new NotificationChannelFunction(),
        new OpenMarketFunction(),
        new OpenNotificationSettingFunction(),
        new OpenSettingsJSFunction());
  }
}
