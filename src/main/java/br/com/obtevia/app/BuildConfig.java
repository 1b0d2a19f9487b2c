package br.com.obtevia.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "br.com.obtevia.app";
  public static final String BUILD_TYPE = "debug";
  public static final String KIOSK_EXIT_PIN = "";
  public static final boolean KIOSK_LOCK_TASK = false;
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
