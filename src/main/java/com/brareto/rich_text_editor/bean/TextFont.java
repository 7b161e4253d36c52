/*
 * Describes one font and works out where its file lives. Each getter falls back from a stored
 * value to a derived one: the file name comes from the download URL, and the path from the fonts
 * directory plus that name. This way a server font knows its target path before any download.
 * Setting either value replaces the derived one.
 */
package com.brareto.rich_text_editor.bean;

import com.brareto.rich_text_editor.utils.StoragePaths;

import java.io.File;
import java.io.Serializable;

/**
 * One font of the font library (server fields font_name, pre_img, font_library_url) or of the
 * user's font folder; the local file name and path say where it is, or will be, stored.
 */
public class TextFont implements Serializable {
    private String id;
    private String font_name;
    private String pre_img;
    private String font_library_url;
    private String localFileName;
    private String localFilePath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFont_name() {
        return font_name;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public String getPre_img() {
        return pre_img;
    }

    public String getFont_library_url() {
        return font_library_url;
    }

    /** The stored name, else the last part of the download URL. */
    public String getLocalFileName() {
        // For example, URL "a/b/c.ttf" gives "c.ttf". A URL without '/' gives the whole string,
        // because lastIndexOf returns -1 and adding 1 gives 0. When both the name and the URL are
        // null, the result is null.
        if (localFileName == null && font_library_url != null) {
            return font_library_url.substring(font_library_url.lastIndexOf('/') + 1);
        }
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    /** The stored path, else where the download stores it: the fonts directory and the file name. */
    public String getLocalFilePath() {
        // The derived path is rebuilt on every call rather than stored, so it follows the current
        // fonts directory. It is null when neither a path nor a file name can be found.
        if (localFilePath == null && getLocalFileName() != null) {
            return StoragePaths.getInstance().getFontsDirectory() + File.separator + getLocalFileName();
        }
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
