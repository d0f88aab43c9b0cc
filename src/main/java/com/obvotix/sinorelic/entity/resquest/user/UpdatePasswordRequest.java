/*
 * Holds the old and the new password as two strings, each stored unchanged by its setter.
 */
package com.obvotix.sinorelic.entity.resquest.user;

/**
 * Changes the password.
 */
public class UpdatePasswordRequest {
    private String oldPassword;
    private String newPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
