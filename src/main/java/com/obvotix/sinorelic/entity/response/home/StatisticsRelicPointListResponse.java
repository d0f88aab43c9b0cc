/*
 * Holds a list of ranking entries. Unlike the other response classes, data, value, target and
 * every TargetBean field have setters, so a caller can build or rewrite entries after the list is
 * filled. Each entry carries an id, logo, nickName, exp, value and target. Logo and nickname
 * appear both on the entry and on its target, spelled nickName and nickname, and nothing keeps the
 * two copies equal.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * A ranking list; other rankings are copied into it for display.
 */
public class StatisticsRelicPointListResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole list reference. The passed list is stored as is, not copied, so later
     * changes to it show through here.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String logo;
        private String nickName;
        private int exp;
        private int value;
        /**
         * Null unless filled or set. setTarget stores the given object itself, so that object
         * stays shared with whoever passed it.
         */
        private TargetBean target;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickName() {
            return nickName;
        }

        public int getExp() {
            return exp;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public TargetBean getTarget() {
            return target;
        }

        public void setTarget(TargetBean target) {
            this.target = target;
        }

        /**
         * Every field has a getter and a setter, so a TargetBean can be created with new and
         * filled in by hand.
         */
        public static class TargetBean {
            private String id;
            private String relicPointId;
            private String logo;
            private String nickname;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getRelicPointId() {
                return relicPointId;
            }

            public void setRelicPointId(String relicPointId) {
                this.relicPointId = relicPointId;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
