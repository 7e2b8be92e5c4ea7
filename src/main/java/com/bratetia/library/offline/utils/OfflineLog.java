package com.bratetia.library.offline.utils;

import android.util.Log;

import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.Logger;

/**
 * Logs through the configured Logger; debug lines only in debug mode.
 */
public final class OfflineLog {

    private OfflineLog() {
    }

    private static Logger logger() {
        Logger logger = OfflineManager.getInstance().getConfig() == null ? null : OfflineManager.getInstance().getLogger();
        return logger != null ? logger : new FormattingLogger();
    }

    public static void debug(String tag, String msg, Object... args) {
        if (OfflineManager.getInstance().isDebug()) {
            logger().d(tag, msg, args);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        logger().i(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        logger().e(tag, msg, args);
    }

    public static void error(String tag, Throwable t) {
        logger().e(tag, t);
    }

    /**
     * Formats with String.format; a message whose placeholders do not fit its arguments is logged as given.
     */
    public static class FormattingLogger implements Logger {
        private static final String PREFIX = "DGOffline-";

        private static String format(String msg, Object... args) {
            if (msg == null || args == null || args.length == 0) {
                return msg;
            }
            try {
                return String.format(msg, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(msg);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                return sb.toString();
            }
        }

        @Override
        public void d(String tag, String msg, Object... args) {
            Log.d(PREFIX + tag, format(msg, args));
        }

        @Override
        public void i(String tag, String msg, Object... args) {
            Log.i(PREFIX + tag, format(msg, args));
        }

        @Override
        public void e(String tag, String msg, Object... args) {
            Throwable t = args != null && args.length > 0 && args[args.length - 1] instanceof Throwable
                    ? (Throwable) args[args.length - 1] : null;
            Log.e(PREFIX + tag, format(msg, args), t);
        }

        @Override
        public void e(String tag, Throwable t) {
            Log.e(PREFIX + tag, String.valueOf(t), t);
        }
    }
}
