/*
 * Turns a content, file or document Uri into a filesystem path string. getPath recognizes document
 * Uris from the external storage, downloads and media providers by authority, rebuilds a path or a
 * MediaStore query Uri from the document id, and reads the _data column through getDataColumn.
 * Plain content Uris are queried directly, and file Uris return their path. Cases it does not
 * recognize return null. The singleton keeps no state between calls.
 */
package com.zalratec.hailiangxs.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

public class FilePathResolver {
    private static FilePathResolver instance = null;

    public static FilePathResolver getInstance() {

        if (instance == null) {
            synchronized (FilePathResolver.class) {
                if (instance == null) {
                    instance = new FilePathResolver();
                }
            }
        }

        return instance;
    }

    /**
     * Returns the _data value of the first row the query yields, or null when the cursor is null
     * or empty. The finally block closes the cursor on every path, including the early return.
     */
    public String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        String result;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                String value = cursor.getString(column_index);
                return value;
            }

            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }


    @RequiresApi(
            api = Build.VERSION_CODES.KITKAT
    )
    public String getPath(final Context context, final Uri uri) {
        // The runtime check keeps older devices on the scheme branches, since DocumentsContract
        // document Uris exist only from KitKat onward.
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String document_id;
            String delimiter;
            String[] split;
            if (this.isExternalStorageDocument(uri)) {
                document_id = DocumentsContract.getDocumentId(uri);
                delimiter = ":";
                // A document id such as "primary:Download/a.pdf" splits into "primary" and
                // "Download/a.pdf", giving the external storage root plus "/Download/a.pdf".
                // Volumes other than primary fall through to null.
                split = document_id.split(delimiter);
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (this.isDownloadsDocument(uri)) {
                // Newer versions prefix the id: "raw:" carries the file's path, and an id that is
                // no number (e.g. "msf:12") names no row of public_downloads, so it gives null.
                document_id = DocumentsContract.getDocumentId(uri);
                if (document_id.startsWith("raw:")) {
                    return document_id.substring(4);
                }
                if (!TextUtils.isDigitsOnly(document_id)) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(document_id).longValue());
                return this.getDataColumn(context, contentUri, null, null);
            } else if (this.isMediaDocument(uri)) {
                document_id = DocumentsContract.getDocumentId(uri);
                delimiter = ":";
                // An id such as "image:17" selects the images table and queries it with _id = 17.
                // The type prefix chooses between images, video and audio.
                split = document_id.split(delimiter);
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};
                return this.getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Other content Uris are queried for _data as they are. If the cursor has no _data
            // column, getColumnIndexOrThrow throws IllegalArgumentException.
            return this.getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Each of the three authority checks compares an exact string, so a null authority gives
     * false.
     */
    public boolean isDownloadsDocument(Uri uri) {
        String authority = uri.getAuthority();
        return "com.android.providers.downloads.documents".equals(authority);
    }

    public boolean isExternalStorageDocument(Uri uri) {
        String authority = uri.getAuthority();
        return "com.android.externalstorage.documents".equals(authority);
    }

    public boolean isMediaDocument(Uri uri) {
        String authority = uri.getAuthority();
        return "com.android.providers.media.documents".equals(authority);
    }
}
