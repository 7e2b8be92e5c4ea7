/*
 * Keeps the app's global configuration in memory, in key-value storage and as raw JSON, and tells
 * registered AppConfigObserver instances which sections changed. Reads go through
 * getAppGlobalConfig, which falls back from the held bean to the stored copy and then to the
 * bundled asset file. A refresh fetches through AppConfigFetcher, and each result flows into
 * handleConfig. handleConfig compares every section with the held copy, notifies observers of
 * differences, copies the section in and persists the merged JSON. Tab bar and launcher images and
 * Lottie files are prefetched, with ImageDownloadListener and LottieDownloadListener counting down
 * a shared AtomicInteger to reach one callback, and getAvailableHomePageConfig prefers a tab bar
 * whose resources are all cached.
 */
package com.bratetia.module.common.impl.service

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.logger.DGLog
import com.bratetia.library.router.annotation.ServiceAnno
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.uikit.DGUIKit
import com.bratetia.library.uikit.image.ImageLoaderOptions
import com.bratetia.library.uikit.utils.DGSizeUtils
import com.bratetia.module.api.model.config.AppEnvironmentConfigBean
import com.bratetia.module.api.model.config.AppGlobalConfigBean
import com.bratetia.module.api.model.config.BridgeH5pkgConfigBean
import com.bratetia.module.api.model.config.BridgeInjectConfigBean
import com.bratetia.module.api.model.config.BridgeInterceptConfigBean
import com.bratetia.module.api.model.config.BridgeJSAPIRuleConfigBean
import com.bratetia.module.api.model.config.BridgeShareConfigBean
import com.bratetia.module.api.model.config.HomePageConfigBean
import com.bratetia.module.api.model.config.LauncherConfigBean
import com.bratetia.module.api.service.AppConfigObserver
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.api.service.IDGServiceCallback
import com.bratetia.module.common.impl.DGBridgeConfig
import com.bratetia.module.common.impl.AppConfig
import com.bratetia.module.common.impl.config.AppConfigFetcher
import com.bratetia.module.common.impl.config.UrlMatcherUtils
import com.bratetia.module.common.impl.config.UrlMatcher
import com.bratetia.module.common.network.biz.BizCallback
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

@ServiceAnno(IDGConfigService::class)
class DGConfigServiceImpl : IDGConfigService {

    companion object {
        /**
         * Value of showMoreButton, global or per site, that turns the more menu on in
         * isShowMoreMenu.
         */
        const val SHOW_MORE_MENU = 1
        private const val TAG = "AppConfig "
    }

    /**
     * Time of the last accepted refresh in milliseconds; 0 lets the next untargeted refresh
     * through at once, and a failed or empty fetch resets it to 0 so a retry is not throttled.
     */
    private var mLastRefreshTime = 0L
    /**
     * Starts empty so the first getAppGlobalConfig call loads it from storage or the asset;
     * handleConfig then updates it section by section and compares incoming sections against it to
     * decide which observers to notify.
     */
    private var mAppGlobalConfig = AppGlobalConfigBean()

    /**
     * Tab bar config last found with all its resources cached, or restored from storage;
     * getAvailableHomePageConfig hands this out instead of a newer config whose icons are still
     * downloading.
     */
    private var mAvailableHomePageConfig: HomePageConfigBean? = null

    /**
     * Set through setMoreMenuShow; while true it overrides every share config rule in
     * isShowMoreMenu.
     */
    private var mShowMoreMenu: Boolean = false

    /**
     * Created on the first refresh, not at construction.
     */
    private val appConfigRepository: AppConfigFetcher by lazy {
        AppConfigFetcher()
    }

    /**
     * mutableSetOf keeps insertion order, so observers are called in the order they were added,
     * and adding the same observer twice has no effect.
     */
    private val mAppConfigChangeObservers: MutableSet<AppConfigObserver> by lazy {
        //保证订阅者的执行顺序
        mutableSetOf<AppConfigObserver>()
    }

    /**
     * Raw JSON of the whole config, kept next to the bean so keys the bean does not model survive;
     * it is what gets persisted under app_global_config and returned by getAppConfigJSON.
     */
    private var mAppConfigJSONObject: JSONObject? = null

