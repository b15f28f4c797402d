package com.obraren.sceneadsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.obraren.sceneadsdk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 527;
  public static final String VERSION_NAME = "1.2.7";
}
