/*
 * Base class for answers that carry the user's info; subclasses inherit the getter and the setter
 * for that shared userInfo part.
 */
package com.norrelio.messages;

import com.norrelio.data.UserInfo;

/**
 * Base of the server's answers: the user's info comes with most of them, as the top-level key
 * userInfo. Each subclass declares its own status.
 */
public class ResponseMessage {

    /**
     * Null until set by setUserInfo or from outside.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
