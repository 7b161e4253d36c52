/*
 * Keeps a JSON list of recently used pictures in a named preferences store, copying each picture
 * into the app's files directory under scribeLatest so entries point at local copies.
 * saveScribePic loads the list, moves a matching entry to the end or copies the file and appends a
 * new entry, drops the oldest entry and its file when over the limit, and writes the list back.
 * loadHistory returns the entries oldest first.
 */
package com.brareto.scribe_image_selector;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.brareto.scribe_image_selector.model.ScribeHistory;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class ScribeHistoryStore {

    private final String prefsName = "scribe_pic_latest";
    private final String historyKey = "key_list2";
    private final Gson gson = new Gson();
    private final PrefsStore prefs = PrefsStore.getInstance(prefsName);
    /**
     * The limit is checked once per save, before the append. When the list is over it, only the
     * first, oldest entry is removed and its file deleted.
     */
    private final int maxSize = 50;

    public void saveScribePic(String oriPath, String title) {
        List<ScribeHistory> list = loadHistory();
        String scribeFolder = AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/scribeLatest";
        FileUtils.createOrExistsDirByPath(scribeFolder);

        // Entries match by file name alone. For example, /cache/scribePic/a.png and /other/a.png
        // both map to scribeLatest/a.png and count as the same entry.
        String localPath = scribeFolder + "/" + FileUtils.getFileName(oriPath);
        boolean alreadyStored = false;
        for (int i = 0; i < list.size(); i++) {
            ScribeHistory history = list.get(i);
            if (TextUtils.equals(localPath, history.filePath)) {
                // 将历史移动到最后
                list.remove(i);
                list.add(new ScribeHistory(localPath, title));
                alreadyStored = true;
                break;
            }
        }

        if (list.size() > maxSize) {
            ScribeHistory history = list.remove(0);
            FileUtils.deleteFile(history.filePath);
        }

        // A new entry is added only when the copy succeeds. A matched entry skips the copy and
        // keeps its existing local path.
        if (!alreadyStored && FileUtils.copyFile(oriPath, localPath)) {
            list.add(new ScribeHistory(localPath, title));
        }
        String stored = gson.toJson(list);
        prefs.put(historyKey, stored);
    }

    /**
     * Missing or malformed JSON yields an empty mutable list rather than null, so callers can add
     * to, remove from or reverse it directly.
     */
    public List<ScribeHistory> loadHistory() {
        String stored = prefs.getString(historyKey);
        List<ScribeHistory> list = null;
        try {
            list = gson.fromJson(stored, new TypeToken<List<ScribeHistory>>() {
            }.getType());
        } catch (JsonParseException exception) {
        }

        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
