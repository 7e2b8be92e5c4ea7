/*
 * Stores a LockInfo record for each user as a single JSON map from userId to LockInfo, kept under
 * one key in the key-value storage. Reads parse the whole map and pick one entry. Updates re-read
 * the map, replace one entry and write the whole map back. The Gson instance handles only @Expose
 * fields, so LockInfo state without that annotation is not persisted. The one instance comes from
 * a holder class.
 */
package com.bratetia.module.gesture;

import android.text.TextUtils;

import com.bratetia.library.storage.DGStorage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class AuthManger {

    private static final String FINGER_SP_KEY = "authManger_finger_key_index";

    private Gson gson;

    private AuthManger() {
        // Only @Expose fields are written or read, and with HTML escaping off, characters such as
        // < are stored literally.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
    }

    public static AuthManger getInstance() {
        return Singleton.instance;
    }


    public LockInfo getLockInfo(String userId) {
        try {
            // With nothing stored, the "{}" default parses to an empty map, so the lookup below
            // returns null and a default LockInfo is used.
            String infoListJson = DGStorage.INSTANCE.getKvStorage().getString(FINGER_SP_KEY, "{}");
            HashMap<String,LockInfo> map = gson.fromJson(infoListJson, new TypeToken<HashMap<String,LockInfo>>() {
            }.getType());
            LockInfo lockInfo = map.get(userId);
            if (lockInfo == null) {
                lockInfo = new LockInfo();
            }
            return lockInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return new LockInfo();
        }
    }

    public void updateLockInfo(String userId, LockInfo lockInfo) {
        if (lockInfo == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // Re-reading the full map before writing keeps the other users' entries intact.
        String infoListJson = DGStorage.INSTANCE.getKvStorage().getString(FINGER_SP_KEY, "{}");
        HashMap<String,LockInfo> map = gson.fromJson(infoListJson, new TypeToken<HashMap<String,LockInfo>>() {
        }.getType());

        // Replaces any earlier record for the same user.
        map.put(userId, lockInfo);

        DGStorage.INSTANCE.getKvStorage().put(FINGER_SP_KEY, gson.toJson(map));
    }

    /**
     * The instance is built when this holder class is first initialised, which happens on the
     * first getInstance call.
     */
    public static class Singleton {
        private static final AuthManger instance = new AuthManger();

        private Singleton() {
        }
    }
}
