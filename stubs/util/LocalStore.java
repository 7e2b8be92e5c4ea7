/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the permission page's name for its preferences (the same store as common.PreferenceStore).
 */
package util;

import android.content.SharedPreferences;

import common.PreferenceStore;

public final class LocalStore {
    private static final LocalStore instance = new LocalStore();
    public final SharedPreferences preferences = PreferenceStore.getInstance().preferences;

    public static LocalStore getInstance() {
        return instance;
    }
}
