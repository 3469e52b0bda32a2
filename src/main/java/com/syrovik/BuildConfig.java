package com.syrovik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrovik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "syrovik";
  public static final int VERSION_CODE = 2022900;
  public static final String VERSION_NAME = "2.2.29-0";
}
