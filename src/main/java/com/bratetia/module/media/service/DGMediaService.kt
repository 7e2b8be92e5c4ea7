/*
 * Maps app-private cache and files directories to logical keys such as "cache/Pictures" and
 * "files/Movies", creating the directories on disk. It also converts between real file paths and
 * custom-scheme paths of the form "<fileScheme>://<key>/<rest>", or
 * "<fileScheme>://android_asset/<asset>" for assets. The lazy mMediaDirMap is the shared state:
 * cacheDir and fileDir add entries to it, toFilePath and toSchemePath scan it, and init empties
 * its cache entries in the background. getInputStream tries the asset form first and then falls
 * back to a mapped file.
 */
package com.bratetia.module.media.service

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.module.api.service.IDGMediaService
import com.bratetia.module.media.DGMediaModule
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.FileUtils

/**
 * 多媒体模块服务，提供文件、图片路径获取等服务.
 */
@ServiceAnno(
        value = IDGMediaService::class,
        autoInit = true
)
internal class DGMediaService : IDGMediaService, AutoInitializer {

    companion object {
        /**
         * These five subdirectories are pre-registered and created under both the cache root and
         * the files root when the map is first built.
         */
        val STANDARD_DIRECTORIES = arrayOf(
                Environment.DIRECTORY_MUSIC,
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_DOCUMENTS
        )

        const val DIRECTORY_CACHE = "cache"
        const val DIRECTORY_FILES = "files"
    }

    private val mCustomScheme = "${DGMediaModule.mediaConfig.fileScheme}://"

