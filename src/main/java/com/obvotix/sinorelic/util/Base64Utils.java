package com.obvotix.sinorelic.util;

import android.util.Base64;

/**
 * Base64 without line breaks, as the server expects for the encrypted password.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
