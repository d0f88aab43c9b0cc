package com.obvotix.sinorelic.util;

import com.obvotix.baseProject.application.AppContext;

/**
 * The app's stored settings and the cached user profile, kept in the app's SharedPreferences
 * through AppContext.getPreUtils(). Each value has its own "pre_" key.
 */
public class SettingPre {

    /** Name of the chosen area. */
    private static final String PRE_AREA = "pre_area";
    /** Id of the chosen area. */
    private static final String PRE_AREA_ID = "pre_area_id";
    /** Business name of the active ent. */
    private static final String PRE_BUSINESS_NAME = "pre_business_name";
    /** Set when the active ent was switched. */
    private static final String PRE_CHANGE_ENT = "pre_change";
    /** Whether the custom map style is on. */
    private static final String PRE_CUSTOM = "pre_custom";
    /** User's e-mail. */
    private static final String PRE_EMAIL = "pre_email";
    /** JSON of the active ent's settings. */
    private static final String PRE_ENT_PROPERTIES = "pre_ent_properties";
    /** JSON of the ent types; null until fetched. */
    private static final String PRE_ENT_TYPE = "pre_ent";
    /** JSON of the enum lists (feedback, exp and point change types). */
    private static final String PRE_ENUM_LIST = "pre_enum_list";
    /** User's footprint count. */
    private static final String PRE_FOOT_PRINT_COUNT = "pre_foot_print_count";
    /** Id of the active ent (area account). */
    private static final String PRE_FRONT_ACTIVE_ENT_ID = "pre_front_active_ent_id";
    /** User's gender type. */
    private static final String PRE_GENDER_TYPE = "pre_gender_type";
    /** Set when the user chose to ignore the GPS prompt. */
    private static final String PRE_INGORE_GPS = "pre_ignore_gps";
    /** Whether the active ent shows the satellite map by default. */
    private static final String PRE_IS_DEFAULT_SHOW_SATELLITE_MAP = "pre_default_satellite_map";
    /** Device latitude from the last fix. */
    private static final String PRE_LAT = "pre_lat";
    /** Device longitude from the last fix. */
    private static final String PRE_LON = "pre_lon";
    /** Latitude of the active ent's map centre. */
    private static final String PRE_LOCAL_LAT = "pre_local_lat";
    /** Longitude of the active ent's map centre. */
    private static final String PRE_LOCAL_LON = "pre_local_lon";
    /** Whether the map must be told about a login. */
    private static final String PRE_MAP = "pre_map";
    /** Map zoom level of the active ent. */
    private static final String PRE_MAP_SCALING_RANK = "pre_map_scaling_rank";
    /** Map type chosen in the settings: 默认, 卫星 or 普通. */
    private static final String PRE_MAP_SETTING = "pre_map_setting";
    /** User's nickname. */
    private static final String PRE_NICK_NAME = "pre_nick_name";
    /** Version code the user chose not to update to. */
    private static final String PRE_NOT_UPDATED_VERSION = "pre_not_updated_version";
    /** Set when the offline map was downloaded. */
    private static final String PRE_OFFLINE = "pre_offline";
    /** Whether the app was already running when a link opened it. */
    private static final String PRE_OPEN_APP = "pre_open_app";
    /** User's points. */
    private static final String PRE_POINT = "pre_point";
    /** User's real name. */
    private static final String PRE_REAL_NAME = "pre_real_name";
    /** User's relic point count. */
    private static final String PRE_RELIC_POINT_COUNT = "pre_relic_point_count";
    /** User's relic point photo count. */
    private static final String PRE_RELIC_POINT_PHOTO_COUNT = "pre_relic_point_photo_count";
    /** JSON list of the discovery drafts; null when none was saved. */
    private static final String PRE_SAVE_DRAFT = "pre_save_draft";
    /** JSON list of the footprint drafts; null when none was saved. */
    private static final String PRE_SAVE_FOOT_DRAFT = "pre_save_foot_draft";
    /** Whether the user signed in today. */
    private static final String PRE_SIGNED_IN = "pre_signed_in";
    /** User's self-introduction. */
    private static final String PRE_USER_DESC = "pre_user_desc";
    /** URL of the user's avatar. */
    private static final String PRE_USER_LOGO = "pre_user_logo";
    /** User's phone number. */
    private static final String PRE_USER_PHONE = "pre_user_phone";
    /** Whether the user is a VIP. */
    private static final String PRE_VIP = "pre_vip";
    /** Image quality, stored as text. */
    private static final String PRE_PHOTO_SETTING = "pre_photo_setting";

