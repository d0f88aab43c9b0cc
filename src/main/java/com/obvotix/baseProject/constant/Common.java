package com.obvotix.baseProject.constant;

/**
 * Constants shared by the app and the base library.
 */
public class Common {

    /** Value of the "state" field of a response envelope when the call succeeded. */
    public static final String SUCCESS = "success";

    /** Base URL of the REST back end when the System property "sinorelic.baseUrl" is not set. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Base URL of the REST back end: the System property "sinorelic.baseUrl", or
     * {@link #DEFAULT_BASE_URL}.
     */
    public static String getBaseUrl() {
        String baseUrl = System.getProperty("sinorelic.baseUrl");
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        baseUrl = baseUrl.trim();
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
