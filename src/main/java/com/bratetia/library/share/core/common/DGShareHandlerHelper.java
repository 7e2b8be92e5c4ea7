/*
 * Maps each share platform to a handler class name and keeps one lazily created handler per
 * platform. share resolves the handler, wires the activity, calls onCreate and then share, and
 * remembers the handler as current so activity results can be forwarded to it.
 */
package com.bratetia.library.share.core.common;

import android.app.Activity;
import android.content.Intent;

import com.bratetia.library.share.core.DGShareListener;
import com.bratetia.library.share.core.DGSharePlatform;
import com.bratetia.library.share.core.DGSharePlatformConfig;
import com.bratetia.library.share.core.model.ShareActionModel;
import com.bratetia.library.share.core.utils.ShareLog;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;

/**
 * 分享平台与实现类的对应，默认为 QQ / QQ空间 / 微信的实现
 */
public class DGShareHandlerHelper {

    /**
     * EnumMap keys by ordinal and iterates in enum order. The static block fills it with the
     * built-in entries before the helper is used.
     */
    private static final Map<DGSharePlatform, String> HANDLER_CLASSES = new EnumMap<>(DGSharePlatform.class);
    private static final DGShareHandlerHelper INSTANCE = new DGShareHandlerHelper();

    static {
        HANDLER_CLASSES.put(DGSharePlatform.QQ, "com.bratetia.library.share.qq.QQShareHandler");
        HANDLER_CLASSES.put(DGSharePlatform.QZONE, "com.bratetia.library.share.qq.QZoneShareHandler");
        HANDLER_CLASSES.put(DGSharePlatform.WX_SESSION, "com.bratetia.library.share.wechat.DGWXHandler");
        // The three WeChat platforms share one class name, but handlers are cached per platform,
        // so each platform gets its own instance.
        HANDLER_CLASSES.put(DGSharePlatform.WX_TIME_LINE, "com.bratetia.library.share.wechat.DGWXHandler");
        HANDLER_CLASSES.put(DGSharePlatform.WX_FAVORITE, "com.bratetia.library.share.wechat.DGWXHandler");
    }

    private final Map<DGSharePlatform, DGShareHandler> handlers = new EnumMap<>(DGSharePlatform.class);
    private DGShareHandler current;

    public static void addHandler(DGSharePlatform platform, String className) {
        HANDLER_CLASSES.put(platform, className);
        // The cached instance is dropped so the next getShareHandler builds the newly named class.
        INSTANCE.handlers.remove(platform);
    }

    public static DGShareHandlerHelper getInstance() {
        return INSTANCE;
    }

    public synchronized DGShareHandler getShareHandler(DGSharePlatform platform) {
        DGShareHandler handler = handlers.get(platform);
        String className = HANDLER_CLASSES.get(platform);
        if (handler == null && className != null) {
            try {
                // newInstance needs a public no-argument constructor. The instance is cached only
                // on success, so a failure is logged, null is returned, and the next call tries
                // again.
                handler = (DGShareHandler) Class.forName(className).newInstance();
                handlers.put(platform, handler);
            } catch (Exception e) {
                ShareLog.error(e);
            }
        }
        // The result is null when the platform has no class name and no cached handler.
        return handler;
    }

    public void share(Activity activity, ShareActionModel shareAction, DGShareListener shareListener) {
        DGSharePlatform platform = shareAction.getSharePlatform();
        DGShareHandler handler = getShareHandler(platform);
        if (handler == null) {
            // When no handler resolves, the share is dropped silently and the listener is never
            // called.
            return;
        }
        // current is set before share runs, so a result arriving while the share is in progress
        // reaches this handler.
        current = handler;
        handler.mWeakAct = new WeakReference<>(activity);
        // onCreate runs on every share, refreshing the context each time, even when the handler is
        // reused.
        handler.onCreate(activity, DGSharePlatformConfig.getPlatform(platform));
        handler.share(shareAction.getContent(), shareListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (current != null) {
            // Results go only to the handler of the most recent share.
            current.onActivityResult(requestCode, resultCode, data);
        }
    }
}
