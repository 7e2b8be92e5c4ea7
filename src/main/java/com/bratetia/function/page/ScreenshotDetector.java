/*
 * Watches the MediaStore image collections and reports new images that look like screenshots to
 * one listener. startListening registers an observer for the internal collection and one for the
 * external collection. Each change queries the newest image by DATE_ADDED, then passes its row
 * through a start-time check, a 3000 ms rate limit, a screen-size check, a path-keyword check and
 * a recent-path dedupe before a ScreenshotInfo is delivered. A query or parse failure reports null
 * instead, and that report is subject to the same rate limit. Set the listener before starting:
 * rows that pass while the listener is null are still recorded as notified and are never delivered
 * later.
 */
package com.bratetia.function.page;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;

import java.util.ArrayList;

public final class ScreenshotDetector {

    private static final String TAG = "f";

    private final ContentResolver resolver;

    /**
     * Keeps the resolver of the application context and reads the real display size for the size
     * check; if the lookup throws, screenSize becomes null and that check is skipped.
     */
    public ScreenshotDetector(Context context) {
        this.resolver = context.getApplicationContext().getContentResolver();
        try {
            screenSize = new Point();
            final android.view.WindowManager windowManager =
                    (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                android.view.Display display = windowManager.getDefaultDisplay();
                // getRealSize includes the system bars, so a full-screen capture matches the
                // display in pixels.
                display.getRealSize(screenSize);
            }
        } catch (Exception e) {
            screenSize = null;
        }
    }

    /**
     * Immutable record of one detected image: its DATA path, its content URI with the row id
     * appended, its pixel width and height, and its SIZE in bytes.
     */
    public static final class ScreenshotInfo {
        public final String path;
        public final Uri uri;
        public final int width;
        public final int height;
        public final int size;

        public ScreenshotInfo(String path, Uri uri, int width, int height, int size) {
            this.path = path;
            this.uri = uri;
            this.width = width;
            this.height = height;
            this.size = size;
        }
    }

    private ScreenshotListener listener;

    /**
     * Insertion-ordered list of the paths already handled, used as a bounded first-in-first-out
     * queue by isAlreadyNotified and cleared on both start and stop.
     */
    private final java.util.List<String> recentPaths = new ArrayList<>();
    // 判定最大数量
    private int maxRecentPaths = 16;

    private Point screenSize;

    /**
     * Wall-clock time at which startListening ran; images whose DATE_TAKEN is earlier are
     * rejected.
     */
    private long startTimeMillis;

    /**
     * Wall-clock time of the last callback, or 0 before any callback; throttled events also move
     * it forward.
     */
    private long lastCallbackMillis;

    /**
     * 回调频率控制：距上次回调不足该间隔时不回调
     */
    private long minIntervalMillis = 3000;

    // 用于跟踪内部存储发生的媒体库改变
    private MediaStoreObserver internalObserver;
    // 用于跟踪外部存储发生的媒体库改变
    private MediaStoreObserver externalObserver;

    /**
     * Both observers are built on this main-looper handler, so onChange and everything it calls
     * run on the main thread.
     */
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

    public interface ScreenshotListener {
        /**
         * 截屏回调
         * @param info 截屏信息 null 为加载异常
         */
        void onScreenshot(ScreenshotInfo info);
    }


    // 截屏关键字， 用于筛选匹配
    private static final String[] SCREENSHOT_KEYWORDS = new String[]{
            "screenshot", "screencap", "screencapture", "截屏"
    };

    /**
     * 监听 MediaStore 数据库变化以检测截屏
     * <p>
     * 条件一：图片数据库改变出现通知， 图片时间在开始监听后。
     * 条件二：宽高，图片尺寸不超出屏幕尺寸
     * 条件三：名称匹配
     */
    public class MediaStoreObserver extends android.database.ContentObserver {

        /**
         * The collection this observer watches; each change re-queries this collection URI,
         * whatever item changed.
         */
        private final android.net.Uri uri;

        public MediaStoreObserver(android.net.Uri uri, android.os.Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Any notification, including an update or a delete, leads to a fresh query for the
            // newest row.
            notifyMediaStoreImage(uri);
        }
    }

