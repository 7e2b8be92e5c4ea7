package com.bratetia.library.offline.flow;

import androidx.annotation.NonNull;

/**
 * Base flow step of offline package installation.
 */
public abstract class BaseFlowStep implements PackageFlow.FlowStep {

    protected final @NonNull
    PackageFlow flow;

    public BaseFlowStep(@NonNull PackageFlow flow) {
        this.flow = flow;
    }
}
