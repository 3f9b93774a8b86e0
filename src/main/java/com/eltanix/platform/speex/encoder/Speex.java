/*
 * Declares three native entry points, and initialize opens the native side by passing a fixed
 * value of 5.
 */
package com.eltanix.platform.speex.encoder;

class Speex {

	public native int 	open(int compression);
	                    
	public native int 	getHeader(byte[] encodedData);
                     
	public native int 	encode(short[] lin, int offset, byte[] encoded, int size);

	public final void initialize() {
		open(5);
	}
}
