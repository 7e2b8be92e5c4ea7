package com.bratetia.library.uikit.image;

import androidx.annotation.NonNull;

/**
 * Receives a loaded resource instead of a view.
 */
public abstract class AbsImageLoaderTarget<T> {

    public abstract void onResourceReady(@NonNull T resource);
}
