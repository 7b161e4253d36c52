package com.brareto.rich_text_editor.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syrira.common.utils.util.JsonUtils;
import com.syrira.common.utils.util.LogUtils;
import com.syrira.common.utils.util.SPUtils;
import com.brareto.rich_text_editor.bean.TextFont;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TextFontHistory {
    /**
     * Moves the font to the end of the stored list, dropping any earlier entry with the same
     * non-empty id, then saves only the newest 20.
     */
    public void addLatelyFont(TextFont textTextFont) {
        List<TextFont> latelyFonts = getLatelyFonts(false);
        try {
            Iterator<TextFont> iterator = latelyFonts.iterator();
            while (iterator.hasNext()) {
                TextFont next = iterator.next();
                if (next != null && !TextUtils.isEmpty(next.getId()) && next.getId().equals(textTextFont.getId())) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        latelyFonts.add(textTextFont);
        // With 23 entries this is 3, so entries 3 to 22 are kept. Below 20 entries it goes
        // negative and the start is clamped to 0.
        int size = latelyFonts.size() - 20;
        List<TextFont> keptFonts = latelyFonts.subList(size >= 0 ? size : 0, latelyFonts.size());
        SPUtils companion = SPUtils.getInstance();
        String json = JsonUtils.toJson(keptFonts);
        companion.put("LatelyTxtFont", json);
    }

    /**
     * Passing true reverses the list so the most recent font comes first. Returns a new empty list
     * when nothing is stored.
     */
    public List<TextFont> getLatelyFonts(boolean z) {
        List fromJson;
        String string = SPUtils.getInstance().getString("LatelyTxtFont", "");
        if (!TextUtils.isEmpty(string)) {
            Type type = new TypeToken<List<TextFont>>() {
            }.getType();
            fromJson = JsonUtils.fromJson(string, type);
        } else {
            fromJson = null;
        }
        List<TextFont> storedFonts = fromJson;
        List<TextFont> fonts = storedFonts == null ? new ArrayList<>() : storedFonts;
        if (z && fonts.size() > 0) {
            Collections.reverse(fonts);
        }
        return fonts;
    }
}
