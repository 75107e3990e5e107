package com.ej.customstickers;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ej.customstickers";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.ej.customstickers.stickercontentprovider";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "3.1.1";
}
