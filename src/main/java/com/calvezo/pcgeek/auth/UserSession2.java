package com.calvezo.pcgeek.auth;

import com.calvezo.pcgeek.model.UserProfile;

/**
 * Holds the signed-in user's profile; empty when nobody is signed in.
 */
public class UserSession2 {
    private static final UserSession2 instance = new UserSession2();

    private UserProfile user;

    public static UserSession2 getInstance() {
        return instance;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    public boolean isEmpty() {
        return user == null;
    }
}
