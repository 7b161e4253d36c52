/*
 * Holds seven public string codes, "0" through "6", for function groups, plus a private tag
 * string; the class has no methods.
 */
package com.ralberel.variousbook.common.bean;

public class MakeHelper {

    private static final String TAG = "MakeHelper";

    public static final String FUNC_SHORT_VIDEO = "0";
    public static final String FUNC_VIDEO_TOOLS = "1";
    public static final String FUNC_AE_VIDEO = "2";
    public static final String FUNC_VIDEL_TIME_LINE = "3";
    public static final String FUNC_PHOTO_MOVIE = "4";
    public static final String FUNC_WEB = "5";
    public static final String FUNC_AI = "6";

}