    /**
     * Parsed intercept matchers, rebuilt whenever an interceptList arrives and built lazily by
     * isInterceptUrl while still null.
     */
    private var mPageBlackMatcherList: List<UrlMatcher>? = null
    private var mPageWhiteMatcherList: List<UrlMatcher>? = null

    /**
     * Cached after the first getAppEnvironmentConfig call, so later changes to the stored
     * developer environment are not read again by this instance.
     */
    private var mAppEnvironmentConfig: AppEnvironmentConfigBean? = null

    /**
     * The first refresh waits configRefreshInterval milliseconds and runs on an IO thread; with
     * mLastRefreshTime still 0, the throttle in refresh lets it through unless another refresh ran
     * in the meantime.
     */
    init {
        ThreadUtils.executeByIoWithDelay(object : ThreadUtils.SimpleTask<Void>() {
            override fun doInBackground(): Void? {
                refresh()
                return null
            }

            override fun onSuccess(r: Void?) {
            }
        }, AppConfig.getInstance().configRefreshInterval, TimeUnit.MILLISECONDS)
    }

    /**
     * 检查并下载tabbar图标
     */
    private fun checkAndDownloadHomeTabBarConfigResource(config: HomePageConfigBean?): Boolean {
        // Returns true only when every referenced file is already cached; a null config gives
        // false, which getAvailableHomePageConfig treats as not usable. A tab with a Lottie file
        // checks only that file, never its icons.
        if (config == null) {
            return false
        }
        val checkLottie = arrayListOf<String>()
        val checkImages = arrayListOf<String>()
        // 基础选项
        config.basicTabs?.forEach { tab ->
            if (!tab.lottie.isNullOrEmpty()) {
                checkLottie.add(tab.lottie)
            } else {
                if (!tab.icon.isNullOrEmpty()) {
                    checkImages.add(tab.icon)
                }
                if (!tab.selectedIcon.isNullOrEmpty()) {
                    checkImages.add(tab.selectedIcon)
                }
            }
        }
        // 加号按钮选项
        if (config.isCenterPlusButtonEnable) {
            // The centre plus button is checked only while it is enabled, with the same
            // Lottie-over-icons rule as the tabs.
            if (!config.centerPlusButton.lottie.isNullOrEmpty()) {
                checkLottie.add(config.centerPlusButton.lottie)
            } else {
                if (!config.centerPlusButton.icon.isNullOrEmpty()) {
                    checkImages.add(config.centerPlusButton.icon)
                }
                if (!config.centerPlusButton.selectedIcon.isNullOrEmpty()) {
                    checkImages.add(config.centerPlusButton.selectedIcon)
                }
            }
        }
        // Returns at once with whether everything was cached; observers hear about this config
        // again only after all missing downloads finish successfully.
        return checkAndDownloadResource(checkLottie, checkImages, object : IDGServiceCallback<Boolean> {
            override fun success(data: Boolean) {
                // A failed download calls success with false, and the observers are then not
                // notified, as they would start the download again.
                if (data) {
                    notifyTabBarChanged(data)
                }
            }

            override fun cancel() {
            }

            override fun fail(code: Int?, desc: String?, data: Any?) {
            }

            fun notifyTabBarChanged(isSuccess: Boolean) {
                DGLog.d("AppConfig TabBar资源下载完毕，发送通知")
                mAppConfigChangeObservers.forEach {
                    it.onTabBarConfigChanged(config)
                }
            }
        })
    }

    /**
     * Prefetches the launch screen resource with no callback, so nothing is notified when it
     * finishes; a Lottie file, when set, wins over every image.
     */
    private fun checkAndDownloadLauncherResource(config: LauncherConfigBean?) {
        if (config == null) {
            return
        }
        if (!TextUtils.isEmpty(config.lottie)) {
            checkAndDownloadResource(listOf(config.lottie), null)
        } else {
            var res: String? = null
            // On screens the size utility reports as 19x9 or 16x9, the 19x9 image is used unless
            // empty, then the 16x9 one; any other screen uses the 16x9 image.
            res = if (DGSizeUtils.isScreenBestAspectRatio19x9Or16x9(FrameworkFacade.environment.app.applicationContext)) {
                if (config.image19x9.isNullOrEmpty()) {
                    config.image16x9
                } else {
                    config.image19x9
                }
            } else {
                config.image16x9
            }
            // When the chosen sized image is empty, config.image is checked instead, for example a
            // config that sets only image.
            checkAndDownloadResource(null, listOf(if (res.isNullOrEmpty()) config.image else res))
        }
    }

