/*
 * Holds an in-memory byte body for the c base. Each call to a(byte[]) appends to the stored array,
 * a() streams the current content, b() reports its length, and toString formats the bytes through
 * a utility method.
 */
package cn.sharesdk.framework.a;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 extends c {

	private byte[] a;

	public a_2 a(byte[] bytes) throws IOException {
		// Each append copies the old array plus the new bytes into a fresh array. A null bytes
		// argument throws from write.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if (this.a != null && this.a.length > 0) {
			baos.write(this.a);
		}
		baos.write(bytes);
		baos.flush();

		this.a = baos.toByteArray();
		baos.close();
		return this;
	}

	@Override
	protected InputStream a() {
		// An unset or empty body yields an empty stream rather than null, matching b() returning
		// 0.
		if (a == null || a.length <= 0) {
			return new ByteArrayInputStream(new byte[0]);
		}
		return new ByteArrayInputStream(a);
	}

	@Override
	protected long b() {
		return a == null ? 0 : a.length;
	}

	@Override
	public String toString() {
		return cn.sharesdk.framework.utils.a_2.a(a);
	}

}
