/*
 * Exposes two static strings through read-only getters; this class never assigns them itself.
 */
package com.bratetia.function.system.impl;

public class SystemInfoHolder {
    private static String primary;
    private static String secondary;

    public static String getPrimary() {
        return primary;
    }

    public static String getSecondary() {
        return secondary;
    }
}