    // 返回true表示资源均已缓存；否则开始下载，计数归零时回调callback
    private fun checkAndDownloadResource(lottieResList: List<String>?, imageResList: List<String>?, callback: IDGServiceCallback<Boolean>? = null): Boolean {
        // The counter starts at the number of entries not yet cached. Only downloads started
        // below count it down, and the callback fires when it reaches zero. For example, 2 Lottie
        // files and 3 images, none cached, start it at 5.
        val lock = AtomicInteger((lottieResList?.count { !DGUIKit.getInstance().imageEngine.isHasCache(FrameworkFacade.environment.app.applicationContext, it) } ?: 0)
                + (imageResList?.count { !DGUIKit.getInstance().imageEngine.isHasCache(FrameworkFacade.environment.app.applicationContext, it) } ?: 0))
        // Set false as soon as one entry needs a download; with both lists null or everything
        // cached, no download starts, the counter stays at 0 and the callback is never called.
        var allCached = true
        lottieResList?.forEach {
            if (!DGUIKit.getInstance().imageEngine.isHasCache(FrameworkFacade.environment.app.applicationContext, it)) {
                DGLog.d("AppConfig 配置Lottie未下载:%s", it)
                // Lottie files are fetched through the image engine, with LottieDownloadListener
                // counting down the shared counter.
                DGUIKit.getInstance().imageEngine.downloadLottie(FrameworkFacade.environment.app.applicationContext, it, LottieDownloadListener(lock, callback))
                allCached = false
            }
        }
        imageResList?.forEach {
            if (!DGUIKit.getInstance().imageEngine.isHasCache(FrameworkFacade.environment.app.applicationContext, it)) {
                DGLog.d("AppConfig 配置图片未下载:%s", it)
                // downloadOnly with preload fetches the file into the cache without displaying it;
                // ImageDownloadListener counts down the same counter as the Lottie downloads.
                DGUIKit.getInstance().imageEngine.loadImage(FrameworkFacade.environment.app.applicationContext, it, ImageLoaderOptions.Builder().downloadOnly().build())
                        .listener(ImageDownloadListener(lock, callback))
                        .preload()
                allCached = false
            }
        }
        return allCached
    }

    /**
     * Re-reads and parses the bundled asset on every call; an unreadable file or invalid JSON
     * yields an empty object, so callers' lookups find no value.
     */
    private fun getDefaultConfig(): JSONObject {
        val defaultConfig = ResourceUtils.readAssets2String(AppConfig.getInstance().configFileAssetsPath)
        try {
            return JSONObject(defaultConfig)
        } catch (exception: Exception) {

        }
        return JSONObject()
    }

