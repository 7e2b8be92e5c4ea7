package com.bratetia.library.router.impl;

/**
 * Route degrades (what to open when a route is missing) of the registered hosts. No module of
 * this app declares one, so there is nothing to load: a missing route ends in onError.
 */
public class DGRouterDegradeCenter {

    private static final DGRouterDegradeCenter INSTANCE = new DGRouterDegradeCenter();

    public static DGRouterDegradeCenter getInstance() {
        return INSTANCE;
    }

    public void register(String host) {
    }

    public void unregister(String host) {
    }
}
