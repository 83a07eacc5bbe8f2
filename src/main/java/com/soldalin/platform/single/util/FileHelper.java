/*
 * Static file helpers built on java.io and android.os.Environment. They check external storage,
 * test for and delete files or whole directory trees, read a file into a string, count its bytes,
 * and create a directory under the external storage root. Failures come back as return values
 * (false, an empty string, or a partial or zero count) rather than as thrown exceptions.
 */
package com.soldalin.platform.single.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileHelper {

    public static boolean isExternalStorageMounted() {
        boolean bMountExt = false;
        String stats = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as mounted; read-only and all other states give false.
        if (stats.equals(Environment.MEDIA_MOUNTED)) {
            bMountExt = true;
        }

        return bMountExt;
    }

    /**
     * Deletes depth-first: the children go before the directory itself, because File.delete fails
     * on a non-empty directory. The first child that fails stops the walk and returns false, and
     * the remaining entries stay in place. A null argument returns false.
     */
    public static boolean deleteRecursive(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() can return null on an I/O error; the directory then counts as not deleted.
            String[] children = dir.list();
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return (dir == null) ? false : dir.delete();
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * A path that does not exist gives false, the same result as a failed delete.
     */
    public static boolean deleteFileOrDir(String filePath) {
        boolean result = false;
        File f = new File(filePath);
        if (f.exists()) {
            result = deleteRecursive(f);
        }
        return result;
    }

    /**
     * Reads the whole file in 1024-byte chunks, then decodes it with the platform default charset
     * through ByteArrayOutputStream.toString. A missing file or an I/O error gives an empty
     * string, and the stack trace is printed.
     */
    public static String readFileToString(String filePath) {
        String result = "";
        if (fileExists(filePath)) {
            File f = new File(filePath);
            try (FileInputStream fis = new FileInputStream(f)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                byte[] bufRead = new byte[1024];
                int readCnt = fis.read(bufRead);
                while (readCnt != -1) {
                    dos.write(bufRead, 0, readCnt);
                    readCnt = fis.read(bufRead);
                }
                dos.flush();
                result = bos.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Counts bytes by reading the whole file in 512-byte chunks. Any exception ends the count and
     * returns the sum read so far. If the file cannot be opened, that sum is 0.
     */
    public static long getFileSize(String filePath) {
        int ret = 0;
        byte[] szBuf = new byte[512];
        File f = new File(filePath);
        try (FileInputStream fs = new FileInputStream(f)) {
            int cnt = fs.read(szBuf);
            while (cnt != -1) {
                ret += cnt;
                cnt = fs.read(szBuf);
            }

        } catch (Exception e) {

        }

        return ret;
    }

    /**
     * Creates dirname and any missing parents under the external storage root; an existing entry
     * returns true without calling mkdirs. When storage is not mounted, basePath stays null, and
     * new File(null, dirname) then treats dirname as a path on its own.
     */
    public static boolean createExternalDir(String dirname) {
        boolean bCreate = true;

        File basePath = null;
        if (isExternalStorageMounted()) {
            basePath = Environment.getExternalStorageDirectory();
        }

        Logger.getLogger("FileHelper").info(String.valueOf(basePath));

        File sdlogPath = new File(basePath, dirname);
        if (!sdlogPath.exists())
            bCreate = sdlogPath.mkdirs();

        return bCreate;
    }
}
