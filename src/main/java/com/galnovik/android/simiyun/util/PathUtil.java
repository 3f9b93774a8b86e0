/*
 * Path helpers: parent lookup through File, and collapsing doubled slashes.
 */
package com.galnovik.android.simiyun.util;

import java.io.File;

public final class PathUtil {

	public static String getParentPath(String pPath){
		File file=new File(pPath);
		return file.getParent();
	}

	/**
	 * 替换双斜杠
	 */
	public static String normalizeSlashes(String path) {
		if (path != null) {
			// One pass over non-overlapping matches: "a///b" becomes "a//b".
			path = path.replaceAll("//", "/");
		}
		return path;
	}
}
