/*
 * Holds a gallery photo as three text fields: the relic point id, its description and the image
 * url, each set through its own setter.
 */
package com.obvotix.sinorelic.entity.resquest.around;

/**
 * A photo to add to a relic point's gallery.
 */
public class RelicPhotoRequest {
    private String relicPointId;
    private String description;
    private String url;

    public void setRelicPointId(String relicPointId) {
        this.relicPointId = relicPointId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
