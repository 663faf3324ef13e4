package com.beldavio.chuanbang.network;

/**
 * Api配置类
 */

public final class Config {

    /**
     * Number of items asked for per page by the paged list requests
     */
    public static int pageSize = 30;
    /**
     * Whether or not caching GET request, false by default
     */
    public static boolean enableCache = false;
    /**
     * Whether or not show request log, true by default
     */
    public static boolean enableLog = true;
    /**
     * Whether or not in debugging mode, false by default.
     */
    public static boolean debugMode = false;

    /** 平台 testing 主机设置 */
    public static boolean isTestEnvironment = false;
    /**
     * 离线模式 /排队模式
     */
    public static boolean isOffline = false;
    /**
     * 预览模式
     */
    public static boolean isPreview = false;

    /**
     * Every field here is a non-final static. A write anywhere changes the value for the whole
     * process.
     */
    public static int modeNone = 0;
    public static int modeOne = 1;

    // default none login user.
    public static String defaultKey = "-1";

    // wechat friend channel
    public static String wechatChannel = "wxf";
    // wechat moment channel
    public static String wechatMomentsChannel = "wxpyq";
    // sourceKey
    public static String sourceKey = "source";

    // picture type key.
    public static int typeOne = 1;
    public static int typeTwo = 2;
    /**
     * typeZero, typeOne and typeTwo hold distinct values, so they can be compared directly.
     */
    public static int typeZero = 0;
    /**
     * stateA and stateB are both 0, so comparing a value against them cannot tell the two apart.
     */
    public static int stateA = 0;

    public static int stateB = 0;

    // clothes dp_style
    public static String dpStyleKey = "dp_style";
    // clothes like_style
    public static String likeStyleKey = "like_style";
    // clothes makeovers
    public static String makeoversKey = "makeovers";
    // clothes xiushi
    public static String xiushiKey = "xiushi";
    // clothes like_clothing
    public static String likeClothingKey = "like_clothing";
    // clothes occasion
    public static String occasionKey = "occasion";
    // clothes zhanxian
    public static String zhanxianKey = "zhanxian";
    // clothes colour_of_skin
    public static String colourOfSkinKey = "colour_of_skin";
    // clothes general_size
    public static String generalSizeKey = "general_size";

}
