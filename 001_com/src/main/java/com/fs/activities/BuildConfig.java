package com.fs.activities;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.fs.activities";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "internal";
  public static final int VERSION_CODE = 9240;
  public static final String VERSION_NAME = "6.700";
  public static final String[] SUPPORTED_LANGUAGES = {"en","pl","de","es","ru","uk","ro","da","fi","fr","it","nb","nl","pt","sv"};
  public static final Boolean TEST_ENV = true;
}
