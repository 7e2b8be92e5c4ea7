/*
 * Reuses the image-choosing flow under the name cropImage. It fills in a default crop request when
 * none is given, so the parent always takes its single-select crop path.
 */
package com.bratetia.module.media.function

import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.module.media.bean.BridgeCropReq
import com.bratetia.module.media.bean.BridgeImageReq

class CropImageFunction : ChooseImageFunction() {
    override fun run(
        source: IBridgeSource,
        param: BridgeImageReq,
        callback: IJSFunctionCallback
    ) {
        if (param.crop == null) {
            param.crop = BridgeCropReq(true, true, false, 1f, 1f, 512, 512)
        }
        super.run(source, param, callback)
    }

    override fun funcName(): String {
        return "cropImage"
    }
}
