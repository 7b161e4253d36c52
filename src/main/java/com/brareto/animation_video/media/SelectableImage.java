/*
 * Describes one MediaStore item by id, mime type, size and duration, with a content uri and, once
 * resolved, a file path. Rows from a media cursor become instances through valueOf, which builds
 * the uri from the id under the images, video or files collection according to the mime type. The
 * class is Serializable and is also stored as Gson JSON by the pick history, so the private uri
 * and path fields are saved with it.
 */
package com.brareto.animation_video.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.Serializable;

public class SelectableImage implements Serializable {
    private static final long serialVersionUID = 5822093425581566936L;
    public long id;
    public String mimeType;
    private String image = null;
    private String str_uri = null;
    private Long size = null;
    public long duration = 0;
    public boolean selected = false;

    public static SelectableImage valueOf(Cursor cursor) {
        // Reads the _id, mime_type, _size and duration columns by name from the cursor's current
        // row.
        return new SelectableImage(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("mime_type")), cursor.getLong(cursor.getColumnIndex("_size")), cursor.getLong(cursor.getColumnIndex("duration")));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SelectableImage)) {
            return false;
        }
        // Two items are equal when their paths are non-empty and equal, or when both uris are
        // non-null and equal; otherwise the fallback is identity, which was already ruled out
        // above.
        if ((!TextUtils.isEmpty(getImage()) && getImage().equals(((SelectableImage) obj).getImage())) || (this.str_uri != null && ((SelectableImage) obj).str_uri != null && this.str_uri.equals(((SelectableImage) obj).str_uri))) {
            return true;
        }
        return super.equals(obj);
    }

    public String getImage() {
        return this.image;
    }

    public Uri getUri() {
        // str_uri stays null on instances built with the no-arg constructor until setUri is
        // called.
        return Uri.parse(this.str_uri);
    }

    public boolean isGif() {
        return MimeType.isGif(this.mimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(this.mimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(this.mimeType);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUri(Uri uri) {
        this.str_uri = uri.toString();
    }

    /** Resolves the file path from the content uri if no path is set yet. */
    public void setUriToImg(Context context) {
        if (this.str_uri != null && TextUtils.isEmpty(getImage())) {
            setImage(PathUtils.getPath(context, Uri.parse(this.str_uri)));
        }
    }

    public SelectableImage() {
    }

    public SelectableImage(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        // isImage and isVideo read mimeType, so it must be assigned first; for example, a
        // video/mp4 row with id 42 gets the video collection uri ending in /42.
        this.str_uri = ContentUris.withAppendedId(isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Files.getContentUri("external"), id).toString();
        this.size = Long.valueOf(size);
        this.duration = duration;
    }
}
