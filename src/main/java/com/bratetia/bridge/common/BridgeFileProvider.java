/*
 * Subclasses the AndroidX FileProvider; its one override passes attachInfo straight to the parent,
 * so file sharing behaves as in FileProvider.
 */
package com.bratetia.bridge.common;

import android.content.Context;
import android.content.pm.ProviderInfo;

import androidx.core.content.FileProvider;

import androidx.annotation.NonNull;

/**
 * 文件提供器
 */
public class BridgeFileProvider extends FileProvider {
    @Override
    public void attachInfo(@NonNull Context context, @NonNull ProviderInfo info) {
        super.attachInfo(context, info);

    }


}
