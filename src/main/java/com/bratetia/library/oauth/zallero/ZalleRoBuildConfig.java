/*
 * Build constants for the ZalleRo module, read as static fields: a release build, DEBUG false,
 * version code 107, name 1.0.0.
 */
package com.bratetia.library.oauth.zallero;

public final class ZalleRoBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bratetia.module.oauth.zallero";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.0";
}
