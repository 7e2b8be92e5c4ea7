/*
 * Supports the bridge web UI with three independent helpers that share no state. One decides
 * whether a page title is worth showing by comparing it, raw and URL-decoded, against the page URL
 * with its scheme stripped. Another asks the user before handing a download link to an outside
 * app. The third maps nullable navbar menu beans onto navigation bar menu items field by field.
 */
package com.bratetia.module.bridge.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.bratetia.library.logger.DGLog
import com.bratetia.library.uikit.DGNavigationBar
import com.bratetia.library.uikit.dialog.DGDialogFragment
import com.bratetia.module.bridge.R
import com.bratetia.module.bridge.model.BridgeNavbarMenuBean
import java.net.URLDecoder

object DGBridgeHelper {
    /**
     * 对url进行UTF-8解码，解码失败时返回原字符串
     */
    private fun decodeUrl(url: String): String {
        // An empty input is returned as is, without trying to decode it.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        try {
            // The decoder turns %XX escapes and '+' into characters. A malformed escape, such as a
            // trailing '%', throws, and the catch below then makes the method return the original
            // text.
            return URLDecoder.decode(url, "UTF-8")
        } catch (t: Exception) {
            DGLog.d("decodeUrl failed$url")
        }
        return url
    }
    /**
     * @return 获取bridgeTitle, 可能为空
     * 1. title为空，返回""
     * 2. 匹配到title与URL相同，作为无效标题，返回null
     * 3. 其他情况返回传入的title
     */
    fun getTitle(title: String?, url: String): String? {
        // Returns an empty string rather than null, so callers can tell "no title" apart from "the
        // title is just the URL".
        if (title == null || title.isEmpty()) {
            return ""
        }
        var matchUrl = url
        if (matchUrl.startsWith("https://")) {
            matchUrl = matchUrl.substring(8)
        }
        if (matchUrl.startsWith("http://")) {
            matchUrl = matchUrl.substring(7)
        }
        if (matchUrl.startsWith("file:///")) {
            matchUrl = matchUrl.substring(8)
        }
        // 兼容为url路径的标题，需要比较
        if (TextUtils.equals(title, url)) {
            // 返回null而非“”，表示不用更新标题
            return null
        }
        try {
            // 标题为encode情况，需进行相同规则比对（支持中文字符）
            if (!TextUtils.isEmpty(title)) {
                val decodeTitle = decodeUrl(title)
                if (TextUtils.equals(decodeTitle, decodeUrl(matchUrl))) {
                    DGLog.d("匹配到标题与URL相同：", title)
                    // 返回null而非“”，表示不用更新标题
                    return null
                }
                // Also compares against the decoded full URL, which catches titles that keep the
                // scheme but differ from the URL only in encoding.
                if (TextUtils.equals(decodeTitle, decodeUrl(url))) {
                    DGLog.d("匹配到标题与URL相同：", title)
                    // 返回null而非“”，表示不用更新标题
                    return null
                }
            }
        } catch (e: Exception) {
            DGLog.e(e, "匹配title错误")
        }
        // A title that matched neither form is shown exactly as it was given.
        return title
    }

    /**
     * 弹框提示用户是否允许通过系统浏览器下载链接
     *
     * @param activity 当前显示的界面
     * @param url      下载的链接
     */
    fun showWebViewDownloadStartDialog(activity: Activity?, url: String) {
        // Without an activity there is nothing to host the dialog, so the call does nothing.
        if (activity == null) {
            return
        }
        DGDialogFragment.create()
            .setContent(
                activity.resources.getString(R.string.bridge_web_jump_to_third_party_format, AppUtils.getAppName())
            )
            .setAutoDismiss(true)
            .setNegativeButton(R.string.bridge_cancel, Color.GRAY, null)
            .setPositiveButton(R.string.bridge_arrow) { _, _, _ ->
                try {
                    // Hands the URL to whichever app handles ACTION_VIEW. Any exception thrown
                    // while starting it is swallowed, and the tap then has no visible effect.
                    ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (t: Exception) {
                }
            }
            .build().showDialog(activity, "showWebViewDownloadStart")
    }

    /**
     * A null list yields null, not an empty list. Each bean becomes one MenuItem in the same
     * order, with its display fields copied across.
     */
    fun List<BridgeNavbarMenuBean>?.toDGNavigationBarMenuItemList(): List<DGNavigationBar.MenuItem>? {
        return this?.map { item ->
            DGNavigationBar.MenuItem().apply {
                title = item.title
                color = item.color
                tag = item.tag
                icon = item.icon
                renderingMode = item.renderingMode
                iconWidth = item.iconWidth
                iconHeight = item.iconHeight
                contentDescription = item.contentDescription
            }
        }
    }
}
