/*
 * Base for request bodies: c() asks the subclass for a stream and a length and wraps both in an
 * Apache InputStreamEntity, so the two must describe the same bytes.
 */
package cn.sharesdk.framework.a;

import java.io.InputStream;

import org.apache.http.entity.InputStreamEntity;

public abstract class c {

	protected abstract InputStream a();

	protected abstract long b();

	public InputStreamEntity c() {
		InputStream is = a();
		long len = b();
		return new InputStreamEntity(is, len);
	}

}
