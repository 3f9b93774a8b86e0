/*
 * Native bindings into the hawkvad library, which the static block loads when the class is first
 * initialized.
 */
package com.eltanix.hawkvad;

public class VadJni
{
    static
    {
        System.loadLibrary("hawkvad");
    }
    
    public native int VadStart(int rate, int intounitusec, int speechms,
            int shortms, int pth, int starth, int enth, int mh, float startscale);
    
    public native int VadFrame(short[] stream, int speechcount);
}