    /**
     * Uses the external cache dir only when storage is mounted and externalCacheDir is non-null,
     * otherwise the internal cacheDir.
     */
    private val mCacheDirPath by lazy {
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            DGMediaModule.context.externalCacheDir?.absolutePath
        } else {
            null
        } ?: DGMediaModule.context.cacheDir.absolutePath
    }

    /**
     * Same fallback rule as the cache root, using getExternalFilesDir(null) and then filesDir.
     */
    private val mFilesDirPath by lazy{
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            DGMediaModule.context.getExternalFilesDir(null)?.absolutePath
        } else {
            null
        } ?: DGMediaModule.context.filesDir.absolutePath
    }

    /**
     * Keys are "cache/<dir>" or "files/<dir>", joined with the platform separator, and values are
     * absolute paths. The first access does disk I/O, because it creates every directory.
     */
    private val mMediaDirMap by lazy {
        mutableMapOf<String, String>().apply {
            STANDARD_DIRECTORIES.forEach {
                val dirPath = "$mCacheDirPath${File.separator}$it"
                put("$DIRECTORY_CACHE${File.separator}$it", dirPath)
                FileUtils.createOrExistsDir(dirPath)
            }

            STANDARD_DIRECTORIES.forEach {
                val dirPath = "$mFilesDirPath${File.separator}$it"
                put("$DIRECTORY_FILES${File.separator}$it", dirPath)
                FileUtils.createOrExistsDir(dirPath)
            }
        }
    }

    /**
     * Returns the registered path, or builds "<cache root>/<type>", registers it and creates it.
     * After that, toFilePath, toSchemePath and init also handle it. For example, cacheDir("audio")
     * adds the key "cache/audio".
     */
    override fun cacheDir(type: String) :String{
        var dirpath = mMediaDirMap["$DIRECTORY_CACHE${File.separator}$type"]
        if(dirpath.isNullOrEmpty()){
            dirpath = "$mCacheDirPath${File.separator}$type"
            mMediaDirMap["$DIRECTORY_CACHE${File.separator}$type"] = dirpath
            FileUtils.createOrExistsDir(dirpath)
        }
        return dirpath
    }

    override fun fileDir(type: String) :String{
        var dirpath = mMediaDirMap["$DIRECTORY_FILES${File.separator}$type"]
        if(dirpath.isNullOrEmpty()){
            dirpath = "$mFilesDirPath${File.separator}$type"
            mMediaDirMap["$DIRECTORY_FILES${File.separator}$type"] = dirpath
            FileUtils.createOrExistsDir(dirpath)
        }
        return dirpath
    }

    /**
     * Always writes under the cache Pictures directory, and type is only the extension: "jpg"
     * gives ".../Pictures/IMG_<17-digit millisecond timestamp>.jpg".
     */
    override fun generateCacheImagePath(type: String): String {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(System.currentTimeMillis())
        return "${cacheDir(Environment.DIRECTORY_PICTURES)}${File.separator}IMG_${timeStamp}.${type}"
    }

    /**
     * Any exception, such as a missing asset, is printed and turned into null. The caller owns and
     * must close the returned stream.
     */
    override fun getInputStream(schemePath: String?): InputStream? {
        return try {
            val assetPath = toAssetPath(schemePath)
            if (assetPath.isNullOrEmpty()) {
                // Null when the path is not under a mapped directory or the file does not exist.
                toFilePath(schemePath)?.let {
                    if (FileUtils.isFileExists(it)) {
                        FileInputStream(it)
                    } else {
                        null
                    }
                }
            } else {
                DGMediaModule.context.assets.open(assetPath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun init(context: Context) {
        // Returns immediately while the clearing runs on IO, so files written to cache directories
        // right after init may be deleted by this job.
        CoroutineScope(Dispatchers.IO).launch {
            // 自动清空缓存目录
            mMediaDirMap.forEach {
                // Only "cache/..." directories are emptied (they stay), and "files/..." keep their files. This
                // runs on the IO dispatcher and forces the lazy map, which creates the
                // directories first.
                if (it.key.startsWith(DIRECTORY_CACHE) && FileUtils.isFileExists(it.value)) {
                    DGLog.d("media service init, clear cache:${it.value}")
                    FileUtils.deleteAllInDir(it.value)
                }
            }
        }
    }

    override fun isAssetPath(path: String?): Boolean {
        if (path == null) return false
        return if (path.startsWith(mCustomScheme)) {
            val realPath = path.removePrefix(mCustomScheme)
            realPath.startsWith("android_asset/")
        } else {
            false
        }
    }

    override fun isCustomScheme(path: String?): Boolean {
        return if (path.isNullOrEmpty()) false else DGMediaModule.mediaConfig.fileScheme == Uri.parse(path)?.scheme
    }

    override fun toAssetPath(schemePath: String?): String? {
        return if (isAssetPath(schemePath)) {
            schemePath?.removePrefix(mCustomScheme)?.removePrefix("android_asset/")
        } else {
            null
        }
    }

    override fun toFilePath(schemePath: String?): String? {
        if (schemePath?.startsWith(mCustomScheme) == true) {
            val relativePath = schemePath.removePrefix(mCustomScheme)
            mMediaDirMap.forEach {
                if (relativePath.startsWith(it.key)) {
                    val filePath = it.value + relativePath.replaceFirst(it.key, "")
                    // A result resolving outside its directory, e.g. through "../", is skipped,
                    // and later entries are still tried.
                    if (isInsideDir(it.value, filePath)) {
                        return filePath
                    }
                }
            }
        }
        return null
    }

    /**
     * canonicalPath resolves ".." and symlinks. Equality admits the directory itself, and the
     * separator suffix stops "/a/bc" counting as inside "/a/b". An IOException counts as outside.
     */
    private fun isInsideDir(dirPath: String, filePath: String): Boolean {
        return try {
            val base = File(dirPath).canonicalPath
            val target = File(filePath).canonicalPath
            target == base || target.startsWith(base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * This is the inverse of toFilePath: a file whose parent starts with a mapped directory
     * becomes the scheme prefix, then the key, then the remainder of its absolute path. The first
     * matching entry wins.
     */
    override fun toSchemePath(file: File): String? {
        var dirPath = FileUtils.getDirName(file)
        if (dirPath.endsWith(File.separator)) {
            dirPath = dirPath.substring(0, dirPath.length - 1)
        }
        mMediaDirMap.forEach {
            if (dirPath.startsWith(it.value)) {
                return mCustomScheme + it.key + file.absolutePath.replaceFirst(it.value, "")
            }
        }
        return null
    }

    override fun toSystemUri(file: File): Uri? {
        if(!FileUtils.isFileExists(file)) return null
        return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            FileProvider.getUriForFile(DGMediaModule.context,DGMediaModule.getFileProviderName(),file)
        }else{
            Uri.fromFile(file)
        }
    }

    override fun toSchemePath(filePath: String?): String? {
        // A null path, or one that FileUtils cannot turn into a File, gives null.
        return FileUtils.getFileByPath(filePath)?.let { toSchemePath(it) }
    }

    override fun mediaDirs(): MutableMap<String, String> {
        // Returns the live map rather than a copy, so a caller's changes alter every lookup above.
        return mMediaDirMap
    }
}
