/*
 * Holds the fields of a bridge navigation request. Level is fixed at 1, and only the two
 * orientation fields can be assigned from outside the class.
 */
package com.bratetia.module.bridge.bean

class BridgeNavigatorReq {

    val level = 1

    var ignoreTop = false
        private set

    var url: String? = null
        private set

    var tag: String? = null
        private set

    // 页面显示类型, 默认为0, 见SYSTEM
    var type: Int = 0
        private set

    var data: Any? = null
        private set

    var supportedScreenOrientation : Int? = null

    var firstShowOrientation : String? = null

    companion object {
        const val SYSTEM = 1
    }
}
