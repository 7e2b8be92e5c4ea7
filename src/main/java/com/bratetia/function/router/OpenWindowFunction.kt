/*
 * Opens a URL either in the system browser or in a new bridge container page, chosen by "type".
 * The browser path checks that some activity resolves an ACTION_VIEW intent and reports the result
 * on the UI thread after 200 ms. The in-app path builds a BridgePageInfoBean from optional styling
 * keys through buildPageInfo, then adds the URL and orientation options. It starts the bridge
 * activity and reports success after 300 ms.
 */
package com.bratetia.function.router

import android.content.Intent
import android.graphics.Color
import android.net.Uri

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bratetia.bridge.api.IBridgeSource
import com.bratetia.bridge.api.IJSFunctionCallback
import com.bratetia.function.BridgeFunction
import com.bratetia.function.DGBridgeCode
import com.bratetia.library.uikit.utils.DGResource
import com.bratetia.module.bridge.model.BridgePageInfoBean
import com.bratetia.module.common.DGBridgeModule

import org.json.JSONObject

// {"url": "", "type": 0} type表示使用什么方式来打开新界面，0表示用桥APP打开，1表示用系统浏览器打开
class OpenWindowFunction : BridgeFunction<JSONObject>() {
    companion object {
    }


    override fun funcName() = "openWindow"

