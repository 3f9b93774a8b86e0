/*
 * Presents a list of streams as one stream read in sequence, with b as the index of the stream
 * currently being read. Streams are added with a(InputStream) before reading begins. close closes
 * each of them, and skip always throws.
 */
package cn.sharesdk.framework.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class f extends InputStream {

	private ArrayList<InputStream> a;
	private int b;

	f() {
		a = new ArrayList<InputStream>();
	}

	private boolean a() {
		// True when there are no streams, which makes both reads return -1 and available return 0.
		return a == null || a.size() <= 0;
	}

	public void a(InputStream stream) {
		a.add(stream);
	}

	@Override
	public int available() throws IOException {
		return a() ? 0 : a.get(b).available();
	}

	@Override
	public void close() throws IOException {
		for (InputStream stream : a) {
			stream.close();
		}
	}

	@Override
	public int read() throws IOException {
		if (!a()) {
			do {
				int read = a.get(b).read();
				if (read >= 0) {
					return read;
				}
				// When the current stream is at its end, move on to the next and retry; -1 is
				// returned only after the last stream ends.
				b += 1;
			} while (b < a.size());
			return -1;
		} else {
			return -1;
		}
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		if (!a()) {
			do {
				// Returns what the current stream gives, so one call never spans two streams; e.g.
				// a 10-byte request with 4 bytes left in the current stream returns 4.
				int read = a.get(b).read(buffer, byteOffset, byteCount);
				if (read >= 0) {
					return read;
				}
				b += 1;
			} while (b < a.size());
			return -1;
		} else {
			return -1;
		}
	}

	@Override
	public long skip(long count) throws IOException {
		throw new IOException();
	}

}
