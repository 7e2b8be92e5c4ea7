/*
 * Forwards log calls to a pluggable Printer held by a lazily created singleton. Until setLogger
 * supplies a Printer, or after it is set to null, every message is dropped.
 */
package com.bratetia.library.biometric.system;

public class Logger implements Printer {
    private Printer mPrinter;

    private Logger() {
    }

    @Override
    public void log(String tag, String msg) {
        if (mPrinter != null) {
            mPrinter.log(tag, msg);
        }
    }

    @Override
    public void log(String tag, String msg, Exception e) {
        if (mPrinter != null) {
            mPrinter.log(tag, msg, e);
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when get first touches Inner, without explicit
     * locking.
     */
    public static final class Inner {
        private static final Logger INSTANCE = new Logger();

        private Inner() {
        }
    }

    public static Logger get() {
        return Inner.INSTANCE;
    }

    public void setLogger(Printer printer) {
        this.mPrinter = printer;
    }
}