    /**
     * Applies one parsed config, where allConfig is the bean and configJSONObject holds the same
     * data as raw JSON. A null or empty configKey means a full config; otherwise only the named
     * part was fetched. Each section present in allConfig is compared with mAppGlobalConfig,
     * observers are told when it differs, and the new value is copied in, while sections absent
     * from allConfig keep their old values.
     */
    private fun handleConfig(configKey: String?, allConfig: AppGlobalConfigBean, configJSONObject: JSONObject) {
        // For a full or customConfig update, faceConfig and H5Config from the top level are copied
        // into customConfig unless it already has them, so getCustomConfig readers find them
        // there.
        if (configKey.isNullOrEmpty() || "customConfig" == configKey) {
            if (allConfig.customConfig == null) {
                allConfig.customConfig = JSONObject()
            }
            if (!allConfig.customConfig.has("faceConfig")) {
                allConfig.customConfig.put("faceConfig", configJSONObject.optJSONObject("faceConfig"))
            }
            if (!allConfig.customConfig.has("H5Config")) {
                allConfig.customConfig.put("H5Config", configJSONObject.optJSONObject("H5Config"))
            }
            //处理进度条颜色
            val navbarProgressColor = allConfig.tabbarConfig?.tabBarStyle?.navbarProgressColor
            // An empty navbarProgressColor in the tab bar style takes the older
            // navbarConfig.progressColor value, set on both the incoming and the held config.
            if (TextUtils.isEmpty(navbarProgressColor)) {
                val depredatedValue = configJSONObject.optJSONObject("navbarConfig")?.optString("progressColor")
                allConfig.tabbarConfig?.tabBarStyle?.navbarProgressColor = depredatedValue
                mAppGlobalConfig.tabbarConfig?.tabBarStyle?.navbarProgressColor = depredatedValue
            }
            // Writing customConfig back keeps the raw JSON that gets persisted in step with the
            // normalised bean.
            configJSONObject.put("customConfig", allConfig.customConfig)
        }

        // Only a config that names tabbarConfig touches the tab bar; a keyed fetch without it
        // leaves the held tab bar alone.
        if (configJSONObject.has("tabbarConfig")) {
            var tabbarConfig: Any? = allConfig.tabbarConfig
            // A missing key, JSON null, or empty object or array falls back to the tabbarConfig in
            // the bundled asset. If that fails to parse, tabbarConfig keeps the parsed value.
            if (isNullObject(configJSONObject, "tabbarConfig")) {
                var defaultConfigString = getDefaultConfig().optString("tabbarConfig")
                try {
                    tabbarConfig = GsonUtils.getGson().fromJson(defaultConfigString, HomePageConfigBean::class.java)
                } catch (e: Exception) {
                    DGLog.d("AppConfig  取默认配置tabbarConfig失败%s", e.message)
                }
                DGLog.d("AppConfig  tabbarConfig值为:%s, 取默认配置兜底:%s", configJSONObject.opt("tabbarConfig"), defaultConfigString)
            }

            if (tabbarConfig != null) {
                // Observers are notified unless the new tab bar equals the held one and either no
                // usable tab bar is recorded yet or it equals that one too. For example, a value
                // equal to the held one with mAvailableHomePageConfig null gives no notice, while
                // a value differing from the held one always notifies.
                val needCheckTabBarResource = !(mAppGlobalConfig.tabbarConfig == tabbarConfig //AppConfigKV内比较是 值相同，但对象地址不同
                        && (mAvailableHomePageConfig == null //空配置，后台没有下发，不通知
                                || tabbarConfig == mAvailableHomePageConfig//Tab已经下载，不需要重复通知
                                )
                        )

                if (needCheckTabBarResource) {
                    mAppConfigChangeObservers.forEach {
                        it.onTabBarConfigChanged(tabbarConfig as HomePageConfigBean)
                    }
                }
                // Starts any missing downloads; when they all succeed, the callback notifies
                // observers a second time with the same config.
                checkAndDownloadHomeTabBarConfigResource(tabbarConfig as HomePageConfigBean)
                mAppGlobalConfig.tabbarConfig = tabbarConfig
            }
        }

        // Each section below follows one pattern: notify only when the new value differs from the
        // held one by equals, then copy it in, so a repeated identical fetch notifies no one.
        if (allConfig.customConfig != null) {
            if (mAppGlobalConfig.customConfig != allConfig.customConfig) {
                mAppConfigChangeObservers.forEach {
                    it.onCustomConfigChanged(allConfig.customConfig)
                }
            }
            mAppGlobalConfig.customConfig = allConfig.customConfig
        }

        if (allConfig.jsapiRules != null) {
            if (mAppGlobalConfig.jsapiRules != allConfig.jsapiRules) {
                mAppConfigChangeObservers.forEach {
                    it.onBridgeJSAPIRulesConfigChanged(allConfig.jsapiRules)
                }
            }
            mAppGlobalConfig.jsapiRules = allConfig.jsapiRules
        }
        if (allConfig.privilegedURLs != null) {
            if (mAppGlobalConfig.privilegedURLs != allConfig.privilegedURLs) {
                mAppConfigChangeObservers.forEach {
                    it.onPrivilegedURLConfigChanged(allConfig.privilegedURLs)
                }
            }
            mAppGlobalConfig.privilegedURLs = allConfig.privilegedURLs
        }
        if (allConfig.appReviewInfo != null) {
            if (mAppGlobalConfig.appReviewInfo != allConfig.appReviewInfo) {
                mAppConfigChangeObservers.forEach {
                    it.onAppReviewInfoConfigChanged(allConfig.appReviewInfo)
                }
            }
            mAppGlobalConfig.appReviewInfo = allConfig.appReviewInfo
        }
        if (allConfig.injectList != null) {
            if (mAppGlobalConfig.injectList != allConfig.injectList) {
                mAppConfigChangeObservers.forEach {
                    it.onInjectConfigChanged(allConfig.injectList)
                }
            }
            mAppGlobalConfig.injectList = allConfig.injectList
        }
        if (allConfig.interceptList != null) {
            if (mAppGlobalConfig.interceptList != allConfig.interceptList) {
                mAppConfigChangeObservers.forEach {
                    it.onInterceptConfigChanged(allConfig.interceptList)
                }
            }
            // Matchers are rebuilt for every interceptList, changed or not, so isInterceptUrl does
            // not keep lists parsed from an older config.
            mPageBlackMatcherList = UrlMatcherUtils.parseAll(allConfig.interceptList.blacklist)
            mPageWhiteMatcherList = UrlMatcherUtils.parseAll(allConfig.interceptList.whitelist)

            mAppGlobalConfig.interceptList = allConfig.interceptList
        }

        // shareConfig follows the tab bar rule: a JSON null or empty value falls back to the
        // asset's shareConfig, and if that fails to parse, the bean's own value is kept.
        if (configJSONObject.has("shareConfig")) {
            var shareConfig: Any? = allConfig.shareConfig
            if (isNullObject(configJSONObject, "shareConfig")) {
                var defaultConfigString = getDefaultConfig().optString("shareConfig")
                try {
                    shareConfig = GsonUtils.getGson().fromJson(defaultConfigString, BridgeShareConfigBean::class.java)
                } catch (e: Exception) {
                    DGLog.d("AppConfig  取默认配置shareConfig失败%s", e.message)
                }
                DGLog.d("AppConfig  shareConfig值为:%s, 取默认配置兜底:%s", configJSONObject.opt("shareConfig"), defaultConfigString)
            }


            if (shareConfig != null) {
                if (mAppGlobalConfig.shareConfig != shareConfig as BridgeShareConfigBean) {
                    mAppConfigChangeObservers.forEach {
                        it.onShareConfigChanged(shareConfig as BridgeShareConfigBean)
                    }
                }
                mAppGlobalConfig.shareConfig = shareConfig
            }
        }

        // A landing page also starts a launcher resource prefetch each time, whether or not it
        // changed.
        if (allConfig.landingPage != null) {
            if (mAppGlobalConfig.landingPage != allConfig.landingPage) {
                mAppConfigChangeObservers.forEach {
                    it.onLandingPageChanged(allConfig.landingPage)
                }
            }
            checkAndDownloadLauncherResource(allConfig.landingPage)
            mAppGlobalConfig.landingPage = allConfig.landingPage
        }

        if (allConfig.h5pkgConfig != null) {
            if (mAppGlobalConfig.h5pkgConfig != allConfig.h5pkgConfig) {
                mAppConfigChangeObservers.forEach {
                    it.onH5pkgConfig(allConfig.h5pkgConfig)
                }
            }
            mAppGlobalConfig.h5pkgConfig = allConfig.h5pkgConfig
        }
        // This comparison runs after the sections above have been copied into mAppGlobalConfig, so
        // it reflects only what those copies left different.
        if (mAppGlobalConfig != allConfig) {
            mAppConfigChangeObservers.forEach {
                it.onGlobalChangeChanged(allConfig)
            }
        }


        // A full config replaces the raw JSON outright; a keyed one merges its top-level keys over
        // the held JSON, and the merge is skipped while no raw JSON is held yet.
        if (configKey.isNullOrEmpty()) {
            mAppConfigJSONObject = configJSONObject
        } else {
            configJSONObject.keys().forEach {
                configJSONObject.opt(it)?.let { value ->
                    mAppConfigJSONObject?.put(it, value)
                }
            }
        }

        // Persisting the merged raw JSON lets getAppGlobalConfig rebuild the bean on the next
        // start before any fetch.
        DGStorage.kvStorage.put("app_global_config", (mAppConfigJSONObject ?: JSONObject()).toString());
    }

