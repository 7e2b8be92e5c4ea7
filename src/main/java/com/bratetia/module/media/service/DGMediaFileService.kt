/*
 * Gives the app one service for picking, opening, sharing and saving local files. Opening uses the
 * embedded document reader only when the lazily checked reader flag is true; otherwise it uses a
 * system chooser, and if no app can view the file it falls back to the send chooser. Sharing shows
 * a panel whose actions lead to system open, system send, a background save to Downloads or a
 * platform share through ShareActionModel. Saving uses MediaStore with a pending entry from
 * Android 10 on, and below that a storage permission request followed by a plain file copy.
 */
package com.bratetia.module.media.service

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bratetia.library.config.DGConfigServices
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.router.support.AutoInitializer
import com.bratetia.library.share.core.DGSharePlatform
import com.bratetia.library.share.core.DGShareException
import com.bratetia.library.share.core.DGShareListener
import com.bratetia.library.share.core.model.ShareActionModel
import com.bratetia.library.share.core.model.SharePanelModel
import com.bratetia.library.share.core.model.data.DGFile
import com.bratetia.library.share.core.model.item.BaseShareItem
import com.bratetia.library.share.core.model.item.OtherAppShareItem
import com.bratetia.library.share.core.model.item.QQShareItem
import com.bratetia.library.share.core.model.item.QzoneShareItem
import com.bratetia.library.share.core.model.item.SaveShareItem
import com.bratetia.library.share.core.model.item.SystemShareItem
import com.bratetia.library.share.core.model.item.WechatFavoritesShareItem
import com.bratetia.library.share.core.model.item.WechatSessionShareItem
import com.bratetia.library.share.core.model.row.SimpleShareRow
import com.bratetia.library.share.core.utils.DGShareUtils
import com.bratetia.module.api.service.IDGMediaFileService
import com.bratetia.module.api.service.IDGServiceCallback
import com.bratetia.module.media.DGFileChooseProxy
import com.bratetia.module.media.DGMediaModule
import com.bratetia.module.media.IMediaResultListener
import com.bratetia.module.media.file.TbsFileReaderActivity
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream

@ServiceAnno(IDGMediaFileService::class, autoInit = true)
class DGMediaFileService : IDGMediaFileService, AutoInitializer {

    /**
     * Computed once on first use and then cached. It is true only when both reader classes can be
     * loaded and the "tbsFileSDK" config does not set "disabled" to true. Any Throwable on the
     * way, such as a missing class or a config lookup that throws, makes it false, so callers fall
     * back to system apps.
     */
    private val isTbsInstalledAndEnabled: Boolean by lazy {
        try {
            Class.forName("com.bratetia.module.media.file.TbsFileReaderActivity")
            Class.forName("com.tencent.tbs.reader.ITbsReader")
            val tbs = DGConfigServices.getServiceConfig("tbsFileSDK")
            !tbs.optBoolean("disabled", false)
        } catch (t: Throwable) {
            DGLog.d("未引入TBS模块")
            false
        }
    }

    /**
     * If the context resolves to no activity, the method returns without calling the callback, so
     * the caller gets neither success, cancel nor fail.
     */
    override fun chooseFile(context: Context, type: String?, callback: IDGServiceCallback<File>) {
        val activity = ActivityUtils.getActivityByContext(context) as FragmentActivity?
        activity ?: return
        // Each listener outcome is passed one to one to the service callback; a failure passes its
        // code and message on, with null as the third argument.
        return DGFileChooseProxy.startChooseFile(
            activity, type,
            object : IMediaResultListener<File> {
                override fun onSuccess(t: File) {
                    callback.success(t)
                }

                override fun onCancel() {
                    callback.cancel()
                }

                override fun onFailed(code: Int, errorMessage: String?) {
                    callback.fail(code, errorMessage, null)
                }
            })
    }

