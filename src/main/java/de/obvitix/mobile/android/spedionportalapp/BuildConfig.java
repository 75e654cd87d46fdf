package de.obvitix.mobile.android.spedionportalapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.obvitix.mobile.android.spedionportalapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ObvitixPortalApp";
  public static final int VERSION_CODE = 250;
  public static final String VERSION_NAME = "2.50";
  public static final boolean ENABLE_VERBOSE_LOGGING = false;
}
