/*
 * Holds a list of team members, each exposing an id, nickname and logo through getters only; with
 * no setters or constructors, the private fields can be filled only by reflection, such as a JSON
 * mapper.
 */
package com.obvotix.sinorelic.entity.response.around;

import java.util.List;

/**
 * Maintainers (运维团队) of an area.
 */
public class OperationTeamResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String logo;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }
    }
}
