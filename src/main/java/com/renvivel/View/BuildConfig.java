package com.renvivel.View;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.giveme.livt";
  public static final String BUILD_TYPE = "release";
  public static final String GMAIL = "support@mail.example";
  public static final String product = "20304";
  public static final String product_id = "203045";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
}
