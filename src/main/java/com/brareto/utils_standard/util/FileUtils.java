package com.brareto.utils_standard.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Files and folders by path or File, and the parts of a path. Names that several modules use for
 * one job lead to one method each.
 */
public class FileUtils {

    protected FileUtils() {
    }

    public static File toFile(String path) {
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    // ---- existence

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return isFileExists(toFile(path));
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    public static boolean isFile(String path) {
        return isFile(toFile(path));
    }

    // ---- folders

    /** Makes the folder if it is missing; false when a file stands there or it cannot be made. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    public static boolean createOrExistsDir(String path) {
        return createOrExistsDir(toFile(path));
    }

    public static boolean ensureDir(File dir) {
        return createOrExistsDir(dir);
    }

    public static boolean ensureDir(String path) {
        return createOrExistsDir(path);
    }

    public static boolean createDir(File dir) {
        return createOrExistsDir(dir);
    }

    public static boolean createDir(String path) {
        return createOrExistsDir(path);
    }

    public static boolean mkdirs(File dir) {
        return createOrExistsDir(dir);
    }

    public static boolean mkdirs(String path) {
        return createOrExistsDir(path);
    }

    public static boolean createDirectory(File dir) {
        return createOrExistsDir(dir);
    }

    public static boolean createOrExistsDirByPath(String path) {
        return createOrExistsDir(path);
    }

    public static boolean ensureDirExists(File dir) {
        return createOrExistsDir(dir);
    }

    /** An empty folder: made if missing, emptied if present. */
    public static boolean recreateDir(File dir) {
        if (dir == null) {
            return false;
        }
        delete(dir);
        return dir.mkdirs();
    }

    public static boolean prepareDir(File dir) {
        return recreateDir(dir);
    }

    public static boolean prepareDir(String path) {
        return recreateDir(toFile(path));
    }

    /** Makes the file, and its folder, if missing. */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean createOrExistsFile(String path) {
        return createOrExistsFile(toFile(path));
    }

    /** Files and folders directly in the folder; empty when it is not a folder. */
    public static List<File> listFilesInDir(String dirPath) {
        File dir = toFile(dirPath);
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    // ---- delete

    /** Deletes a file or a folder with all it holds; true when nothing is left there. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return !file.exists() || file.delete();
    }

    public static boolean delete(String path) {
        return delete(toFile(path));
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    // ---- copy, move, rename

    /** Copies a file, or a folder with all it holds, to dest (replacing it). */
    public static boolean copy(File src, File dest) {
        if (src == null || dest == null || !src.exists() || src.equals(dest)) {
            return false;
        }
        if (src.isDirectory()) {
            if (!createOrExistsDir(dest)) {
                return false;
            }
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!copy(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try (InputStream in = new FileInputStream(src)) {
            return FileCopyUtil.writeFileFromStream(dest.getPath(), in);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copy(String src, String dest) {
        return copy(toFile(src), toFile(dest));
    }

    /** Copies a file to dest; when dest is a folder, into it under the same name. */
    public static boolean copyFile(File src, File dest) {
        if (dest != null && dest.isDirectory() && src != null && src.isFile()) {
            dest = new File(dest, src.getName());
        }
        return copy(src, dest);
    }

    public static boolean copyFile(String src, String dest) {
        return copyFile(toFile(src), toFile(dest));
    }

    public static boolean move(File src, File dest) {
        if (src == null || dest == null || !src.exists()) {
            return false;
        }
        if (src.getAbsoluteFile().equals(dest.getAbsoluteFile())) {
            return true;
        }
        createOrExistsDir(dest.getParentFile());
        if (dest.exists() && !delete(dest)) {
            return false;
        }
        return src.renameTo(dest) || (copy(src, dest) && delete(src));
    }

    /** Renames the file to another name in the same folder. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File target = new File(file.getParent(), newName);
        return !target.exists() && file.renameTo(target);
    }

    public static boolean rename(String path, String newName) {
        return rename(toFile(path), newName);
    }

    /** Renames the file to the target file. */
    public static boolean rename(String path, File target) {
        File file = toFile(path);
        return file != null && target != null && file.exists() && !target.exists() && file.renameTo(target);
    }

    // ---- path parts

    /** The last part of the path: "/a/b.mp3" gives "b.mp3". */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int sep = path.lastIndexOf(File.separatorChar);
        return sep == -1 ? path : path.substring(sep + 1);
    }

    public static String getFileName(File file) {
        return file == null ? "" : getFileName(file.getPath());
    }

    /** The name without its extension: "/a/b.mp3" gives "b". */
    public static String getFileNameNoExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    public static String getFileNameNoExtension(File file) {
        return file == null ? "" : getFileNameNoExtension(file.getPath());
    }

    public static String getFileBaseName(String path) {
        return getFileNameNoExtension(path);
    }

    public static String getBaseName(File file) {
        return getFileNameNoExtension(file);
    }

    public static String getDisplayName(String path) {
        return getFileNameNoExtension(path);
    }

    /** The extension without the dot, "" when the name has none: "/a/b.mp3" gives "mp3". */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String getFileExtension(File file) {
        return file == null ? "" : getFileExtension(file.getPath());
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /** The folder part with its closing separator: "/a/b.mp3" gives "/a/". */
    public static String getDirName(String path) {
        if (path == null) {
            return "";
        }
        int sep = path.lastIndexOf(File.separatorChar);
        return sep == -1 ? "" : path.substring(0, sep + 1);
    }

    public static String getDirName(File file) {
        return file == null ? "" : getDirName(file.getPath());
    }

    /** The folder holding the path, without a closing separator. */
    public static String getParentDir(String path) {
        File file = toFile(path);
        return file == null || file.getParent() == null ? "" : file.getParent();
    }

    /** A draft is stored under the name of its folder. */
    public static String getSpName(String draftDir) {
        return getFileName(draftDir);
    }

    /** Draft assets are kept by file name inside the draft folder. */
    public static String toAssetPath(String path) {
        return path == null ? null : getFileName(path);
    }

    // ---- Uri and gallery

    /** A readable path for the Uri; content without one is copied into the cache first. */
    public static String getPathFromUri(Context context, Uri uri) {
        String path = UriFileUtils.readablePath(context, uri);
        if (path != null) {
            return path;
        }
        File file = UriFileUtils.copyToDir(uri, new File(context.getCacheDir(), "uri_files"));
        return file == null ? null : file.getAbsolutePath();
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static boolean saveToAlbum(Context context, String path) {
        return saveToAlbum(context, toFile(path));
    }

    /** Copies an image or video into the shared gallery (Pictures or Movies); true when done. */
    public static boolean saveToAlbum(Context context, File file) {
        if (!isFile(file)) {
            return false;
        }
        String ext = getFileExtension(file).toLowerCase();
        boolean video = ext.equals("mp4") || ext.equals("mov") || ext.equals("3gp") || ext.equals("webm");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, (video ? "video/" : "image/") + (ext.equals("jpg") ? "jpeg" : ext));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = context.getContentResolver().insert(collection, values);
        if (uri == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                return false;
            }
            FileCopyUtil.copy(in, out, false);
            return true;
        } catch (IOException e) {
            context.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