    /**
     * Initialisation only starts the document engine, so everything about reader availability is
     * decided in initFileEngine.
     */
    override fun init(context: Context) {
        // 初始化TBS文件引擎
        this.initFileEngine(context)
    }

    /**
     * Does nothing when the reader flag is false. The license key is set before the async engine
     * start, and a key that resolves to null is passed on as is.
     */
    override fun initFileEngine(context: Context) {
        // 初始化TBS文件引擎
        if (!isTbsInstalledAndEnabled) return
        TbsFileInterfaceImpl.setLicenseKey(getTBSFileLicenseKey(context))
        // The init callback only logs, and only for the one argument value it checks; the result
        // of the engine start never changes the reader flag.
        TbsFileInterfaceImpl.initEngineAsync(context) { arg, o, result ->
            if (7002 == arg) {
                DGLog.d("initEngineAsync args:$o, result:$result")
            }
        }
    }

    override fun openFile(
        context: Context,
        filePath: String,
        title: String?,
        t_file_type: String?
    ) {
        // The embedded reader takes the title and type hint. The system path ignores both and
        // works out the MIME type from the URI.
        if (isTbsInstalledAndEnabled) {
            TbsFileReaderActivity.openFile(context, filePath, title, t_file_type)
            return
        }
        return this.openFileBySystem(context, filePath)
    }

