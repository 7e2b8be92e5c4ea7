/*
 * Stand-in for PRDownloader's Priority (see PRDownloader).
 */
package com.downloader;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
