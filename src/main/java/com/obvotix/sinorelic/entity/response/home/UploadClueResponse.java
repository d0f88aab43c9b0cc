/*
 * Holds state, code and errorMsg strings next to a data object whose only field is the new clue's
 * id; all fields are read-only through getters.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * A clue just reported.
 */
public class UploadClueResponse {
    private String state;
    private String code;
    private String errorMsg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
