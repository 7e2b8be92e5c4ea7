/*
 * Fluent holder of two optional flags for an observable. Each flag starts as null, meaning unset,
 * and becomes true or false once its setter is called. Every setter returns this so calls can be
 * chained.
 */
package com.bratetia.library.livebus.core;

public class ObservableConfig {
    Boolean lifecycleObserverAlwaysActive = null;
    Boolean autoClear = null;

    public ObservableConfig() {

    }

    /**
     * 生命周期观察者是否始终保持活跃
     */
    public ObservableConfig lifecycleObserverAlwaysActive(boolean lifecycleObserverAlwaysActive) {
        this.lifecycleObserverAlwaysActive = lifecycleObserverAlwaysActive;
        return this;
    }

    /**
     * 是否自动释放
     */
    public ObservableConfig autoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }
}
