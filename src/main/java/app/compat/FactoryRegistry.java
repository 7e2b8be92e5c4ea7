/*
 * Builds a fresh Factory list, adding ConditionalFactory first when it reports support and then
 * DefaultFactory. Since DefaultFactory is always available, the list is never empty.
 */
package app.compat;

import android.os.Build;

import annotation.NonNull;
import annotation.RequiresApi;

import core.Factory;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class FactoryRegistry {

    @NonNull
    public static List<Factory> createFactories() {
        List<Factory> factories = new ArrayList<>();
        if (ConditionalFactory.isSupported()) {
            factories.add(new ConditionalFactory());
        }
        if (DefaultFactory.isAvailable()) {
            factories.add(new DefaultFactory());
        }
        return factories;
    }
}
