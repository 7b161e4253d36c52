// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse.internal.model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/** Reads the MediaStore items that match the current SelectionSpec, newest first. */
public final class MediaQuery {
    public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    public static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE,
            "bucket_id",
            "bucket_display_name",
            "duration",
            MediaStore.MediaColumns.DATA};

    private MediaQuery() {
    }

    /** Rows of PROJECTION; bucketId null for every album. Null when the store cannot be read. */
    public static Cursor query(Context context, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder mimes = new StringBuilder();
        for (MimeType type : SelectionSpec.getInstance().mimeTypeSet) {
            mimes.append(mimes.length() == 0 ? "?" : ",?");
            args.add(type.toString());
        }
        String selection = MediaStore.MediaColumns.MIME_TYPE + " IN (" + mimes + ") AND "
                + MediaStore.MediaColumns.SIZE + ">0";
        if (bucketId != null) {
            selection += " AND bucket_id=?";
            args.add(bucketId);
        }
        try {
            return context.getContentResolver().query(QUERY_URI, PROJECTION, selection,
                    args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The content Uri of the cursor's current row. */
    public static Uri uriOf(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        String mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        Uri base = MimeType.isImage(mime) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MimeType.isVideo(mime) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : QUERY_URI;
        return ContentUris.withAppendedId(base, id);
    }
}
