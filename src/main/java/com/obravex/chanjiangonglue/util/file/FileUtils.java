package com.obravex.chanjiangonglue.util.file;

import java.io.File;

public class FileUtils {
    /** Makes the directory if it is missing; true when it exists. */
    public static boolean checkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
