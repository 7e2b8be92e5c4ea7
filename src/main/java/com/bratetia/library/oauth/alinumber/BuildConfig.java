package com.bratetia.library.oauth.alinumber;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.library.oauth.alinumber";
    public static final int VERSION_CODE = 107;
    public static final String VERSION_NAME = "1.0.0";
}
