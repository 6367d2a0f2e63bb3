package cn.mimeria.joycharge.common.util;

import java.io.File;

public class FileUtils {

    /**
     * Size in bytes of a file, or of everything under a directory.
     */
    public static long getFileSize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += getFileSize(child);
        }
        return size;
    }
}
