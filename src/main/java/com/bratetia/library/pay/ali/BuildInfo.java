/*
 * Fixed build metadata for this module: application id, build type, debug flag, version code and
 * version name.
 */
package com.bratetia.library.pay.ali;

public final class BuildInfo {
    public static final String APPLICATION_ID = "com.bratetia.library.pay.ali";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 115;
    public static final String VERSION_NAME = "1.1.5";
}
