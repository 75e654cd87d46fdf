/*
 * Defines Android API levels as public static final int constants whose names carry the level, the
 * release name and the version; the class holds only these numbers and no logic.
 */
package de.obvitix.mobile.android.base.util.info;

/**
 * Only the listed levels have constants: 9, 13, 15, 18, 20 and 22 are absent, so a check against
 * one of those needs its own number.
 */
public class AndroidVersionCodes {

    /**
     * Each value is a compile-time constant and is copied into the code that uses it, so a changed
     * number reaches other classes only once they are recompiled.
     */
    public static final int ANDROID_VERSION_CODE_8_FROYO_2_2 = 8;
    public static final int ANDROID_VERSION_CODE_10_GINGERBREAD_MR1_2_3_3 = 10;
    public static final int ANDROID_VERSION_CODE_11_HONEYCOMB_3_0 = 11;
    public static final int ANDROID_VERSION_CODE_12_HONEYCOMB_MR1_3_1 = 12;
    public static final int ANDROID_VERSION_CODE_14_ICE_CREAM_SANDWICH_4_0 = 14;
    public static final int ANDROID_VERSION_CODE_16_Jelly_Bean_4_1 = 16;
    public static final int ANDROID_VERSION_CODE_17_JELLY_BEAN_MR1_4_2 = 17;
    public static final int ANDROID_VERSION_CODE_19_KITKAT_4_4 = 19;
    public static final int ANDROID_VERSION_CODE_21_LOLLIPOP_5_0 = 21;
    public static final int ANDROID_VERSION_CODE_23_MARSHMALLOW_6_0 = 23;
    public static final int ANDROID_VERSION_CODE_24_MARSHMALLOW_7_0 = 24;
    public static final int ANDROID_VERSION_CODE_25_ANDROID_7_1 = 25;
    public static final int ANDROID_VERSION_CODE_26_ANDROID_8_0 = 26;
    public static final int ANDROID_VERSION_CODE_27_ANDROID_8_1 = 27;
    public static final int ANDROID_VERSION_CODE_28_ANDROID_9 = 28;
    public static final int ANDROID_VERSION_CODE_29_ANDROID_10 = 29;
    public static final int ANDROID_VERSION_CODE_30_ANDROID_11 = 30;
    public static final int ANDROID_VERSION_CODE_31_ANDROID_12 = 31;
    public static final int ANDROID_VERSION_CODE_32_ANDROID_12L = 32;
    public static final int ANDROID_VERSION_CODE_33_ANDROID_13 = 33;
    public static final int ANDROID_VERSION_CODE_34_ANDROID_14 = 34;
    public static final int ANDROID_VERSION_CODE_35_ANDROID_15 = 35;
}
