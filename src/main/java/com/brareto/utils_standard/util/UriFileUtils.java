/*
 * Resolves a Uri to a File: uriToFile first asks readablePath for a directly readable path, from a
 * file or schemeless Uri or from a MediaStore data column, and only when that fails copies the
 * content with copyToDir. toFile and uriToFile(Uri) copy into a uri_files folder in the app cache.
 * Failures come back as null, and copy failures are logged rather than thrown.
 */
package com.brareto.utils_standard.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri into a file: a file Uri or a media row with a readable path gives that file, any
 * other content is copied into a folder.
 */
public final class UriFileUtils {

    private UriFileUtils() {
    }

    /** The file behind the Uri, copied into the app cache when it has no readable path; null if unreadable. */
    public static File toFile(Uri uri) {
        return uriToFile(uri, new File(AppContextHolder.getContext().getCacheDir(), "uri_files"));
    }

    public static File uriToFile(Uri uri) {
        return toFile(uri);
    }

    public static File uriToFile(Uri uri, File dir) {
        String path = readablePath(AppContextHolder.getContext(), uri);
        // A readable path wins even for content Uris, so no copy is made and the returned File may
        // point outside the cache folder.
        return path != null ? new File(path) : copyToDir(uri, dir);
    }

    /** Copies the content into dir under its display name; null if it cannot be read. */
    public static File copyToDir(Uri uri, File dir) {
        Context context = AppContextHolder.getContext();
        String name = displayName(context, uri);
        if (name != null) {
            // Keeping only the last path component puts the copy directly inside dir even when the
            // provider's name contains slashes, so "a/b.mp4" becomes "b.mp4".
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            // Empty, "." and ".." cannot serve as file names here, so the current time in
            // milliseconds is used instead.
            name = System.currentTimeMillis() + "";
        }
        FileUtils.ensureDir(dir);
        // An existing file with the same name is truncated and overwritten by the output stream.
        File target = new File(dir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            FileCopyUtil.copy(in, out, false);
            return target;
        } catch (IOException | SecurityException e) {
            LogUtils.w("UriFileUtils", "copy failed: " + uri + " " + e);
            return null;
        }
    }

    /** A path that can be read directly: the file of a file Uri, or the media row's data column. */
    static String readablePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is handled like a file Uri, and its path is returned as is
        // without a readability check.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // The data column counts only when it names a file this process can read;
                // otherwise the caller falls back to copying.
                if (path != null && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // no data column for this provider
        }
        return null;
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // fall back to the last path segment
        }
        // Reached both when the query throws and when it returns no rows.
        return uri.getLastPathSegment();
    }
}
