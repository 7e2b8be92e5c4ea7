package com.bratetia.module.mm.auth;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  
  public static final String LIBRARY_PACKAGE_NAME = "com.bratetia.module.mm.auth";
  
  public static final boolean ENABLED_LOG = false;
  
  public static final String MM_AUTH_USER_AGENT = "DGHXMM";
  
  public static final String BUILD_TYPE = "release";
}
