/*
 * Module entry that, once the base lifecycle confirms the main process, starts shared services in
 * sequence: scheme bridge, permissions, logging, health data, location, payment, OAuth, the JD and
 * Baichuan commerce SDKs, and offline packages. Each step is a static init call fed the same
 * Application.
 */
package com.bratetia.module.base;

import android.app.Application;

import com.bratetia.library.config.DGConfigServices;
import com.bratetia.library.health.DGHealthDataManager;
import com.bratetia.library.location.DGLocationManager;
import com.bratetia.library.location.provider.AndroidLocationProvider;
import com.bratetia.library.location.provider.IDGLocationProvider;
import com.bratetia.library.location.tx.TencentLocationProvider;
import com.bratetia.library.logger.DGLog;
import com.bratetia.library.logger.xlog.XLogHelper;
import com.bratetia.library.logger.xlog.XLogger;
import com.bratetia.library.oauth.DGOAuthManager;
import com.bratetia.library.offline.DGOffline;
import com.bratetia.library.pay.api.DGPayManager;
import com.bratetia.library.permission.DGPermissions;
import com.bratetia.library.router.annotation.ModuleAppAnno;
import com.bratetia.module.commerce.baichuan.BaichuanManager;
import com.bratetia.module.commerce.jd.function.DGKeplerInitInterface;
import com.bratetia.module.commerce.jd.function.JDManager;
import com.bratetia.module.common.DGSchemeHelper;
import com.tencent.mars.xlog.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import com.blankj.utilcode.util.ProcessUtils;

@ModuleAppAnno
public class ElifeFrameworkProvider extends BaseModuleProvider {

    private void startUp(@NonNull Application application) {
        // Repeats the main-process test from BaseModuleProvider, so a direct call from another
        // process does nothing.
        if (ProcessUtils.isMainProcess()) {
            // 初始化 SchemeBridge
            DGSchemeHelper.initBridge(application);

            // 初始化 Permissions, 配置权限拦截器
            DGPermissions.setInterceptor(null);

            // 初始化 xLog 实例
            XLogHelper.setLevel(0);
            XLogHelper.setPubkey("9115954a17ac76a5c3ed391dd635cfd46d0e3e8eb0a637e639db6be200014418b4f94ec5e7fe3a6e518d384b637ce3827bf0a43553f13e84ad26300b8f24041d");
            // Level and key go to XLogHelper before DGLog is switched to a new XLogger, and
            // console output is then turned off.
            DGLog.setLog(new XLogger(), true);
            Log.setConsoleLogOpen(false);

            // 初始化数据中心
            DGHealthDataManager.init();

            // 声明定位兼容对象
            IDGLocationProvider androidLocationProvider = new AndroidLocationProvider(application);
            // Both providers are built once here and captured by the selector below, so every
            // lookup returns the same instances.
            IDGLocationProvider tencentLocationProvider = new TencentLocationProvider(application);

            // 初始化定位相关
            DGLocationManager.getInstance().init(application, value -> {
                // Selector example: "system" yields the Android provider, while "tencent" and any
                // other value yield Tencent; a null value is also handled because the literal is
                // the receiver of equals.
                if ("system".equals(value)) {
                    return androidLocationProvider;
                } else if ("tencent".equals(value)) {
                    return tencentLocationProvider;
                }
                // 默认使用腾讯定位
                return tencentLocationProvider;
            });
            DGLocationManager.getInstance().setUserAgreePrivacy(true);

            // 初始化支付manager
            DGPayManager.init();

            // 初始化授权组件
            DGOAuthManager.init();

            // 初始化京东SDK
            JSONObject jdConfig = DGConfigServices.getServiceConfig("jdSDK");
            // Key and secret come from the "jdSDK" service config; optString gives an empty string
            // for an absent key, and the callback only logs the outcome.
            JDManager.initByApplication(application, jdConfig.optString("appKey"), jdConfig.optString("appSecret"), new DGKeplerInitInterface() {
                @Override
                public void success() {
                    DGLog.i("jd sdk init success");
                }

                @Override
                public void failure(@Nullable String errMsg) {
                    // errMsg may be null, which string concatenation renders as "null".
                    DGLog.e("jd sdk init fail. msg" + errMsg);
                }
            });

            // 初始化百川
            BaichuanManager.initByApplication(application);

            // 初始化离线包
            DGOffline.setDebugMode(false);
        }
    }

    @Override
    public void onMainProcessCreate(@NonNull Application application) {
        // The base implementation is empty, so startUp does all the work.
        super.onMainProcessCreate(application);
        startUp(application);
    }
}
