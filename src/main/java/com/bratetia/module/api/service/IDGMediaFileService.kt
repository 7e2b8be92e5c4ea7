package com.bratetia.module.api.service

import android.content.Context
import java.io.File

interface IDGMediaFileService {
    /**
     * 初始化文件引擎
     */
    fun initFileEngine(context: Context)

    /**
     * 选择文件
     */
    fun chooseFile(context: Context, filterMimeType: String? = "*/*", callback: IDGServiceCallback<File>)

    /**
     * 打开文件
     *
     * @param filePath      文件路径, 请使用绝对路径
     * @param fileName     文件名，如果传，那么会改变文件名
     * @param mimeType      文件mimetype类型，如果不传那么根据文件自动推断
     */
    fun openFile(context: Context, filePath: String, mimeType: String? = null, fileName: String? = null)

    /**
     * 借助外部应用打开文件
     *
     * @param filePath      文件路径, 请使用绝对路径
     */
    fun openFileBySystem(context: Context, filePath: String)

    /**
     * 分享文件
     * @param filePath      文件路径, 请使用绝对路径
     * @param mimeType      文件mimetype类型，如果不传那么根据文件自动推断
     */
    fun shareFile(context: Context, filePath: String, mimeType: String? = null)
}
