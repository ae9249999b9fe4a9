/*
 * Shared static path: the external storage root plus a trailing slash.
 */
package com.prirevex.babygamer.library.helper;

import android.os.Environment;

public class FileHelper {
    public static String path = Environment.getExternalStorageDirectory() + "/";
}
