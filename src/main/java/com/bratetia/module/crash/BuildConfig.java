package com.bratetia.module.crash;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.crash";
  public static final String BUILD_TYPE = "release";
  public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
  public static final boolean ENABLED_LOG = false;
}
