package com.bratetia.module.push;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final boolean ENABLED_LOG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.push";
}
