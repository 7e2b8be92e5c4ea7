package com.bratetia.bridge.core.code;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.bratetia.bridge.core";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.2.0-SNAPSHOT";
}
