/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its preferences (whether the privacy statement was accepted, and its version).
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import core.AuthReporter;

public final class PreferenceStore {
    private static PreferenceStore instance;
    public final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("zallero_sdk", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AuthReporter.getContext());
        }
        return instance;
    }
}
