/*
 * Holds the open parameters with non-null strings defaulting to empty and showParams defaulting to
 * a ShowParams whose fields are all null. A constructor call that omits these arguments gets those
 * values instead of null.
 */
package com.bratetia.module.commerce.baichuan.bean

/**
 * baichuanOpen 的参数：bizCode 加 itemId/shopId 打开商品或店铺，或以 url 打开网页
 */
class BaichuanOpenParam(
    val itemId: String = "",
    val shopId: String = "",
    val url: String = "",
    val bizCode: String = "",
    val identity: String = "",
    val showParams: ShowParams = ShowParams(),
    val taokeParams: TaokeParams? = null,
) {
    class ShowParams(
        val openType: String? = null,
        val clientType: String? = null,
        val backUrl: String? = null,
        val nativeOpenFailedMode: String? = null,
        val trackParams: Map<String, String>? = null,
    )
}