    /**
     * Column order is free here, because indexes are looked up by name after the query.
     */
    private static final String[] PROJECTION = new String[]{
            android.provider.MediaStore.Images.Media._ID,
            android.provider.MediaStore.Images.Media.DATA,
            android.provider.MediaStore.Images.Media.DATE_TAKEN, // 毫秒级时间戳
            android.provider.MediaStore.Images.Media.WIDTH,
            android.provider.MediaStore.Images.Media.HEIGHT,
            android.provider.MediaStore.Images.Media.SIZE
    };

    /**
     * 查询数据库获取图片信息
     */
    private void notifyMediaStoreImage(android.net.Uri uri) {
        android.database.Cursor cursor = null;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Android 8.0 以上使用 Bundle
                final android.os.Bundle queryArgs = new android.os.Bundle();
                // 排序字段使用 DATE_ADDED
                queryArgs.putStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{android.provider.MediaStore.Images.Media.DATE_ADDED});
                // 设置排序方向的参数名
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, android.content.ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

                // 设置只查一条
                queryArgs.putInt(android.content.ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = resolver.query(uri, PROJECTION, queryArgs, null);
            } else {
                // 旧版本兼容模式
                final String sortOrder = android.provider.MediaStore.Images.Media.DATE_ADDED + " DESC limit 1";
                // The limit travels inside the sort-order string, because this query overload has
                // no separate limit argument.
                cursor = resolver.query(uri, PROJECTION, null, null, sortOrder);
            }

