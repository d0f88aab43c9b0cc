package com.obvotix.sinorelic.entity.response.user;

/**
 * The topic a recommendation points to.
 */
public class RecommendRelicPointTopicRelationInfoResponse {
    private String name;

    public String getName() {
        return name;
    }
}
