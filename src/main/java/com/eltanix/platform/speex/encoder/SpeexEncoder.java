/*
 * Lazily creates one shared instance whose Speex object is built and initialized once in the
 * private constructor. Frame encoding and header reads are forwarded to that object. Two static
 * helpers turn raw bytes into 16-bit samples or into a string of one char per byte.
 */
package com.eltanix.platform.speex.encoder;

public final class SpeexEncoder {
	
	private static SpeexEncoder instance = null;
	private Speex speex = null;
	
	public static SpeexEncoder getInstance() {
		if (instance == null) {
			instance = new SpeexEncoder();
		}
		return instance;
	}
	
	private SpeexEncoder() {
		speex = new Speex();
		speex.initialize();
	}
	
	public final int encodeFrame(short[] in, byte[] out){
		
		// Offset is always 0 and size 1920, the sample count that bytesToShorts makes from a
		// 3840-byte PCM buffer.
		return this.speex.encode(in, 0, out, 1920);
	}
	public final int readHeader(byte[] header){
		
		return this.speex.getHeader(header);
	}
	
	// Converts little-endian 16-bit PCM bytes to samples.
	public static short[] bytesToShorts(byte[] bytes) {

        if (bytes == null || bytes.length == 0)
            return null;

        short[] result = new short[bytes.length/2];
        for (int i = 0; i < bytes.length; i+=2)
        {
            // The low byte is masked so it is not sign-extended, while the high byte keeps its
            // sign: bytes 0x34, 0xFF give 0xFF34, which is -204.
            result[i /2] = (short)((bytes[i] & 0xFF) | (bytes[i + 1] << 8));
        }

        return result;
    }
	 public static String bytesToString(byte[] s) {
			StringBuffer sb = new StringBuffer();
			for (byte b : s) {
				sb.append((char) b);
			}
			return sb.toString();
	}
}
