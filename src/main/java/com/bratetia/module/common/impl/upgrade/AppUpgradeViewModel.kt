/*
 * Decides whether to show an upgrade dialog on the home page activity. checkServiceUpgrade allows
 * one check per minute, asks AppUpgradeChecker for the server's version info, and stores changed
 * info after resetting the stored tip counters. showUpgradeIfNeeded then filters on update time,
 * version, the no-upgrade flag and tip frequency before showUpdateDialog shows the
 * UpgradeDialogFragment. Its update button tries an app market when asked to and otherwise opens
 * the update URL.
 */
package com.bratetia.module.common.impl.upgrade

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.bratetia.library.base.FrameworkFacade
import com.bratetia.library.logger.DGLog
import com.bratetia.library.storage.DGStorage
import com.bratetia.library.task.DGTaskExecutor
import com.bratetia.module.bridge.view.BridgeHomePageActivity
import com.bratetia.module.common.network.biz.BizCallback

class AppUpgradeViewModel {
    private val checker: AppUpgradeChecker by lazy { AppUpgradeChecker() }

    /**
     * Last version info seen: loaded once from storage while null and replaced whenever a dialog
     * is shown; used to detect changed server info and duplicate dialogs.
     */
    private var cachedVersion: AppVersionBean? = null

    private var lastCheckTime: Long? = null

    /**
     * 打开URL
     * @param context 上下文
     * @param url 要打开的URL
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun openUrl(context: Activity, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort("无法打开链接")
        }
    }

    /**
     *  check最新APP的版本信息，仅在BridgeHomePageActivity中生效。
     */
    fun checkServiceUpgrade(context: Activity) {
        // 判断是否到了检查时间(一分钟内只检查一次)
        val nowTime = lastCheckTime
        if (nowTime == null ||
            (System.currentTimeMillis() - nowTime) >= 60 * 1000
        ) {
            // Returning before lastCheckTime is written means calls from other activities do not
            // use up the one-minute window.
            if (context !is BridgeHomePageActivity) {
                return
            }
            // A check at time t makes every call before t + 60000 ms do nothing.
            lastCheckTime = System.currentTimeMillis()
            // Storage is read only while the in-memory value is null, so later checks compare
            // against memory.
            cachedVersion = cachedVersion ?: DGStorage.kvStorage.getParcelable(
                "upgrade_app_version_info",
                AppVersionBean::class.java,
                null
            )
            DGLog.d("AppUpgradeViewModel checkServiceAppVersion:${cachedVersion}");
            // 调用检查升级接口
            checker.checkUpgrade(object : BizCallback<AppVersionBean>() {
                override fun onSuccess(versionBean: AppVersionBean?) {
                    // A new or different version is stored and its tip count and time are cleared,
                    // so frequency limits restart for each new version info. The version info
                    // write runs through DGTaskExecutor.
                    if (cachedVersion == null || versionBean != cachedVersion) {
                        // The removal runs synchronously, before showUpgradeIfNeeded reads the
                        // counters, so a changed version starts at zero tips even while its own
                        // storage write is still pending on the executor.
                        versionBean?.also {
                            DGStorage.kvStorage.removeKeys(
                                "upgrade_app_version_tip_count",
                                "upgrade_app_version_tip_time"
                            )
                        }
                        DGTaskExecutor.executeTask {
                            versionBean?.also {
                                DGStorage.kvStorage.put(
                                    "upgrade_app_version_info",
                                    versionBean
                                )
                            }
                        }
                    }
                    versionBean?.also {
                        showUpgradeIfNeeded(versionBean, context as FragmentActivity)
                    }
                }
            })
        }
    }

