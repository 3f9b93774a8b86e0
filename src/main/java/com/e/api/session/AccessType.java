package com.e.api.session;

/** What a session may reach: the app's own folder. */
public enum AccessType {
    /**
     * The only value, so every session has this access.
     */
    APP_FOLDER
}