    public static String getArea() {
        return AppContext.getPreUtils().getString(PRE_AREA, "");
    }

    public static void setArea(String value) {
        AppContext.getPreUtils().putString(PRE_AREA, value);
    }

    public static String getAreaId() {
        return AppContext.getPreUtils().getString(PRE_AREA_ID, "");
    }

    public static void setAreaId(String value) {
        AppContext.getPreUtils().putString(PRE_AREA_ID, value);
    }

    public static String getBusinessName() {
        return AppContext.getPreUtils().getString(PRE_BUSINESS_NAME, "");
    }

    public static void setBusinessName(String value) {
        AppContext.getPreUtils().putString(PRE_BUSINESS_NAME, value);
    }

    public static void setChangeEnt(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_CHANGE_ENT, value);
    }

    public static void setCustom(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_CUSTOM, value);
    }

    public static String getEmail() {
        return AppContext.getPreUtils().getString(PRE_EMAIL, "");
    }

    public static void setEmail(String value) {
        AppContext.getPreUtils().putString(PRE_EMAIL, value);
    }

    public static void setEntProperties(String value) {
        AppContext.getPreUtils().putString(PRE_ENT_PROPERTIES, value);
    }

    public static String getEntType() {
        return AppContext.getPreUtils().getString(PRE_ENT_TYPE, null);
    }

    public static void setEntType(String value) {
        AppContext.getPreUtils().putString(PRE_ENT_TYPE, value);
    }

    public static String getEnumList() {
        return AppContext.getPreUtils().getString(PRE_ENUM_LIST, "");
    }

    public static void setEnumList(String value) {
        AppContext.getPreUtils().putString(PRE_ENUM_LIST, value);
    }

    public static void setFootPrintCount(String value) {
        AppContext.getPreUtils().putString(PRE_FOOT_PRINT_COUNT, value);
    }

    public static String getFrontActiveEntId() {
        return AppContext.getPreUtils().getString(PRE_FRONT_ACTIVE_ENT_ID, "");
    }

    public static void setFrontActiveEntId(String value) {
        AppContext.getPreUtils().putString(PRE_FRONT_ACTIVE_ENT_ID, value);
    }

    public static String getGenderType() {
        return AppContext.getPreUtils().getString(PRE_GENDER_TYPE, "");
    }

    public static void setGenderType(String value) {
        AppContext.getPreUtils().putString(PRE_GENDER_TYPE, value);
    }

    public static boolean getIngoreGps() {
        return AppContext.getPreUtils().getBoolean(PRE_INGORE_GPS, false);
    }

    public static void setIngoreGps(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_INGORE_GPS, value);
    }

    public static boolean getIsDefaultShowSatelliteMap() {
        return AppContext.getPreUtils().getBoolean(PRE_IS_DEFAULT_SHOW_SATELLITE_MAP, false);
    }

    public static void setIsDefaultShowSatelliteMap(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_IS_DEFAULT_SHOW_SATELLITE_MAP, value);
    }

    public static String getLat() {
        return AppContext.getPreUtils().getString(PRE_LAT, "0");
    }

    public static void setLat(String value) {
        AppContext.getPreUtils().putString(PRE_LAT, value);
    }

    public static String getLon() {
        return AppContext.getPreUtils().getString(PRE_LON, "0");
    }

    public static void setLon(String value) {
        AppContext.getPreUtils().putString(PRE_LON, value);
    }

    public static String getLocalLat() {
        return AppContext.getPreUtils().getString(PRE_LOCAL_LAT, "");
    }

    public static void setLocalLat(String value) {
        AppContext.getPreUtils().putString(PRE_LOCAL_LAT, value);
    }

    public static String getLocalLon() {
        return AppContext.getPreUtils().getString(PRE_LOCAL_LON, "");
    }

    public static void setLocalLon(String value) {
        AppContext.getPreUtils().putString(PRE_LOCAL_LON, value);
    }

    public static boolean getMap() {
        return AppContext.getPreUtils().getBoolean(PRE_MAP, false);
    }

    public static void setMapScalingRank(String value) {
        AppContext.getPreUtils().putString(PRE_MAP_SCALING_RANK, value);
    }

    public static String getMapSetting() {
        return AppContext.getPreUtils().getString(PRE_MAP_SETTING, "默认");
    }

    public static void setMapSetting(String value) {
        AppContext.getPreUtils().putString(PRE_MAP_SETTING, value);
    }

    public static String getNickName() {
        return AppContext.getPreUtils().getString(PRE_NICK_NAME, "");
    }

    public static void setNickName(String value) {
        AppContext.getPreUtils().putString(PRE_NICK_NAME, value);
    }

    public static String getNotUpdatedVersion() {
        return AppContext.getPreUtils().getString(PRE_NOT_UPDATED_VERSION, "0");
    }

    public static void setNotUpdatedVersion(String value) {
        AppContext.getPreUtils().putString(PRE_NOT_UPDATED_VERSION, value);
    }

    public static void setOffline(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_OFFLINE, value);
    }

    public static void setOpenApp(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_OPEN_APP, value);
    }

    public static String getPoint() {
        return AppContext.getPreUtils().getString(PRE_POINT, "0");
    }

    public static void setPoint(String value) {
        AppContext.getPreUtils().putString(PRE_POINT, value);
    }

    public static String getRealName() {
        return AppContext.getPreUtils().getString(PRE_REAL_NAME, "");
    }

    public static void setRealName(String value) {
        AppContext.getPreUtils().putString(PRE_REAL_NAME, value);
    }

    public static void setRelicPointCount(String value) {
        AppContext.getPreUtils().putString(PRE_RELIC_POINT_COUNT, value);
    }

    public static void setRelicPointPhotoCount(String value) {
        AppContext.getPreUtils().putString(PRE_RELIC_POINT_PHOTO_COUNT, value);
    }

    public static String getSaveDraft() {
        return AppContext.getPreUtils().getString(PRE_SAVE_DRAFT, null);
    }

    public static void setSaveDraft(String value) {
        AppContext.getPreUtils().putString(PRE_SAVE_DRAFT, value);
    }

    public static String getSaveFootDraft() {
        return AppContext.getPreUtils().getString(PRE_SAVE_FOOT_DRAFT, null);
    }

    public static void setSaveFootDraft(String value) {
        AppContext.getPreUtils().putString(PRE_SAVE_FOOT_DRAFT, value);
    }

    public static boolean getSignedIn() {
        return AppContext.getPreUtils().getBoolean(PRE_SIGNED_IN, false);
    }

    public static void setSignedIn(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_SIGNED_IN, value);
    }

    public static String getUserDesc() {
        return AppContext.getPreUtils().getString(PRE_USER_DESC, "");
    }

    public static void setUserDesc(String value) {
        AppContext.getPreUtils().putString(PRE_USER_DESC, value);
    }

    public static String getUserLogo() {
        return AppContext.getPreUtils().getString(PRE_USER_LOGO, "");
    }

    public static void setUserLogo(String value) {
        AppContext.getPreUtils().putString(PRE_USER_LOGO, value);
    }

    public static String getUserPhone() {
        return AppContext.getPreUtils().getString(PRE_USER_PHONE, "");
    }

    public static void setUserPhone(String value) {
        AppContext.getPreUtils().putString(PRE_USER_PHONE, value);
    }

    public static boolean isVip() {
        return AppContext.getPreUtils().getBoolean(PRE_VIP, false);
    }

    public static void setVip(boolean value) {
        AppContext.getPreUtils().putBoolean(PRE_VIP, value);
    }

    /**
     * Image quality: 1 高清 (default), 2 标清. Image widths are divided by it.
     */
    public static int getPhotoSetting() {
        return Integer.parseInt(AppContext.getPreUtils().getString(PRE_PHOTO_SETTING, "1"));
    }

    public static void setPhotoSetting(int value) {
        AppContext.getPreUtils().putString(PRE_PHOTO_SETTING, String.valueOf(value));
    }
}