    /**
     * Filters run in order: update time, version, no-upgrade flag, then force flag; a forced
     * upgrade skips the tip frequency limits entirely.
     */
    private fun showUpgradeIfNeeded(
        versionBean: AppVersionBean,
        context: FragmentActivity
    ) {
        // updateTime is compared against epoch seconds, so a positive value must be in seconds,
        // not milliseconds.
        DGLog.d("AppUpgradeViewModel  APP升级checkServiceUpgrade:${versionBean}");

        // 判断更新时间，如果已配置且早于当前时间，不需要弹窗
        if (versionBean.updateTime > 0
            && versionBean.updateTime < System.currentTimeMillis() / 1000
        ) {
            DGLog.d("AppUpgradeViewModel 还未到提醒升级的时间")
            return
        }
        // 判断是否比当前版本新
        if (!VersionComparator.isVersionGreater(versionBean.version, AppUtils.getAppVersionName())
            || versionBean.isNoneUpgrade
        ) {
            // 不需要升级
            DGLog.d("AppUpgradeViewModel APP不需要提示升级")
            return
        }
        // 判断是否是强制升级
        if (versionBean.isForceUpgrade) {
            DGLog.d("AppUpgradeViewModel 强制升级")
            // 强制升级
            showUpdateDialog(versionBean, context)
            return
        }
        // 检查提示频次, 非强制升级, 需要判断提示频次
        val currentTime = System.currentTimeMillis()
        val lastTipCount = DGStorage.kvStorage.getInt("upgrade_app_version_tip_count", 0)
        val lastTipTime = DGStorage.kvStorage.getLong("upgrade_app_version_tip_time", 0L)

        // 检查时间间隔
        val isOverInterval = lastTipTime > 0 &&
                (currentTime - lastTipTime) < versionBean.interval * 1000L
        // 检查次数
        val isOverTimes = !(versionBean.times > 0 && versionBean.times > lastTipCount)
        DGLog.d("AppUpgradeViewModel  APP升级当前时间: $currentTime, 上次弹出时间: $lastTipTime, 间隔: ${currentTime - lastTipTime}ms, 可弹次:${versionBean.times}, 已弹次数:$lastTipCount")
        // Example with interval 3600 and times 3: a last tip 600 s ago sets isOverInterval and the
        // dialog is skipped; a last tip 4000 s ago with 2 tips so far clears both flags and it is
        // shown, while 3 tips would set isOverTimes. A times value of 0 or less always sets
        // isOverTimes.
        if (isOverInterval || isOverTimes) {
            DGLog.d("AppUpgradeViewModel APP频率控制不需要提示升级")
            // 超过间隔时间或提示次数限制，不显示弹框
            return
        }
        showUpdateDialog(versionBean, context)
    }

    /**
     * 显示更新提示弹框
     */
    private fun showUpdateDialog(
        versionBean: AppVersionBean,
        context: FragmentActivity
    ) {
        if (FrameworkFacade.appStatus.isAppBackground()) {
            DGLog.d("AppUpgradeViewModel app在后台，不提示")
            return;
        }
        val updateUrl: String
        if (versionBean.updateUrl.isNullOrEmpty() && !versionBean.isUpdateInMarket) {
            DGLog.d("AppUpgradeViewModel 无跳转路径, 不提示")
            return
        } else if (versionBean.updateUrl.isNullOrEmpty()
            && versionBean.isUpdateInMarket
            && (versionBean.marketList.isNullOrEmpty())
        ) {
            DGLog.d("AppUpgradeViewModel 无跳转路径, 无可用市场，不跳转")
            return
        }
        // An already added dialog with this tag is left alone when it shows the version that was
        // last shown, which avoids stacking identical dialogs.
        val fragment = context.supportFragmentManager
            .findFragmentByTag("UpdateDialogFragment") as UpgradeDialogFragment?
        if (fragment?.isAdded == true &&
            cachedVersion == versionBean
        ) {
            DGLog.d("AppUpgradeViewModel app信息一致，不重复提示")
            return
        }
        // A found fragment is reused only if it is attached to this same activity; otherwise a
        // fresh instance is configured.
        val dialogFragment =
            if (fragment?.takeIf {
                    context == it.context
                } != null) {
                fragment
            } else {
                UpgradeDialogFragment()
            }
        updateUrl = versionBean.updateUrl
        // Recording the shown version here is what lets the duplicate check above match on the
        // next call.
        cachedVersion = versionBean
        dialogFragment.apply {
            setIconDrawable(AppUtils.getAppIcon())
            setTitle(versionBean.title)
            setContent(versionBean.changelog)
            setCancelHidden(versionBean.isForceUpgrade)
            setUpdateClickListener {
                // Market mode tries openInMarket first; when it returns false, as with no usable
                // market, the update URL is opened instead.
                if (!versionBean.isUpdateInMarket ||
                    !openInMarket(context, versionBean.marketList)
                ) {
                    openUrl(context, updateUrl)
                }
            }
            showSafely(context.supportFragmentManager, "UpdateDialogFragment")
        }
        // 更新提示次数和时间
        val tipCount = DGStorage.kvStorage.getInt("upgrade_app_version_tip_count", 0)
        // Every shown dialog, forced ones included, adds one to the count and stamps the time read
        // by the frequency check in showUpgradeIfNeeded.
        DGStorage.kvStorage.put("upgrade_app_version_tip_count", tipCount + 1)
        DGStorage.kvStorage.put("upgrade_app_version_tip_time", System.currentTimeMillis())
    }

