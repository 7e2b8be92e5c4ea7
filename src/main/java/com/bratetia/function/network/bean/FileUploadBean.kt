package com.bratetia.function.network.bean

import androidx.annotation.Keep
import java.io.File

/**
 * 上传的一个文件: 表单字段名, 文件名, 文件, MIME 类型
 */
@Keep
class FileUploadBean(val name: String?, val fileName: String?, val file: File?, val mimeType: String?)
