/*
 * Holds the logged-in user's profile inside data. The profile includes identity and contact
 * strings, exp, point and userExpRank as ints, and flags for VIP status and today's sign-in. All
 * fields are read only through this class, and data is null when absent.
 */
package com.obvotix.sinorelic.entity.response.user;

/**
 * The logged-in user.
 */
public class UserInfoResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String username;
        private String nickname;
        private String realName;
        private String logo;
        private String phone;
        private String email;
        private String description;
        private String genderType;
        private String title;
        private int exp;
        private int point;
        private int userExpRank;
        /**
         * isVip and vipExpireDate are stored independently. This class never compares the expiry
         * with the current time, so isIsVip returns whatever flag it was given.
         */
        private boolean isVip;
        private long vipExpireDate;
        private boolean isTodaySignedIn;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealName() {
            return realName;
        }

        public String getLogo() {
            return logo;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getDescription() {
            return description;
        }

        public String getGenderType() {
            return genderType;
        }

        public String getTitle() {
            return title;
        }

        public int getExp() {
            return exp;
        }

        public int getPoint() {
            return point;
        }

        public int getUserExpRank() {
            return userExpRank;
        }

        public boolean isIsVip() {
            return isVip;
        }

        public long getVipExpireDate() {
            return vipExpireDate;
        }

        /**
         * The getter name repeats "Is" because the field itself starts with "is". It returns false
         * when the field was never set.
         */
        public boolean isIsTodaySignedIn() {
            return isTodaySignedIn;
        }
    }
}
