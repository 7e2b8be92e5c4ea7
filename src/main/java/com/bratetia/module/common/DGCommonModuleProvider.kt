/*
 * Sets up the common module at app start and keeps it in step with other modules' services.
 * onCreate runs, in order: channel setup, permissions, the shared OkHttp interceptor chain,
 * clipboard jumps, the default Gson, background refresh, the licence check, offline packages and
 * upgrade checks. onModuleChanged looks up the auth and config services through DGServiceManager
 * and uses them to keep four things current: the scoped storage UID, the bridge interceptor's
 * privileged URLs and JSAPI rules, and the offline switch. The only state held here is the upgrade
 * view model, which initUpgrade creates and each activity resume reads.
 */
package com.bratetia.module.common

import android.app.Activity
import android.app.Application

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import com.bratetia.bridge.converter.gson.GsonMapTypeAdapterFactory
import com.bratetia.libiary.license.LicenseManager
import com.bratetia.library.base.AppStatus
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.base.FrameworkLifecycleCallbacks
import com.bratetia.library.logger.DGLog
import com.bratetia.library.network.okhttp.DGNetworkRequest
import com.bratetia.library.offline.DGOffline
import com.bratetia.library.offline.DGOfflineConfig
import com.bratetia.library.permission.DGPermissions
import com.bratetia.library.router.annotation.ModuleAppAnno
import com.bratetia.library.router.application.IApplicationLifecycle
import com.bratetia.library.router.application.IModuleNotifyChanged
import com.bratetia.library.router.impl.service.DGServiceManager
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.api.service.IDGAuthService
import com.bratetia.module.api.service.IDGConfigService
import com.bratetia.module.api.service.addAppConfigChangeObserver
import com.bratetia.module.api.service.registerOnAuthStateChangeCallback
import com.bratetia.module.common.impl.ChannelManager
import com.bratetia.module.common.impl.ClipboardJumper
import com.bratetia.module.common.impl.CommonPermissionInterceptor
import com.bratetia.module.common.impl.DGBridgeFunctionInterceptor
import com.bratetia.module.common.impl.offline.OfflinePackageFetcher
import com.bratetia.module.common.impl.offline.OfflinePreloader
import com.bratetia.module.common.impl.upgrade.AppUpgradeViewModel
import com.bratetia.module.common.network.DGOkHttpManager
import com.bratetia.module.common.network.interceptor.BridgeCookieAddInterceptor
import com.bratetia.module.common.network.interceptor.BridgeSyncCookieToWebInterceptor
import com.bratetia.module.common.network.interceptor.BridgeSyncCookieToX5Interceptor
import com.bratetia.module.common.network.interceptor.BridgeX5CookieAddInterceptor
import com.bratetia.module.common.network.interceptor.CommonHeaderInterceptor
import com.bratetia.module.common.network.interceptor.CookieSaveInterceptor
import com.bratetia.module.common.network.interceptor.JWTHeaderInterceptor
import com.bratetia.module.common.network.interceptor.TimeOutInterceptor
import com.bratetia.module.common.network.interceptor.TimestampInterceptor
import com.bratetia.module.common.util.BridgeContainerUtils
import com.bratetia.module.common.util.OrgJsonAdapter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder

import org.json.JSONArray
import org.json.JSONObject

@ModuleAppAnno
class DGCommonModuleProvider : IApplicationLifecycle, IModuleNotifyChanged {

    /**
     * Null until initUpgrade runs inside onCreate, so the resume callback reaches it through a
     * safe call.
     */
    private var appUpgradeViewModel: AppUpgradeViewModel? = null

    override fun onCreate(context: Application) {
        ChannelManager.initialize(context)
        //初始化权限处理
        initPermission()

        //初始化网络库
        initNetwork()

        //初始化剪切板跳转
        initClipboard()

        initGson()

        initLifecycle()

        checkLicenseSDKState(context)

        initOffline(context)

        initUpgrade(context)
    }


