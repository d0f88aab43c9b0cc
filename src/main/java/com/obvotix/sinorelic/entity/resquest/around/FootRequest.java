/*
 * Carries every field of a footprint both to the upload and to the local draft store, so unlike
 * most request holders here it has a getter for each field. The draft id and draftCreateData tie
 * the object to its saved draft. Entries of fileInfoList are built either from a local picture and
 * its File, or from the url, names, size and md5 of a stored file.
 */
package com.obvotix.sinorelic.entity.resquest.around;

import java.io.File;
import java.util.List;

/**
 * A footprint to upload; also kept locally as a draft.
 */
public class FootRequest {
    /**
     * Local draft id; as a primitive long it reads 0 until set.
     */
    private long footDraftId;
    private String relicPointId;
    private String relicPointType;
    private String relicPointAddress;
    private String area;
    private String type;
    /**
     * The position is kept as text here, not as the doubles used by the nearby-map request.
     */
    private String latitude;
    private String longitude;
    private String description;
    private String actionDate;
    private String draftCreateData;
    private List<FileInfoListBean> fileInfoList;

    public long getFootDraftId() {
        return footDraftId;
    }

    public void setFootDraftId(long footDraftId) {
        this.footDraftId = footDraftId;
    }

    public String getRelicPointId() {
        return relicPointId;
    }

    public void setRelicPointId(String relicPointId) {
        this.relicPointId = relicPointId;
    }

    public String getRelicPointType() {
        return relicPointType;
    }

    public void setRelicPointType(String relicPointType) {
        this.relicPointType = relicPointType;
    }

    public String getRelicPointAddress() {
        return relicPointAddress;
    }

    public void setRelicPointAddress(String relicPointAddress) {
        this.relicPointAddress = relicPointAddress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getDraftCreateData() {
        return draftCreateData;
    }

    public void setDraftCreateData(String draftCreateData) {
        this.draftCreateData = draftCreateData;
    }

    public List<FileInfoListBean> getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(List<FileInfoListBean> fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    /**
     * One attached file. The no-argument constructor leaves every field null or zero. setUrl is
     * the only setter, so an entry can gain a url later while its other fields stay as built.
     */
    public static class FileInfoListBean {
        private String url;
        private String originalFileName;
        private String fileName;
        private int size;
        private String md5;
        private String localImage;
        private File file;

        public FileInfoListBean() {
        }

        /**
         * A local picture: only localImage and file are set, so url, the names and md5 stay null
         * and size stays 0.
         */
        public FileInfoListBean(String localImage, File file) {
            this.localImage = localImage;
            this.file = file;
        }

        /**
         * A stored file described by its url, names, size and md5, with no local picture or File.
         */
        public FileInfoListBean(String url, String originalFileName, String fileName, int size, String md5) {
            this.url = url;
            this.originalFileName = originalFileName;
            this.fileName = fileName;
            this.size = size;
            this.md5 = md5;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalImage() {
            return localImage;
        }

        public File getFile() {
            return file;
        }
    }
}
