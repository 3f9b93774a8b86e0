package com.sdk.api;

/** The raw contact that holds a remote contact on one device account. */
public final class RemoteAccount {
    private final String accountId;
    private final Integer rawId;

    public RemoteAccount(String accountId, int rawId) {
        this.accountId = accountId;
        // rawId is boxed from an int, so it is never null.
        this.rawId = rawId;
    }

    public String getAccountId() {
        return accountId;
    }

    public Integer getRawId() {
        return rawId;
    }
}