    override fun onDestroy() {
        // Clears both user and global session data but keeps user local data, unlike the logout
        // callback, which also clears local data.
        DGStorage.getScopeStorage().clearUserSessionData()
        DGStorage.getScopeStorage().clearGlobalSessionData()
    }

    override fun onModuleChanged(context: Application) {
        // Runs on each module change notification, and each run registers the auth callback and
        // config observer again.
        handlerService()
    }

    private fun checkLicenseSDKState(context: Application) {
        // The licence state stamps the screens while the licence server refuses.
        LicenseManager.init(context)
        // The licence manager is initialised before the class check, so it has already run even
        // when the app then exits.
        try {
            // AppUtils.exitApp() runs only when this class lookup throws.
            Class.forName("com.bratetia.libiary.license.DGLicenseSDK")
        } catch (e: Throwable) {
            AppUtils.exitApp()
        }
    }

    private fun handlerService() {
        //增加账户信息变化的监听
        DGServiceManager.get(IDGAuthService::class.java)?.let {
            // Login stores the user id as the scoped storage UID. Logout resets the UID to null
            // and clears user session and user local data.
            it.registerOnAuthStateChangeCallback(
                loginCallback = { userId, _ ->
                    DGStorage.getScopeStorage().setUID(userId)
                },
                logoutCallback = {
                    DGStorage.getScopeStorage().setUID(null)
                    DGStorage.getScopeStorage().clearUserSessionData()
                    DGStorage.getScopeStorage().clearUserLocalData()
                }
            )
        }

        // Sets the UID from the current auth state right away, so a user who was already logged in
        // is set without waiting for a callback. It is null when there is no auth service or no
        // user.
        DGStorage.getScopeStorage().setUID(DGServiceManager.get(IDGAuthService::class.java)?.getUserId())

        // Seeds the bridge interceptor with the current lists. The observer registered below
        // replaces them whenever the config changes.
        DGServiceManager.get(IDGConfigService::class.java)?.let {
            DGBridgeFunctionInterceptor.setPrivilegedList(it.getPrivilegedURLs())
            DGBridgeFunctionInterceptor.setInterceptRuleList(it.getBridgeJSAPIRules())
        }

        // The global and landing page changes are only logged here. Privileged URLs, JSAPI rules
        // and the h5pkg switch are applied as they arrive.
        DGServiceManager.get(IDGConfigService::class.java)?.let {
            it.addAppConfigChangeObserver(
                onGlobalChangeChanged = {
                    DGLog.d("appConfig onGlobalChangeChanged")
                },
                onLandingPageChanged = {
                    DGLog.d("appConfig onLandingPageChanged")
                },
                onPrivilegedURLConfigChanged = {
                    DGLog.d("appConfig onPrivilegedURLConfigChanged")
                    DGBridgeFunctionInterceptor.setPrivilegedList(it)
                },
                onBridgeJSAPIRulesConfigChanged = {
                    DGLog.d("appConfig onBridgeJSAPIRulesConfigChanged")
                    DGBridgeFunctionInterceptor.setInterceptRuleList(it)
                },
                onH5pkgConfigChanged = {
                    DGOffline.setOfflineState(it.isGlobalEnable)
                }
            )
        }
        // Offline packages default to enabled when there is no config service or no h5pkg config.
        // Later changes come through onH5pkgConfigChanged above.
        DGOffline.setOfflineState(DGServiceManager.get(IDGConfigService::class.java)?.getH5pkgConfig()?.isGlobalEnable ?: true)

        // Runs after the offline state is set, so preloading sees the current switch.
        DGServiceManager.get(OfflinePreloader::class.java)?.preLoadAppList()
    }

    private fun initClipboard() {
        // Checks the clipboard once, 1000 ms after startup. After that, each change reported by
        // the foreground listener schedules another check 500 ms later.
        DGTaskExecutor.scheduleTask(1000L) {
            ClipboardJumper.handleClipboardJump()
        }
        FrameworkFacade.appStatus.addAppInForegroundListener(object : AppStatus.IAppStatusListener {
            override fun onStatusChange() {
                DGTaskExecutor.scheduleTask(500L) {
                    ClipboardJumper.handleClipboardJump()
                }
            }
        })
    }

