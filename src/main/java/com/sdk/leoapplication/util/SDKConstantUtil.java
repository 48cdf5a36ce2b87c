/*
 * Holds shared string constants: server addresses, config file names, request and order parameter
 * keys, payment and login type codes, and local storage keys.
 */
package com.sdk.leoapplication.util;

/**
 * 常量
 */
public class SDKConstantUtil {


    public static final String SDK_VERSION = "1.0.0";

    public static final String GAME_URL = "https://sdk.example/";
    public static final String GAME_URL2 = "https://sdk.example/";
    /**
     * Both paths are appended to GAME_URL when the class loads, so changing GAME_URL moves the
     * play page and the order endpoint together.
     */
    public static final String H5GAME_INDEX = GAME_URL + "game/?ct=play&";
    public static final String SDK_ORDERID_URL = GAME_URL + "partner/order";
    public static final String GAME_INDEX = "https://h5api.example/v1/app/index?";

    /**
     * Not final, so code can replace it at runtime; every reader sees whatever value was assigned
     * last.
     */
    public static String KEY = "YOUR_SDK_KEY";

    public static final String SDK_PLUGIN_NAME = "SDK_PLUGIN";

    public static final String SDK_PARTNER_ID = "partner_id";

    public static final String SDK_GAME_NAME = "game_name";
    public static final String SDK_GAME_PKG = "game_pkg";
    public static final String SDK_GAME_ID = "game_id";

    public static final String GAME_ID = "GAME_ID";

    public static final String SDK_CHANNEL_NAME = "357pk_channel.json";

    public static final String SDK_CONFIG_NAME = "357pk_game.json";

    public static final String SDK_CHANNEL_ID = "ad_code";
    public static final String SDK_APP_ID = "appId";
    public static final String SDK_APP_KEY = "appKey";

    /**
     * ALI_PAY_WAY is "3" and WX_PAY_WAY is "1"; both are strings, so compare them with equals
     * rather than as numbers.
     */
    public static final String ALI_PAY_WAY = "3";
    public static final String WX_PAY_WAY = "1";

    /**
     * Login modes as string codes: "1" for account login and "2" for token login.
     */
    public static final String LOGIN_BY_ACCOUNT = "1";
    public static final String LOGIN_BY_TOKEN = "2";

    public static final String DEBUG = "debug";

    public static final String ERR_PARAM = "参数错误";

    public static final String ORDER_CP_ORDER_MONEY = "cp_order_money";
    public static final String ORDER_CP_PRODUCT_NAME = "cp_product_name";
    public static final String ORDER_CP_OTHER = "cp_other";
    public static final String ORDER_CP_ROLE_ID = "cp_role_id";
    public static final String ORDER_CP_ROLE_NAME = "cp_role_name";
    public static final String ORDER_CP_ROLE_LEVEL = "cp_role_level";
    public static final String ORDER_CP_SERVICE_ID = "cp_service_id";
    /**
     * Same value as SDK_GAME_ID, so both constants name the same request key.
     */
    public static final String ORDER_GAME_ID = "game_id";
    public static final String ORDER_CHANNEL = "channel";
    public static final String ORDER_UUID = "uuid";
    public static final String ORDER_TOKEN = "token";

    /**
     * 本地存放用户名缓存
     */
    public static final String LOCAL_STORAGE_USERNAME = "username";
    /**
     * Keys for the cached password, user id and token, stored next to the username key above.
     */
    public static final String LOCAL_STORAGE_PASSWORD = "password";
    public static final String LOCAL_STORAGE_USER_ID = "user_id";
    public static final String LOCAL_STORAGE_TOKEN = "user_token";
    /**
     * 本地保存的用户名文件名
     */
    public static final String LOCAL_STORAGE_NAME = "LeoAppStorage";
    /**
     * Key for the saved list of users, distinct from the storage file name above.
     */
    public static final String LOCAL_LIST_USERS = "userList";
    //微信app_id
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

}
