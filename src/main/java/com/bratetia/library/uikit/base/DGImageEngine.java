/*
 * Default image engine for the UI kit. loadImage builds a request from the view's context and the
 * url, adjusts it by the ImageView's scale type, optionally adds a placeholder and finishes by
 * targeting the view. downloadImage fetches a url into a File and passes it, or null, to the
 * callback. downloadLottie reports success as a boolean. loadLottie picks a network or local
 * source by the url prefix.
 */
package com.bratetia.library.uikit.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import b.f.a.b_2;
import b.f.a.i_2;
import b.f.a.j_2;
import b.f.a.n.a.c.m;
import b.f.a.o.a;
import b.f.a.o.t.r;
import b.f.a.o.v.c.k;
import b.f.a.o.v.c.n;
import b.f.a.o.v.c.s;
import b.f.a.s.e_2;
import b.f.a.s.f_2;

import java.io.File;

public class DGImageEngine implements IDGImageEngine {

    private static final String TAG = DGImageEngine.class.getSimpleName();

    /**
     * loadImage adds a placeholder only for ids above zero, so both 0 and negative values skip it.
     */
    public static final int NO_PLACEHOLDER = 0;

    @Override
    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, NO_PLACEHOLDER);
    }

    @SuppressLint("ResourceType")
    @Override
    public void loadImage(ImageView imageView, String url, int placeholder) {
        // This default is used for CENTER, MATRIX and any other scale type. Each handled branch
        // replaces it, and whatever ms holds at the end is wrapped in m for the final call.
        b.f.a.o.v.c.f_2 ms = new s();
        b.f.a.s.a builder = b_2.e(imageView.getContext())
                .d(url);
        // For example, a CENTER_CROP view calls c() and uses a j_2 object. FIT_XY and
        // CENTER_INSIDE share one path, and FIT_CENTER, FIT_START and FIT_END share another.
        switch (imageView.getScaleType()) {
            case CENTER_CROP: {
                builder = builder.c();
                ms = new b.f.a.o.v.c.j_2();
                break;
            }
            case FIT_XY:
            case CENTER_INSIDE:
                builder = builder.t(n.b_4, new k());
                builder.E = true;
                ms = new k();
                break;
            case FIT_CENTER:
            case FIT_START:
            case FIT_END:
                builder = builder.t(n.a, new s());
                builder.E = true;
                ms = new s();
                break;
            // These cases fall through to default and leave both the builder and ms unchanged.
            case CENTER:
            case MATRIX:
            default:
        }

        if (placeholder > 0) {
            builder = builder.k(placeholder);
        }

        ((i_2) builder.u(
                b.f.a.n.a.c.j_2.class,
                new m(ms),
                false))
                .D(imageView);
    }

    @Override
    public void downloadImage(final Context context, final String url, final IDGUikitResult<File> downloadResult) {
        // An empty or null url answers null at once on the calling thread, without starting a
        // request. A null callback is tolerated here and in both listener methods.
        if (TextUtils.isEmpty(url)) {
            if (downloadResult != null){
                downloadResult.onResult(null);
            }
            return;
        }
        i_2 request = b_2.e(context).a(File.class).a(j_2.f).F(url).E(new f_2<File>() {
            @Override
            public boolean onLoadFailed(r e, Object model, b.f.a.s.k.i_2<File> target, boolean isFirstResource) {
                String message = "downloadImage onLoadFailed, url" + url + " result:" + e;
                if (downloadResult != null) {
                    downloadResult.onResult(null);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, b.f.a.s.k.i_2<File> target, a dataSource, boolean isFirstResource) {
                String message = "downloadImage onResourceReady, url" + url + " file:" + resource;
                if (downloadResult != null) {
                    downloadResult.onResult(resource);
                }
                return false;
            }
        });
        // download at original size; the target also acts as the listener
        e_2 target = new e_2<>(Integer.MIN_VALUE, Integer.MIN_VALUE);
        request.C(target, target, request, b.f.a.u.e_2.b_4);
    }

    @Override
    public void downloadLottie(Context context, final String url, final IDGUikitResult<Boolean> downloadResult) {
        // An empty url reports false without starting a task. Once the task starts, success reports
        // true and failure reports false. DG_LOTTIE_FAILURE_LISTENER is also attached, which
        // just prints a stack trace.
        if (TextUtils.isEmpty(url)) {
            if (downloadResult != null) {
                downloadResult.onResult(false);
            }
            return;
        }
        // The third argument is the url prefixed with "url_", so two calls with the same url pass
        // the same string.
        b.b.a.r task = b.b.a.f_2.f(context, url, "url_" + url);
        task.a(DGLottieView.DG_LOTTIE_FAILURE_LISTENER);
        task.a(error -> {
            if (downloadResult != null) {
                downloadResult.onResult(false);
            }
        });
        task.b(composition -> {
            if (downloadResult != null) {
                downloadResult.onResult(true);
            }
        });
    }

    @Override
    public void loadLottie(DGLottieView imageView, String url) {
        // Any url starting with "http", which includes "https", loads from the network. Everything
        // else, including null, goes to setAnimation(String).
        if (url != null && url.startsWith("http")) {
            imageView.setAnimationFromUrl(url);
        } else {
            imageView.setAnimation(url);
        }
    }

    @Override
    public boolean isSourceDownloaded(Context context, String url) {
        // Returns false for every context and url.
        return false;
    }
}
