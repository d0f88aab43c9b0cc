/*
 * Reads and writes the session values through the PreUtils held by AppContext, so AppContext.init
 * must have run first; before that, getPreUtils() returns null. Each string getter yields "" when
 * its key was never saved.
 */
package com.obvotix.baseProject.constant;

import com.obvotix.baseProject.application.AppContext;

/**
 * The logged-in user's session values, kept in the app's SharedPreferences.
 */
public class UserPre {

    /**
     * Keys in the preferences file; renaming one leaves values saved under the old key unread.
     */
    public static final String PRE_USER_TOKEN = "pre_user_token";
    public static final String PRE_USER_NAME = "pre_user_name";
    public static final String PRE_USER_ID = "pre_user_id";
    public static final String PRE_IS_LOGIN = "pre_is_login";

    /** The session token, or "" when not logged in. */
    public static String getToken() {
        return AppContext.getPreUtils().getString(PRE_USER_TOKEN, "");
    }

    public static void setToken(String token) {
        // Saved with apply, so the next request that RetrofitManager builds already reads the new
        // token.
        AppContext.getPreUtils().putString(PRE_USER_TOKEN, token);
    }

    public static String getUserId() {
        return AppContext.getPreUtils().getString(PRE_USER_ID, "");
    }

    public static void saveUserId(String userId) {
        AppContext.getPreUtils().putString(PRE_USER_ID, userId);
    }

    public static String getUserName() {
        return AppContext.getPreUtils().getString(PRE_USER_NAME, "");
    }

    public static void saveUserName(String userName) {
        AppContext.getPreUtils().putString(PRE_USER_NAME, userName);
    }

    public static void setLogin(boolean login) {
        AppContext.getPreUtils().putBoolean(PRE_IS_LOGIN, login);
    }
}
