/*
 * Holds a tab's name, id and status; it is built through its constructors and has no setters.
 */
package com.obvotix.sinorelic.entity.response.common;

/**
 * A tab of a pager; built locally.
 */
public class TabsResponse {
    private String name;
    private String id;
    private String status;

    /**
     * Leaves id and status null, so code reading them from a name-only tab must allow for null.
     */
    public TabsResponse(String name) {
        this.name = name;
    }

    public TabsResponse(String name, String id, String status) {
        this.name = name;
        this.id = id;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
