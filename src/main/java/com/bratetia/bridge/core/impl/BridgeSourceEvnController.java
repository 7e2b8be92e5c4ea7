/*
 * Chooses the page URL used for bridge checks: a non-empty supplied URL is used only when the
 * source's own URL is exactly DG_WEB_CONSOLE; otherwise the source's own URL is returned.
 */
package com.bratetia.bridge.core.impl;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEvnController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BridgeSourceEvnController implements IBridgeSourceEvnController {

    public static final String DG_WEB_CONSOLE = "dgweb://console";

    @Override
    public String getOverrodeSourcePageUrl(@NonNull IBridgeSource source, @Nullable String pageUrl) {
        if (shouldOverrideSourcePageUrl(source) && !TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        return source.sourceUrl();
    }

    @Override
    public boolean shouldOverrideSourcePageUrl(@NonNull IBridgeSource source) {
        return TextUtils.equals(DG_WEB_CONSOLE, source.sourceUrl());
    }
}
