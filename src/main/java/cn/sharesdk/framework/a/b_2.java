/*
 * Supplies a file, set either as a File or as a path, as the body for the c base. a() opens the
 * file and b() uses its length, so a file must be set before either is called.
 */
package cn.sharesdk.framework.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class b_2 extends c {

	private File a;

	@Override
	protected InputStream a() {
		try {
			return new FileInputStream(a);
		} catch (Throwable t) {
			// a() declares no checked exceptions, so opening failures such as a missing file are
			// rethrown unchanged through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	public void a(File file) {
		this.a = file;
	}

	public void a(String path) {
		this.a = new File(path);
	}

	@Override
	protected long b() {
		return a.length();
	}

	@Override
	public String toString() {
		return a.toString();
	}

	// 不声明受检异常，原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
