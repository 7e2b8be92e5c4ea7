/*
 * Supplies an IBridgeSource for callers; implementations may return null.
 */
package com.bratetia.module.bridge;

import com.bratetia.bridge.api.IBridgeSource;

import androidx.annotation.Nullable;

public interface IBridgeSourceProvider {
    @Nullable
    IBridgeSource getBridgeSource();
}
