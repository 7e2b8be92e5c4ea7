package com.bratetia.module.api.service

import android.net.Uri
import java.io.File
import java.io.InputStream

/**
 *
 * path格式： `wxfile://tmp_xxxxxxxxxx.jpg`
 */
interface IDGMediaService {
    /**
     * 目录路径，
     * @param type 如：tmp、usr、chooseImage
     */
    fun fileDir(type: String): String

    /**
     * 目录路径，
     * @param type 如：log
     */
    fun cacheDir(type: String): String

    /**
     * 生成本地缓存路径
     * @param type 路径后缀，如：jpg
     */
    fun generateCacheImagePath(type: String = "jpg"): String

    /**
     * 获取输入流
     */
    fun getInputStream(schemePath: String?): InputStream?

    /**
     * 是否为自定义协议路径,如：wxfile://tmp_xxxxxxxxxx.jpg
     */
    fun isCustomScheme(path: String?): Boolean

    /**
     * 是否为assets路径,如：android_asset/www/xxx.png
     */
    fun isAssetPath(path: String?): Boolean

    /**
     * 转换文件路径
     */
    fun toFilePath(schemePath: String?): String?

    /**
     * 转换自定义路径
     */
    fun toSchemePath(filePath: String?): String?

    /**
     * 转换自定义路径
     */
    fun toSchemePath(file: File): String?

    /**
     * 转换Uri
     */
    fun toSystemUri(file: File): Uri?

    /**
     * 获取目录映射关系
     */
    fun mediaDirs(): MutableMap<String, String>

    /**
     * 转换资产路径
     * 将unify的上传上来的路径转换成assets路径,如：/data/data/com.xxx.app/assets/www/image/xxx.png -> android_asset/www/image/xxx.png
     */
    fun toAssetPath(schemePath: String?): String?
}
