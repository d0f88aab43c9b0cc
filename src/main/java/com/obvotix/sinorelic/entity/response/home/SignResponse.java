/*
 * Holds a question string and a list of options under a single data object; each option has an id,
 * a complexName and a select flag.
 */
package com.obvotix.sinorelic.entity.response.home;

import java.util.List;

/**
 * Today's sign-in question: a photo and the relic points to choose from.
 */
public class SignResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String question;
        private List<OptionListBean> optionList;

        public String getQuestion() {
            return question;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public static class OptionListBean {
            private String id;
            private String complexName;
            /**
             * The only mutable field, false until set. Each option keeps its own flag, so keeping
             * exactly one answer selected is up to the caller.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public String getComplexName() {
                return complexName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
