/*
 * Combines several c parts into one body in insertion order. a() chains each part's stream into an
 * f, b() sums the part lengths, and toString joins the parts' strings.
 */
package cn.sharesdk.framework.a;

import java.io.InputStream;
import java.util.ArrayList;

public class e extends c {

	private ArrayList<c> a;

	public e() {
		a = new ArrayList<c>();
	}

	public e a(c part) {
		a.add(part);
		return this;
	}

	@Override
	protected InputStream a() {
		// Every part's stream is opened here at once rather than lazily, so a file part is opened
		// before the parts ahead of it are read.
		f is = new f();
		for (c part : a) {
			InputStream stream = part.a();
			is.a(stream);
		}
		return is;
	}

	@Override
	protected long b() {
		long length = 0;
		for (c part : a) {
			long len = part.b();
			length += len;
		}
		return length;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (c part : a) {
			String s = part.toString();
			sb.append(s);
		}
		return sb.toString();
	}

}
