package com.bratetia.module.common;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * blankj binds itself to the first Application that uses it and keeps it for the JVM; each Robolectric
 * test has its own. Unbinding after a test lets the next test's first use bind its own application.
 */
final class BlankjRelease {

    private BlankjRelease() {
    }

    static void release() throws Exception {
        Field app = Utils.class.getDeclaredField("sApp");
        app.setAccessible(true);
        Application bound = (Application) app.get(null);
        if (bound != null) {
            Method unInit = Class.forName("com.blankj.utilcode.util.UtilsBridge").getDeclaredMethod("unInit", Application.class);
            unInit.setAccessible(true);
            unInit.invoke(null, bound);
            app.set(null, null);
        }
    }
}
