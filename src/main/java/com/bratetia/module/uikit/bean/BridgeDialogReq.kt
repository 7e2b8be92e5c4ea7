/*
 * Holds the settings for one dialog request as mutable properties. Nearly all are nullable, so any
 * value never set stays null. Only the button array and the mask-closable flag cannot be null.
 */
package com.bratetia.module.uikit.bean

import androidx.annotation.Keep
import com.bratetia.library.uikit.dialog.DGDialogConfig

@Keep
class BridgeDialogReq {
    var title: String? = null
    var titleColor: String? = null
    var icon: String? = null
    var iconHeight: Double? = null
    var iconWidth: Double? = null
    var iconTextSpacing: Double? = null
    var content: String? = null
    var contentColor: String? = null
    /**
     * Must be assigned before it is read, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var buttons: Array<DGDialogConfig.Button>
    var contentTopOffset: Double? = null
    var headerPaddingTop: Double? = null
    var headerPaddingLeft: Double? = null
    var headerPaddingRight: Double? = null
    var headerPaddingBottom: Double? = null
    var backgroundColor: String? = null
    var separatorColor: String? = null
    var maxHeight: Double? = null
    var width: Double? = null
    var cornerRadius: Double? = null
    /**
     * False unless set.
     */
    var maskClosable: Boolean = false
    var maskColor: String? = null
    var zIndex: Double? = null
    var buttonHeight: Double? = null
    var titleContentSpacing: Double? = null
}
