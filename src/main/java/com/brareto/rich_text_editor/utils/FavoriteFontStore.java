/*
 * Keeps the user's favourite fonts as one JSON array, stored through SpUtils under the key
 * "FavoriteTxtFont". Each method first calls getFavorites to read and parse the whole list, and
 * the two mutators then write the full list back, so no copy is held in memory between calls.
 * Entries are matched by id alone; stored items that are null or have an empty id are kept but
 * never match.
 */
package com.brareto.rich_text_editor.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syrira.common.utils.util.JsonUtils;
import com.syrira.common.utils.util.LogUtils;
import com.syrira.common.utils.util.SpUtils;
import com.brareto.rich_text_editor.bean.TextFont;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FavoriteFontStore {

    /**
     * A missing or empty string, or JSON that parses to null, yields a new empty list. Because
     * addFavorite appends, reverse=true puts the most recently added font first.
     */
    public List<TextFont> getFavorites(boolean reverse){
        String stringData=SpUtils.getInstance().getString("FavoriteTxtFont","");
        List<TextFont> fonts=null;
        if (!TextUtils.isEmpty(stringData)){
            fonts= JsonUtils.fromJson(stringData,new TypeToken<List<TextFont>>(){}.getType());
        }
        if (fonts==null)fonts=new ArrayList<>();
        if (reverse && fonts.size()>0)Collections.reverse(fonts);
        return fonts;
    }

    /**
     * Dropping any entry with the same id before appending prevents duplicates and moves a
     * re-added font to the end, e.g. [a, b, c] plus b gives [a, c, b]. If textFont's id is null,
     * equals never matches, so nothing is removed.
     */
    public void addFavorite(TextFont textFont){
        List<TextFont> fonts=getFavorites(false);
        try {
            Iterator<TextFont> iterator = fonts.iterator();
            while (iterator.hasNext()){
                TextFont item = iterator.next();
                if (item!=null && !TextUtils.isEmpty(item.getId())){
                    if (item.getId().equals(textFont.getId())){
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        fonts.add(textFont);
        SpUtils.getInstance().put("FavoriteTxtFont",JsonUtils.toJson(fonts));
    }

    /**
     * Removes every entry with a matching id and writes the list back even when nothing matched.
     */
    public void removeFavorite(TextFont textFont){
        List<TextFont> fonts=getFavorites(false);
        try {
            Iterator<TextFont> iterator = fonts.iterator();
            while (iterator.hasNext()){
                TextFont item = iterator.next();
                if (item!=null && !TextUtils.isEmpty(item.getId())){
                    if (item.getId().equals(textFont.getId())){
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        SpUtils.getInstance().put("FavoriteTxtFont",JsonUtils.toJson(fonts));
    }

    /**
     * Returns true on the first id match; an exception during the scan is logged and the result is
     * false.
     */
    public boolean isFavorite(TextFont textFont){
        List<TextFont> fonts=getFavorites(false);
        try {
            Iterator<TextFont> iterator = fonts.iterator();
            while (iterator.hasNext()){
                TextFont item = iterator.next();
                if (item!=null && !TextUtils.isEmpty(item.getId())){
                    if (item.getId().equals(textFont.getId())){
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        return false;
    }
}
