/*
 * Gson wrapper for the app list response; the "apps" key fills the list of app entries.
 */
package com.bratetia.module.common.impl.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflineAppList  {

    @SerializedName("apps")
    private List<OfflineAppInfo> apps;


    public List<OfflineAppInfo> getApps() {
        return apps;
    }

}
