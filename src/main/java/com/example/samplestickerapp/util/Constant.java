/*
 * Holds shared string keys and a few mutable settings for the app. InstallReferrerReceiver stores
 * the referral under PARAM_CODE, and Util reads the banner ad unit id under CLIENT_BANNER_AD, both
 * through StoreUserData. The non-final fields can be reassigned at runtime by any class.
 */
package com.example.samplestickerapp.util;

public class Constant {

    /**
     * Used as a storage key name rather than as a user id value.
     */
    public static final String USER_ID = "user_id";
    public static final String CURRENT_BALANCE = "current_balance";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String NAME = "name";
    /**
     * Not final and starts empty, so whatever reads it sees an empty string until some code
     * assigns it.
     */
    public static String API_AD_ID = "";
    // The API server's base URL, pointed at this machine
    public static String BASE_URL = "http://localhost:8080/";
    public static final String API_AD = "";
    // Stored key of the fullscreen ad unit id
    public static final String CLIENT_FULLSCREEN_AD = "client_fullscreen";
    // Stored key of the banner ad unit id
    public static final String CLIENT_BANNER_AD = "client_banner";
    // Stored key of the video ad unit id
    public static final String CLIENT_VIDEO_AD = "client_video";

    /**
     * Mutable and empty at start, like API_AD_ID.
     */
    public static String DATE = "";


    /**
     * These AD_ keys are plain strings equal to their own names, so each stored entry is named
     * exactly as the constant.
     */
    public static final String AD_IMP = "AD_IMP";
    public static final String AD_CLICK = "AD_CLICK";
    public static final String AD_BANNER = "AD_BANNER";
    public static final String AD_BANNER_CLICK = "AD_BANNER_CLICK";
    public static final String AD_WEB_CLICK = "AD_WEB_CLICK";
    public static final String AD_INTERSTITIAL = "AD_INTERSTITIAL";
    public static final String AD_REWARD_VIDEO = "AD_REWARD_VIDEO";
    public static final String AD_CLICK_MSG = "AD_CLICK_MSG";
    public static final String AD_INSTALL_MSG = "AD_INSTALL_MSG";
    public static final String TASKON = "taskon";
    public static final String TASKON_MSG = "taskon_msg";
    public static final String TASKON_TYPE = "taskon_type";
    public static final String impression_count = "impression_count";
    public static final String REFERRER_URL = "REFERRER_URL";
    /**
     * Ends with "id=", so callers append a package name to form a store page address.
     */
    public static final String Default_Share_URL = "https://play.google.com/store/apps/details?id=";

    public static final String KIIP_APP_KEY = "KIIP_APP_KEY";
    public static final String KIIP_APP_SECRET = "KIIP_APP_SECRET";
    public static final String KIIP_MOMENT_ID = "KIIP_MOMENT_ID";

    public static final String IS_ACTION = "IS_ACTION";
    public static final String IS_CLICK = "IS_CLICK";
    public static final String HOW_IT_WORK = "HOW_IT_WORK";
    public static final String IS_LOGED_IN = "is_loged_in";

    /**
     * PARAM_EMAIL, PARAM_NAME and PARAM_PHONE carry the same strings as EMAIL, NAME and PHONE, so
     * within one store each pair addresses the same entry.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_AMOUNT = "amount";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_NUMBER = "number";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_PASSWORD = "password";
    /**
     * TITLE and AMOUNT equal PARAM_TITLE and PARAM_AMOUNT in value, so the two names can be used
     * interchangeably.
     */
    public static final String TITLE = "title";
    public static final String AMOUNT = "amount";
}
