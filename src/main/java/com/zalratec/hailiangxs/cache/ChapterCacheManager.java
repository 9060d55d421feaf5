/*
 * Reads and writes a book's on-disk cache: the chapter catalogue as one JSON list per book, each
 * chapter's text as its own file, and scans of book directories for size and completeness.
 * FileUtils builds every path from the book id and chapter id, so saveChapterCatalogs and
 * getChapterCatalogs share one file per book, and saveChapterContent and getChapterFile share one
 * file per chapter. The read methods catch failures and return an empty list, null or an empty
 * map, while getCacheSize and saveChapterContent let exceptions reach the caller.
 */
package com.zalratec.hailiangxs.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.hailiangxs.AppConstants;
import com.zalratec.hailiangxs.bean.BookCatalogs;
import com.zalratec.hailiangxs.bean.Books;
import com.zalratec.hailiangxs.bean.support.BookCacheRecord;
import com.zalratec.hailiangxs.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChapterCacheManager {

    private volatile static ChapterCacheManager instance;

    /**
     * Creates the single shared instance on the first call and returns that same object on later
     * calls.
     */
    public static ChapterCacheManager getInstance() {
        if (instance == null) {
            instance = new ChapterCacheManager();
        }
        return instance;
    }

    public synchronized void runInBackground(final Runnable runnable) {
    }

    /**
     * Adds up the directory size of each book in BookCacheManager's cache records and formats the
     * total. Two records with the same book id count that directory twice, and with no records the
     * result is the formatted zero.
     */
    public String getCacheSize() throws Exception {
        long size = 0l;
        for (BookCacheRecord cacheRecord : BookCacheManager.INSTANCE.getCacheRecord()) {
            size += FileUtils.getDirSize(FileUtils.getBookFile(cacheRecord.getBookId()).getAbsolutePath());
        }
        return com.zalratec.hailiangxs.utils.FileUtils.formatFileSize(size);
    }


    public synchronized String getCacheSizeLabel() {
        return FileUtils.formatFileSize(0L);
    }

    public List<BookCatalogs.BookCatalog> getChapterCatalogs(int bookId) {
        try {
            String str =
                    com.zalratec.hailiangxs.utils.FileUtils.readTextFile(FileUtils.getBookListFilePath(bookId));
            // The anchored pattern removes only leading whitespace and U+3000 ideographic spaces,
            // so Gson starts at the JSON itself.
            str = str.replaceAll("^[\\u3000\\s]+", "");
            List<BookCatalogs.BookCatalog> catalogs = new Gson().fromJson(str, new TypeToken<List<BookCatalogs.BookCatalog>>() {
            }.getType());
            // An empty or blank file parses to null; it falls through to the empty list.
            if (catalogs != null) return catalogs;
        } catch (Exception e) {
        }
        // Reached on a missing file, bad JSON or a null parse, so callers always get a list and
        // never null.
        return new ArrayList<>();
    }

    /**
     * File.length() is 0 for a file that does not exist, so a missing file and an empty file both
     * give null.
     */
    public File getChapterFile(int bookId, int cid) {
        File file = FileUtils.getChapterFile(bookId, cid);
        if (file != null && file.length() > 0) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Maps the name of a chapter sub-directory to the Book parsed from the book.json in the same
     * book directory, checking each directory under the cache root.
     */
    @Deprecated
    public Map<String, Books.Book> getCachedBooks() {

        Map<String, Books.Book> map = new HashMap<>();
        File[] dirs = new File(AppConstants.bookCacheDir).listFiles();

        // listFiles returns null when the cache root is missing or is not a directory.
        if (dirs == null) return map;

        if (dirs.length == 0) return map;

        for (File dir : dirs) {
            String bookJsonFileName = dir.getAbsolutePath() + File.separator + "book.json";

            try {

                File bookJsonFile = new File(bookJsonFileName);

                if (bookJsonFile.exists()) {
                    String bookJsonString = com.zalratec.hailiangxs.utils.FileUtils.readTextFile(bookJsonFileName);

                    // An empty book.json parses to null, and reading chapter_count then throws
                    // into the catch below, which skips only this directory.
                    Books.Book book = new Gson().fromJson(bookJsonString, Books.Book.class);

                    if (book.chapter_count > 0) {

                        if (dir.isDirectory()) {

                            File[] chapterDirs = dir.listFiles();
                            if(chapterDirs == null || chapterDirs.length == 0){
                                continue;
                            }

                            // pick the sub-directory holding the most chapter files
                            String cacheChapterId = "";
                            int maxCacheChapter = 0;
                            for (File chapterDir : chapterDirs) {
                                if (chapterDir.isDirectory()) {
                                    File[] chapterFiles = chapterDir.listFiles();
                                    if (chapterFiles == null || chapterFiles.length == 0) continue;

                                    // One entry in each sub-directory is not counted as a chapter,
                                    // so a sub-directory holding a single file counts 0 and is
                                    // never picked.
                                    int chapterCount = chapterFiles.length - 1;
                                    // The comparison is strict, so on a tie the sub-directory
                                    // listed first keeps the place, and listFiles gives no defined
                                    // order.
                                    if (chapterCount > maxCacheChapter) {
                                        maxCacheChapter = chapterCount;
                                        cacheChapterId = chapterDir.getName();
                                    }

                                }
                            }

                            if (!TextUtils.isEmpty(cacheChapterId)) {

                                // Example: chapter_count 100 and a best sub-directory of 86 files
                                // gives 85/100 = 0.85, so the book is kept; 81 files gives 0.8,
                                // which is not above the limit. The cast keeps the division in
                                // floating point.
                                double chapterCacheRatio = maxCacheChapter / (double) book.chapter_count;

                                // only books cached to more than 80% count
                                if (chapterCacheRatio > 0.8) {
                                    // Keys are sub-directory names, so if two books pick
                                    // sub-directories with the same name, only the book put later
                                    // stays in the map.
                                    map.put(cacheChapterId, book);
                                }
                            }

                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        return map;
    }

    /**
     * Serializes the whole list into the file that getChapterCatalogs reads. Any exception is
     * swallowed, so the caller cannot tell whether the save worked.
     */
    public void saveChapterCatalogs(int bookId, List<BookCatalogs.BookCatalog> catalogs) {
        try {
            String json = new Gson().toJson(catalogs);
            FileUtils.writeStringToFile(FileUtils.getBookListFile(bookId).getAbsolutePath(),
                    json, false);
        } catch (Exception e) {
        }
    }

    public void saveChapterContent(int bookId, int cid, String content) {

        // Writes only when the chapter's pay status in CacheStore is 0; for any other chapter this
        // method leaves no file. CacheStore must hold a record for this chapter, or the call
        // throws.
        if(CacheStore.getBookChapter(bookId, cid).getPay_status() == 0){
            FileUtils.writeStringToFile(FileUtils.getChapterFile(bookId, cid).getAbsolutePath(),
                    content, false);
        }

    }
}
