package com.obvotix.sinorelic.entity.response.home;

/**
 * An area row of the pinyin-indexed area list; built locally (id is the ent id).
 */
public class ChooseResponse {
    private String name;
    private String index;
    private String id;
    private String areaId;
    private boolean select;

    public ChooseResponse(String name, String index, String id, String areaId, boolean select) {
        this.name = name;
        this.index = index;
        this.id = id;
        this.areaId = areaId;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getAreaId() {
        return areaId;
    }
}
