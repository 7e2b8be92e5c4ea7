package com.bratetia.bridge.core.impl;

import android.text.TextUtils;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.IBridgeSourceEvnController;

import i.m0_2;
import i.o0_2;

public class BridgeSourceEvnController implements IBridgeSourceEvnController {

    public static final String DG_WEB_CONSOLE = "dgweb://console";

    @Override
    public String getOverrodeSourcePageUrl(@m0_2 IBridgeSource source, @o0_2 String pageUrl) {
        if (shouldOverrideSourcePageUrl(source) && !TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        }
        return source.sourceUrl();
    }

    @Override
    public boolean shouldOverrideSourcePageUrl(@m0_2 IBridgeSource source) {
        return TextUtils.equals(DG_WEB_CONSOLE, source.sourceUrl());
    }
}
