/*
 * Wraps a PCM input stream and serves encoded bytes from it. Each refill reads exactly 3840 bytes
 * from the source and turns them into 1920 samples. It encodes them into a scratch array and
 * stages the result in outBuffer, with the header bytes in front on the first refill only. The
 * fields remaining and encodedCount carry staged bytes across calls, so a small caller buffer
 * drains one frame over several reads before the next refill. The single-byte and array overloads
 * both route through the three-argument read.
 */
package com.eltanix.platform.speex.encoder;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class SpeexEncoderStream extends InputStream {
	private InputStream source;
	private byte[] pcmBuffer=new byte[3840];
	private int encodedCount=0;
	private byte[] singleByte = new byte[1];
	/**
	 * Count of staged bytes in outBuffer not yet handed out; zero or less makes the next read
	 * refill with a new frame.
	 */
	private int remaining = 0;
	private SpeexEncoder encoder=null;
	private byte[] headerBuffer= new byte [300];
	byte[] outBuffer =new byte[2800];
	private boolean headerWritten=false;
	int position=0;
	
	public SpeexEncoderStream(InputStream source) {		
		this.source = source;
		encoder = SpeexEncoder.getInstance();
	}

	@Override
	public final int read() throws IOException {
		int count = read(this.singleByte, 0, 1);
		return count == 1 ? this.singleByte[0] & 0xFF : -1;
	}

	@Override
	public final int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length)
			throws IOException {
		int headerlength=0;
		if (remaining <= 0) {
		
			int count = 0;
			encodedCount=0;
			int required=3840;
			byte[] decoded = new byte[1024];
			// The stream header is emitted once, ahead of the first encoded frame.
			if (!this.headerWritten) {
				headerlength = encoder.readHeader(this.headerBuffer);
				System.out.println("headersize::"+headerlength);
				Log.i("buffer",encoder.bytesToString(this.headerBuffer));
				encodedCount = encodedCount+headerlength;
				System.arraycopy(this.headerBuffer, 0, outBuffer,0, headerlength);
				this.headerWritten=true;
			}
			// Loops because a source read may return fewer bytes than asked for; end of source
			// returns -1.
			while (count < required) {

				int n = this.source.read(pcmBuffer,count, required
						- count);
				if (n == -1) {
					return -1;
				}
				count += n;
			}
			short[] samples = encoder.bytesToShorts(pcmBuffer);
			int bytesDecoded=0;
			bytesDecoded = encoder.encodeFrame(samples, decoded);
			if (bytesDecoded < 0) {
				Log.i("Return data size",String.valueOf(bytesDecoded));
				return -1;
			}
			encodedCount+=bytesDecoded;
			Log.i("Return data size",String.valueOf(bytesDecoded));
			Log.i("buffer",encoder.bytesToString(decoded));
			// Encoded bytes follow the header only on the first refill; after that headerlength
			// stays 0, so they start at index 0.
			System.arraycopy(decoded, 0, outBuffer, headerlength, bytesDecoded);
			}
			if (remaining <= 0) {
				if (length >= encodedCount) {
					System.arraycopy(outBuffer, 0, buffer, offset, encodedCount);
					return encodedCount;
				} else {
						System.arraycopy(outBuffer, 0, buffer, offset, length);
						// Example: with encodedCount 70 and length 50, 50 bytes are copied now and
						// remaining becomes 20, so the next call copies from index 70 - 20 = 50.
						remaining = (encodedCount - length);
						return length;
					}
			} else {
				if (length >= remaining) {
					System.arraycopy(outBuffer, (encodedCount - remaining), buffer, offset, remaining);
					int remainingsize=remaining;
					remaining = 0;
					return remainingsize;
				}
				System.arraycopy(outBuffer, (encodedCount - remaining), buffer, offset, length);
				remaining -= length;

				return length;
			}
			
		}
	
	@Override
	public final void close() throws IOException {
		try {
			if (this.source != null) {
				this.source.close();
			}
		} finally {
			this.source = null;
		}
	}

	@Override
	protected final void finalize() throws IOException {
		close();
	}

}
