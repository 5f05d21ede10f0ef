/*
 * Makes sure a directory path exists, creating missing parents too; returns false only when
 * creation fails.
 */
package com.obravex.chanjiangonglue.util.file;

import java.io.File;

public class FileUtils {
    public static boolean checkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
