/*
 * Keeps a list of favorite fonts as a JSON array under one preferences key. Every method reloads
 * the list through getFavorites and then edits or scans it by font id. addFavorite and
 * removeFavorite write the whole list back after their change.
 */
package com.brareto.animation_video.caption.style;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.brareto.animation_video.model.FontDTO;
import com.brareto.animation_video.util.JsonUtil;
import com.brareto.utils_standard.util.LogUtils;
import com.brareto.utils_standard.util.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FontFavoriteStore {

    /**
     * Removes any stored entry with the same id and appends dto, so a re-added font moves to the
     * end: stored [A, B] plus A gives [B, A]. An exception during the scan is only logged, and the
     * list is still written.
     */
    public void addFavorite(FontDTO dto) {
        List<FontDTO> fontDTOS = getFavorites(false);
        try {
            for (Iterator<FontDTO> it = fontDTOS.iterator(); it.hasNext(); ) {
                FontDTO fontDTO = it.next();
                // Null entries and entries without an id are skipped when matching, but they stay
                // in the saved list.
                if (fontDTO == null || TextUtils.isEmpty(fontDTO.getId())) {
                    continue;
                }
                if (fontDTO.getId().equals(dto.getId())) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        fontDTOS.add(dto);
        PrefsStore.getInstance().put("FavoriteTxtFont", JsonUtil.toJson(fontDTOS));
    }


    public void removeFavorite(FontDTO fontDTO) {
        List<FontDTO> fontDTOS = getFavorites(false);
        try {
            for (Iterator<FontDTO> it = fontDTOS.iterator(); it.hasNext(); ) {
                FontDTO item = it.next();
                if (item == null || TextUtils.isEmpty(item.getId())) {
                    continue;
                }
                if (item.getId().equals(fontDTO.getId())) {
                    it.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        PrefsStore.getInstance().put("FavoriteTxtFont", JsonUtil.toJson(fontDTOS));
    }

    /**
     * Returns false when no id matches or when the scan throws.
     */
    public boolean isFavorite(FontDTO fontDTO) {
        List<FontDTO> fontDTOS = getFavorites(false);
        try {
            for (FontDTO fontDTOI: fontDTOS) {
                if (fontDTOI == null || TextUtils.isEmpty(fontDTOI.getId())) {
                    continue;
                }
                if (fontDTOI.getId().equals(fontDTO.getId())) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
        return false;
    }

    /**
     * An empty stored value, or a parse that returns null, gives a new empty list; reverse puts
     * the most recently added entry first.
     */
    public List<FontDTO> getFavorites(boolean reverse) {
        String json = PrefsStore.getInstance().getString("FavoriteTxtFont", "");
        List<FontDTO> fontDTOS = null;
        if (!TextUtils.isEmpty(json)) {
            fontDTOS = JsonUtil.fromJson(json,
                    new TypeToken<List<FontDTO>>() {
                    }.getType());
        }
        if (fontDTOS == null) {
            fontDTOS = new ArrayList<>();
        }
        if (reverse && fontDTOS.size() > 0) {
            Collections.reverse(fontDTOS);
        }
        return fontDTOS;
    }
}