    /**
     * Converts the fetched Gson tree into both a bean and an org.json copy; a parse failure or a
     * null bean drops the update without notifying anyone.
     */
    private fun handleConfig(configKey: String?, data: JsonObject) {

        var newConfig: AppGlobalConfigBean?
        var newConfig0: JSONObject?
        try {
            newConfig = GsonUtils.getGson().fromJson(data, AppGlobalConfigBean::class.java)
            if (newConfig == null) {
                return
            }
            newConfig0 = JSONObject(data.toString())
        } catch (e: Exception) {
            return
        }
        handleConfig(configKey, newConfig, newConfig0)
    }

    /**
     * True for JSON null or an empty object or array; any other value, such as a string or a
     * number, counts as present, even 0.
     */
    private fun isNullObject(obj: JSONObject, name: String): Boolean {
        var value = obj.opt(name)
        if (value == null || JSONObject.NULL.equals(value)) {
            return true
        } else if (value is JSONObject) {
            return value.length() == 0
        } else if (value is JSONArray) {
            return value.length() == 0
        }
        return false
    }

    /**
     * A new observer hears only later changes; nothing is replayed on registration.
     */
    override fun addAppConfigChangeObserver(observer: AppConfigObserver) {
        mAppConfigChangeObservers.add(observer)
    }

