package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.bean.FlowResultInfo;

/**
 * Strategy that receives the FlowResultInfo when a package flow is done.
 */
public interface IPackageFlowResultStrategy {
    void onFlowDone(FlowResultInfo resultInfo);
}
