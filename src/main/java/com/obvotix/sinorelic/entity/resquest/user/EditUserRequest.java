/*
 * Holds the editable profile as seven strings: nickname, real name, logo, gender type, phone,
 * email and description. Each setter stores its value unchecked, and nothing can be read back from
 * the object.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * The user's profile.
 */
public class EditUserRequest {
    private String nickname;
    private String realName;
    private String logo;
    private String genderType;
    private String phone;
    private String email;
    private String description;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setGenderType(String genderType) {
        this.genderType = genderType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
