package com.bratetia.module.biometric;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean ENABLED_LOG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.biometric";
  public static final String BUILD_TYPE = "release";
}
