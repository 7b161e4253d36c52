/*
 * Describes a downloadable font entry and works out where its file sits on disk. A local name or
 * path that was set explicitly always wins. Otherwise the file name comes from the last segment of
 * font_library_url, URL-decoded, and the path joins the "font" cache directory with that name.
 * createFromTextStyle fills those explicit values from an existing text style, so the URL is not
 * consulted for such instances.
 */
package com.brareto.animation_video.model;

import android.text.TextUtils;

import com.brareto.animation_video.engine.util.CacheDirs;
import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle;

import java.net.URLDecoder;

public class FontDTO {
    private String create_time;
    private String font_library_url;
    private String font_name;
    private String id;
    private String order_num;
    private String pre_img;
    private String update_time;
    private String localFilePath;
    private String localFileName;


    /**
     * Copies the style's typeface file path, typeface and font name into the local path, local
     * name and font name; the remote fields stay null.
     */
    public static FontDTO createFromTextStyle(ShotImageTextStyle textStyle) {
        FontDTO fontDTO = new FontDTO();
        fontDTO.setLocalFilePath(textStyle.getTypeFaceFilePath());
        fontDTO.setLocalFileName(textStyle.getTypeface());
        fontDTO.setFont_name(textStyle.getFontName());
        return fontDTO;
    }

    /**
     * 返回字体文件名
     */
    public String getLocalFileName() {
        // A non-empty explicit name returns at once, even when a URL is also set.
        if (!TextUtils.isEmpty(localFileName)) {
            return localFileName;
        }
        String fileName = "";
        try {
            // Null or empty URL leaves the result as "", and so does any exception below, because
            // it is caught and printed.
            if (!TextUtils.isEmpty(font_library_url)) {
                int pos = font_library_url.lastIndexOf("/");
                // Takes everything after the last slash and decodes it, e.g.
                // ".../fonts/My%20Font.ttf" gives "My Font.ttf"; with no slash at all, pos is -1
                // and the whole URL is decoded.
                fileName = URLDecoder.decode(font_library_url.substring(pos + 1), "UTF-8");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return fileName;
    }

    /**
     * 返回字体本地文件路径，缓存路径+字体文件名
     */
    public String getLocalFilePath() {
        if (!TextUtils.isEmpty(localFilePath)) {
            return localFilePath;
        }
        // Falls back to the directory from CacheDirs.createCacheFile("font") plus
        // getLocalFileName(); when that name is "", the result ends in "/".
        return CacheDirs.createCacheFile("font").getAbsolutePath() + "/" + getLocalFileName();
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFont_library_url() {
        return font_library_url;
    }

    public String getFont_name() {
        return font_name;
    }

    public String getId() {
        return id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPre_img() {
        return pre_img;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFont_library_url(String font_library_url) {
        this.font_library_url = font_library_url;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPre_img(String pre_img) {
        this.pre_img = pre_img;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }
}
