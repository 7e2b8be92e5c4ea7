/*
 * Maps a picked LocalMedia to a scheme path by passing its path to the IDGMediaService obtained
 * from DGServiceManager; a media item with no path yields null without looking up the service.
 */
package com.bratetia.module.media;


import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;
import com.luck.picture.lib.entity.LocalMedia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DGMediaExpandKt {
    @Nullable
    public static final String getCustomSchemePath(@NotNull LocalMedia localMedia) {
        String mediaPath = localMedia.getPath();
        if (mediaPath != null) {
            return DGServiceManager.requiredGet(IDGMediaService.class).toSchemePath(mediaPath);
        }
        return null;
    }
}
