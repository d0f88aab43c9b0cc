/*
 * Carries a discovery both to the upload and to the local draft store. Getters exist for most
 * fields, but relicId, alias, era, address and draftCreateData can only be set. The draft id ties
 * the object to its saved draft. fileInfoList holds either local pictures with their File, or
 * stored files with url, names, size and md5.
 */
package com.obvotix.sinorelic.entity.resquest.home;

import java.io.File;
import java.util.List;

/**
 * A discovery to upload; also kept locally as a draft.
 */
public class FindRequest {
    /**
     * Local draft id; as a primitive long it reads 0 until set.
     */
    private long findDraftId;
    private String relicId;
    private String title;
    private String alias;
    private String era;
    /**
     * Two addresses are kept apart, address and relicAddress, and only relicAddress can be read
     * back.
     */
    private String address;
    private String relicAddress;
    /**
     * The area name and its id travel side by side, and both can be read back.
     */
    private String area;
    private String areaId;
    private String type;
    private String latitude;
    private String longitude;
    private String description;
    private String actionDate;
    private String draftCreateData;
    private List<FileInfoListBean> fileInfoList;

    public long getFindDraftId() {
        return findDraftId;
    }

    public void setFindDraftId(long findDraftId) {
        this.findDraftId = findDraftId;
    }

    public void setRelicId(String relicId) {
        this.relicId = relicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRelicAddress() {
        return relicAddress;
    }

    public void setRelicAddress(String relicAddress) {
        this.relicAddress = relicAddress;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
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
     * One attached file. Unlike the footprint's file bean it has no no-argument constructor and no
     * setUrl, so an entry keeps whatever its constructor was given.
     */
    public static class FileInfoListBean {
        private String url;
        private String originalFileName;
        private String fileName;
        private int size;
        private String md5;
        private String localImage;
        private File file;

        /**
         * A local picture: only localImage and file are set, so url, the names and md5 stay null
         * and size stays 0.
         */
        public FileInfoListBean(String localImage, File file) {
            this.localImage = localImage;
            this.file = file;
        }

        /**
         * A stored file described by url, names, size and md5, without a local picture or File.
         */
        public FileInfoListBean(String url, String originalFileName, String fileName, int size, String md5) {
            this.url = url;
            this.originalFileName = originalFileName;
            this.fileName = fileName;
            this.size = size;
            this.md5 = md5;
        }

        public String getLocalImage() {
            return localImage;
        }

        public File getFile() {
            return file;
        }
    }
}
