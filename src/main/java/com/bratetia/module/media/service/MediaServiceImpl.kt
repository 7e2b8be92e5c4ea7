package com.bratetia.module.media.service

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.StringUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.module.base.service.IDGMediaService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lib.app.common.util.AppPaths
import lib.app.common.util.Logger

import java.io.File
import java.io.FileFilter
import java.util.Collections

/**
 * @Description:  媒体资源路径
 */
@ServiceAnno(IDGMediaService::class)
internal class MediaServiceImpl : IDGMediaService {

    companion object {
        const val LOCAL_SCHEME = "dgfile://"
        const val FILE_PROVIDER_SUFFIX = ".provider"
    }

    /**
     * Keys are short prefixes such as "<cache root name>/Pictures", or the literal "upload";
     * values are absolute directories. The map is synchronized because the background job in init
     * writes to it while other threads read it.
     */
    private val mMediaDirMap by lazy {
        Collections.synchronizedMap(mutableMapOf<String, String>())
    }

    /**
     * Volatile so the roots set in init are visible to the IO coroutine and to other threads.
     */
    @Volatile
    private var mCacheDirName = ""
    @Volatile
    private var mCacheDirPath = ""
    @Volatile
    private var mFilesDirName = ""
    @Volatile
    private var mFilesDirPath = ""

    /**
     * Builds, caches and creates the cache subfolder for type. For example, cache root /x/cache
     * and type "img" give key "cache/img" and result "/x/cache/img". The roots are empty until
     * init has run.
     */
    override fun cacheDir(type: String): String {
        val key = "${mCacheDirName}${File.separator}$type"
        var dir = mMediaDirMap[key]
        if (dir.isNullOrEmpty()) {
            dir = "${mCacheDirPath}${File.separator}$type"
            mMediaDirMap[key] = dir
            FileUtils.createOrExistsDir(dir)
        }
        return dir
    }

    /**
     * Works like cacheDir, but under the files root.
     */
    override fun fileDir(type: String): String {
        val key = "${mFilesDirName}${File.separator}$type"
        var dir = mMediaDirMap[key]
        if (dir.isNullOrEmpty()) {
            dir = "${mFilesDirPath}${File.separator}$type"
            mMediaDirMap[key] = dir
            FileUtils.createOrExistsDir(dir)
        }
        return dir
    }

    override fun init(context: Context) {
        // External roots are used only when storage is mounted and the context returns a folder;
        // otherwise the internal cacheDir or filesDir is used.
        var hasSdcard = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        mCacheDirPath =
            (if (hasSdcard) context.externalCacheDir?.absolutePath else null) ?: context.cacheDir.absolutePath
        mFilesDirPath =
            (if (hasSdcard) context.getExternalFilesDir(null)?.absolutePath else null) ?: context.filesDir.absolutePath
        // Keeps only the last segment, for example "cache" from ".../pkg/cache". This name becomes
        // the first part of every dgfile key.
        mCacheDirName = FileUtils.getFileName(mCacheDirPath)
        mFilesDirName = FileUtils.getFileName(mFilesDirPath)
        // Folder setup runs on the IO dispatcher and init does not wait for it, so its map entries
        // may be missing right after init returns.
        GlobalScope.launch(Dispatchers.IO) { initDirsCoroutine(context) }
    }

