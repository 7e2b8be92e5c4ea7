/*
 * Builds one static FactorySet from the registry's list at class load and exposes a typed lookup
 * that delegates to it, which may return null.
 */
package app.compat;

import android.os.Build;

import annotation.NonNull;
import annotation.Nullable;
import annotation.RequiresApi;

import core.Factory;
import core.FactorySet;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class ViewModelLookup {
    @NonNull public static final FactorySet factory = new FactorySet(FactoryRegistry.createFactories());

    @Nullable
    public static <T extends Factory> T getViewModel(@NonNull Class<T> modelClass) {
        return factory.get(modelClass);
    }
}
