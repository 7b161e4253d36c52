/*
 * Records recently used fonts as a JSON array under one preferences key, with the most recent
 * last; getRecent reads it back and can reverse it.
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

public class RecentFontStore {

    /**
     * Drops any earlier entry with the same id before appending, so a reused font moves to the end
     * instead of appearing twice.
     */
    public void addRecent(FontDTO dto) {
        List<FontDTO> fontDTOS = getRecent(false);
        try {
            for (Iterator<FontDTO> it = fontDTOS.iterator(); it.hasNext(); ) {
                FontDTO fontDTO = it.next();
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
        // keep only the newest 20 entries
        int kMaxRightLength = 20;
        // With 21 entries after the append, startIndex is 1 and the oldest entry at index 0 is not
        // written; with 20 or fewer, startIndex is 0 and all are kept.
        int startIndex = Math.max(fontDTOS.size() - kMaxRightLength, 0);
        int endIndex = fontDTOS.size();
        List<FontDTO> fontDTOList = fontDTOS.subList(startIndex, endIndex);
        PrefsStore.getInstance().put("LatelyTxtFont", JsonUtil.toJson(fontDTOList));
    }

    public List<FontDTO> getRecent(boolean reverse) {
        String json = PrefsStore.getInstance().getString("LatelyTxtFont", "");
        List<FontDTO> list = null;
        if (!TextUtils.isEmpty(json)) {
            list = JsonUtil.fromJson(json,
                    new TypeToken<List<FontDTO>>() {
                    }.getType());
        }
        // An empty stored value or a null parse result gives a new empty list.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (reverse && list.size() > 0) {
            Collections.reverse(list);
        }
        return list;
    }
}
