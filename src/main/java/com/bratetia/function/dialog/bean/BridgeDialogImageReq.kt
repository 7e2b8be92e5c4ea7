/*
 * Parameters for showImageModal. The sizes are nullable Number so that integer or fractional
 * values fit and an absent value stays null. maskClosable defaults to false.
 */
package com.bratetia.function.dialog.bean

import androidx.annotation.Keep

/**
 * showImageModal 的参数: 图片地址与尺寸 (dp), 圆角, 遮罩
 */
@Keep
class BridgeDialogImageReq {
    var image: String? = null
    var width: Number? = null
    var height: Number? = null
    var areaWidth: Number? = null
    var areaHeight: Number? = null
    var cornerRadius: Number? = null
    var maskClosable: Boolean = false
    var maskColor: String? = null
}
