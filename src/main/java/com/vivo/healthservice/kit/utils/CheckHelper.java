/*
 * Static argument checks that turn a rejected input into an exception for the caller;
 * checkArgument takes the failure condition itself, not the expected one, so callers pass the case
 * to reject.
 */
package com.vivo.healthservice.kit.utils;

import java.util.List;

/**
 * Argument checks of the builders: checkArgument throws when its condition holds.
 */
public final class CheckHelper {

    private CheckHelper() {
    }

    public static void checkArgument(boolean error, String message) {
        if (error) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * True for null as well as for an empty list, so callers need no separate null test.
     */
    public static boolean checkListNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
