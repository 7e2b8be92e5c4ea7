/*
 * Throwable that carries only an optional message and is used to pass location errors.
 */
package com.bratetia.library.location;


import org.jetbrains.annotations.Nullable;

/**
 * 传递的error类型
 */
public final class DGLocationError extends Throwable {
    public DGLocationError(@Nullable String message) {
        super(message);
    }
}