    /**
     * While no raw JSON is held, a new empty object is returned without being stored.
     */
    override fun getAppConfigJSON(): JSONObject {
        return mAppConfigJSONObject ?: JSONObject()
    }

    /**
     * Resolves once and then caches. A stored developer environment wins when it has both appId
     * and appSecret; otherwise the values come from AppConfig and DGBridgeConfig. If the stored
     * JSON fails to parse, the error is ignored and the built value is used.
     */
    override fun getAppEnvironmentConfig(): AppEnvironmentConfigBean {
        if (mAppEnvironmentConfig != null) {
            return mAppEnvironmentConfig as AppEnvironmentConfigBean
        }
        //从SharePreference取出
        val devEnvJson = DGStorage.kvStorage.getString("dev_app_current_environment_json", null)
        if (devEnvJson != null) {
            try {
                val devEnv = GsonUtils.getGson().fromJson(devEnvJson, AppEnvironmentConfigBean::class.java)
                if (!devEnv?.appId.isNullOrEmpty() && !devEnv?.appSecret.isNullOrEmpty()) {
                    mAppEnvironmentConfig = devEnv
                }
            } catch (e: Exception) {
            }
            if (mAppEnvironmentConfig != null) {
                return mAppEnvironmentConfig as AppEnvironmentConfigBean
            }
        }

        //构建
        AppConfig.getInstance().let { appConfig ->
            return AppEnvironmentConfigBean(
                    DGBridgeConfig.webEnvironmentTag,
                    appConfig.appId,
                    appConfig.appSecret,
                    appConfig.appBaseUrl,
                    DGBridgeConfig.webEnvironmentTag,
                    DGBridgeConfig.webBaseUrl
            ).apply {
                // appId and appSecret are set again as properties after the constructor, together
                // with the API endpoints the constructor does not take.
                this.appId = appConfig.appId
                this.appSecret = appConfig.appSecret
                this.configAPI = appConfig.configAPI
                this.versionAPI = appConfig.versionAPI
                this.h5pkgListAPI = appConfig.h5PkgListAPI
                this.h5pkgByIdAPI = appConfig.h5PkgByIdAPI
                this.h5pkgByUrlAPI = appConfig.h5PkgByUrlAPI
                mAppEnvironmentConfig = this
            }


        }

    }

