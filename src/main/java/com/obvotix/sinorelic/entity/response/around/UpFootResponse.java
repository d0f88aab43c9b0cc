package com.obvotix.sinorelic.entity.response.around;

/**
 * A selectable preset text (mood or amount) in a grid; built locally.
 */
public class UpFootResponse {
    private String mood;
    private boolean select;

    public UpFootResponse(String mood) {
        this.mood = mood;
    }

    public String getMood() {
        return mood;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
