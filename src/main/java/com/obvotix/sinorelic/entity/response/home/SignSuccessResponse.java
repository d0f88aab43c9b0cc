/*
 * Holds the outcome of one answer. It carries a result flag, points, experience, a streak count,
 * an id, and the answered relic point with its area and relic category icon. Every field has only
 * a getter.
 */
package com.obvotix.sinorelic.entity.response.home;

/**
 * Result of a sign-in answer.
 */
public class SignSuccessResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Primitive boolean: if absent it reads as false, the same as an explicit false.
         */
        private boolean result;
        /**
         * These ints default to 0 when absent, so a 0 cannot tell a value that was never sent from
         * a real zero.
         */
        private int receivePoint;
        private int receiveExp;
        private int continuousDays;
        private String signInId;
        private AnswerBean answer;

        public boolean isResult() {
            return result;
        }

        public int getReceivePoint() {
            return receivePoint;
        }

        public int getReceiveExp() {
            return receiveExp;
        }

        public int getContinuousDays() {
            return continuousDays;
        }

        public String getSignInId() {
            return signInId;
        }

        public AnswerBean getAnswer() {
            return answer;
        }

        public static class AnswerBean {
            private String id;
            private String complexName;
            private AreaBean area;
            private RelicBean relic;

            public String getId() {
                return id;
            }

            public String getComplexName() {
                return complexName;
            }

            public AreaBean getArea() {
                return area;
            }

            public RelicBean getRelic() {
                return relic;
            }

            public static class AreaBean {
                private String name;

                public String getName() {
                    return name;
                }
            }

            /**
             * This relic object holds only a category, and that category holds only an icon; there
             * is no name or rank here, unlike the relic objects of the other response classes.
             */
            public static class RelicBean {
                private RelicCategoryBean relicCategory;

                public RelicCategoryBean getRelicCategory() {
                    return relicCategory;
                }

                public static class RelicCategoryBean {
                    private String icon;

                    public String getIcon() {
                        return icon;
                    }
                }
            }
        }
    }
}
