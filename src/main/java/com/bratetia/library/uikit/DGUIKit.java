/*
 * A process-wide singleton that holds the application context, the UI kit configuration and the
 * title-bar typeface settings that other kit classes read. The holder class creates the instance
 * on the first getInstance call. initialize must run before getContext, getImageEngine or
 * getPageThemeId is used, since the context and config fields start out null.
 */
package com.bratetia.library.uikit;

import android.content.Context;
import android.graphics.Typeface;

import com.bratetia.library.uikit.image.IImageLoader;

@SuppressWarnings("unused")
public final class DGUIKit {

    public static class InstanceHolder {
        private static final DGUIKit INSTANCE = new DGUIKit();

        private InstanceHolder() {
        }

        public static DGUIKit getInstance() {
            return INSTANCE;
        }
    }

    public static DGUIKit getInstance() {
        return InstanceHolder.getInstance();
    }

    private Context appContext;

    private DGUikitConfig config;

    /**
     * 导航栏 标题栏 字体
     */
    private Typeface navBarTypeface;

    /**
     * 导航栏 标题栏 字体样式
     */
    private int navBarTypefaceStyle = Typeface.NORMAL;

    private DGUIKit() {
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Calls the configured factory on every call, so with GlideImageLoader::new each caller gets a
     * new loader instance.
     */
    public IImageLoader getImageEngine() {
        return config.imageLoaderFactory.create();
    }

    public Typeface getNavBarTypeface() {
        return navBarTypeface;
    }

    public int getNavBarTypefaceStyle() {
        return navBarTypefaceStyle;
    }

    public int getPageThemeId() {
        return config.pageThemeId;
    }

    /**
     * Uses a default-built config, whose build step chooses the image loader by probing for Glide.
     */
    public DGUIKit initialize(Context context) {
        appContext = context;
        config = new DGUikitConfig.Builder().build();
        return this;
    }

    /**
     * The caller's config is stored as is; a null config makes later getImageEngine and
     * getPageThemeId calls throw.
     */
    public DGUIKit initialize(Context context, DGUikitConfig config) {
        this.config = config;
        this.appContext = context;
        return this;
    }

    public void setNavBarTypeface(Typeface typeface) {
        navBarTypeface = typeface;
    }

    public void setNavBarTypefaceStyle(int style) {
        navBarTypefaceStyle = style;
    }
}
