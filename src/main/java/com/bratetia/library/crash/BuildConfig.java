package com.bratetia.library.crash;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean ENABLED_LOG = false;
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.library.crash";
    public static final String BUILD_TYPE = "release";
}
