package com.bratetia.module.launcher;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.launcher";

  public static final boolean ENABLED_LOG = false;

  public static final String USER_SERVICE_AGREEMENT = "https://www.sample-portal.example/app/web/license1.html";

  public static final String USER_INFO_PROTECT_POLICY = "https://www.sample-portal.example/app/web/license0.html";
}
