/*
 * Queries the media store for audio, optionally filtered by a name substring, and turns each row
 * into a MusicInfo. The constructor does all the querying, so getMusicList just returns what it
 * collected. scanDirectory instead builds entries straight from the files in a folder, without the
 * media store.
 */
package com.brareto.simple_music_selector.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.brareto.simple_music_selector.model.MusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 读取媒体库的音频资源
 */
public class MusicLoader {

    /**
     * Filled only by the constructor; it stays empty when the query returns no cursor or no rows.
     */
    private List<MusicInfo> musicList = new ArrayList<>();

    private Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private String[] projection = {MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.MIME_TYPE};
    /**
     * Newest modified files come first.
     */
    private String sortOrder = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";

    public MusicLoader(ContentResolver contentResolver) {
        this(contentResolver, null);
    }

    /**
     * 读取所有本地音频
     * 搜索、过滤
     * @param nameKeyword 按照音频名称过滤，支持模糊搜索，null == 不过滤
     */
    public MusicLoader(ContentResolver contentResolver, String nameKeyword) {

        //按照音频名称过滤，支持模糊搜索
        String selection = TextUtils.isEmpty(nameKeyword) ? null : String.format(Locale.getDefault(), "%s like ?",
                MediaStore.Audio.Media.DISPLAY_NAME);
        // The keyword is bound as a LIKE argument wrapped in %, so "rain" matches any display name
        // containing "rain"; a null or empty keyword means no selection and every audio row is
        // returned.
        String[] selectionArgs = TextUtils.isEmpty(nameKeyword) ? null : new String[]{"%" + nameKeyword + "%"};

        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, sortOrder);

        if (null == cursor) {
            Log.d("LocalMusicLoader", "Line(42  )   " + "Music Loader cursor == null.");
            return;
        }
        if (!cursor.moveToFirst()) {
            Log.d("LocalMusicLoader", "Line(44  )   " + "Music Loader cursor.moveToFirst() returns false.");
            return;
        }
        try {
            MusicInfo item;
            // Column indexes are looked up once, before the loop, and reused for every row.
            int displayNameCol = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int albumCol = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int idCol = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
            int durationCol = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int sizeCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            int artistCol = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int urlCol = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int mimeTypeCol = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);

            do {
                String displayName = cursor.getString(displayNameCol);
                String album = cursor.getString(albumCol);
                long id = cursor.getLong(idCol);
                // The column value is multiplied by 1000, and that same product becomes the
                // trim-out point below. The trim window therefore spans from 0 to this value.
                int duration = cursor.getInt(durationCol) * 1000;
                long size = cursor.getLong(sizeCol);
                String artist = cursor.getString(artistCol);
                String url = cursor.getString(urlCol);
                String mimeType = cursor.getString(mimeTypeCol);

                item = new MusicInfo(id, displayName);
                item.setImagePath(album);
                item.setDuration(duration);
                item.setSize(size);
                item.setArtist(artist);
                item.setFileUrl(url);
                item.setExoplayerPath(url);
                item.setMimeType(1);
                item.setTrimIn(0L);
                item.setTrimOut(duration);
                item.setFilePath(url);
                musicList.add(item);
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns an empty list, never null, when the folder is missing or cannot be listed. Every
     * entry is kept, subdirectories included, because nothing filters by type.
     */
    public static List<MusicInfo> scanDirectory(File dir) {
        List<MusicInfo> array = new ArrayList<>();
        if (!dir.exists()) {
            return array;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return array;
        }
        MusicInfo musicInfo;
        for (File file : files) {
            String path = file.getAbsolutePath();
            // createMusicInfo yields null for a path that no longer exists, so the list can hold
            // null if a file disappears between listing and this check.
            musicInfo = createMusicInfo(path);
            array.add(musicInfo);
        }
        return array;
    }


    /**
     * Only the title, taken from the file name with its extension, an empty artist and the
     * absolute path are set. Duration and size are left unset.
     */
    private static MusicInfo createMusicInfo(String path) {
        File file = new File(path);
        MusicInfo item = null;
        if (!TextUtils.isEmpty(path) && file.exists()) {
            item = new MusicInfo();
            String fileName = file.getName();
            item.setTitle(fileName);
            item.setArtist("");
            item.setFilePath(file.getAbsolutePath());
        }
        return item;
    }


    public List<MusicInfo> getMusicList() {
        return musicList;
    }
}
