/*
 * Runs the system file picker through a headless fragment and hands the chosen document back as a
 * file copied into the media service's documents cache. startChooseFile replaces any earlier proxy
 * under the same tag, stores the MIME type in the arguments and attaches the listener. onCreate
 * then launches the picker. The result callback either reports cancel or failure, or copies the
 * stream on IO and reports back on Main. Whatever the outcome, the callback removes the fragment,
 * and onDestroy then drops the listener.
 */
package com.bratetia.module.media

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.bratetia.library.base.BaseFragment
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.module.api.service.IDGMediaService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.FileIOUtils
import java.io.File
import java.io.InputStream

class DGFileChooseProxy : BaseFragment() {
    companion object {
        private const val FRAGMENT_TAG = "chooseFile"
        private const val KEY_MEDIA_TYPE = "mediaType"

        /**
         * 启动文件选择
         *
         * @param activity FragmentActivity
         * @param mediaType @文件类型 image图片 video视频 所有文件 field.pdf等
         */
        fun startChooseFile(
            activity: FragmentActivity,
            mediaType: String? = "*/*",
            listener: IMediaResultListener<File>
        ) {
            // 查找已存在的Fragment
            val oldFragment: Fragment? =
                activity.supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
            val transaction: FragmentTransaction =
                activity.supportFragmentManager.beginTransaction()
            // Removing the old proxy in the same transaction that adds the new one leaves at most
            // one fragment under this tag.
            oldFragment?.let { transaction.remove(it) }

            val fragment = DGFileChooseProxy()
            val bundle = Bundle()
            bundle.putString(KEY_MEDIA_TYPE, mediaType)
            fragment.arguments = bundle
            // The listener is kept only in this instance field and is not in the bundle.
            fragment.mChooseFileResultListener = listener
            transaction.add(fragment, FRAGMENT_TAG).commit()
        }
    }

    var mChooseFileResultListener: IMediaResultListener<File>? = null
    /**
     * Registering in a field initializer happens before the fragment is created, which the
     * Activity Result API requires.
     */
    private val mGetContent =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri == null) {
                mChooseFileResultListener?.onCancel()
            } else {
                val fileInputStream: InputStream? = activity?.contentResolver?.openInputStream(uri)
                val document: DocumentFile? = DocumentFile.fromSingleUri(requireContext(), uri)
                val fileName: String? = document?.name
                val mediaService = DGServiceManager.get(IDGMediaService::class.java)
                // Any missing piece leads to one onFailed with code 0. That covers a missing media
                // service, a stream that could not be opened, or a null or empty display name. The
                // stream is closed first so an opened stream is not left open.
                if (mediaService == null || fileInputStream == null || fileName.isNullOrEmpty()) {
                    fileInputStream?.close()
                    mChooseFileResultListener?.onFailed(0, "无法读取所选文件")
                } else {
                    // The copy runs on IO. Callbacks are posted back to Main.
                    // The fragment is removed below, which clears the listener, before the copy ends.
                    val listener = mChooseFileResultListener
                    GlobalScope.launch(Dispatchers.IO) {
                        // 只取文件名部分，避免名称中的路径跳出缓存目录
                        val targetPath =
                            mediaService.cacheDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + File(fileName).name
                        val isSuc = FileIOUtils.writeFileFromIS(targetPath, fileInputStream)
                        // The result is switched to the main thread so listeners can touch UI.
                        GlobalScope.launch(Dispatchers.Main) {
                            if (isSuc) {
                                listener?.onSuccess(File(targetPath))
                            } else {
                                listener?.onFailed(0, "获取文件失败")
                            }
                        }
                    }
                }
            }
            // The proxy removes itself after every result. commitAllowingStateLoss keeps the
            // removal from throwing if the host has already saved its state.
            activity?.supportFragmentManager?.beginTransaction()?.remove(this@DGFileChooseProxy)
                ?.commitAllowingStateLoss()
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launches only on first creation. A recreated fragment does not open a second picker.
        if (savedInstanceState == null) {
            launchChooseFile()
        }
    }

    private fun launchChooseFile() {
        try {
            val mediaType = arguments?.getString(KEY_MEDIA_TYPE)
            // 启动文件选择器
            mGetContent.launch(if (mediaType.isNullOrEmpty()) "*/*" else mediaType)

        } catch (e: ActivityNotFoundException) {
            // 如果没有文件管理器，显示提示
            mChooseFileResultListener?.onFailed(0, "未找到文件管理器: ${e.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mChooseFileResultListener = null
    }
}
