package com.bratetia.library.push.jpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.library.push.jpush";

  public static final String BUILD_TYPE = "release";

  public static final boolean ENABLED_LOG = false;
}
