/*
 * Service table for host "routertest". onCreate registers Greeter under the empty name, and
 * onDestroy unregisters it, so Greeter resolves only between those two calls. Lookups are served
 * through a SingletonCallable, so repeated gets return one anonymous instance.
 */
package com.bratetia.library.router.impl.service;

import com.bratetia.library.router.support.SingletonCallable;

/**
 * A service table of the test host "routertest", as the generator writes them.
 */
public final class RoutertestServiceGenerated extends ModuleServiceImpl {

    public interface Greeter {
    }

    @Override
    public void onCreate(android.app.Application application) {
        super.onCreate(application);
        // The empty name here must match the one in onDestroy, or the unregister would leave
        // Greeter in place.
        DGServiceManager.register(Greeter.class, "", new SingletonCallable<Greeter>() {
            @Override
            public Greeter getRaw() {
                // getRaw builds the instance; the SingletonCallable around it is what makes
                // repeated lookups return the same object.
                return new Greeter() {
                };
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DGServiceManager.unregister(Greeter.class, "");
    }

    @Override
    public String getHost() {
        return "routertest";
    }
}
