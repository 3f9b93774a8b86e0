/*
 * Presents the byte arrays queued in an AudioQueue as an InputStream. The unread tail of a chunk
 * is kept in a private buffer, so reads of any length can be served. Each call to read(byte[],
 * int, int) first uses the buffered bytes, then polls at most one chunk. The single-byte read
 * repeats that call until it yields data or end. A call may return fewer bytes than asked for, 0
 * while the queue is empty but not ended, and -1 only when nothing was buffered and the queue is
 * marked ended.
 */
package com.eltanix.audio;

import com.eltanix.common.AppConfig;

import java.io.InputStream;

public final class AudioQueueInputStream
        extends InputStream
{
    private byte[] singleByte = new byte[1];
    AudioQueue queue;
    byte[] buffer;
    int bufferSize;
    int available;
    int readPos;
    
    
    ////////////////////////////////////////////////////
    public AudioQueueInputStream(AudioQueue queue)
    {
        this.queue = queue;
        // Holds ten chunk sizes, for example 3200 bytes when chunkSize is 320, because the tail of
        // one polled chunk is copied here at offset 0.
        this.bufferSize = (AppConfig.chunkSize * 10);
        this.buffer = new byte[this.bufferSize];
        this.available = 0;
        this.readPos = 0;
    }
    
    @Override
    public final int read()
    {
        int n;
        do
        {
            // read(byte[],...) returns 0 while the queue is empty but not ended, so this loop
            // keeps polling until a byte or end of stream arrives.
            n = read(this.singleByte, 0, 1);
        }
        while (n == 0);
        // Masking gives 0 to 255, so a byte such as 0xFF is not confused with the -1 end marker.
        return (n < 0) ? -1 : (this.singleByte[0] & 0xFF);
    }
    
    @Override
    public final int read(byte[] target, int offset, int length)
    {
        // The whole request fits in what is buffered, so no chunk is taken from the queue.
        if (this.available >= length)
        {
            System.arraycopy(this.buffer, this.readPos, target, offset, length);
            this.readPos += length;
            this.available -= length;
        }
        else
        {
            // 先取出缓存中剩余的数据，再从队列中取下一块
            System.arraycopy(this.buffer, this.readPos, target, offset, this.available);
            int destPos = offset + this.available;
            int copied = 0 + this.available;
            this.readPos = 0;
            this.available = 0;
            // Only one chunk is taken per call, so the result can be shorter than the requested
            // length.
            byte[] chunk = this.queue.chunks.poll();
            if (chunk != null)
            {
                // Example: 100 bytes buffered, length 500, chunk of 300 bytes; 400 < 500, so all
                // 300 are copied and the call returns 400.
                if (chunk.length + copied < length)
                {
                    System.arraycopy(chunk, 0, target, destPos, chunk.length);
                    length = chunk.length + copied;
                }
                else
                {
                    // Example: 100 bytes buffered, length 500, chunk of 600 bytes; needed is 400,
                    // the other 200 go to the buffer as available, and the call returns 500.
                    int needed = length - copied;
                    System.arraycopy(chunk, 0, target, destPos, needed);
                    System.arraycopy(chunk, needed, this.buffer, 0, chunk.length - needed);
                    this.readPos = 0;
                    this.available = (chunk.length - needed);
                    length = copied + needed;
                }
            }
            else
            {
                // Returns -1 only when nothing was copied and the queue has ended; otherwise it
                // returns the count copied, which may be 0.
                if ((copied == 0) && (this.queue.ended)) length = -1;
                else length = copied;
            }
        }
        return length;
    }
}