    private fun initDirsCoroutine(context: Context) {
        Logger.log("MediaServiceImpl  cacheDir:${mCacheDirName} fileDir:${mFilesDirName}")
        (listOf(
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_DOCUMENTS,
            Environment.DIRECTORY_DOWNLOADS
        )).forEach { mediaDir ->
            var dir = "${mCacheDirPath}${File.separator}${mediaDir}"
            var dirName = "${mCacheDirName}${File.separator}${mediaDir}"
            mMediaDirMap[dirName] = dir
            // The filter accepts only files, so loose files are deleted and subfolders are kept;
            // the cache media folders are emptied on every init.
            if (FileUtils.createOrExistsDir(dir)) {
                val file = FileUtils.getFileByPath(dir)
                FileUtils.deleteFilesInDirWithFilter(file, FileFilter { it.isFile })
            }
        }

        // The upload folder comes from AppPaths and is keyed by the literal "upload", not by a
        // root-name prefix. It is also emptied of files.
        val upload = AppPaths.uploadPath()
        mMediaDirMap["upload"] = upload
        if (FileUtils.createOrExistsDir(upload)) {
            val file = FileUtils.getFileByPath(upload)
            FileUtils.deleteFilesInDirWithFilter(file, FileFilter { it.isFile })
        }

        (listOf(Environment.DIRECTORY_DOWNLOADS)).forEach { mediaDir ->
            var dir = "${mFilesDirPath}${File.separator}${mediaDir}"
            // The Downloads folder under the files root is only created, never cleared, so its
            // contents survive restarts.
            var dirName = "${mFilesDirName}${File.separator}${mediaDir}"
            mMediaDirMap[dirName] = dir
            FileUtils.createOrExistsDir(dir)
        }
    }

    /**
     * A null uri gives false.
     */
    override fun isCustomScheme(uri: String?): Boolean = uri?.startsWith(LOCAL_SCHEME) ?: false

    override fun localScheme(): String = LOCAL_SCHEME

    /**
     * Returns the live map itself, not a copy, so callers see later additions.
     */
    override fun mediaDirs(): MutableMap<String, String> {
        return mMediaDirMap
    }

    override fun toFilePath(schemePath: String?): String? {
        if (schemePath?.startsWith(LOCAL_SCHEME) == true) {
            var path = schemePath.substring(LOCAL_SCHEME.length)
            // Iterating a synchronizedMap needs an explicit lock on the map; the wrapper only
            // guards single calls.
            synchronized(mMediaDirMap) {
                this.mMediaDirMap.forEach { (key, value) ->
                    if (path.startsWith(key)) {
                        return "${value}${path.substring(key.length)}"
                    }
                }
            }
        }
        return null
    }

    override fun toSchemePath(file: File): String? {
        val path = file.absolutePath
        val fileDir = if (StringUtils.isSpace(path)) {
            ""
        } else {
            val i = path.lastIndexOf(File.separator)
            if (i == -1) { // 路径中没有分隔符
                ""
            } else {
                path.substring(0, i + 1)
            }
        }.let {
            // Drops the trailing separator, so a file placed directly in a mapped folder matches
            // that folder's path exactly.
            if (it.endsWith(File.separator)) {
                it.substring(0, it.length - 1)
            } else it
        }
        synchronized(mMediaDirMap) {
            this.mMediaDirMap.forEach { (scheme, nativePath) ->
                if (fileDir.startsWith(nativePath)) {
                    val key = "$LOCAL_SCHEME${scheme}"
                    return "$key${path.substring(nativePath.length)}"
                }
            }
        }
        return null
    }

    /**
     * A null or blank path gives null.
     */
    override fun toSchemePath(filePath: String?): String? {
        return FileUtils.getFileByPath(filePath)?.let { toSchemePath(it) }
    }

    /**
     * Returns null when the file does not exist. From API 24 it builds a content URI through the
     * FileProvider whose authority is the package name plus ".provider"; older versions get a
     * plain file URI.
     */
    override fun toSystemUri(file: File): Uri? {
        if (FileUtils.isFileExists(file)) {
            val fromFile: Uri = if (Build.VERSION.SDK_INT >= 24) {
                val uri = FileProvider.getUriForFile(
                    FrameworkFacade.getAppEnv().getContext(),
                    "${FrameworkFacade.getAppEnv().getContext().packageName}$FILE_PROVIDER_SUFFIX",
                    file
                )
                uri
            } else {
                Uri.fromFile(file)
            }
            return fromFile
        }
        return null
    }
}