    private fun openInMarket(
        context: Activity,
        marketList: List<String?>?
    ): Boolean {
        if (marketList.isNullOrEmpty()) {
            return false
        }
        // The default market is kept only when it is installed and also listed by the server.
        var marketPackageName = AppMarketHelper.getDefaultMarketPackageName()
        if (AppUtils.getAppInfo(marketPackageName) == null
            || marketPackageName !in marketList
        ) {
            // 无默认市场或默认市场不在可用列表中，取最后一个可用市场
            marketPackageName = null
        }
        // The loop does not break, so the last installed package wins: for a, b, c with b and c
        // installed, c is used.
        if (marketPackageName == null) for (packageName in marketList) {
            val appInfo = AppUtils.getAppInfo(packageName)
            if (appInfo != null) {
                marketPackageName = packageName
            }
        }
        if (TextUtils.isEmpty(marketPackageName)) {
            DGLog.d("AppUpgradeViewModel 没有可用的应用市场")
            return false
        }
        val uri = Uri.parse("market://details?id=${context.packageName}")
        return try {
            val intent: Intent = Intent(Intent.ACTION_VIEW, uri).also {
                it.setPackage(marketPackageName)
            }
            // Returning false when no activity resolves lets the caller fall back to the URL
            // before startActivity could throw.
            if (intent.resolveActivity(context.packageManager) == null) {
                return false
            }
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // 没有市场应用, 比如未安装市场应用
            DGLog.d("AppUpgradeViewModel 打开市场失败，未找到入口")
            false
        } catch (e: Exception) {
            DGLog.d("AppUpgradeViewModel 打开市场失败:%s", e.message)
            false
        }
    }

    /**
     * 版本比较器
     */
    companion object VersionComparator {
        /**
         * 比较两个版本号
         * @param newVersion 新版本号
         * @param oldVersion 旧版本号
         * @return boolean true:新版本>旧版本
         */
        private fun isVersionGreater(
            newVersion: String?,
            oldVersion: String?
        ): Boolean {
            if (newVersion.isNullOrEmpty() || oldVersion.isNullOrEmpty()) {
                return false
            }

            try {
                val newParts = newVersion.split(".")
                val oldParts = oldVersion.split(".")

                val maxLength = newParts.size.coerceAtLeast(oldParts.size)

                // Parts are compared left to right as integers, missing parts read as 0: 1.10.0
                // against 1.9 gives 1 = 1, then 10 > 9, so true; 1.2 against 1.2.0 ends equal and
                // gives false.
                for (i in 0 until maxLength) {
                    // A part that is not a plain integer, such as 2-beta, makes toInt throw and
                    // the whole comparison returns false.
                    val newNum = if (i < newParts.size) newParts[i].toInt() else 0
                    val oldNum = if (i < oldParts.size) oldParts[i].toInt() else 0

                    if (newNum != oldNum) {
                        return newNum > oldNum
                    }
                }
                return false // 版本相同
            } catch (e: Exception) {
                return false // 版本格式错误
            }
        }
    }
}
