package com.zenbezo.yestvsdk;

import com.zenbezo.yestvsdk.network.YTVUrlFactory;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zenbezo.yestvsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final String Config_URL = YTVUrlFactory.serverUrl("https://config.example/bttf/prod/config_android_rising_sun.json");
  public static final String WideVineLicenceUrl = YTVUrlFactory.serverUrl("https://license.example:9443/vgemultidrm/v1/widevine/license");
}
