package com.zenbezo.yestv;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "il.co.yes.yesplus";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 50041;
  public static final String VERSION_NAME = "5.0.41";
  public static final String Terra_URL = "https://proxy.example/api/v1/auth/login?token=";
  public static final String APP_VERSION = "5.0.41";
}
