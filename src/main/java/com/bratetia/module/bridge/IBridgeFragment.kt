/*
 * Declares what a bridge page fragment must offer its host: argument updates, navigation bar
 * access, screenshots, back handling, cookie and cache control, and page state queries. The
 * deprecated boolean captureView just wraps its flag in a JSON object and forwards to
 * captureView(jsonObject), so implementers supply only the JSON variant.
 */
package com.bratetia.module.bridge

import android.graphics.Bitmap
import android.os.Bundle
import com.bratetia.bridge.common.IUrlLoader
import com.bratetia.library.uikit.DGNavigationBar
import org.json.JSONException
import org.json.JSONObject

interface IBridgeFragment {

    /**
     * Page status codes: the negative values mark normal or connection-related states, while
     * PAGE_CODE_AUTH equals the HTTP unauthorized status code 401.
     */
    companion object{
        const val PAGE_CODE_NORMAL = -1
        const val PAGE_CODE_DISCONNECTED = -2
        const val PAGE_CODE_PROXY_AUTHENTICATION = -5
        const val PAGE_CODE_CONNECT = -6
        const val PAGE_CODE_AUTH = 401
    }
    /**
     * 更新控制器参数
     * @param args 新参数
     */
    fun updateArguments(args: Bundle?)
    fun getNavigationBar(): DGNavigationBar
    /**
     * 截屏
     * @param jsonObject 截屏参数
     * @return 截取的图片，可能为空
     */
    @Throws(InterruptedException::class)
    fun captureView(jsonObject: JSONObject): Bitmap?

    @Deprecated(message = "use captureView(jsonObject) instead")
    @Throws(InterruptedException::class, JSONException::class)
    fun captureView(fullScreen: Boolean): Bitmap? {
        // Builds {"fullScreen": flag}; JSONObject.put can throw JSONException, which is why this
        // overload declares it.
        return captureView(JSONObject().apply { put("fullScreen", fullScreen) })
    }

    /**
     * 清除 cookie
     */
    fun clearCookie()

    /**
     * 是否允许返回
     */
    fun isAllowBackPressed(): Boolean

    /**
     * 页面逻辑上后退
     */
    fun goBack(): Boolean

    /**
     * 当前页面索引
     */
    fun currentPageIndex(): Int

    /**
     * 当前页面路径
     */
    fun pagePath(): String?

    /**
     * 屏幕方向状态
     */
    fun isScreenOrientationState(): Boolean

    /**
     * 设置恢复参数
     */
    fun setResumeParam(key: String, value: Any?)

    /**
     *  获取网络资源加载器
     */
    fun getUrlLoader(): IUrlLoader?

    /**
     * 同步cookie到容器本地
     */
    fun syncCookieToNative(urls: List<String>)

    /**
     * 清除缓存
     */
    fun clearCache(includeDiskFiles: Boolean)
}
