/*
 * Fans each crash-reporting call out to a list of providers, in the order they were added. The
 * list is created on first use with a default provider at its head. As a result, addCrashProvider
 * appends after it, and every call reaches the default provider first.
 */
package com.bratetia.library.crash;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 具体业务层实现通过 addCrashProvider 进行代理监控 providers
 */
public class DGCrashManager implements IDGCrash {

    private List<IDGCrash> crashProviders;

    @NonNull
    private synchronized List<IDGCrash> checkNull() {
        if (crashProviders == null) {
            crashProviders = new ArrayList<>();
            crashProviders.add(new DGDefaultCrashImpl());
        }
        return crashProviders;
    }

    /**
     * 添加 crash 代理, 支持多个
     *
     * @param provider crash 代理
     */
    public void addCrashProvider(@NonNull IDGCrash provider) {
        crashProviders = checkNull();
        crashProviders.add(provider);
    }

    @Override
    public void initCrash(@NonNull Context context, @Nullable DGUserStrategy userStrategy, String appId) {
        crashProviders = checkNull();
        // Each provider receives the application context instead of whatever context the caller
        // passed.
        context = context.getApplicationContext();
        for (IDGCrash provider : crashProviders) {
            provider.initCrash(context, userStrategy, appId);
        }
    }


    @Override
    public void postCatchException(@Nullable Throwable throwable) {
        // A null throwable is dropped here, so providers never receive null.
        if (throwable == null) {
            return;
        }
        crashProviders = checkNull();
        for (IDGCrash provider : crashProviders) {
            provider.postCatchException(throwable);
        }
    }

    @Override
    public void setUserStrategy(@NonNull Context context, @NonNull DGUserStrategy userStrategy) {
        crashProviders = checkNull();
        context = context.getApplicationContext();
        for (IDGCrash provider : crashProviders) {
            provider.setUserStrategy(context, userStrategy);
        }
    }

    @Override
    public void testCrash() {
        crashProviders = checkNull();
        for (IDGCrash provider : crashProviders) {
            provider.testCrash();
        }
    }

    private DGCrashManager() {
    }

    public static DGCrashManager getInstance() {
        return DGCrashManager.Inner.sInstance;
    }

    public static class Inner {
        /**
         * Built once, when getInstance first loads this holder class.
         */
        private static final DGCrashManager sInstance = new DGCrashManager();

        private Inner() {
        }
    }


}
