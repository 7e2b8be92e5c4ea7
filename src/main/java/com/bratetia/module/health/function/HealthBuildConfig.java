/*
 * Exposes fixed compile-time constants for a release build of the health function library: debug
 * off, build type, package name, version code 106 and name 1.0.6.
 */
package com.bratetia.module.health.function;

public final class HealthBuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.health.function";

  public static final int VERSION_CODE = 106;

  public static final String VERSION_NAME = "1.0.6";
}
