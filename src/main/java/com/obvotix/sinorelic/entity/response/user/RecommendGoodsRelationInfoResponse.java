package com.obvotix.sinorelic.entity.response.user;

/**
 * The goods a recommendation points to.
 */
public class RecommendGoodsRelationInfoResponse {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