    /**
     * Loads lazily in three steps: the held bean unless empty, then the JSON stored by
     * handleConfig, then the bundled asset. Only the asset step also sets mAppConfigJSONObject; a
     * bean restored from storage leaves the raw JSON as it was.
     */
    override fun getAppGlobalConfig(): AppGlobalConfigBean {
        if (!mAppGlobalConfig.isEmptyConfig()) {
            return mAppGlobalConfig
        }

        //从sharePreference取出的配置
        try {
            // A null stored string or a null parse result keeps the current empty bean, so the
            // asset step below runs.
            mAppGlobalConfig = GsonUtils.getGson().fromJson(DGStorage.kvStorage.getString("app_global_config", null), AppGlobalConfigBean::class.java)
                    ?: mAppGlobalConfig
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (mAppGlobalConfig.isEmptyConfig()) {
            //取内置配置
            var defaultConfig = ResourceUtils.readAssets2String(AppConfig.getInstance().configFileAssetsPath)
            DGLog.d("app内置配置：%s", defaultConfig)
            try {
                GsonUtils.getGson().fromJson(defaultConfig, AppGlobalConfigBean::class.java)?.let {
                    mAppGlobalConfig = it
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                mAppConfigJSONObject = JSONObject(defaultConfig)
            } catch (exception: Exception) {
                mAppConfigJSONObject = JSONObject()
            }
        }
        return mAppGlobalConfig

    }

    /**
     * Returns the tab bar to draw. A held one equal to the current config is returned at once.
     * Otherwise the current config is taken only if its resources are all cached, and is then
     * persisted under home_page_config; if not, the last persisted config is used while the
     * downloads run.
     */
    override fun getAvailableHomePageConfig(): HomePageConfigBean? {
        if (mAvailableHomePageConfig != null && mAvailableHomePageConfig == getAppGlobalConfig().tabbarConfig) {
            return mAvailableHomePageConfig
        }

        // Also starts downloads for missing resources, whose completion notifies observers through
        // the tab bar callback.
        val canUseNewConfig = checkAndDownloadHomeTabBarConfigResource(getAppGlobalConfig().tabbarConfig)
        if (canUseNewConfig) {
            mAvailableHomePageConfig = getAppGlobalConfig().tabbarConfig
            DGStorage.kvStorage.put("home_page_config", GsonUtils.getGson().toJson(mAvailableHomePageConfig))
        } else {

            try {
                GsonUtils.getGson().fromJson(DGStorage.kvStorage.getString("home_page_config", null), HomePageConfigBean::class.java)?.let {
                    mAvailableHomePageConfig = it;
                }
            } catch (e: Exception) {

            }

        }

        // With nothing usable and nothing persisted, the current config is adopted even while its
        // resources are still downloading, and an empty bean stands in when there is none, so the
        // result is non-null.
        if (mAvailableHomePageConfig == null) {
            return getAppGlobalConfig().tabbarConfig?.also {
                mAvailableHomePageConfig = it
            } ?: HomePageConfigBean()
        }

        return mAvailableHomePageConfig
    }

    override fun getBridgeJSAPIRules(): MutableList<BridgeJSAPIRuleConfigBean> {
        return getAppGlobalConfig().jsapiRules ?: mutableListOf()
    }

    override fun getBridgeShareConfigBean(): BridgeShareConfigBean {
        return getAppGlobalConfig().shareConfig ?: BridgeShareConfigBean()
    }

    /**
     * Parses one entry of customConfig into clazz; a parse error gives null.
     */
    override fun <T> getCustomConfig(configKey: String, clazz: Class<T>): T? {
        try {
            return GsonUtils.getGson().fromJson(getCustomConfig().optString(configKey), clazz)
        } catch (e: Exception) {

        }
        return null
    }

    override fun getCustomConfig(): JSONObject {
        return getAppGlobalConfig().customConfig ?: JSONObject()
    }


    override fun getH5pkgConfig(): BridgeH5pkgConfigBean {
        return getAppGlobalConfig().h5pkgConfig ?: BridgeH5pkgConfigBean()
    }

    override fun getInjectList(): List<BridgeInjectConfigBean> {
        return getAppGlobalConfig().injectList ?: emptyList()
    }

    override fun getInterceptConfigBean(): BridgeInterceptConfigBean {
        return getAppGlobalConfig().interceptList ?: BridgeInterceptConfigBean()
    }

    override fun getLauncherConfigBean(): LauncherConfigBean? {
        return getAppGlobalConfig().landingPage
    }

    override fun getPrivilegedURLs(): MutableList<String> {
        return getAppGlobalConfig().privilegedURLs ?: mutableListOf()
    }

    /**
     * Applies a config given as org.json as a full config, the same way as an untargeted fetch; an
     * unparsable input or a null bean is dropped.
     */
    fun handleConfig(data: JSONObject) {
        val newConfig = try {
            GsonUtils.getGson().fromJson(data.toString(), AppGlobalConfigBean::class.java) ?: return
        } catch (e: Exception) {
            return
        }

        handleConfig(null, newConfig, data)

    }

    /**
     * The blacklist wins over the whitelist: a URL matching the blacklist is blocked, and when the
     * whitelist is non-empty, a URL matching none of its entries is blocked too. For example, with
     * an empty blacklist and one whitelist pattern, any URL missing that pattern is intercepted;
     * with both lists empty nothing is. Null and file: URLs are never intercepted.
     */
    override fun isInterceptUrl(url: String?): Boolean {
        if (url == null || url.startsWith("file:")) {
            return false
        }
        // Parsed lazily from the current intercept config when handleConfig has not set them yet.
        if (mPageBlackMatcherList == null) {
            mPageBlackMatcherList = UrlMatcherUtils.parseAll(getInterceptConfigBean().blacklist)
        }
        if (mPageWhiteMatcherList == null) {
            mPageWhiteMatcherList = UrlMatcherUtils.parseAll(getInterceptConfigBean().whitelist)
        }
        if (mPageBlackMatcherList?.isNotEmpty() == true && UrlMatcherUtils.matchAny(mPageBlackMatcherList, url)) {
            // 黑名中，需要拦截
            DGLog.d("------>interceptUrl黑名单拦截:%s", url)
            return true
        }

        if (mPageWhiteMatcherList?.isNotEmpty() == true && !UrlMatcherUtils.matchAny(mPageWhiteMatcherList, url)) {
            // 白名单中，未找到，需要拦截
            DGLog.d("------>interceptUrl白名单拦截:%s", url)
            return true

        }
        DGLog.d("------>interceptUrl无拦截:%s", url)
        return false
    }

    /**
     * The manual flag comes first. Then the first site entry with a non-empty path matching
     * pagePath decides, and with no match or no site entries the global showMoreButton decides.
     */
    override fun isShowMoreMenu(pagePath: String): Boolean {
        if (mShowMoreMenu) {
            return true
        }
        val bridgeShareConfigBean = getBridgeShareConfigBean() ?: return false
        if (bridgeShareConfigBean.siteConfigs.isNullOrEmpty()) {
            return bridgeShareConfigBean.showMoreButton == SHOW_MORE_MENU
        } else {
            for (site in bridgeShareConfigBean.siteConfigs) {
                if (site.path.isNullOrEmpty()) {
                    continue
                }
                if (isUrlMatched(listOf(site.path), pagePath)) {
                    return site.showMoreButton == SHOW_MORE_MENU
                }
            }
        }
        return bridgeShareConfigBean.showMoreButton == SHOW_MORE_MENU
    }

    override fun isUrlMatched(ruleList: List<String>, url: String?): Boolean {
        return UrlMatcherUtils.matchPatterns(ruleList, url)
    }

    override fun refresh() {
        refresh(null)
    }

    /**
     * A non-empty key fetches just that part and bypasses the throttle, yet it still stamps
     * mLastRefreshTime, which delays the next untargeted refresh.
     */
    override fun refresh(key: String?) {
        if (key.isNullOrEmpty()) {
            // Untargeted refreshes are throttled by the larger of the retry and refresh intervals.
            // For example, with intervals of 60000 and 300000 ms and the last refresh 100000 ms
            // ago, 300000 > 100000 and the call is skipped.
            if (AppConfig.getInstance().configRetryInterval.coerceAtLeast(AppConfig.getInstance().configRefreshInterval) > System.currentTimeMillis() - mLastRefreshTime) {
                DGLog.d("控制刷新频率，忽略配置检查")
                return
            }
        }
        mLastRefreshTime = System.currentTimeMillis()
        appConfigRepository.fetchConfig(key, object : BizCallback<JsonObject>() {
            override fun onSuccess(data: JsonObject?) {
                if (data != null) {
                    handleConfig(key, data)
                } else {
                    // A null body or a failure resets the timestamp so the next untargeted refresh
                    // is not throttled.
                    mLastRefreshTime = 0
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                super.onFailed(code, msg)
                mLastRefreshTime = 0
            }
        })
    }

    override fun removeAppConfigChangeObserver(observer: AppConfigObserver) {
        mAppConfigChangeObservers.remove(observer)
    }

    override fun setMoreMenuShow(show: Boolean) {
        mShowMoreMenu = show
    }
}