    override fun openFileBySystem(context: Context, filePath: String) {
        try {
            val file = File(filePath)
            val i = Intent(Intent.ACTION_VIEW)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val uri = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                    FileProvider.getUriForFile(
                        context.applicationContext,
                        DGMediaModule.getFileProviderName(), file
                    )
                }
                else -> {
                    file.toUri()
                }
            }
            // The MIME type comes from DocumentFile. If that yields no type, the intent carries
            // the URI with a null type and the chooser lists only apps that accept untyped data.
            val mime = DocumentFile.fromSingleUri(context, uri)
            i.setDataAndType(uri, mime?.type)
            // The receiving app needs a temporary read grant to open a content URI; without it the
            // viewer would get a security error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            val chooser =
                Intent.createChooser(i, "使用以下方式打开")
            context.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // When no activity can handle the view intent, the file is offered through the send
            // chooser instead of failing silently.
            shareFileBySystem(context, filePath)
        }
    }

    override fun shareFile(context: Context, filePath: String, displayName: String?) {
        // A missing file ends the call after a toast, and no dialog is built.
        if (!FileUtils.isFileExists(filePath)) {
            ToastUtils.showShort("文件[$filePath]不存在")
            return
        }
        val dialog = DGShareUtils.getShareDialog(
            ActivityUtils.getActivityByContext(context),
            getSharePanelModel()
        ) { action ->
            when (action) {
                "menu.save" -> {
                    // The save copies the whole file, so it runs on an IO thread. Its own toasts
                    // report the result, which leaves onSuccess empty.
                    ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Void>() {
                        override fun doInBackground(): Void? {
                            saveFile(context, filePath, displayName)
                            return null
                        }

                        override fun onSuccess(result: Void?) {

                        }
                    })
                    return@getShareDialog
                }
                "menu.open" -> {
                    openFileBySystem(context, filePath)
                    return@getShareDialog
                }
                "menu.share" -> {
                    shareFileBySystem(context, filePath)
                    return@getShareDialog
                }
            }
            // The media title is the bare file name. For example, "/data/x/report.pdf" gives
            // "report.pdf".
            val media = DGFile(filePath)
            media.title = FileUtils.getFileName(filePath)
            val platform = when (action) {
                "menu.share.qq" -> DGSharePlatform.QQ
                "menu.share.wxfavorite" -> DGSharePlatform.WX_FAVORITE
                "menu.share.wxsession" -> DGSharePlatform.WX_SESSION
                else -> return@getShareDialog
            }
            ShareActionModel.create(ActivityUtils.getActivityByContext(context))
                .sharePlatform(platform)
                .withMedia(media)
                .share(object : DGShareListener {
                    override fun onStart(platform: DGSharePlatform?) {
                    }

                    override fun onResult(platform: DGSharePlatform?) {
                    }

                    // Only an error gives the user feedback; start, result and cancel are silent.
                    override fun onError(platform: DGSharePlatform?, e: DGShareException?) {
                        ToastUtils.showShort("分享失败，尝试用其他形式分享")
                    }

                    override fun onCancel(platform: DGSharePlatform?) {
                    }
                })
        }
        dialog.show()
    }

    /**
     * Builds the first row with five share targets and the second row with system share and save.
     * Their action strings are the ones the dialog callback in shareFile dispatches on.
     */
    private fun getSharePanelModel(): SharePanelModel {
        val normalItems = mutableListOf<BaseShareItem>()
        normalItems.add(QQShareItem())
        normalItems.add(QzoneShareItem())
        normalItems.add(WechatSessionShareItem())
        normalItems.add(WechatFavoritesShareItem())
        normalItems.add(OtherAppShareItem())

        val moreItems = mutableListOf<BaseShareItem>()
        moreItems.add(SystemShareItem())
        moreItems.add(SaveShareItem())
        return SharePanelModel(SimpleShareRow(normalItems), SimpleShareRow(moreItems))
    }

    /**
     * Reads a string from the app's manifest meta-data. If the package lookup fails, the result is
     * null.
     */
    private fun getStringMetaData(context: Context, mateDataName: String): String? {
        try {
            val appInfo = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            return appInfo.metaData.getString(mateDataName)
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    /**
     * The config "license" wins whenever that key exists, even if its value is empty. If the
     * config has no such key, the result is null and the manifest is not read. Only when the
     * config lookup throws does the key come from the TENCENT_TBS_FILE_LICENSE_KEY meta-data.
     */
    private fun getTBSFileLicenseKey(context: Context): String? {
        return kotlin.runCatching {
            val tbs = DGConfigServices.getServiceConfig("tbsFileSDK")
            return if (tbs.has("license")) {
                tbs.optString("license")
            } else {
                null
            }
        }.getOrElse {
            getStringMetaData(context, "TENCENT_TBS_FILE_LICENSE_KEY")
        }
    }

    /**
     * From Android 10 on, MediaStore inserts into Downloads need no storage permission, so the
     * save starts at once. Earlier versions must first be granted STORAGE, and the copy runs only
     * in onGranted.
     */
    private fun saveFile(context: Context, path: String, displayName: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 以上适配方式
            saveFileUsingMediaStore29(context, path, displayName)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            PermissionUtils.permission("STORAGE")
                .callback(object : PermissionUtils.FullCallback {
                    override fun onGranted(permissionsGranted: MutableList<String>) {
                        saveFileUsingMediaStore23(context, path, displayName)
                    }

                    override fun onDenied(
                        permissionsDeniedForever: MutableList<String>,
                        permissionsDenied: MutableList<String>
                    ) {
                        ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
                    }

                })
                .theme { activity ->
                    ScreenUtils.setFullScreen(activity)
                }
                .request()
        }
    }

    /**
     * Inserts a Downloads entry under Download/<app name>, copies the file into it, then clears
     * the pending state. The savePath string is built only for the success toast, and the real
     * location is decided by RELATIVE_PATH.
     */
    @SuppressLint("SdCardPath")
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveFileUsingMediaStore29(
        context: Context,
        path: String,
        displayName: String?
    ) {
        kotlin.runCatching {
            val filename = FileUtils.getFileName(path)
            val file = File(path)

            val values = ContentValues().apply {
                put(
                    MediaStore.Downloads.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS + File.separator + AppUtils.getAppName()
                )
                // While IS_PENDING is set, other apps do not see the entry, so a half-written file
                // is never exposed.
                put(MediaStore.Downloads.IS_PENDING, true)
            }
            val savePath =
                ("/sdcard/" + Environment.DIRECTORY_DOWNLOADS + File.separator + AppUtils.getAppName() + File.separator + (if (TextUtils.isEmpty(
                        displayName
                    )
                ) filename else displayName))
            // An empty or null displayName falls back to the source file name. For example, a null
            // name for "/a/b/c.pdf" stores "c.pdf".
            values.put(
                MediaStore.Downloads.DISPLAY_NAME,
                if (TextUtils.isEmpty(displayName)) filename else displayName
            )
            // If the insert returns null, the return leaves the whole method, because runCatching
            // is inline, and no toast is shown.
            val uri: Uri = context.contentResolver.insert(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                values
            ) ?: return

            // The flag stays false on a read or write exception or on the early return when no
            // output stream opens. In every such case the finally block deletes the new entry, so
            // no empty or partial row remains.
            var copied = false
            try {
                val inputStream = FileInputStream(file)
                inputStream.use {
                    val outputStream: OutputStream = context.contentResolver.openOutputStream(uri, "rw")
                        ?: return
                    outputStream.use {
                        val bufferSize = 8192
                        val buffer = ByteArray(bufferSize)
                        var bytesRead: Int
                        // Each read fills at most 8192 bytes and only bytesRead bytes are written.
                        // Read returns -1 at end of file, which ends the loop.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                    }
                }
                copied = true
            } finally {
                if (!copied) {
                    context.contentResolver.delete(uri, null, null)
                }
            }
            // 更新 IS_PENDING 状态为false，表示文件已经准备好
            context.contentResolver.update(uri, ContentValues().apply {
                put(MediaStore.Downloads.IS_PENDING, false)
            }, null, null)
            ToastUtils.showShort("已保存到：$savePath")
        }.onFailure {
            it.printStackTrace()
            // Any exception inside the block ends in the same failure toast the pre-Android-10
            // path uses.
            ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
        }
    }

    private fun saveFileUsingMediaStore23(
        context: Context,
        path: String,
        displayName: String?
    ) {
        kotlin.runCatching {
            // When external storage is not mounted, nothing is copied and no toast appears.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                // The target is <external storage>/Download/<app name>/<name>, with the same name
                // fallback as the Android 10 path.
                val savePath =
                    Environment.getExternalStorageDirectory()
                        .toString() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + AppUtils.getAppName() + File.separator + (if (TextUtils.isEmpty(
                        displayName
                    )
                ) FileUtils.getFileName(path) else displayName)
                if (FileUtils.copy(path, savePath)) {
                    ToastUtils.showShort("已保存到：$savePath")
                } else {
                    ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
                }
            }
        }.onFailure {
            it.printStackTrace()
            ToastUtils.showShort("保存失败,请尝试用其他方式打开保存")
        }
    }

    /**
     * Sends the file through ACTION_SEND with the URI in EXTRA_STREAM, building the URI the same
     * way as the open path.
     */
    private fun shareFileBySystem(context: Context, path: String) {
        val file = File(path)

        val share = Intent(Intent.ACTION_SEND)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Android 7.0相对于之前的版本一个重大改变就是不允许以file://的URI去访问一个文件
            FileProvider.getUriForFile(
                context.applicationContext,
                DGMediaModule.getFileProviderName(), file
            ).also {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } else {
            file.toUri()
        }

        share.putExtra(Intent.EXTRA_STREAM, uri)
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            val type = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
            share.type = type
        } catch (e: Exception) {
            share.type = "*/*"
        } finally {
            kotlin.runCatching { retriever.release() }
        }
        // Assigning flags replaces all earlier flags, which drops the read grant added for Android
        // 7 and later. The grant is therefore added again on the next line.
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Wrapping the intent in a chooser makes the system always show the app list, with the
        // file name as its title.
        context.startActivity(Intent.createChooser(share, FileUtils.getFileName(path))) // Always show an app choosing dialog
    }

}
