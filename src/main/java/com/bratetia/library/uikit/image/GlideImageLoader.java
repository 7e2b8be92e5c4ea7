/*
 * Builds Glide requests from state kept on the instance. A loadImage overload stores the context,
 * a url or drawable id and the options, and drops any listener; listener() then attaches one;
 * into, preload or a target call turns that state into a request through request(). A later
 * loadImage replaces the earlier setup. Cache checks on empty or .json urls and all Lottie work
 * come from the parent loader.
 */
package com.bratetia.library.uikit.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * The Glide image engine; its Lottie part is the one of DefaultImageLoaderFactory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class GlideImageLoader extends DefaultImageLoaderFactory.DefaultImageLoader {

    private Context context;
    private Object model;
    // These default options apply until a loadImage call replaces them.
    private ImageLoaderOptions options = new ImageLoaderOptions.Builder().build();
    private ImageLoaderListener listener;

    @Override
    public boolean isHasCache(@NonNull Context context, String url) {
        // The parent reports false for an empty url and asks the Lottie cache about a .json url.
        if (TextUtils.isEmpty(url) || url.endsWith(".json")) {
            return super.isHasCache(context, url);
        }
        // Glide looks into its disk cache off the main thread only; on the main thread this reports false.
        try {
            // get() blocks until Glide finds the file or fails; onlyRetrieveFromCache turns a
            // cache miss into a failure instead of a download, and any exception reports false.
            Glide.with(context).downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void clear(@NonNull Context context, @NonNull ImageView imageView) {
        // Cancels any request Glide holds for the view and frees what it loaded.
        Glide.with(context).clear(imageView);
    }

    @Override
    public void preload() {
        request().preload();
    }

    @Override
    public void into(@NonNull ImageView imageView) {
        // request() only turns transformation off for FIT_XY, so the view itself must stretch the
        // image.
        if (options.scaleType == ImageLoaderOptions.SCALE_FIT_XY) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        request().into(imageView);
    }

    @Override
    public <T> void into(@NonNull View targetView, @NonNull AbsImageLoaderTarget<T> imageLoaderTarget) {
        // T must match what request() decodes: Bitmap with asBitmap, File with downloadOnly,
        // Drawable otherwise.
        request().into(new CustomTarget<T>() {
            @Override
            public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {
                imageLoaderTarget.onResourceReady(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @NonNull String url) {
        return loadImage(context, url, new ImageLoaderOptions.Builder().build());
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @DrawableRes int drawableResId) {
        return loadImage(context, drawableResId, new ImageLoaderOptions.Builder().build());
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @DrawableRes int drawableResId, @NonNull ImageLoaderOptions imageLoaderOptions) {
        this.context = context;
        this.model = drawableResId;
        this.options = imageLoaderOptions;
        // A listener left from an earlier request is dropped here, so listener() has to be called
        // after loadImage.
        this.listener = null;
        return this;
    }

    @Override
    public IImageLoader loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageLoaderOptions imageLoaderOptions) {
        this.context = context;
        this.model = url;
        this.options = imageLoaderOptions;
        this.listener = null;
        return this;
    }

    @Override
    public <R> IImageLoader listener(@NonNull ImageLoaderListener<R> listener) {
        this.listener = listener;
        return this;
    }

    private RequestBuilder request() {
        RequestManager manager = Glide.with(context);
        RequestBuilder builder;
        // asBitmap wins over downloadOnly, and the cross-fade applies only to drawable loads.
        if (options.asBitmap) {
            builder = manager.asBitmap();
        } else if (options.downloadOnly) {
            builder = manager.downloadOnly();
        } else {
            builder = manager.asDrawable();
            if (options.crossFade) {
                builder = builder.transition(DrawableTransitionOptions.withCrossFade());
            }
        }
        // An Integer model loads as a drawable resource id, anything else as a url string.
        builder = model instanceof Integer ? builder.load((Integer) model) : builder.load((String) model);

        List<Transformation> transformations = new ArrayList<>();
        // SCALE_FIT_XY turns off Glide's transformations; the other known types add one
        // transformation each, and an unknown type adds none.
        switch (options.scaleType) {
            case ImageLoaderOptions.SCALE_FIT_XY:
                builder = (RequestBuilder) builder.dontTransform();
                break;
            case ImageLoaderOptions.SCALE_FIT_CENTER:
                transformations.add(new FitCenter());
                break;
            case ImageLoaderOptions.SCALE_CENTER_CROP:
                transformations.add(new CenterCrop());
                break;
            case ImageLoaderOptions.SCALE_CENTER_INSIDE:
                transformations.add(new CenterInside());
                break;
            default:
        }
        if (options.roundCorner) {
            float[] r = options.rounds;
            // rounds holds four radii in this order: top-left, top-right, bottom-right,
            // bottom-left.
            transformations.add(new GranularRoundedCorners(r[0], r[1], r[2], r[3]));
        }
        if (!transformations.isEmpty()) {
            // Transformations apply in list order, so with centre crop and corners the image is
            // cropped first and its corners are rounded after.
            builder = (RequestBuilder) builder.transform(transformations.toArray(new Transformation[0]));
        }
        // A fixed size is requested only when both sides are positive; a width of 200 with a
        // height of 0 keeps Glide's own sizing.
        if (options.width > 0 && options.height > 0) {
            builder = (RequestBuilder) builder.override(options.width, options.height);
        }
        if (listener != null) {
            // Each callback's return value is passed back to Glide; true means the listener
            // handled the event and the target is not updated.
            final ImageLoaderListener imageListener = listener;
            builder = builder.listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target target, boolean isFirstResource) {
                    // A failure without an exception passes a null message.
                    return imageListener.onLoadFailed(e != null ? e.getMessage() : null, isFirstResource);
                }

                @Override
                public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    return imageListener.onResourceReady(resource, isFirstResource);
                }
            });
        }
        return builder;
    }
}
