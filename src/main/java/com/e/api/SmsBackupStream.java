package com.e.api;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

/** The SMS backup file read from the server, with its length (0 when no backup is stored). */
public final class SmsBackupStream extends FilterInputStream {
    private final long length;

    SmsBackupStream(InputStream in, long length) {
        // A null stream becomes an empty one, so reads end at once, and the length is forced to 0
        // to match.
        super(in == null ? new ByteArrayInputStream(new byte[0]) : in);
        this.length = in == null ? 0 : length;
    }

    public long getLength() {
        return length;
    }
}
