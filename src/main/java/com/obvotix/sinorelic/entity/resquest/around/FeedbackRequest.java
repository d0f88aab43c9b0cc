/*
 * Holds a feedback submission as plain fields set one by one. The corrected items and the photos
 * are nested lists of small value holders, and each holder is filled entirely through its
 * constructor.
 */
package com.obvotix.sinorelic.entity.resquest.around;

import java.util.List;

/**
 * Feedback on a relic point: corrected items and photos.
 */
public class FeedbackRequest {
    private String type;
    private String relationId;
    private String description;
    private List<ItemBean> item;
    private List<PhotoUrlListBean> photoUrlList;

    public void setType(String type) {
        this.type = type;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    public void setPhotoUrlList(List<PhotoUrlListBean> photoUrlList) {
        this.photoUrlList = photoUrlList;
    }

    /**
     * One corrected item as a type and value pair. Both are fixed once constructed, since the
     * class has no setters.
     */
    public static class ItemBean {
        private String type;
        private String value;

        public ItemBean(String type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Describes one photo with five strings. Its size is carried as text here, unlike the int size
     * of the footprint and discovery file beans.
     */
    public static class PhotoUrlListBean {
        private String url;
        private String originalFileName;
        private String fileName;
        private String size;
        private String md5;

        public PhotoUrlListBean(String url, String originalFileName, String fileName, String size, String md5) {
            this.url = url;
            this.originalFileName = originalFileName;
            this.fileName = fileName;
            this.size = size;
            this.md5 = md5;
        }
    }
}
