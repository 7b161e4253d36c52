// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.entity.Album;

import java.util.LinkedHashMap;
import java.util.Map;

/** Loads the albums (MediaStore buckets) off the main thread; "all" (_id -1) comes first. */
public class AlbumCollection {
    private static final String STATE_CURRENT_SELECTION = "state_current_selection";
    private static final String[] COLUMNS = {BaseColumns._ID, Album.COLUMN_ID, Album.COLUMN_NAME, Album.COLUMN_URI, Album.COLUMN_COUNT};

    public interface AlbumCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private AlbumCallbacks callbacks;
    private int currentSelection;

    public void onCreate(FragmentActivity activity, AlbumCallbacks callbacks) {
        this.context = activity.getApplicationContext();
        this.callbacks = callbacks;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentSelection = savedInstanceState.getInt(STATE_CURRENT_SELECTION);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTION, currentSelection);
    }

    public void onDestroy() {
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
    }

    public void loadAlbums() {
        Context ctx = context;
        if (ctx == null) {
            return;
        }
        new Thread(() -> {
            Cursor albums = buildAlbums(ctx);
            handler.post(() -> {
                if (callbacks != null) {
                    callbacks.onAlbumLoad(albums);
                }
            });
        }, "matisse-albums").start();
    }

    static Cursor buildAlbums(Context context) {
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        Cursor media = MediaQuery.query(context, null);
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String uri = MediaQuery.uriOf(media).toString();
                    String id = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_ID));
                    String name = media.getString(media.getColumnIndexOrThrow(Album.COLUMN_NAME));
                    Object[] row = buckets.get(id);
                    if (row == null) {
                        // _id: the MediaStore id of the album's cover (its newest item).
                        row = new Object[]{media.getLong(media.getColumnIndexOrThrow(BaseColumns._ID)), id, name, uri, 0L};
                        buckets.put(id, row);
                    }
                    row[4] = (Long) row[4] + 1;
                    if (allCover == null) {
                        allCover = uri;
                    }
                    total++;
                }
            } finally {
                media.close();
            }
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        cursor.addRow(new Object[]{Long.parseLong(Album.ALBUM_ID_ALL), Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL, allCover, (long) total});
        for (Object[] row : buckets.values()) {
            cursor.addRow(row);
        }
        return cursor;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }
}
