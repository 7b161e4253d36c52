/*
 * Keeps a most-recent-first list of picked media, at most 50 entries, saved as Gson JSON under the
 * "media_history" key in PrefsStore. Each instance reads the stored list once in its constructor,
 * and addToHistory changes that list and writes it back whole.
 */
package com.brareto.animation_video.media;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brareto.utils_standard.util.PrefsStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaHistory {
    private List<SelectableImage> history;
    private int maxSize = 50;

    public MediaHistory() {
        String json = PrefsStore.getInstance().getString("media_history");
        if (!TextUtils.isEmpty(json)) {
            try {
                // If the JSON can't be parsed, the error is logged and the list stays null, which
                // the methods below replace with an empty list.
                this.history = (List) new Gson().fromJson(json, new TypeToken<List<SelectableImage>>() {
                }.getType());
            } catch (Exception e) {
                Log.e("media_history", e.toString());
            }
        }
    }

    public List<SelectableImage> getHistory() {
        if (this.history == null) {
            this.history = new ArrayList();
        }
        return this.history;
    }

    /** Moves the item to the front of the history, dropping the oldest entry when full. */
    public void addToHistory(SelectableImage selectableImage) {
        if (this.history == null) {
            this.history = new ArrayList();
        }
        SelectableImage existing = null;
        Iterator<SelectableImage> it = this.history.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SelectableImage next = it.next();
            // Entries match by media id only, so a re-picked item moves to the front instead of
            // appearing twice.
            if (next.id == selectableImage.id) {
                existing = next;
                break;
            }
        }
        if (existing != null) {
            this.history.remove(existing);
        }
        // With 50 entries and a new id, index 49, the oldest, is dropped before the insert, so the
        // size stays at 50.
        if (this.history.size() >= this.maxSize) {
            List<SelectableImage> list = this.history;
            list.remove(this.maxSize - 1);
        }
        this.history.add(0, selectableImage);
        PrefsStore.getInstance().put("media_history", new Gson().toJson(this.history));
    }
}
