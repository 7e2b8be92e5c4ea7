package com.bratetia.library.offline.interfaces;

/**
 * Registered on an IOfflineLoaderProxy through setOfflineReLoader; onReload takes no arguments.
 */
public interface IOfflineReLoader {
    void onReload();
}
