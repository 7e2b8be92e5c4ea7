/*
 * Opens a local document in an embedded TBS reader: openFile packs path, title and type into an
 * intent, and onCreate reads them back, fills gaps from the path and asks the reader to draw into
 * a bare FrameLayout. onDestroy closes the reader on every exit.
 */
package com.bratetia.module.media.file

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.FileUtils
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaFileService
import com.tencent.tbs.reader.TbsFileInterfaceImpl
import java.io.File

/**
 * Shows a document in the TBS file reader; when the reader cannot open it, the system viewer is offered
 * instead and the screen closes.
 */
class TbsFileReaderActivity : AppCompatActivity() {

    companion object {
        private const val KEY_FILE_PATH = "filePath"
        private const val KEY_TITLE = "title"
        private const val KEY_FILE_TYPE = "fileType"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start it from a non-Activity context such as the
         * application.
         */
        fun openFile(context: Context, filePath: String, title: String?, fileType: String?) {
            val intent = Intent(context, TbsFileReaderActivity::class.java)
                .putExtra(KEY_FILE_PATH, filePath)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_FILE_TYPE, fileType)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // A missing path becomes an empty string rather than null, which the reader and the
        // system-viewer call then receive.
        val filePath = intent.getStringExtra(KEY_FILE_PATH).orEmpty()
        title = intent.getStringExtra(KEY_TITLE) ?: FileUtils.getFileName(filePath)
        // Falls back to the path's extension, e.g. /sdcard/docs/report.pdf gives pdf.
        val fileType = intent.getStringExtra(KEY_FILE_TYPE) ?: FileUtils.getFileExtension(filePath)
        val params = Bundle().apply {
            putString("filePath", filePath)
            putString("fileExt", fileType)
            // Scratch folder for the reader under the app cache directory.
            putString("tempPath", cacheDir.absolutePath + File.separator + "TbsReaderTemp")
        }
        // The reader's callback is ignored; only the returned code decides success, with 0 taken
        // as opened.
        val ret = TbsFileInterfaceImpl.getInstance().openFileReader(this, params, { _, _, _ -> }, container)
        if (ret != 0) {
            // If no IDGMediaFileService is registered, the screen just closes.
            DGServiceManager.get(IDGMediaFileService::class.java)?.openFileBySystem(this, filePath)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs for every exit, including the early finish after a failed open.
        TbsFileInterfaceImpl.getInstance().closeFileReader()
    }
}
