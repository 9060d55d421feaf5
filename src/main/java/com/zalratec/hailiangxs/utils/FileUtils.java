/*
 * Static helpers for the app's file storage. They build per-user book cache paths from
 * AppConstants folders and the UserSession user id, create files and folders on demand, copy, move
 * and delete trees, unpack tar.gz archives, read and write text, guess a text file's charset, and
 * measure and format sizes. The book path getters all combine bookCacheDir, the user id and the
 * book id, so list and chapter files land in one "<userId>-<bookId>" folder. moveFile chains
 * copyRecursive and deleteRecursive. Both extract methods pass every entry name through
 * resolveEntryFile before anything is created. The class keeps no state of its own.
 */
package com.zalratec.hailiangxs.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.LogUtils;
import com.zalratec.hailiangxs.AppConstants;
import com.zalratec.hailiangxs.cache.UserSession;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;

/**
 * 管理文件路径的工具类
 */
public class FileUtils {
    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as
     * not mounted.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Reads with the platform default charset and appends '\n' after every line, so the result
     * always ends with a newline: "a\r\nb" becomes "a\nb\n". It returns null when the file is
     * missing or a read fails.
     */
    public static String readTextFile(String fileName){
        if (!new File(fileName).exists())
            return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(fileName)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }

            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so callers cannot tell a failed read from a missing
        // file.
        return null;
    }

    /**
     * Paths follow copyRecursive's conventions: for a folder, targetDir should end with "/"
     * because child names are appended to it with no separator added.
     */
    public static boolean moveFile(String srcDir, String targetDir) {
        // The source is removed only after a successful copy; copyRecursive reports false when any
        // file inside fails to copy.
        boolean successful = FileUtils.copyRecursive(srcDir, targetDir);
        if (!successful) {
            return false;
        }
        // 复制完成后删除源文件
        File file = new File(srcDir);
        deleteRecursive(file);
        return true;
    }

    /**
     * Streams the file through gzip and then tar, creating folder entries and writing file entries
     * under output. Any exception aborts the whole run and returns false, for example bad gzip
     * data, an entry that resolves outside output, or a failed write. Entries already extracted
     * stay on disk.
     */
    public static boolean extractTarGz(String input, String output) {
        try (FileInputStream fin = new FileInputStream(new File(input))) {
            GZIPInputStream gzipIn = new GZIPInputStream(new BufferedInputStream(fin));
            try (ArchiveInputStream tarIn = new ArchiveStreamFactory().createArchiveInputStream("tar", gzipIn)) {
                TarArchiveEntry entry;
                while ((entry = (TarArchiveEntry) tarIn.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        // The returned File is discarded; the call is made only so that a name
                        // escaping output throws before ensureDir creates anything.
                        resolveEntryFile(output, entry.getName());
                        ensureDir(output, entry.getName());
                    }else{
                        File destFile = resolveEntryFile(output, entry.getName());
                        // dirName is null, so ensureDir creates exactly the entry's parent folder,
                        // including any levels the archive never listed as folder entries.
                        ensureDir(destFile.getParent() + File.separator, null);
                        // append is false, so an existing file at that path is truncated and
                        // replaced.
                        try (OutputStream out = new FileOutputStream(destFile, false)) {
                            byte[] buffer = new byte[1024 * 2];
                            int n;
                            // read returns -1 at the end of the current entry, not the end of the
                            // archive, so this loop copies exactly one entry's bytes.
                            while ((n = tarIn.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                            }
                        }
                    }
                }
            } finally {
                // gzipIn is not a resource of the outer try, so it is closed here once the tar
                // loop finishes or fails.
                gzipIn.close();
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Walks the archive like extractTarGz, but each file entry is gathered fully in memory and
     * written with one call. A failed write of one entry is printed and skipped. A name rejected
     * by resolveEntryFile is outside that inner catch, so it still ends the run with false.
     */
    public static boolean extractTarGzBuffered(String input, String output) {
        try (FileInputStream fin = new FileInputStream(new File(input))) {
            GZIPInputStream gzipIn = new GZIPInputStream(new BufferedInputStream(fin));
            try (ArchiveInputStream tarIn = new ArchiveStreamFactory().createArchiveInputStream("tar", gzipIn)) {
                TarArchiveEntry entry;
                while ((entry = (TarArchiveEntry) tarIn.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        resolveEntryFile(output, entry.getName());
                        ensureDir(output, entry.getName());
                    }else{
                        File destFile = resolveEntryFile(output, entry.getName());
                        ensureDir(destFile.getParent() + File.separator, null);
                        // 单个文件写入失败只打印异常，继续解压后面的条目
                        try (OutputStream out = new FileOutputStream(destFile, false)) {
                            // The whole entry is held in memory: a 10 MB entry needs about 10 MB
                            // here plus another 10 MB for the copy made by toByteArray.
                            try (ByteArrayOutputStream cache = new ByteArrayOutputStream()) {
                                byte[] buffer = new byte[1024 * 2];
                                int n;
                                while ((n = tarIn.read(buffer)) != -1) {
                                    cache.write(buffer, 0, n);
                                }
                                out.write(cache.toByteArray());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } finally {
                gzipIn.close();
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }

    /**
     * Both paths are canonicalized, so ".." and symbolic links are resolved before comparing. With
     * output "/data/x", the name "../y/a.txt" resolves to "/data/y/a.txt" and throws; "sub/a.txt"
     * passes. The File returned is the uncanonicalized one built from output and name.
     */
    private static File resolveEntryFile(String output, String name) throws IOException {
        File base = new File(output).getCanonicalFile();
        File dest = new File(output + File.separator + name);
        String destPath = dest.getCanonicalPath();
        String basePath = base.getPath();
        // The trailing separator keeps a sibling such as "/data/xy/a" from matching the prefix of
        // "/data/x".
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!destPath.equals(basePath) && !destPath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return dest;
    }

    /**
     * The flag chooses between appending and overwriting. Bytes come from the platform default
     * charset. Failures are printed and never reported to the caller.
     */
    public static void writeStringToFile(String filename, String str, boolean append) {
        LogUtils.e("save:"+filename);
        OutputStream out = null;
        try {
            out = new FileOutputStream(filename, append);
            out.write(str.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks existence only; getChapterFile creates an empty file, so after that call this returns
     * true even with no content.
     */
    public static boolean hasChapterFile(int bookId, int chapterId){
        File file = new File(getChapterFilePath(bookId, chapterId));
        return file.exists();
    }

    /**
     * Returns false when the source is missing. For a folder, child paths are built by
     * concatenation: with old "/a/" and newDir "/b/", file "/a/x.txt" goes to "/b/x.txt" and
     * folder "/a/d" recurses as ("/a/d/", "/b/d/"). The &= keeps copying after a failure but makes
     * the result false.
     */
    public static boolean copyRecursive(String old, String newDir) {
        File file = new File(old);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                //必须创建出这个文件夹，否则就会形成拷贝文件
                File file1 = new File(newDir);
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                boolean copied = true;
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        copied &= copyRecursive(files[i].getPath() + "/", newDir + files[i].getName() + "/");
                    } else {
                        copied &= copyFile(files[i].getPath(), newDir + files[i].getName());
                    }
                }
                return copied;
            } else {
                // A single file is copied into newDir as a directory, keeping its own name.
                return copyFileToDir(old,newDir);
            }
        }
    }

    /**
     * Overwrites any existing target. Both streams are closed by try-with-resources, and any
     * exception gives false.
     */
    private static boolean copyFile(String from, String to) {
        try (InputStream fosfrom = new FileInputStream(from);
             OutputStream fosto = new FileOutputStream(to)) {
            byte[] bt = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * mkdir creates only one level, so toDir's parent must already exist. The target is toDir +
     * "/" + the source's name: "/x/a.txt" into "/y" gives "/y/a.txt". Any exception gives false.
     */
    public static boolean copyFileToDir(String from, String toDir) {
        File tof = new File(toDir);
        if (!tof.exists()) {
            tof.mkdir();
        }
        String to = toDir + "/" + (new File(from)).getName();
        try {
            InputStream fosfrom = new FileInputStream(from);
            OutputStream fosto = new FileOutputStream(to);
            byte[] bt = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c); //将内容写到新文件当中
            }
            fosfrom.close();
            fosto.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The name gets ".ttf" appended: "song" maps to fontDir/song.ttf.
     */
    public static String getFontPath(String path) {
        return AppConstants.fontDir + File.separator + path + ".ttf";
    }

    public static File getFontFile(String path) {
        return new File(getFontPath(path));
    }

    /**
     * Any earlier upgrade.apk in tempDir is deleted first, so the caller always gets a fresh empty
     * file.
     */
    public static File createUpgradeApkFile(){
        String upgradeApkFile = AppConstants.tempDir+"/upgrade.apk";
        File f = new File(upgradeApkFile);
        if (f.exists()) {
            f.delete();
        }
        createFile(f);
        return f;
    }

    /**
     * The file name is the last part of the URL, appended to apkDir with no separator added. An
     * existing file over 5*1024*1024 = 5,242,880 bytes is taken as a finished download and
     * returned as is. A smaller one is deleted and recreated empty.
     */
    public static File getApkDownloadFile(String downloadUrl){
        String downloadFile = AppConstants.apkDir + com.blankj.utilcode.util.FileUtils.getFileName(downloadUrl);
        File f = new File(downloadFile);
        if (f.exists()) {
            if (f.length() > 5*1024*1024) {//5兆以上则以为有文件了
                LogUtils.d("==========>>>> apk 已存在 = "+downloadFile);
                return f;
            }
            f.delete();
        }
        LogUtils.d("==========>>>> apk 创建下载 = "+downloadFile);
        createFile(f);
        return f;
    }

    /**
     * Same folder as getBookFile, but created with its parents when absent.
     */
    public static File getBookDir(int bookId) {
        File file = getBookFile(bookId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * With dirName null or blank the target is fileDir itself, otherwise fileDir/dirName; mkdirs
     * creates any missing parents.
     */
    public static void ensureDir(String fileDir, String dirName) {
        File fun = new File(fileDir);
        if (dirName != null && !dirName.trim().equals("")) {
            fun = new File(fileDir + File.separator + dirName);
        }
        if (!fun.exists() || !fun.isDirectory()) {
            fun.mkdirs();
        }
    }

    /**
     * createNewFile leaves an existing file untouched. The absolute path is returned only when the
     * parent already existed. When parents had to be created, or on an exception, the result is
     * "".
     */
    public static String createFile(File file) {
        try {
            if (file.getParentFile().exists()) {
                LogUtils.e("----- 创建文件" + file.getAbsolutePath());
                file.createNewFile();
                return file.getAbsolutePath();
            } else {
                file.getParentFile().mkdirs();
                file.createNewFile();
                LogUtils.e("----- 创建文件" + file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The name is "font_" plus the current milliseconds with no extension, so two calls in the
     * same millisecond return the same File.
     */
    public static File createFontTempFile(){
        String fontname = AppConstants.fontDir +File.separator +"font_"+System.currentTimeMillis();
        File f = new File(fontname);
        if (!f.exists()) {
            createFile(f);
        }
        return f;
    }

    /**
     * Prefers the external cache folder when storage is mounted and the context returns one, and
     * otherwise falls back to internal cache. static synchronized locks on FileUtils.class.
     */
    public synchronized static String getCacheDirPath(Context context) {
        String path = null;
        if (FileUtils.isExternalStorageMounted()) {
            File cacheDir;
            cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                path = cacheDir.getPath();
            }
        }
        if (path == null) {
            File cacheDir = context.getCacheDir();
            path = cacheDir.getPath();
        }
        return path;
    }

    /**
     * Same fallback as getCacheDirPath, applied to the files folder, under the same class lock.
     */
    public synchronized static String getFilesDirPath(Context context) {
        String path = null;
        if (FileUtils.isExternalStorageMounted()) {
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir != null) {
                path = filesDir.getPath();
            }
        }
        if (path == null) {
            File filesDir = context.getFilesDir();
            path = filesDir.getPath();
        }
        return path;
    }

    /**
     * The name is "tmp__" plus the current milliseconds, so calls within one millisecond share a
     * file.
     */
    public static File createTmpFile(){
        String tmpfile = AppConstants.tempDir + "/tmp__"+System.currentTimeMillis();
        File f = new File(tmpfile);
        if (!f.exists()) {
            createFile(f);
        }
        return f;
    }

    /**
     * Creates an empty file, not a folder, named "<bookId>_<millis>" under tempDir.
     */
    public static File createBookTempFile(int bookId){
        String tmpDir = AppConstants.tempDir + "/"+bookId+"_"+System.currentTimeMillis();
        File f = new File(tmpDir);
        if (!f.exists()) {
            createFile(f);
        }
        return f;
    }

    /**
     * Depth-first, so each folder is already emptied when its own delete runs. Results of delete
     * are ignored.
     */
    public static void deleteRecursive(File delFile) {
        if (delFile.isDirectory()) {
            File[] fileArray = delFile.listFiles();
            for (File file : fileArray) {
                deleteRecursive(file);
            }
        } else {
            delFile.delete();
        }
        // Removes the now-empty folder; for a plain file this second delete finds nothing left.
        delFile.delete();
    }


    /**
     * Returns false for null or a path that is neither file nor folder. For a folder, children are
     * removed first and their results ignored. The returned value is only the top folder's delete,
     * which fails if any child remained.
     */
    public static boolean deleteFileOrDir(File f) throws IOException {
        try {
            if (f != null && f.isFile()) {
                return f.delete();
            } else {
                if (f != null && f.isDirectory()) {
                    File delFile[] = f.listFiles();
                    if (delFile == null || delFile.length == 0) {
                        return f.delete();
                    } else {
                        for (int i = 0; i < delFile.length; i++) {
                            deleteFileOrDir(delFile[i]);
                        }
                        return f.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses binary steps of 1024, 1048576 (1024²) and 1073741824 (1024³) with one decimal. For
     * example, 500 gives "500.0B", 1536 gives "1.5KB", 5,242,880 gives "5.0MB", and the largest
     * unit carries the suffix "G".
     */
    public static String formatFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("0.0");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * The path is bookCacheDir plus "<userId>-<bookId>" with no separator added, so user 7 and
     * book 12 give bookCacheDir + "7-12".
     */
    public static File getBookFile(int bookId){
        // The same per-user folder as the list and chapter paths, so a downloaded book is read there.
        return new File(AppConstants.bookCacheDir+UserSession.getUserId()+"-"+bookId);
    }
    /**
     * Parent of every user's book folders, since each book folder's name is appended directly to
     * bookCacheDir.
     */
    public static File getBaseDir(){
        return new File(AppConstants.bookCacheDir);
    }

    /**
     * Creates an empty list.txt, and the book folder if needed, when absent.
     */
    public static File getBookListFile(int bookId) {
        File f = new File(getBookListFilePath(bookId));
        if(!f.exists()){
            createFile(f);
        }
        return f;
    }

    /**
     * User 7 and book 12 give bookCacheDir + "7-12/list.txt".
     */
    public static String getBookListFilePath(int bookId) {
        return AppConstants.bookCacheDir + UserSession.getUserId()+"-"+bookId+File.separator+"list.txt";
    }

    /**
     * Creates an empty chapter file when absent. Exceptions are swallowed, so the File returned
     * may not exist on disk.
     */
    public static File getChapterFile(int bookId, int chapterId) {
        File f = null;
        try {
            f = new File(getChapterFilePath(bookId, chapterId));
            if(!f.exists()){
                createFile(f);
            }
        } catch (Exception e) {

        }
        return f;
    }

    /**
     * User 7, book 12 and chapter 3 give bookCacheDir + "7-12/3.txt".
     */
    public static String getChapterFilePath(int bookId, int chapterId) {
        return AppConstants.bookCacheDir + UserSession.getUserId()+"-"+bookId+File.separator+chapterId+".txt";
    }

    /**
     * Starts from GBK. First it checks the byte order marks: FF FE is UTF-16LE, FE FF is UTF-16BE,
     * and EF BB BF is UTF-8, written as signed Java bytes. Without a mark, it switches to UTF-8
     * only on finding a well-formed three-byte sequence. A file of only ASCII and two-byte
     * sequences stays GBK.
     */
    public static String detectCharset(String filename) {
        byte[] head = new byte[3];
        String charsetName = "GBK";//默认GBK
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(filename));

            // mark(3) matches the three head bytes, so reset can return to the start of the
            // stream.
            in.mark(3);
            int read = in.read(head, 0, 3);
            // An empty file keeps the GBK default. In a file shorter than three bytes, the unread
            // head slots stay 0.
            if (read == -1) {
                return charsetName;
            }
            if (head[0] == -1 && head[1] == -2) {
                charsetName = "UTF-16LE";
            } else if (head[0] == -2 && head[1] == -1) {
                charsetName = "UTF-16BE";
            } else if (head[0] == -17 && head[1] == -69 && head[2] == -65) {
                charsetName = "UTF-8";
            }else{
                // 没有BOM时按UTF-8多字节序列规则检查，出现完整的三字节序列则认为是UTF-8
                // The scan starts again at the first byte, so no character is entered midway.
                in.reset();
                read = in.read();
                while (read != -1) {
                    // Lead bytes of 0xF0 or above end the scan and keep the current guess.
                    if (read >= 0xf0) {
                        break;
                    }
                    // A continuation byte with no lead before it means the text is not UTF-8, so
                    // the scan stops.
                    if (0x80 <= read && read <= 0xbf) {
                        break;
                    }
                    if (0xc0 <= read && read <= 0xdf) {
                        read = in.read();
                        if (0x80 <= read && read <= 0xbf) {
                            // 合法的两字节序列，继续检查
                        } else {
                            break;
                        }
                    } else if (0xe0 <= read && read <= 0xef) {
                        read = in.read();
                        if (0x80 <= read && read <= 0xbf) {
                            read = in.read();
                            if (0x80 <= read && read <= 0xbf) {
                                // The first complete lead-plus-two-continuation sequence decides
                                // the result; for example, E4 B8 AD gives UTF-8.
                                charsetName = "UTF-8";
                                break;
                            } else
                                break;
                        } else
                            break;
                    }
                    // Bytes below 0x80 and finished two-byte sequences simply move on to the next
                    // byte.
                    read = in.read();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return charsetName;
    }

    /**
     * Uses external cache when storage is mounted or not removable, and only if the context
     * returns an external cache folder. Otherwise it uses internal cache. A "/" is always
     * appended.
     */
    public static String getCacheDirWithSlash(Context context) {
        String path;
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
                .isExternalStorageRemovable()) && context.getExternalCacheDir() != null) {
            path = context.getExternalCacheDir().getPath();
        } else {
            path = context.getCacheDir().getPath();
        }
        return path + "/";
    }

    /**
     * 遍历目录下面所有文件，得到文件大小
     */
    public static long getDirSize(String dirPath) throws Exception{
        long dirsize = 0;
        File dir = new File(dirPath);
        File[] files;
        try {
            files = dir.listFiles();
            // listFiles returns null for a missing path or a plain file, so a file path yields 0,
            // not its length.
            if (files == null || files.length == 0) {
                return 0;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // Subfolder totals are added by recursion; folder entries themselves add no
                    // bytes.
                    dirsize += getDirSize(files[i].getAbsolutePath());
                } else {
                    dirsize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirsize;
    }

}
