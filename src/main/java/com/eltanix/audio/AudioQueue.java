/*
 * Buffers raw audio chunks in a thread-safe first-in-first-out queue that producers append to and
 * readers copy out with snapshot. The ended flag is only set here, never read or reset.
 */
package com.eltanix.audio;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class AudioQueue
{
    ConcurrentLinkedQueue<byte[]> chunks;
    boolean ended = false;
    
    
    public AudioQueue()
    {
        this.chunks=new ConcurrentLinkedQueue<byte[]>();
    }
    
    public final void clear()
    {
        this.chunks.clear();
    }
    
    public final void enqueue(byte[] buffer)
    {
        this.chunks.add(buffer);
    }
    
    public final void markEnded()
    {
        this.ended = true;
    }
    
    public final int getSize()
    {
        return this.chunks.size();
    }
    
    public final Object[] snapshot()
    {
        return this.chunks.toArray();
    }
}
