/*
 * A FileProvider subclass whose attachInfo override only hands the context and provider info to
 * the superclass.
 */
package com.bratetia.bridge.web.impl;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

public class BridgeWebFileProvider extends FileProvider {

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
    }
}
