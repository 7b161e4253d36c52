/*
 * attach must run first: it stores the application context, a starting loader id and the
 * callbacks, and load returns at once while no context is set. load builds a selection from
 * SelectionSpec's mime types and an optional bucket, queries MediaStore on a new thread, and posts
 * the cursor through a main-looper Handler. Each load and each release increments loaderId, and a
 * posted result is checked against that counter. Once a cursor has been handed to
 * onAlbumMediaLoad, the callbacks own it; a cursor that is not delivered is closed by the posted
 * task.
 */
package com.brareto.animation_video.media;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the media of one album off the main thread, filtered by the mime types of the current
 * SelectionSpec, newest first, and hands the cursor to the callbacks on the main thread.
 */
public class AlbumMediaLoader {
    public static final int BASE_LOADER_ID = 2;
    /**
     * These are the columns each row carries; code that reads the delivered cursor depends on
     * these names.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            "duration",
            MediaStore.MediaColumns.DATA};

    public interface AlbumMediaCallbacks {
        void onAlbumMediaLoad(Cursor cursor);

        void onAlbumMediaReset();
    }

    /**
     * Bound to the main looper, so the posted delivery always runs on the main thread, whichever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AlbumMediaCallbacks callbacks;
    private int loaderId;

    public void attach(FragmentActivity activity, int loaderId, AlbumMediaCallbacks callbacks) {
        // Only the application context is kept, so the loader holds no reference to the activity.
        this.context = activity.getApplicationContext();
        this.loaderId = loaderId;
        this.callbacks = callbacks;
    }

    /**
     * A newer load or release drops the result of an earlier one.
     */
    public void load(Album album, boolean enableCapture) {
        // Captured in a local so the worker thread uses the context as it was when load was
        // called.
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        // Example: attach with 2, and the first load takes id 3. A release then makes loaderId 4,
        // so the result posted for id 3 is closed instead of delivered.
        final int id = ++loaderId;
        // A null album or the all-media album gives a null bucket, which query treats as no bucket
        // filter.
        final String bucketId = album == null || album.isAll() ? null : album.getId();
        new Thread(() -> {
            Cursor cursor = query(ctx, bucketId);
            handler.post(() -> {
                // When the callbacks are gone or a newer id exists, the cursor has no consumer, so
                // it is closed here.
                if (callbacks != null && id == loaderId) {
                    callbacks.onAlbumMediaLoad(cursor);
                } else if (cursor != null) {
                    cursor.close();
                }
            });
        }, "album-media").start();
    }

    /**
     * Incrementing first invalidates any load still in flight before the reset is reported.
     */
    public void release() {
        loaderId++;
        if (callbacks != null) {
            callbacks.onAlbumMediaReset();
        }
        callbacks = null;
    }

    private static Cursor query(Context context, String bucketId) {
        List<String> args = new ArrayList<>();
        StringBuilder mimes = new StringBuilder();
        // Example: two mime types give the placeholders "?,?" and the args [type1, type2]. A
        // bucket id is then appended as the third arg, in the same order as its placeholder.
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
            // Rows are ordered by modification date, newest first.
            return context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    PROJECTION, selection, args.toArray(new String[0]),
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        } catch (RuntimeException e) {
            // A RuntimeException from the resolver becomes null. If this load is still current,
            // onAlbumMediaLoad then receives that null cursor.
            return null;
        }
    }
}
