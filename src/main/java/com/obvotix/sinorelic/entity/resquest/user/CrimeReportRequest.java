/*
 * Holds the report as three strings: its type, the id of the reported user or content, and a
 * description.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * A report about a user or content.
 */
public class CrimeReportRequest {
    private String type;
    private String relationId;
    private String description;

    public void setType(String type) {
        this.type = type;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
