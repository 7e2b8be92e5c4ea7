/*
 * Immutable settings for the UI kit, built through Builder: an image-loader factory and a page
 * theme resource id. build() supplies a factory when none was set, picking a Glide-backed loader
 * when the probe finds the Glide class and a fallback factory otherwise. It then copies the
 * builder's fields into final fields.
 */
package com.bratetia.library.uikit;

import com.bratetia.library.uikit.core.ReflectionProbe;
import com.bratetia.library.uikit.image.IImageLoader;
import com.bratetia.library.uikit.image.GlideImageLoader;
import com.bratetia.library.uikit.image.DefaultImageLoaderFactory;

@SuppressWarnings("unused")
public class DGUikitConfig {

    public static class Builder {

        private IImageLoader.Factory imageLoaderFactory;

        /**
         * Defaults to the kit's own theme unless setPageThemeId is called before build.
         */
        private int pageThemeId = R.style.DGUIKitTheme;

        public DGUikitConfig build() {
            {
                // A default factory is chosen only when none was set. If the probe check throws
                // ClassNotFoundException, DefaultImageLoaderFactory is used; otherwise
                // GlideImageLoader is used.
                if (imageLoaderFactory == null) {
                    try {
                        // keeps the checked exception reachable for the catch below
                        if (false) {
                            throw (ClassNotFoundException) null;
                        }
                        ReflectionProbe.INSTANCE.check("com.bumptech.glide.Glide");
                        // Reached only when the check returns normally; the constructor reference
                        // creates a new GlideImageLoader on each create() call.
                        imageLoaderFactory = GlideImageLoader::new;
                    } catch (ClassNotFoundException e) {
                        imageLoaderFactory = new DefaultImageLoaderFactory();
                    }
                }
            }
            return new DGUikitConfig(this);
        }

        /**
         * A factory set here skips the Glide probe in build entirely.
         */
        public void setDGImageEngine(IImageLoader.Factory imageLoaderFactory) {
            this.imageLoaderFactory = imageLoaderFactory;
        }

        public void setPageThemeId(int themeId) {
            this.pageThemeId = themeId;
        }
    }

    public final IImageLoader.Factory imageLoaderFactory;

    public final int pageThemeId;

    /**
     * Private, so instances come only from Builder.build, after the factory default has been
     * applied.
     */
    private DGUikitConfig(Builder builder) {
        imageLoaderFactory = builder.imageLoaderFactory;
        pageThemeId = builder.pageThemeId;
    }
}
