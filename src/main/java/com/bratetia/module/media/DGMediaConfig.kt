package com.bratetia.module.media

/**
 * The mediaModule settings: the JWT key pair, the custom file scheme, the album folder name and the
 * picker's primary colour.
 */
class DGMediaConfig(
    val appKey: String?,
    val appSecret: String?,
    val fileScheme: String,
    val albumDirName: String,
    val colorPrimary: Int
)
