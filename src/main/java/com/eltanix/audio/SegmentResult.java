/*
 * Carries one integer status for a segment; the static fields name the values 1, 2 and 3 for
 * silent, speech and end.
 */
package com.eltanix.audio;

public final class SegmentResult
{
    int status;
    public static int statusSilent = 1;
    public static int statusSpeech = 2;
    public static int statusEnd = 3;
    
    ///////////////////////////////////////////////////////////////
    public SegmentResult(int status)
    {
        this.status = status;
    }
    
    public final int getStatus()
    {
        return this.status;
    }
}
