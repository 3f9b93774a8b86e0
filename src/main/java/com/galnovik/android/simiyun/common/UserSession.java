package com.galnovik.android.simiyun.common;

/**
 * Type of the signed-in cloud account; type 1 may search files by their full content.
 */
public final class UserSession {
    /**
     * Package-private, so only classes of the common package set it; 0 until they do.
     */
    static int accountType;

    private UserSession() {
    }

    public static int getAccountType() {
        return accountType;
    }
}
