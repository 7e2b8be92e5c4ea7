package com.bratetia.library.offline.impl;

import androidx.annotation.NonNull;

import com.bratetia.library.offline.bean.FlowResultInfo;
import com.bratetia.library.offline.interfaces.IPackageFlowResultStrategy;
import com.bratetia.library.offline.utils.OfflineLog;

/**
 * Only logs the finished flow result at debug level and takes no other action.
 */
public final class FlowResultLogger implements IPackageFlowResultStrategy {
    @Override
    public void onFlowDone(@NonNull FlowResultInfo flowResultInfo) {
        OfflineLog.debug("onFlowDone", "package flow done：" + flowResultInfo);
    }
}
