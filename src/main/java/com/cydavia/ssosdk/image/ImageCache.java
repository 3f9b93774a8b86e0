/*
 * Maps each URL to a file in one folder, named by the MD5 hex of the URL's UTF-8 bytes. A file
 * already there goes to every listener at once, on the caller's thread; otherwise the image is
 * fetched on a two-thread pool and reported on the main thread. A folder must come first
 * (setDirectory, init or open), then prepare, and startLoading or open, before loadImage fetches
 * anything. Files on disk are shown only after enableDiskCache.
 */
package com.cydavia.ssosdk.image;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images by URL, kept as files in one folder: a cached image is handed to the listeners at once,
 * any other is fetched in the background and handed on when it is on disk.
 */
public class ImageCache {

	private final List<ImageLoadListener> listeners = new ArrayList<ImageLoadListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Null until prepare is called, and loadImage starts no fetch while it is.
	 */
	private ExecutorService executor;
	private String directory;
	private boolean diskCache;
	/**
	 * Set by startLoading and open and cleared by close; while it is false, loadImage only shows
	 * files already on disk.
	 */
	private boolean loading;

	public void addListener(ImageLoadListener listener) {
		listeners.add(listener);
	}

	public void prepare() {
		executor = Executors.newFixedThreadPool(2);
	}

	public void enableDiskCache() {
		diskCache = true;
	}

	public void startLoading() {
		loading = true;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public void init(Context context) {
		if (directory == null) {
			directory = context.getCacheDir().getAbsolutePath();
		}
	}

	public void open(Context context, String tag) {
		init(context);
		new File(directory).mkdirs();
		loading = true;
	}

	public void close(Context context, String tag) {
		loading = false;
	}

	/**
	 * Shows the image only when it is on disk already; returns whether it was.
	 */
	public boolean displayCached(String url, View view) {
		File file = fileFor(url);
		// Without enableDiskCache this branch is always taken, so loadImage fetches the image
		// again on every call.
		if (!diskCache || file == null || !file.exists()) {
			return false;
		}
		notifyLoaded(url, file.getAbsolutePath(), view, true);
		return true;
	}

	/**
	 * Shows a cached image and returns true; otherwise starts fetching it and returns false.
	 */
	public boolean loadImage(final String url, final View view) {
		if (displayCached(url, view)) {
			return true;
		}
		final File file = fileFor(url);
		// False is also returned once a fetch has been started, so a caller cannot tell the two
		// cases apart; the view is filled later through the listeners.
		if (!loading || executor == null || file == null) {
			return false;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final boolean ok = fetch(url, file);
				// Listener calls are posted to the main looper so that they can touch the view.
				handler.post(new Runnable() {
					@Override
					public void run() {
						for (ImageLoadListener l : listeners) {
							if (ok) {
								l.onImageLoaded(url, file.getAbsolutePath(), view, false);
							} else {
								l.onImageFailed(url, file.getAbsolutePath(), view);
							}
						}
					}
				});
			}
		});
		return false;
	}

	private void notifyLoaded(String url, String path, View view, boolean fromCache) {
		for (ImageLoadListener l : listeners) {
			l.onImageLoaded(url, path, view, fromCache);
		}
	}

	private File fileFor(String url) {
		if (url == null || url.length() == 0 || directory == null) {
			return null;
		}
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				// %02x on a Byte adds 256 to negative values, so -1 becomes "ff" and the 16 digest
				// bytes always give 32 hex characters.
				name.append(String.format("%02x", b));
			}
			return new File(directory, name.toString());
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean fetch(String url, File file) {
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 counts as a failure, and no file is written.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// The image is written to a temp file in the same folder and then renamed, so the
			// final name only ever appears complete and displayCached never shows a half-fetched
			// image.
			File tmp = File.createTempFile(file.getName(), ".tmp", file.getParentFile());
			OutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			if (!tmp.renameTo(file)) {
				tmp.delete();
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
