package com.bratetia.library.offline.interfaces;

import com.bratetia.library.offline.DGOfflineException;
import com.bratetia.library.offline.bean.PackageInfo;

/**
 * Ends a package flow: done receives the PackageInfo, and error receives the package with a
 * DGOfflineException.
 */
public interface OnPackageFlowCallback {
    void done(PackageInfo info);

    void error(PackageInfo info, DGOfflineException error);
}
