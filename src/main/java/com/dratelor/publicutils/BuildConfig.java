package com.dratelor.publicutils;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dratelor.publicutils";
  public static final String BUILD_TYPE = "release";
  public static final String Mypocketname = "com.giveme.livt";
  public static final String ChatActivityClassName = "com.renvivel.View.ChatActivity";
  public static final String BASE_UC = "https://api.service.example/";
  public static final String product = "20304";
  public static final String product_ext = "203045";
}
