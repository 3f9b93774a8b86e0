/*
 * Counts the bytes passed through both read methods, so that available reports how much of the
 * announced length remains.
 */
package com.sdk.api;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A contact photo being read from the server; available() gives the announced length. */
public final class PhotoStream extends FilterInputStream {
    private final long length;
    private long read;

    public PhotoStream(InputStream in, long length) {
        super(in);
        this.length = length;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            read++;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n > 0) {
            read += n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        // Example: a length of 5000 after 1200 bytes read gives 3800; a negative length means
        // unknown and defers to the wrapped stream.
        return length >= 0 ? (int) Math.max(0, length - read) : super.available();
    }
}
