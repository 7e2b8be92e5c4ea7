/*
 * Holds the fields of a storage request, each with an annotation that names its key. Every setter
 * is private, so no value can be assigned from outside the class.
 */
package com.bratetia.module.bridge.bean

import b.h.d.d0.b_2
import b.h.d.q

class BridgeStorageReq {

    /**
     * 存储数据
     */
    @b_2("data")
    var data : q? = null
        private set

    @b_2("key")
    var key : String? = null
        private set

    /**
     * The field open carries the key "public", and it defaults to false.
     */
    @b_2("public")
    var open : Boolean = false
        private set

    @b_2("scope")
    var scope : kotlin.collections.List<String>? = null
        private set

    @b_2("source")
    var source : String? = null
        private set

    @b_2("sync")
    var sync : Boolean = false
        private set

    @b_2("uid")
    var uid: String? = null
        private set
}
