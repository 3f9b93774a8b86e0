/*
 * A download connection is created by CloudApi.download but not yet sent; writeTo triggers the
 * request, copies the body into the target at the resume offset, and sets the result only when the
 * body was read to its end. Pausing and stopping are driven by the listener's state, polled on
 * every buffer. The connection is single-use: writeTo always closes both streams and disconnects
 * it.
 */
package com.e.api;

import com.e.api.exception.BaseApiException;
import com.e.api.exception.NetworkException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * A file's content from the server, from a byte offset on: writeTo(File, ...) writes it into the file
 * at that offset, reporting progress; getFile() is the file once it is complete, else null.
 */
public final class DownloadStream {
    private final HttpURLConnection conn;
    private File done;

    DownloadStream(HttpURLConnection conn) {
        this.conn = conn;
    }

    public void writeTo(File target, long offset, long total, ProgressListener listener)
            throws BaseApiException, InterruptedException {
        long got = 0;
        long start = System.currentTimeMillis();
        try {
            int code = conn.getResponseCode();
            // Any status other than 200 or 206 is thrown as an ApiException by RestClient.read.
            if (code != 200 && code != 206) {
                RestClient.read(conn);
            }
            if (code == 200) {
                // A 200 means the server ignored the Range header and sent the whole file, so
                // writing restarts at byte 0.
                offset = 0;
            }
            InputStream in = conn.getInputStream();
            // "rw" creates the file if needed and keeps existing bytes, which a resumed download
            // depends on.
            RandomAccessFile out = new RandomAccessFile(target, "rw");
            out.seek(offset);
            byte[] buf = new byte[8192];
            int n;
            try {
                while ((n = in.read(buf)) > 0) {
                    // Thread.interrupted also clears the flag; the InterruptedException carries
                    // the interruption out.
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    // While the listener says WAIT, the loop polls every 100 ms with the data it
                    // has read still held in buf.
                    while (listener != null && listener.getState() == TransferState.WAIT) {
                        Thread.sleep(100);
                        // asks the listener again: its task may have been set to run once more
                        listener.onProgress(0, got, Math.max(total - offset, got));
                    }
                    if (listener != null && listener.getState() == TransferState.STOP) {
                        // On STOP it returns without setting done, so getFile stays null; the
                        // finally block still closes everything.
                        return;
                    }
                    out.write(buf, 0, n);
                    got += n;
                    if (listener != null) {
                        long ms = Math.max(1, System.currentTimeMillis() - start);
                        // Speed is in bytes per second, with ms at least 1 to avoid dividing by
                        // zero. Example: 16384 bytes in 2000 ms give 8192. The expected size is
                        // total - offset, never less than what has arrived.
                        listener.onProgress(got * 1000 / ms, got, Math.max(total - offset, got));
                    }
                }
            } finally {
                out.close();
                in.close();
                conn.disconnect();
            }
            // Reached only when the body was read to its end.
            done = target;
        } catch (IOException e) {
            throw new NetworkException(e);
        }
    }

    public File getFile() {
        return done;
    }
}
