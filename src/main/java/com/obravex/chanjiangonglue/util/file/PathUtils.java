/*
 * Builds the absolute path of a startScreen folder under the app's internal files directory,
 * without creating that folder.
 */
package com.obravex.chanjiangonglue.util.file;

import android.content.Context;

import java.io.File;

public class PathUtils {
    /** Where the start-screen ads are saved. */
    public static String getSavePath(Context context) {
        return new File(context.getFilesDir(), "startScreen").getAbsolutePath();
    }
}
