/*
 * Mutable holder for a relic point id, a view pager position and a relic id. The constructors fill
 * the first one, the first two, or all three of them. Any field a constructor does not take keeps
 * its default value: null for the ids and 0 for the position.
 */
package com.obvotix.sinorelic.busEvent;

public class EventChangeRelicPoint {
    private String relicPointId;
    /**
     * Built with the no-argument or one-argument constructor, this stays 0, which cannot be told
     * apart from a real first position.
     */
    private int viewPagerPosition;
    private String relicId;

    public String getRelicId() {
        return relicId;
    }

    public void setRelicId(String relicId) {
        this.relicId = relicId;
    }

    public EventChangeRelicPoint() {
    }

    public EventChangeRelicPoint(String relicPointId) {
        this.relicPointId = relicPointId;
    }

    public EventChangeRelicPoint(String relicPointId, int viewPagerPosition) {
        this.relicPointId = relicPointId;
        this.viewPagerPosition = viewPagerPosition;
    }

    public EventChangeRelicPoint(String relicPointId, int viewPagerPosition, String relicId) {
        this.relicPointId = relicPointId;
        this.viewPagerPosition = viewPagerPosition;
        this.relicId = relicId;
    }

    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }

    public String getRelicPointId() {
        return relicPointId;
    }

    public void setRelicPointId(String relicPointId) {
        this.relicPointId = relicPointId;
    }
}
