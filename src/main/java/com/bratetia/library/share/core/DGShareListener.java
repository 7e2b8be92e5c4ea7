/*
 * Receives the start, result, error and cancel callbacks of a share, each tagged with its
 * platform.
 */
package com.bratetia.library.share.core;

public interface DGShareListener {
    void onStart(DGSharePlatform sharePlatform);
    void onResult(DGSharePlatform sharePlatform);
    void onError(DGSharePlatform sharePlatform,DGShareException exception);
    void onCancel(DGSharePlatform sharePlatform);
}
