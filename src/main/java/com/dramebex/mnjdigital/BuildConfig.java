package com.dramebex.mnjdigital;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dramebex.mnjdigital";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final boolean ENABLE_REWARD_POINTS = true;
    public static final boolean ENABLE_TODAY_PROMO = true;
    public static final int VERSION_CODE = 1004300;
    public static final String VERSION_NAME = "1.0.43";
}
