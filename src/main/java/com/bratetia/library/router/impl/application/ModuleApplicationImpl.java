package com.bratetia.library.router.impl.application;

import android.app.Application;

import com.bratetia.library.router.application.IApplicationLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a host's generated module class: initList collects the host's providers, onCreate and
 * onDestroy are handed on to them.
 */
public abstract class ModuleApplicationImpl {

    protected final List<IApplicationLifecycle> moduleAppList = new ArrayList<>();

    public ModuleApplicationImpl() {
        initList();
    }

    public void initList() {
    }

    public void onCreate(Application application) {
        for (IApplicationLifecycle lifecycle : moduleAppList) {
            lifecycle.onCreate(application);
        }
    }

    public void onDestroy() {
        for (IApplicationLifecycle lifecycle : moduleAppList) {
            lifecycle.onDestroy();
        }
    }

    public abstract String getHost();

    public abstract int getPriority();
}
