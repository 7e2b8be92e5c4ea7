/*
 * Stand-in for PRDownloader's Error (see PRDownloader).
 */
package com.downloader;

/**
 * This stub holds only a message and an exception, while PRDownloader's Error also has the
 * isServerError and isConnectionError flags.
 */
public class Error {
    private final String serverErrorMessage;
    private final Throwable connectionException;

    public Error(String serverErrorMessage, Throwable connectionException) {
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }

    public Throwable getConnectionException() {
        return connectionException;
    }
}
