package app.oss;

/**
 * Build constants. VERSION_CODE is the integer build number and VERSION_NAME the matching display
 * string.
 */
public final class OssSdkInfo {
    public static final boolean DEBUG = false;

    /**
     * The Application ID, (i.e. the application's package name)
     */
    public static final String PACKAGE_NAME = "com.alibaba.sdk.android.oss_android_sdk";

    /**
     * The build type
     */
    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 38;
    public static final String VERSION_NAME = "2.9.0";
}