    private fun initGson() {
        // serializeNulls writes null fields out instead of dropping them. disableHtmlEscaping
        // leaves characters such as < and = as they are. JSONObject and JSONArray values go
        // through OrgJsonAdapter.
        val gsonBuilder = GsonBuilder()
            .enableComplexMapKeySerialization()
            .disableHtmlEscaping()
            .registerTypeAdapter(JSONObject::class.java, OrgJsonAdapter.JSONObjectAdapter())
            .registerTypeAdapter(JSONArray::class.java, OrgJsonAdapter.JSONArrayAdapter()).serializeNulls()

        // The map factory gets a Gson built before the factory is registered. That inner Gson has
        // the org.json adapters and other settings but not the map factory itself. Only the
        // instance built afterwards has everything.
        gsonBuilder.registerTypeAdapterFactory(GsonMapTypeAdapterFactory.create(gsonBuilder.create()))

        // Stored in GsonUtils under the key "defaultGson".
        GsonUtils.setGson(
            "defaultGson",
            gsonBuilder.create()
        )
    }

    private fun initLifecycle() {
        // Each move to the background refreshes the app config and preloads the offline app list.
        // Moving to the foreground does nothing here.
        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onBackground(activity: Activity?) {
                DGServiceManager.get(IDGConfigService::class.java)?.refresh()
                DGServiceManager.get(OfflinePreloader::class.java)
                    ?.preLoadAppList()
            }

            override fun onForeground(activity: Activity?) {
            }
        })
    }

    private fun initNetwork() {
        // These four interceptors are added for every client. The cookie pair added next depends
        // on which WebView container is active.
        DGOkHttpManager.addGlobalInterceptor(
            CookieSaveInterceptor(),
            CommonHeaderInterceptor(),
            JWTHeaderInterceptor(),
            TimeOutInterceptor()
        )
        // The X5 cookie pair is used only when the X5 container is both installed and enabled.
        // Otherwise the pair for the system WebView is added.
        if (useX5WebView()) {
            DGOkHttpManager.addGlobalInterceptor(
                BridgeX5CookieAddInterceptor(),
                BridgeSyncCookieToX5Interceptor(),
            )
        } else {
            DGOkHttpManager.addGlobalInterceptor(
                BridgeCookieAddInterceptor(),
                BridgeSyncCookieToWebInterceptor(),
            )
        }
        // The timestamp interceptor goes through addAppInterceptor, separately from the global
        // list above.
        DGOkHttpManager.addAppInterceptor(
            TimestampInterceptor()
        )
        // The bridge client is taken only after every interceptor above has been registered.
        DGNetworkRequest.initClient(DGOkHttpManager.bridgeOkHttpClient())
    }

    private fun initOffline(application: Application) {
        DGOffline.init(
            application,
            DGOfflineConfig.Builder()
                .isDebug(AppUtils.isAppDebug())
                .setOfflinePackageInfoFetcher(OfflinePackageFetcher())
                .build()
        )
    }

    private fun initPermission() {
        // Permission requests are handled in scoped storage mode, and CommonPermissionInterceptor
        // handles them.
        DGPermissions.setScopedStorage(true)
        DGPermissions.setInterceptor(CommonPermissionInterceptor())
    }

    private fun initUpgrade(application: Application) {
        appUpgradeViewModel = AppUpgradeViewModel()
        application.registerActivityLifecycleCallbacks(object : FrameworkLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                // Runs the upgrade check on every activity resume, passing the resumed activity.
                appUpgradeViewModel?.checkServiceUpgrade(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    private fun useX5WebView(): Boolean {
        // Both flags must be true. For example, installed but disabled gives false, and the system
        // WebView cookie interceptors are used.
        return BridgeContainerUtils.isX5WebViewContainerInstalled && BridgeContainerUtils.isX5WebViewContainerEnabled
    }
}
