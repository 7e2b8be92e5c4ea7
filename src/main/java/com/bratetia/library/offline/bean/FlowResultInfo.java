/*
 * Records how each stage of one package's flow went: fetch, patch, download, install and unzip.
 * Each stage keeps a start time, total time, status and info text. A stage's start method stores
 * the current wall-clock millisecond. Its result method later sets the total to now minus that
 * start, and the status to 1 on success or -1 on failure. Status 0, the int default, means no
 * result has been recorded for that stage.
 */
package com.bratetia.library.offline.bean;

import java.io.Serializable;

/**
 * 流程结果信息
 *
 */
public class FlowResultInfo implements Serializable {

    private static final long serialVersionUID = -1122697602666373583L;

    /**
     * Set by the constructor and replaceable through setPackageInfo; it may be null.
     */
    private PackageInfo packageInfo;

    private long fetchStartTime;
    private long fetchTotalTime;
    private int fetchStatus;

    private String fetchInfo;

    private long patchStartTime;
    private long patchTotalTime;
    private String patchInfo;
    private int patchStatus;

    private long downloadStartTime;
    private long downloadTotalTime;
    private int downloadStatus;

    /**
     * No stage method touches this; only setBrokenDownload changes it.
     */
    private boolean isBrokenDownload;

    private String downloadInfo;

    private long installStartTime;
    private long installTotalTime;
    private int installStatus;
    private String installInfo;


    private long unzipStartTime;
    private long unzipTotalTime;
    private int unzipStatus;
    private String unzipInfo;


    /**
     * Values written by the boolean result methods; stages with no result keep 0.
     */
    private static final int STATUS_SUCCESS = 1;
    private static final int STATUS_FAILED = -1;

    public FlowResultInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * @param success 是否成功
     * @param info    错误信息
     */
    public void downloadResult(boolean success, String info) {
        // Example: downloadStart at 1000 ms and this call at 1450 ms give a total of 450, and
        // status 1 when success is true. Without an earlier downloadStart the start is 0, so the
        // total becomes the whole current epoch millisecond count.
        downloadTotalTime = System.currentTimeMillis() - downloadStartTime;
        downloadInfo = info;
        downloadStatus = success ? STATUS_SUCCESS : STATUS_FAILED;
    }

    public void downloadStart() {
        downloadStartTime = System.currentTimeMillis();
    }

    /**
     * @param success 是否成功
     * @param info    错误信息
     */
    public void fetchResult(boolean success, String info) {
        // Same timing rule as downloadResult; a second call recomputes the total from the same
        // start.
        fetchTotalTime = System.currentTimeMillis() - fetchStartTime;
        fetchStatus = success ? STATUS_SUCCESS : STATUS_FAILED;
        fetchInfo = info;
    }

    public void fetchStart() {
        fetchStartTime = System.currentTimeMillis();
    }

    public String getDownloadInfo() {
        return downloadInfo;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public long getDownloadTotalTime() {
        return downloadTotalTime;
    }

    public String getFetchInfo() {
        return fetchInfo;
    }

    public long getFetchStartTime() {
        return fetchStartTime;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public long getFetchTotalTime() {
        return fetchTotalTime;
    }

    public String getInstallInfo() {
        return installInfo;
    }

    public long getInstallStartTime() {
        return installStartTime;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public long getInstallTotalTime() {
        return installTotalTime;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getPatchInfo() {
        return patchInfo;
    }

    public long getPatchStartTime() {
        return patchStartTime;
    }

    public int getPatchStatus() {
        return patchStatus;
    }

    public long getPatchTotalTime() {
        return patchTotalTime;
    }

    public String getUnzipInfo() {
        return unzipInfo;
    }

    public long getUnzipStartTime() {
        return unzipStartTime;
    }

    public int getUnzipStatus() {
        return unzipStatus;
    }

    public long getUnzipTotalTime() {
        return unzipTotalTime;
    }

    /**
     * @param success 是否成功
     * @param info    错误信息
     */
    public void installResult(boolean success, String info) {
        installTotalTime = System.currentTimeMillis() - installStartTime;
        installStatus = success ? STATUS_SUCCESS : STATUS_FAILED;
        installInfo = info;
    }

    public void installStart() {
        installStartTime = System.currentTimeMillis();
    }

    public boolean isBrokenDownload() {
        return isBrokenDownload;
    }


    /**
     * Returns the raw fetch status, the same as getFetchStatus: 1, -1, or 0 before fetchResult.
     */
    public int isFetchResult() {
        return fetchStatus;
    }

    public void patchResult(int patchStatus, String info) {
        patchTotalTime = System.currentTimeMillis() - patchStartTime;
        // Unlike the other stages, the status is stored as given, so values other than 1 and -1
        // pass through unchanged.
        this.patchStatus = patchStatus;

        patchInfo = info;
    }

    public void patchStart() {
        patchStartTime = System.currentTimeMillis();
    }

    public void setBrokenDownload(boolean brokenDownload) {
        isBrokenDownload = brokenDownload;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    @Override
    public String toString() {
        // packageInfo is rendered through PackageInfo.toString, which prints its cached uniqueId
        // field as it stands.
        return "FlowResultInfo{" +
                "packageInfo=" + packageInfo +
                ", fetchStartTime=" + fetchStartTime +
                ", fetchTotalTime=" + fetchTotalTime +
                ", fetchStatus=" + fetchStatus +
                ", fetchInfo='" + fetchInfo + '\'' +
                ", patchStartTime=" + patchStartTime +
                ", patchTotalTime=" + patchTotalTime +
                ", patchInfo=" + patchInfo +
                ", patchStatus=" + patchStatus +
                ", downloadStartTime=" + downloadStartTime +
                ", downloadTotalTime=" + downloadTotalTime +
                ", downloadStatus=" + downloadStatus +
                ", isBrokenDownload=" + isBrokenDownload +
                ", downloadInfo='" + downloadInfo + '\'' +
                ", installStartTime=" + installStartTime +
                ", installTotalTime=" + installTotalTime +
                ", installStatus=" + installStatus +
                ", installInfo='" + installInfo + '\'' +
                ", unzipStartTime=" + unzipStartTime +
                ", unzipTotalTime=" + unzipTotalTime +
                ", unzipStatus=" + unzipStatus +
                ", unzipInfo='" + unzipInfo + '\'' +
                '}';
    }


    /**
     * @param success 是否成功
     * @param info    错误信息
     */
    public void unzipResult(boolean success, String info) {
        // Same timing rule as the other stages; the total is only a duration if unzipStart ran
        // first.
        unzipTotalTime = System.currentTimeMillis() - unzipStartTime;
        unzipStatus = success ? STATUS_SUCCESS : STATUS_FAILED;
        unzipInfo = info;
    }

    public void unzipStart() {
        unzipStartTime = System.currentTimeMillis();
    }
}
