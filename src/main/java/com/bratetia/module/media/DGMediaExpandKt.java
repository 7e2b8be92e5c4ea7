package com.bratetia.module.media;

import kotlin.Metadata;

import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;
import com.luck.picture.lib.entity.LocalMedia;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"\u0000\f\n\u0000\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0000\u001a\f\u0010\u0000\u001a\u0004\u0018\u00010\u0001*\u00020\u0002¨\u0006\u0003"}, d2 = {"getCustomSchemePath", "", "Lcom/luck/picture/lib/entity/LocalMedia;", "media-core_release"}, k = 2, mv = {1, 7, 1}, xi = 48)
public final class DGMediaExpandKt {
    @Nullable
    public static final String getCustomSchemePath(@NotNull LocalMedia localMedia) {
        String mediaPath = localMedia.h();
        if (mediaPath != null) {
            return DGServiceManager.requiredGet(IDGMediaService.class).toSchemePath(mediaPath);
        }
        return null;
    }
}
