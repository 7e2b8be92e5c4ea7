/*
 * Determines the app's distribution channel and the channel recorded at first install, keeping the
 * latter in DGStorage key-value storage across launches. initialize must run first: it sets
 * channelFromApk and loads any stored first-install channel. On a first launch with nothing
 * stored, it also schedules a clipboard read. That read decodes a prefixed Base64 JSON payload and
 * stores its channel, or otherwise stores channelFromApk.
 */
package com.bratetia.module.common.impl

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.MetaDataUtils
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.task.DGTaskExecutor
import com.tencent.vasdolly.helper.ChannelReaderUtil
import org.json.JSONObject

/**
 * 渠道管理类，负责处理渠道相关的逻辑和信息存储
 */
object ChannelManager {

    // 应用保存到apk中的渠道信息
    var channelFromApk: String?=null
        private set

    // 标记是否是首次安装启动
    var firstLaunch: Boolean = false
        private set

    // 首次安装的渠道
    var firstInstallChannel: String?=null
        private set


    /**
     * 初始化Channel信息，包括首次安装渠道的检测和存储。
     */
    fun initialize(context: Context, channel: String? = null) {
        // An explicit channel argument wins; otherwise the channel embedded in the APK is read,
        // and the manifest meta-data value is used only if that call throws.
        channelFromApk = channel ?: runCatching {
            ChannelReaderUtil.getChannel(context)
        }.getOrElse {
            MetaDataUtils.getMetaDataInApp("DG_APP_CHANNEL")
        }

        val storage = DGStorage
        firstInstallChannel = storage.kvStorage.getString("channel_first_install_channel", "")
        // 判断是否首次安装
        if (!storage.kvStorage.containsKey("channel_first_launch")) {
            firstLaunch = true
            storage.kvStorage.put("channel_first_launch", false) // 设置为false表示已记录
            if (firstInstallChannel.isNullOrEmpty()) {
                DGTaskExecutor.scheduleTask(1000) {
                    readClipboardChannel()
                }
            }
        }
    }
    /**
     * Null or empty names are ignored, leaving both the field and storage unchanged.
     */
    private fun storeFirstInstallChannel(channelName: String?) {
        if (!TextUtils.isEmpty(channelName)) {
            firstInstallChannel = channelName
            DGStorage.kvStorage.put("channel_first_install_channel", channelName)
        }
    }


    // 从剪切板读取渠道信息
    private fun readClipboardChannel() {
        val clipboardPrefix = AppConfig.getInstance().clipboardPrefix ?: ""
        val clipboardText = ClipboardUtils.getText()
        val copyInfo = if (TextUtils.isEmpty(clipboardText)) "" else clipboardText.toString()
        if (copyInfo.isNotEmpty()) {
            if (copyInfo.startsWith( clipboardPrefix)) {
                // Any Base64 or JSON failure inside is swallowed, and control falls through to the
                // APK-channel fallback at the end.
                try {
                    val realDataStr = copyInfo.substring(clipboardPrefix.length)
                    val realDataBase64 = String(Base64.decode(realDataStr, Base64.NO_WRAP))
                    val jsonObject = JSONObject(realDataBase64)
                    val channel= jsonObject.optString("channel")
                    val timestamp = jsonObject.optLong("timestamp")

                    // 验证时间戳是否在1小时内
                    val currentTime = System.currentTimeMillis() / 1000
                    val timeDiff = currentTime - timestamp
                    val isValidTime = timestamp > 0 && timeDiff < 60 * 60

                    if (isValidTime && !TextUtils.isEmpty(channel)) {
                        // 时间戳有效，使用从剪切板获取的渠道ID
                        storeFirstInstallChannel(channel)
                        // The clipboard is cleared only after a valid channel is taken from it.
                        ClipboardUtils.clear()
                        return
                    }

                    // 无论剪切板内容是什么，只要没有成功设置渠道，都使用apk渠道
                    storeFirstInstallChannel(channelFromApk)
                    return
                } catch (e: Exception) {
                }
            }
        }
        // 剪切板中没有有效的渠道信息时，使用apk渠道
        storeFirstInstallChannel(channelFromApk)
    }
}
