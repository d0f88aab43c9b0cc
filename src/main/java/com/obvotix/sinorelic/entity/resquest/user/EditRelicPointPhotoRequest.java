package com.obvotix.sinorelic.entity.resquest.user;

/**
 * New text of a relic point photo.
 */
public class EditRelicPointPhotoRequest {
    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}