            // A null cursor and an empty result are both turned into exceptions, so the catch
            // block reports them to the listener as null.
            if (cursor == null) {
                throw new RuntimeException("cursor is null");
            }
            if (!cursor.moveToFirst()) {
                throw new RuntimeException("cursor count size is 0");
            }
            final int idIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media._ID);
            final int dataIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATA);
            final int dateTakenIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.DATE_TAKEN);
            final int widthIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.WIDTH);
            final int heightIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.HEIGHT);
            final int sizeIdx = cursor.getColumnIndex(android.provider.MediaStore.Images.Media.SIZE);

            final long imageId = cursor.getLong(idIdx);
            final String path = cursor.getString(dataIdx);
            final long dateTaken = cursor.getLong(dateTakenIdx);
            int width = cursor.getInt(widthIdx);
            int height = cursor.getInt(heightIdx);
            final int totalSize = cursor.getInt(sizeIdx);

            // 注意：如果出现宽高为 0 的情况，需要手动读取 Bitmap Options
            if (width <= 0 || height <= 0) {
                // With inJustDecodeBounds, only the file header is read into outWidth and
                // outHeight, and no pixels are allocated; an unreadable file leaves both at -1,
                // which does not fail the size check.
                final android.graphics.BitmapFactory.Options op = new android.graphics.BitmapFactory.Options();
                op.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(path, op);
                width = op.outWidth;
                height = op.outHeight;
            }

            // The row id is appended as the last path segment of the queried collection URI; for
            // example, id 42 becomes the final segment 42.
            final android.net.Uri contentUri = android.content.ContentUris.withAppendedId(uri, imageId);
            // The candidate check runs before the dedupe, so a rejected path is not recorded and a
            // later change can still report it.
            if (isScreenshotCandidate(path, dateTaken, width, height)) {
                // isAlreadyNotified is evaluated first and records the path even when the listener
                // is null.
                if (!isAlreadyNotified(path) && // 去重
                        listener != null) {
                    listener.onScreenshot(new ScreenshotInfo(path, contentUri, width, height, totalSize));
                    lastCallbackMillis = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {
            // 查询或解析异常， 回调 null
            new StringBuilder().append("ScreenshotObserver:").append(this);
            // Errors share the same 3000 ms window: inside it the null report is dropped, but the
            // timestamp is still moved to now.
            if (lastCallbackMillis != 0 &&
                    (System.currentTimeMillis() - lastCallbackMillis) < minIntervalMillis) {
                String.format("图片回调频率过快 上次回调时间：%s， 当前时间：%s, 时差%s", lastCallbackMillis, System.currentTimeMillis(), System.currentTimeMillis() - lastCallbackMillis);
                lastCallbackMillis = System.currentTimeMillis();
                return;
            }
            if (listener != null) {
                listener.onScreenshot(null);
                lastCallbackMillis = System.currentTimeMillis();
            }
        } finally {
            // The cursor is closed on every path, including the early return from the throttled
            // catch branch.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

    }

    /**
     * Returns true for a path that is already recorded; otherwise it records the path, evicting
     * the oldest entry once 16 are held, and returns false. For example, a 17th new path evicts
     * the first one, which could then be reported again.
     */
    private boolean isAlreadyNotified(String path) {
        if (recentPaths.contains(path)) {
            new StringBuilder().append("图片已经发送过通知: ").append(path);
            return true;
        } else {
            if (recentPaths.size() >= maxRecentPaths) {
                recentPaths.remove(0); // 移除最旧记录
            }
            recentPaths.add(path);
            return false;
        }
    }

    /**
     * The checks run in order and stop at the first rejection. A rejection on time leaves
     * lastCallbackMillis untouched, but a rejection on rate resets it.
     */
    private boolean isScreenshotCandidate(String path, long dateTaken, int w, int h) {
        // 1. 时间戳判定（图片时间不能早于开始监听时间），最高优先级
        if (dateTaken < startTimeMillis) {
            String.format("图片不在有效时间内 图片时间：%s， 开始监听时间：%s", dateTaken, startTimeMillis);
            return false;
        }
        // 回调频控
        if (lastCallbackMillis != 0 &&
                (System.currentTimeMillis() - lastCallbackMillis) < minIntervalMillis) {
            String.format("图片回调频率过快 上次回调时间：%s， 当前时间：%s, 时差%s", lastCallbackMillis, System.currentTimeMillis(), System.currentTimeMillis() - lastCallbackMillis);
            // Because the window restarts on every throttled event, images arriving at 2 s, 4 s
            // and 6 s after a callback at 0 s are all dropped; delivery resumes only after a gap
            // of 3 s or more.
            lastCallbackMillis = System.currentTimeMillis();
            return false;
        }
        // 2. 尺寸判定（截图分辨率不应超过屏幕物理分辨率）
        if (screenSize != null) {
            // An image is too large only when both sides exceed the screen in the same
            // orientation. On a 1080x2400 screen, a 2500x1200 image fails the landscape test,
            // while a 2000x1500 image passes both.
            boolean exceedsPortrait  = w > screenSize.x && h > screenSize.y;
            boolean exceedsLandscape = h > screenSize.x && w > screenSize.y;
            if (exceedsPortrait || exceedsLandscape) {
                String.format("图片超出屏幕大小：w:%s，h:%s", w, h);
                return false;
            }
        }

        // 3. 路径关键字筛选（忽略大小写）
        final String lowerPath = path.toLowerCase().replace("-", "").replace("_", "").replace(" ", "");
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        new StringBuilder().append("图片名未匹配中: ").append(path);
        return false;
    }


    /**
     * While observers are registered, a second call returns early and keeps the original start
     * time.
     */
    public void startListening() {
        if (internalObserver != null || externalObserver != null) return;
        recentPaths.clear();
        startTimeMillis = System.currentTimeMillis();
        internalObserver = new MediaStoreObserver(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        // From Android 10 (API 29), both observers are registered with notifyForDescendants set to
        // true, so changes on item URIs below each collection also reach them; on earlier versions
        // only the collection URI itself is watched.
        externalObserver = new MediaStoreObserver(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        // 注册内部存储观察者
        resolver.registerContentObserver(android.provider.MediaStore.Images.Media.INTERNAL_CONTENT_URI, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, internalObserver);

        // 注册外部存储观察者
        resolver.registerContentObserver(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q, externalObserver);
    }

    /**
     * Replaces the single listener; with null, detection and the dedupe record continue but
     * nothing is delivered.
     */
    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * Each observer is unregistered separately and set to null even if unregistering throws, so
     * startListening can register again afterwards.
     */
    public void stopListening() {
        if (internalObserver != null) {
            try {
                resolver.unregisterContentObserver(internalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            internalObserver = null;
        }
        if (externalObserver != null) {
            try {
                resolver.unregisterContentObserver(externalObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            externalObserver = null;
        }
        // lastCallbackMillis is kept, so a restart within 3000 ms of the last callback is still
        // throttled.
        recentPaths.clear();
    }
}
