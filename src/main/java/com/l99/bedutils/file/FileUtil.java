/*
 * Static file helpers that read a whole file as UTF-8 text, overwrite a file with UTF-8 text, or
 * delete a file or a directory tree by recursion. I/O failures are reported as null or false
 * instead of being thrown.
 */
package com.l99.bedutils.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 读写文本文件、删除文件或目录。
 */
public class FileUtil {

    /**
     * 读出 UTF-8 文本，文件不存在或读取失败时为 null。
     */
    public static String readFile(String path) {
        File file = new File(path);
        // isFile is false for directories and for missing paths, so both return null.
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte chunks into memory until the end of the stream. Decoding waits
            // until all bytes are read, so a multi-byte character split across two chunks stays
            // intact.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 写入 UTF-8 文本（覆盖），需要时创建上级目录。
     */
    public static boolean writeFile(String content, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除文件；目录连同其中内容一起删除。
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory. Their results are ignored, so the final delete shows whether the
                    // whole tree was removed.
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
