/*
 * Both paths are built once, at class load, from external storage; downloadDir ends with a
 * separator so a file name can be appended.
 */
package com.cydavia.ssosdk.util;

import android.os.Environment;

import java.io.File;

/**
 * Storage paths used by the SDK.
 */
public final class AppConstants {
    public static String rootDir = Environment.getExternalStorageDirectory()
            + File.separator
            + "intelligenceportal/examplesoft/tool/";
    
    public static String downloadDir = rootDir + File.separator + "apk" + File.separator;
}
