package com.obvotix.baseProject.util;

import android.text.Html;

/**
 * Text helpers.
 */
public class StrUtils {

    /** The plain text of an HTML fragment (tags dropped, entities decoded); "" for null. */
    public static String getTextFromHtml(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
