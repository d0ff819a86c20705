package obdanor.co.kr.sherpa_x_mobile;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "obdanor.co.kr.sherpa_x_mobile";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "Version.M_3.1.1";
}
