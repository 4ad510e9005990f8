/*
 * Process-wide holder for one VersionInfo, kept in a field named user; it stays null until setUser
 * is called, and this class does not persist it.
 */
package com.calvezo.pcgeek.auth;

import com.calvezo.pcgeek.model.VersionInfo;

/**
 * Holds the catalog's version info for this run.
 */
public class UserSession {
    private static final UserSession instance = new UserSession();

    private VersionInfo user;

    public static UserSession getInstance() {
        return instance;
    }

    public VersionInfo getUser() {
        return user;
    }

    public void setUser(VersionInfo user) {
        this.user = user;
    }
}
