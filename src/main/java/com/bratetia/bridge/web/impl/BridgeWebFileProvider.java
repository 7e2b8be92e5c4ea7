package com.bratetia.bridge.web.impl;

import android.content.Context;
import android.content.pm.ProviderInfo;

import e.i.c.b_2;

/**
 * Adds no behaviour of its own; attachInfo only forwards to the superclass.
 */
public class BridgeWebFileProvider extends b_2 {

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }
}
