/*
 * Deletes a path and returns false for null instead of building a File.
 */
package com.l99.bedutils.files;

import java.io.File;

/**
 * 删除文件或整个目录。
 */
public class FileUtil {
    public static boolean delete(String path) {
        return path != null && com.l99.bedutils.file.FileUtil.deleteFile(new File(path));
    }
}
