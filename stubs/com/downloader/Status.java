/*
 * Stand-in for PRDownloader's Status (see PRDownloader).
 */
package com.downloader;

public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
