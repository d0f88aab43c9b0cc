/*
 * Wraps an upload's state, error message and file data, but its DataBean also stands alone as a
 * local photo item. The server-facing fields (url, file names, size, md5, type) come from the
 * response or the seven-argument constructor. The local fields (bitmap, localImage, file,
 * actionDate) come only from the bitmap constructors. Only url, type and desc can change after
 * construction, through their setters.
 */
package com.obvotix.sinorelic.entity.response.common;

import android.graphics.Bitmap;
import java.io.File;

/**
 * An uploaded file; DataBean also serves as a local photo item.
 */
public class UpLoadResponse {
    /**
     * state and errorMsg are read from the response; no setters exist for them.
     */
    private String state;
    private String errorMsg;
    private DataBean data;

    public String getState() {
        return state;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * url is the one server field that can be replaced later, through setUrl.
         */
        private String url;
        private String originalFileName;
        private String fileName;
        private int size;
        private String md5;
        private String type;
        private String desc;
        /**
         * Only the seven-argument constructor can set editFind; every other constructor leaves it
         * false.
         */
        private boolean editFind;
        /**
         * transient keeps the bitmap out of Java serialization and out of any serializer that
         * honours the modifier, so a round trip returns it as null.
         */
        private transient Bitmap bitmap;
        private String localImage;
        private File file;
        private String actionDate;

        /**
         * Leaves every field at its default: null strings and objects, size 0, editFind false.
         */
        public DataBean() {
        }

        /**
         * Fills the server-side fields; bitmap, localImage, file, desc and actionDate stay null.
         */
        public DataBean(String url, String originalFileName, String fileName, int size, String md5, String type, boolean editFind) {
            this.url = url;
            this.originalFileName = originalFileName;
            this.fileName = fileName;
            this.size = size;
            this.md5 = md5;
            this.type = type;
            this.editFind = editFind;
        }

        /**
         * Builds a local item holding only a bitmap and its path; url stays null until setUrl is
         * called.
         */
        public DataBean(Bitmap bitmap, String localImage) {
            this.bitmap = bitmap;
            this.localImage = localImage;
        }

        /**
         * Same as the two-argument form but also keeps the File; actionDate stays null.
         */
        public DataBean(Bitmap bitmap, String localImage, File file) {
            this.bitmap = bitmap;
            this.localImage = localImage;
            this.file = file;
        }

        /**
         * actionDate here is a String, unlike the long timestamps in other responses, so it is
         * stored as given without parsing.
         */
        public DataBean(Bitmap bitmap, String localImage, String actionDate) {
            this.bitmap = bitmap;
            this.localImage = localImage;
            this.actionDate = actionDate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getOriginalFileName() {
            return originalFileName;
        }

        public String getFileName() {
            return fileName;
        }

        public int getSize() {
            return size;
        }

        public String getMd5() {
            return md5;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isEditFind() {
            return editFind;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public String getLocalImage() {
            return localImage;
        }

        public File getFile() {
            return file;
        }

        public String getActionDate() {
            return actionDate;
        }
    }
}
