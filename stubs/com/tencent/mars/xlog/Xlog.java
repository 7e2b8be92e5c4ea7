/*
 * Stand-in for com.tencent.mars.xlog.Xlog (Tencent Mars xlog's native appender, not served here): appends plain text lines
 * to <logDir>/<nameprefix>_<yyyyMMdd>.xlog at or above the opened level; the public key is not used.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Xlog implements Log.LogImp {

    public static final int LEVEL_INFO = 2;

    public static final int AppednerModeAsync = 0;

    private static final Map<Long, Writer> writers = new HashMap<>();

    private static final Map<Long, Integer> levels = new HashMap<>();

    private static long nextInstance = 1;

    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix, String pubkey) {
        openWriter(0, level, logDir, nameprefix);
    }

    private static synchronized long openWriter(long instance, int level, String logDir, String nameprefix) {
        new File(logDir).mkdirs();
        // The day is fixed when the file is opened, so lines written after midnight stay in that
        // day's file, whereas Mars starts a new file each day.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        try {
            writers.put(instance, new FileWriter(new File(logDir, nameprefix + "_" + day + ".xlog"), true));
            levels.put(instance, level);
        } catch (IOException e) {
            writers.remove(instance);
        }
        return instance;
    }

    /** Mars levels run 0 (verbose) to 5 (fatal); android.util.Log levels run 2 (VERBOSE) to 7 (ASSERT). */
    @Override
    public void logWrite(long instance, int level, String tag, String message) {
        synchronized (Xlog.class) {
            Writer writer = writers.get(instance);
            if (writer == null || level - android.util.Log.VERBOSE < levels.get(instance)) {
                return;
            }
            try {
                writer.write("[" + level + "][" + new Date() + "][" + tag + "] " + message + "\n");
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public long openLogInstance(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        synchronized (Xlog.class) {
            return openWriter(nextInstance++, level, logDir, nameprefix);
        }
    }

    /**
     * Mars flushes only the named instance; here every open writer is flushed, whatever instance
     * is passed.
     */
    @Override
    public void flush(long instance, boolean isSync) {
        synchronized (Xlog.class) {
            for (Writer writer : writers.values()) {
                try {
                    writer.flush();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
