package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.bean.PackageInfo;

/**
 * Reports one package install: its start by app id, then either the installed PackageInfo or an
 * error message.
 */
public interface IOfflineInstallListener {
    void onInstallStart(String appId);

    void onInstalled(PackageInfo info);

    void onInstallFail(String appId, String errMsg);
}
