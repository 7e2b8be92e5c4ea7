/*
 * Handles the "previewVideo" bridge call. A missing or empty URL list is rejected with a
 * parameter-range failure. Otherwise each URL becomes a LocalMedia, resolved to a local path when
 * the media service offers one and tagged with the MIME type sniffed from that path, and the list
 * opens in the previewer.
 */
package com.bratetia.module.media.function;

import com.bratetia.bridge.api.IBridgeSource;
import com.bratetia.bridge.api.JSFunctionResp;
import com.bratetia.function.BridgeFunction;
import com.bratetia.function.DGBridgeCode;
import com.bratetia.library.router.impl.service.DGServiceManager;
import com.bratetia.module.api.service.IDGMediaService;
import com.bratetia.module.media.DGMediaModule;
import com.bratetia.module.media.FileTypeSniffer;
import com.bratetia.module.media.bean.BridgeVideoReq;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 视频预览
 */
public final class PreviewVideoFunction extends BridgeFunction<BridgeVideoReq> {
    @Override
    public String funcName() {
        return "previewVideo";
    }

    @Override
    public JSFunctionResp run(IBridgeSource source, BridgeVideoReq param) {
        if (param.urls == null || param.urls.isEmpty()) {
            return JSFunctionResp.fail(DGBridgeCode.PARAMETER_RANGE_ERROR.getErrCode(), "无视频资源");
        }
        ArrayList<LocalMedia> mediaList = new ArrayList<>();
        for (String url : param.urls) {
            LocalMedia localMedia = new LocalMedia();
            String selectFile = null;
            IDGMediaService service = DGServiceManager.get(IDGMediaService.class);
            if (service != null) {
                selectFile = service.toFilePath(url);
            }
            localMedia.setPath(selectFile != null ? selectFile : url);
            // Sniffing reads the resolved path, not the raw URL. When no signature is recognised,
            // the MIME type is left null.
            FileTypeSniffer.FileSignature fileSignature = FileTypeSniffer.getType(localMedia.getPath());
            localMedia.setMimeType(fileSignature == null ? null : fileSignature.getMimeType());
            mediaList.add(localMedia);
        }
        // Starts at the first video when current is absent. A current that is not found in urls
        // also yields 0, since indexOf returns -1.
        int indexCurrent = 0;
        if (param.current != null) {
            indexCurrent = Math.max(0, param.urls.indexOf(param.current));
        }
        DGMediaModule.INSTANCE.preview(source.context()).startActivityPreview(indexCurrent, false, mediaList);
        return JSFunctionResp.success();
    }
}
