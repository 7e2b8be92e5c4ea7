/*
 * Lets a bridge source decide whether its page URL is overridden, and supplies the replacement
 * URL.
 */
package com.bratetia.bridge.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IBridgeSourceEvnController {

    boolean shouldOverrideSourcePageUrl(@NonNull IBridgeSource source);

    String getOverrodeSourcePageUrl(@NonNull IBridgeSource source, @Nullable String url);

}
