/*
 * Reply for one page of the user's feedback: the rows of that page plus the total across all
 * pages. UIFeedbackList appends data to its list and compares the list size with total to decide
 * when loading more should stop.
 */
package com.obvotix.sinorelic.ui.mine;

import java.util.List;

/**
 * The user's feedback (反馈), paged.
 */
public class FeedbackResponse {
    private String state;
    private String code;
    private String errorMsg;
    /**
     * Count across all pages, not this page: with total 23 and ten a page there are three pages,
     * and load-more is switched off once 23 rows are held. Zero makes the list show its empty
     * view.
     */
    private int total;
    /**
     * May be null; nothing is then appended, but the page still counts as loaded and the next
     * index moves on.
     */
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String type;
        private String typeName;
        private String description;
        private String status;
        private long createDate;
        private RelicPointBean relicPoint;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getDescription() {
            return description;
        }

        public String getStatus() {
            return status;
        }

        public long getCreateDate() {
            return createDate;
        }

        public RelicPointBean getRelicPoint() {
            return relicPoint;
        }

        public static class RelicPointBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
