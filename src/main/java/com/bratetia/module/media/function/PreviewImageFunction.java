/*
 * Handles the "previewImage" bridge call. Each URL becomes a LocalMedia whose path is the media
 * service's local file path when it returns one, and the URL otherwise. The list then opens in the
 * module's previewer at the current image.
 */
package com.bratetia.module.media.function;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.DGMediaModule;
import com.bratetia.module.media.bean.BridgeImageReq;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 图片预览
 */
public final class PreviewImageFunction extends BridgeFunction<BridgeImageReq> {
    @Override
    public String funcName() {
        return "previewImage";
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, BridgeImageReq param) {
        // indexOf gives -1 when current is not in urls, and Math.max turns that into 0. For
        // example, urls [a, b, c] with current "b" opens at 1.
        int indexCurrent = Math.max(param.urls.indexOf(param.current), 0);
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        for (String url : param.urls) {
            LocalMedia localMedia = new LocalMedia();
            String selectFile = null;
            IDGMediaService service = DGServiceManager.get(IDGMediaService.class);
            if (service != null) {
                selectFile = service.toFilePath(url);
            }
            // With no media service registered, or a null result from toFilePath, the URL itself
            // is kept as the path.
            localMedia.setPath(selectFile != null ? selectFile : url);
            mediaList.add(localMedia);
        }
        DGMediaModule.INSTANCE.preview(source.context()).startActivityPreview(indexCurrent, false, mediaList);
        return JSFunctionResp.success();
    }
}
