/*
 * Holds a font record's metadata as strings and works out where its font file sits on the device.
 * getLocalFilePath returns an explicitly set path. Otherwise it builds one under the app's
 * external cache directory in ai-generate/font, taking the file part from getLocalFileName.
 * getLocalFileName in turn returns an explicit name, or else the URL-decoded last segment of
 * font_library_url. createFromTextStyle sets the name and both local values from a text style, so
 * the fallbacks apply only when the style gives empty values.
 */
package com.brareto.ai_generate.bean;

import android.text.TextUtils;

import com.brareto.engine.avu.element.txtimg.style.ShotImageTextStyle;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.AppContextHolder;

import java.io.File;
import java.net.URLDecoder;

public class FontDTO {
    private String id;
    private String font_name;
    private String font_library_url;
    private String pre_img;
    private String order_num;
    private String create_time;
    private String update_time;

    /**
     * When non-empty, this and localFilePath override the values derived from font_library_url.
     */
    private String localFileName;//本地字体文件名称
    private String localFilePath;//本地字体文件存放路径

    public static FontDTO createFromTextStyle(ShotImageTextStyle style) {
        FontDTO fontDTO = new FontDTO();
        // font_library_url stays null here, so if the style's typeface is empty, getLocalFileName
        // returns an empty string.
        fontDTO.setLocalFilePath(style.getTypeFaceFilePath());
        fontDTO.setLocalFileName(style.getTypeface());
        fontDTO.setFont_name(style.getFontName());
        return fontDTO;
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

    public String getLocalFileName() {
        if (!TextUtils.isEmpty(localFileName)) {
            return localFileName;
        }

        String fontName = "";
        try {
            if (!TextUtils.isEmpty(font_library_url)) {
                // Example: for fonts/My%20Font.ttf the part after the last slash is My%20Font.ttf,
                // which decodes to My Font.ttf. A URL with no slash gives index -1, so the whole
                // string is decoded.
                int start = font_library_url.lastIndexOf("/");
                String name = font_library_url.substring(start + 1);
                fontName = URLDecoder.decode(name, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fontName;
    }

    /**
     * 本地字体 存放路径
     * 外部缓存目录/ai-generate/font/本地字体文件名称
     */
    public String getLocalFilePath() {
        if (!TextUtils.isEmpty(localFilePath)) {
            return localFilePath;
        }
        // Example result: <external cache dir>/ai-generate/font/My Font.ttf. This branch runs
        // again on every call without an explicit path, because the built path is never stored in
        // localFilePath.
        File fontDir = new File(AppContextHolder.getContext().getExternalCacheDir(), "ai-generate/font");
        FileUtils.createDirectory(fontDir);
        return new File(fontDir, getLocalFileName()).getAbsolutePath();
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

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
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
}