    override fun run(source: IBridgeSource, param: JSONObject, callback: IJSFunctionCallback) {
        val url = param.optString("url")
        if (url.isNullOrEmpty()) {
            callback.onFail(DGBridgeCode.NON_EMPTY_PARAMETER.errCode, "url不可为空")
            return
        }
        var isOpenBySystem = false
        // Only type 1 selects the system browser. A missing or non-numeric type gives 0 through
        // optInt, so the bridge page is used.
        if (param.optInt("type") == 1) {
            isOpenBySystem = true;
        }
        if (isOpenBySystem) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // Availability is checked before posting, so the failure runnable never tries to start
            // an activity.
            val r = if (IntentUtils.isIntentAvailable(intent)) {
                Runnable {
                    ActivityUtils.startActivity(intent)
                    callback.onSuccess()
                }
            } else {
                Runnable { callback.onFail(DGBridgeCode.THREAD_APP_ERROR.errCode, "系统无法处理:$url") }
            }
            ThreadUtils.runOnUiThreadDelayed(r, 200L)
        } else {
            val pageInfo = buildPageInfo(param)
            pageInfo.pageUrl = url
            // The has() checks turn an absent key into null rather than optString's empty string
            // or optInt's 0. This lets the activity tell "not given" apart from a real value.
            val orientationStr = if (!param.has("firstShowOrientation")) {
                null
            } else {
                param.optString("firstShowOrientation")
            }
            val orientation = if (!param.has("supportedScreenOrientation")) {
                null
            } else {
                param.optInt("supportedScreenOrientation")
            }
            DGBridgeModule.startBridgeActivity(
                source.context(),
                pageInfo,
                bridgeSourceHost = source.sourceHost(),
                pageOrientation = orientationStr,
                supportedOrientation = orientation
            )
            // Success means only that the activity start was requested. It is not tied to the page
            // loading.
            ThreadUtils.runOnUiThreadDelayed(Runnable { callback.onSuccess() }, 300L)
        }
    }

    // 打开网页的参数构建
    private fun buildPageInfo(param: JSONObject): BridgePageInfoBean {
        // Each field is set only when its key is present, so absent keys keep the bean's defaults.
        val pageInfo = BridgePageInfoBean()
        // Order matters because later keys overwrite earlier ones. statusBarStyle replaces the
        // status bar tint set by frontColor, navBarTitleColor replaces the title color, and
        // navBarButtonColor replaces the nav bar tint. Likewise, statusColor replaces the status
        // bar background set by backgroundColor.
        if (param.has("frontColor")) {
            val color = DGResource.getColor(
                param.optString("frontColor"),
                Color.BLACK
            )
            pageInfo.statusBarTintColor = color
            pageInfo.navBarTintColor = color
            pageInfo.titleTextColor = color
        }
        if (param.has("backgroundColor")) {
            val color = DGResource.getColor(param.optString("backgroundColor"))
            pageInfo.navBarBgColor = color
            pageInfo.statusBarBgColor = color
        }
        if (param.has("fullScreen")) {
            pageInfo.isFullScreen = param.optBoolean("fullScreen")
        }
        if (param.has("statusColor")) {
            pageInfo.statusBarBgColor =
                DGResource.getColor(param.optString("statusColor"))
        }
        if (param.has("statusBarStyle")) {
            pageInfo.statusBarTintColor =
                DGResource.getColor(
                    param.optString("statusBarStyle"),
                    Color.BLACK
                )
        }
        if (param.has("statusHidden")) {
            // Hidden flags are inverted into show flags. For example, statusHidden true gives
            // isShowStatusBar false.
            pageInfo.isShowStatusBar =
                !param.optBoolean("statusHidden")
        }
        if (param.has("navBarHidden")) {
            pageInfo.isNavBarHidden = param.optBoolean("navBarHidden")
        }
        if (param.has("navBarBackBtnHidden")) {
            pageInfo.isShowBack =
                !param.optBoolean("navBarBackBtnHidden")
        }
        if (param.has("navBarBackBtnTitle")) {
            pageInfo.backBtnTitle = param.optString("navBarBackBtnTitle")
        }
        if (param.has("navBarCloseBtnHidden")) {
            pageInfo.isShowClose =
                !param.optBoolean("navBarCloseBtnHidden")
        }
        if (param.has("navBarMoreBtnHidden")) {
            pageInfo.isShowMore =
                !param.optBoolean("navBarMoreBtnHidden")
        }
        if (param.has("navBarTitle")) {
            pageInfo.titleText = param.optString("navBarTitle")
        }
        if (param.has("navBarTitleColor")) {
            pageInfo.titleTextColor =
                DGResource.getColor(param.optString("navBarTitleColor"))
        }
        if (param.has("navBarTitleFontSize")) {
            // optInt truncates fractional sizes, so 15.5 becomes 15.
            pageInfo.titleTextSize = param.optInt("navBarTitleFontSize")
        }
        if (param.has("navBarButtonColor")) {
            pageInfo.navBarTintColor =
                DGResource.getColor(param.optString("navBarButtonColor"))
        }
        if (param.has("navBarButtonFontSize")) {
            pageInfo.navBarBtnTextSize = param.optInt("navBarButtonFontSize")
        }


        if (param.has("customItemSpacing")) {
            pageInfo.customItemSpacing = param.optInt("customItemSpacing")
        }
        if (param.has("closeItemSpacing")) {
            pageInfo.closeItemSpacing = param.optInt("closeItemSpacing")
        }
        if (param.has("navBarBackBtnTitle")) {
            pageInfo.backBtnTitle = param.optString("navBarBackBtnTitle")
        }
        // 是否允许侧滑返回
        if (param.has("allowSideslipBackforward")) {
            // Since has() already passed, the fallback true applies only when the value is neither
            // a boolean nor a "true"/"false" string. For example, 1 leaves back navigation
            // allowed.
            val allowSideslipBackforward = param.optBoolean("allowSideslipBackforward",true);
            pageInfo.isAllowBackPressed = allowSideslipBackforward;
        }
        // 右侧导航按钮组是否显示
        if(param.has("navBarRightItemsHidden")) {
            // A non-boolean value falls back to false here, which after inversion keeps the right
            // items shown. The left group below works the same way.
            val visibilityRightItems = !param.optBoolean("navBarRightItemsHidden",false);
            pageInfo.isShowRightMenu = visibilityRightItems;
        }

        // 左侧导航按钮组是否显示
        if(param.has("navBarLeftItemsHidden")) {
            val visibilityLeftItems = !param.optBoolean("navBarLeftItemsHidden",false);
            pageInfo.isShowLeftMenu = visibilityLeftItems;
        }

        return pageInfo
    }
}
