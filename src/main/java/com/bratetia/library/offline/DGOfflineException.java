/*
 * A checked exception for the offline mechanism whose constructors pass message and cause straight
 * to Exception.
 */
package com.bratetia.library.offline;

/**
 * 异常
 *
 */
public class DGOfflineException extends Exception {

    private static final long serialVersionUID = -7206455792595519088L;

    public DGOfflineException() {

    }

    public DGOfflineException(String detailMessage) {
        super(detailMessage);
    }

    public DGOfflineException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DGOfflineException(Throwable throwable) {
        super(throwable);
    }
}
