/*
 * Carries the single nearest area with its id, name and an ent reduced to an id.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * The area nearest to the device.
 */
public class ChooseNearestResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Null if the payload omits it, so getEnt().getId() needs a null check first.
         */
        private EntBean ent;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public EntBean getEnt() {
            return ent;
        }

        public static class EntBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
