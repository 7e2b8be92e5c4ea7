/*
 * Build constants for the Mi health module: a release build with debug off, its package name, and
 * version code 106 named 1.0.6.
 */
package com.bratetia.library.health.mi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class MiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.library.health.mi";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 106;
  public static final String VERSION_NAME = "1.0.6";
}
