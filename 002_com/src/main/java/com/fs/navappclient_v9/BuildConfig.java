package com.fs.navappclient_v9;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fs.navappclient_v9";
  public static final String BUILD_TYPE = "release";

  private BuildConfig() {
  }
}
