/*
 * Entry point of the share module, kept as one lazily created instance. It stores the
 * DGShareConfig and builds a default one on first read if none was set. It forwards handler
 * registration, sharing and activity results to the DGShareHandlerHelper instance. doShare holds
 * the activity only weakly and hands the share to QueuedWork.DialogThread, and it skips the share
 * if the activity is gone or finishing.
 */
package com.bratetia.library.share.core;

import android.app.Activity;
import android.content.Intent;

import com.bratetia.library.share.core.common.DGShareHandler;
import com.bratetia.library.share.core.common.DGShareHandlerHelper;
import com.bratetia.library.share.core.common.QueuedWork;
import com.bratetia.library.share.core.model.ShareActionModel;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * 分享模块的 Facade 类
 */
public class DGShareModule {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile DGShareModule mInstance;
    private DGShareConfig mShareConfig;

    private DGShareModule() {
    }

    public static DGShareModule getInstance() {
        if (mInstance == null) {
            synchronized (DGShareModule.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (mInstance == null) {
                    mInstance = new DGShareModule();
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加平台的分享具体实现类
     * @param platform 指定的分享平台
     * @param className 分享具体实现类
     */
    public void addHandler(DGSharePlatform platform, String className){
        DGShareHandlerHelper.addHandler(platform,className);
    }

    /**
     * 获取指定平台的分享具体实现类
     * @param platform 指定的分享平台
     * @return DGShareHandler
     */
    public DGShareHandler getHandler(DGSharePlatform platform){
        return DGShareHandlerHelper.getInstance().getShareHandler(platform);
    }

    /**
     * 设置分享参数
     * @param shareConfig 配置文件
     */
    public void setShareConfig(@NonNull DGShareConfig shareConfig) {
        mShareConfig = shareConfig;
    }

    /**
     * 获取分享参数
     * @return DGShareConfig
     */
    public DGShareConfig getShareConfig() {
        // With no config set, a Builder default is used, whose ids come from the "QQ_APP_ID" and
        // "WX_APP_ID" lookups; it is then kept for later calls.
        if (mShareConfig == null) {
            mShareConfig = new DGShareConfig.Builder().build();
        }
        return mShareConfig;
    }

    /**
     * 开始分享
     * @param activity 页面
     * @param shareAction 分享的 model 数据
     * @param dgShareListener 分享状态监听器
     */
    public void doShare(Activity activity, ShareActionModel shareAction, DGShareListener dgShareListener) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        if (weakReference.get() == null || weakReference.get().isFinishing()) {
            return;
        }
        new QueuedWork.DialogThread<Void>(weakReference.get()) {
            @Override
            public Void doInBackground() {
                // Checked again because the activity may have finished between queuing this work
                // and running it.
                if (weakReference.get() == null || weakReference.get().isFinishing()) {
                    return null;
                }
                DGShareHandlerHelper.getInstance().share(weakReference.get(), shareAction, dgShareListener);
                return null;
            }
        }.execute();
    }

    /**
     * 处理页面返回结果的回调
     * @param requestCode 请求的Code
     * @param resultCode 返回的Code
     * @param data 数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DGShareHandlerHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
