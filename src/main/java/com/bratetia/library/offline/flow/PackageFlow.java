/*
 * Runs an ordered list of install steps for one package, one at a time, each on OfflineManager's
 * executor. Steps are added with addStep, then start resets the index and runNext schedules the
 * first one. Each step must itself call runNext, complete or fail, possibly from an async
 * callback, so the chain advances only when a step asks. complete and fail notify the optional
 * callback and the global result strategy with the shared FlowResultInfo, and steps read and
 * replace the current PackageInfo through its getter and setter.
 */
package com.bratetia.library.offline.flow;

import androidx.annotation.NonNull;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.FlowResultInfo;
import com.bratetia.library.offline.bean.PackageInfo;
import com.bratetia.library.offline.impl.OfflineManager;
import com.bratetia.library.offline.interfaces.IOfflineFileDownloader;
import com.bratetia.library.offline.interfaces.IPackageFlowResultStrategy;
import com.bratetia.library.offline.interfaces.OnPackageFlowCallback;
import com.bratetia.library.offline.utils.OfflineLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The flow step chain of offline package installation.
 */
public class PackageFlow {

    private static final String TAG = "d";

    public interface FlowStep {
        void execute() throws DGOfflineException;
    }

    private PackageInfo packageInfo;

    private String url;

    private OnPackageFlowCallback callback;

    /**
     * The download step passes this priority to the downloader; it is HIGH unless changed.
     */
    private IOfflineFileDownloader.DownloadPriority downloadPriority = IOfflineFileDownloader.DownloadPriority.HIGH;

    private List<FlowStep> steps = null;

    private int stepIndex;

    private boolean interrupted;

    private final FlowResultInfo resultInfo;

    public PackageFlow(PackageInfo packageInfo, String url) {
        this.packageInfo = packageInfo;
        this.url = url;
        this.resultInfo = new FlowResultInfo(packageInfo);
    }

    /**
     * Exceptions thrown synchronously by a step become a fail call. Steps that fail later, from
     * callbacks, call fail themselves.
     */
    private void runStep(FlowStep step) {
        try {
            OfflineLog.info(TAG, "the flow[%s] start ", step.getClass().getSimpleName());
            step.execute();
        } catch (DGOfflineException e) {
            OfflineLog.error(TAG, e);
            fail(e);
        }
    }

    public FlowResultInfo getResultInfo() {
        return resultInfo;
    }

    public void fail(DGOfflineException e) {
        if (callback != null) {
            callback.error(packageInfo, e);
        }
        IPackageFlowResultStrategy strategy = OfflineManager.getInstance().getResultStrategy();
        if (strategy != null) {
            strategy.onFlowDone(resultInfo);
        }
    }

    public void complete() {
        if (callback != null) {
            callback.done(packageInfo);
        }
        // The current info is copied into the result because a step may have replaced it after
        // construction.
        resultInfo.setPackageInfo(packageInfo);
        IPackageFlowResultStrategy strategy = OfflineManager.getInstance().getResultStrategy();
        if (strategy != null) {
            strategy.onFlowDone(resultInfo);
        }
    }

    public void runNext() {
        // The end check runs first: with three steps, the runNext after the third sees index 3 and
        // completes. The index is incremented before scheduling, so the step's own runNext call
        // picks the following step.
        if (stepIndex >= steps.size()) {
            complete();
            return;
        }

        if (interrupted) {
            OfflineLog.info(TAG, "the flow is interrupted, next flow index = " + stepIndex);
            return;
        }

        FlowStep step = steps.get(stepIndex++);
        OfflineManager.getInstance().getExecutor().execute(() -> runStep(step));
    }

    public void start() {
        // With no steps, start returns without calling complete or fail, so no callback fires.
        if (steps == null || steps.isEmpty()) return;
        stepIndex = 0;
        runNext();
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public String getUrl() {
        return url;
    }

    public void addStep(@NonNull FlowStep step) {
        if (steps == null) {
            steps = new ArrayList<>();
        }
        steps.add(step);
    }

    public void setDownloadPriority(IOfflineFileDownloader.DownloadPriority downloadPriority) {
        this.downloadPriority = downloadPriority;
    }

    public void setCallback(OnPackageFlowCallback callback) {
        this.callback = callback;
    }

    public IOfflineFileDownloader.DownloadPriority getDownloadPriority() {
        return downloadPriority;
    }
}
