/*
 * Carries search parameters as strings. One of three constructors fills them: a name with a goods
 * category id, a rank id with a type id and keywords, or that same triple preceded by lat and lon.
 * Any field the chosen constructor does not take stays null. So which getters return data depends
 * on how the event was built.
 */
package com.obvotix.sinorelic.busEvent;

public class EventSearch {

    private String name;
    private String goodsCategoryId;

    public EventSearch(String name, String goodsCategoryId) {
        this.name = name;
        this.goodsCategoryId = goodsCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsCategoryId() {
        return goodsCategoryId;
    }

    public void setGoodsCategoryId(String goodsCategoryId) {
        this.goodsCategoryId = goodsCategoryId;
    }

    public EventSearch() {
    }

    /**
     * All three parameters are Strings in the order rank, type, keywords, so the compiler cannot
     * catch arguments passed in the wrong order. This constructor leaves name and goodsCategoryId
     * null.
     */
    public EventSearch(String selectPopRankId, String selectPopTypeId, String keyworks) {
        this.selectPopRankId = selectPopRankId;
        this.selectPopTypeId = selectPopTypeId;
        this.keywords = keyworks;
    }

    /**
     * Latitude and longitude come first and are kept as unparsed strings. This is the only
     * constructor that sets them.
     */
    public EventSearch(String lat, String lon, String selectPopRankId, String selectPopTypeId, String keyworks) {
        this.lat = lat;
        this.lon = lon;
        this.selectPopRankId = selectPopRankId;
        this.selectPopTypeId = selectPopTypeId;
        this.keywords = keyworks;
    }

    private String selectPopRankId;
    private String selectPopTypeId;
    private String keywords;

    public String getSelectPopTypeId() {
        return selectPopTypeId;
    }

    public void setSelectPopTypeId(String selectPopTypeId) {
        this.selectPopTypeId = selectPopTypeId;
    }

    /**
     * This getter and setter pair reads and writes the keywords field.
     */
    public String getKeyworks() {
        return keywords;
    }

    public void setKeyworks(String keyworks) {
        this.keywords = keyworks;
    }

    public String getSelectPopRankId() {
        return selectPopRankId;
    }

    public void setSelectPopRankId(String selectPopRankId) {
        this.selectPopRankId = selectPopRankId;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Declared after the methods but ordinary fields. They are filled only by the five-argument
     * constructor or by their setters.
     */
    private String lat;
    private String lon;
}
