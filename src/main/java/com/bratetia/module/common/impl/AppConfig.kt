/*
 * Holds the app-wide settings read from a JSON object: app credentials, endpoint URLs, refresh and
 * retry intervals, the clipboard prefix and flags. The companion creates one shared instance
 * lazily. It takes that instance from DGConfigServices under the "dgconfig" key, or builds one
 * with the field defaults when that returns null. Setters are private, so only parse changes
 * fields. Parse overwrites every field of the instance it runs on and fills defaults for missing
 * or empty entries. ChannelManager and ClipboardJumper read clipboardPrefix from the shared
 * instance.
 */
package com.bratetia.module.common.impl

import android.text.TextUtils
import com.bratetia.library.config.DGConfigServices
import com.bratetia.library.config.IDGConfigParser
import org.json.JSONObject
import kotlin.jvm.JvmStatic

/**
 * 配置类
 */
class AppConfig : IDGConfigParser<AppConfig> {



    companion object AppConfigHolder {
        // 使用by lazy延时初始化
        private val instanceLazy: AppConfig by lazy {
            // 从配置服务获取实例，获取不到时新建
            DGConfigServices.get( "dgconfig", AppConfig::class.java) ?: AppConfig()
        }

        // 提供静态 getter 方法
        @JvmStatic
        fun getInstance(): AppConfig {
            return instanceLazy
        }
    }


    var appId: String? = null
        private set

    var appSecret: String?= null
        private set

    var configAPI: String?= null
        private set

    var versionAPI: String?= null
        private set

    var h5PkgListAPI: String?= null
        private set

    var h5PkgByIdAPI: String?= null
        private set

    var h5PkgByUrlAPI: String?= null
        private set

    var appBaseUrl: String?= null
        private set

    /**
     * 配置文件在assets中的路径
     */
    var configFileAssetsPath: String?= null
        private set


    /**
     * 剪切板内容前缀
     */
    var clipboardPrefix: String ?= null
        private set

    /**
     * 是否自动读取剪切板
     */
    var isClipboardAutoRead: Boolean = false
        private set

    //推荐2分钟一刷新
    var configRefreshInterval = 2 * 60 * 1000L
        private set
    //失败后的重试间隔
    var configRetryInterval = 30 * 1000L
        private set
    //h5包更新轮询间隔
    var h5PkgRefreshInterval = 2 * 60 * 1000L
        private set
    //失败后的重试间隔
    var h5PkgRetryInterval = 30 * 1000L
        private set

    // 当前应用可变的deviceId
    var variableDeviceId = false
        private set

    override fun parse(data: JSONObject): AppConfig? {
        appId = data.optString("appId")
        appSecret = data.optString("appSecret")
        //设备Id是否可变
        variableDeviceId = data.optBoolean("variableDeviceId", false)

        configAPI = data.optString("configAPI")
        versionAPI = data.optString("versionAPI")
        // The lowercase "h5pkg" key is used when present, otherwise the "h5Pkg" spelling;
        // optString gives an empty string, not null, when neither key exists.
        h5PkgListAPI = data.optString(
            if (data.has("h5pkgListAPI")) "h5pkgListAPI" else "h5PkgListAPI"
        )
        h5PkgByIdAPI = data.optString(
            if (data.has("h5pkgByIdAPI")) "h5pkgByIdAPI" else "h5PkgByIdAPI"
        )
        h5PkgByUrlAPI = data.optString(
            if (data.has("h5pkgByUrlAPI")) "h5pkgByUrlAPI" else "h5PkgByUrlAPI"
        )
        // The lowercase key wins and the camel-case key only supplies the fallback value, e.g.
        // with neither key present the result is 2 * 60 * 1000 = 120000.
        h5PkgRefreshInterval = data.optLong(
            "h5pkgRefreshInterval",
            data.optLong("h5PkgRefreshInterval", 2 * 60 * 1000L)
        )
        h5PkgRetryInterval = data.optLong(
            "h5pkgRetryInterval",
            data.optLong("h5PkgRetryInterval", 30 * 1000L)
        )

        appBaseUrl = data.optString("appBaseUrl")
        configRefreshInterval = data.optLong("configRefreshInterval", 2 * 60 * 1000L)
        configRetryInterval = data.optLong("configRetryInterval", 30 * 1000L)

        configFileAssetsPath = data.optString("configFileAssetsPath")
        // An absent or empty path falls back to the bundled default asset path.
        if (configFileAssetsPath.isNullOrEmpty()) {
            configFileAssetsPath = "bratetia/config/app_global_config.json"
        }
        clipboardPrefix = data.optString("clipboardPrefix")
        if (TextUtils.isEmpty(clipboardPrefix)) {
            clipboardPrefix = "10 dgdata://"
        }

        // getInt throws for a missing key or a non-numeric value, so the catch reads it as a
        // boolean: 1 gives true, 0 false, true stays true, and a missing key gives false.
        isClipboardAutoRead = try {
            1 == data.getInt("clipboardAutoRead")
        }catch (e: Exception){
            data.optBoolean("clipboardAutoRead")
        }
        return null
    }
}
