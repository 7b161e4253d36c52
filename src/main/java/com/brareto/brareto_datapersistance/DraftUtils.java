/*
 * Keeps the draft box as one JSON array of VideoDraft stored under a single key in the "draft"
 * PrefsStore, and deletes the files tied to each draft. Reads parse the whole array with gson;
 * writes serialize the whole list back and then call notifyDraftChanged. addDraft and delDraft
 * read the list with getDraftList, change it in memory and write it back through the store or
 * resetDraft. A draft's spName links the list entry to its directory under files/draft and to its
 * XML file under shared_prefs.
 */
package com.brareto.brareto_datapersistance;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.brareto.utils_standard.util.AppContextHolder;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.PrefsStore;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 草稿的数据处理工具类。
 * 管理草稿箱草稿，以及草稿对应的 sp 缓存。
 */
public enum DraftUtils {
    INSTANCE;

    private VideoDraft videoDraft;
    /**
     * Single key holding the JSON array of all drafts.
     */
    private String KEY_DRAFT = "key_draft";
    /**
     * Store obtained once in the constructor; every draft-list read and write goes through it.
     */
    PrefsStore draft;
    Gson gson;

    /**
     * Runs once, when INSTANCE is first touched, since an enum constant is created with its class.
     */
    DraftUtils() {
        gson = new Gson();
        draft = PrefsStore.getInstance("draft");
    }

    /**
     * Stamps the draft with the current time, appends it and rewrites the whole array. No spName
     * check is made, so adding the same draft twice stores two entries.
     */
    public void addDraft(VideoDraft draft) {
        draft.setTime(getCreateTime());
        List<VideoDraft> draftList = getDraftList();
        // gson yields null when nothing parseable is stored, so the first draft starts a fresh
        // list.
        if (draftList == null) {
            draftList = new ArrayList<>();
        }
        draftList.add(draft);
        String json_draft = gson.toJson(draftList);
        this.draft.put(KEY_DRAFT, json_draft, true);
        notifyDraftChanged();
    }

    /**
     * 删除所有草稿，同时删除草稿对应的模板 sp 配置文件。
     *
     * @param draftPathProvider 草稿模板 sp 配置存储路径提供类。
     */
    public void clearAllDraft(DraftPathProvider draftPathProvider) {
        List<VideoDraft> drafts = getDraftList();
        if (drafts != null) {
            for (VideoDraft videoDraft : drafts) {
                // The provider decides both locations: its own file path for the draft and
                // <directory><spName>.xml.
                FileUtils.delete(draftPathProvider.getSpFilePath(videoDraft.getSpName()));
                FileUtils.delete(draftPathProvider.getSpDirectory() + videoDraft.getSpName() + ".xml");
            }
        }
        // Serializing a null JsonElement gives the text "null", which getDraftList parses back to
        // null, the same result as an empty store.
        String empty_draft = gson.toJson((JsonElement) null);
        this.draft.put(KEY_DRAFT, empty_draft);
        notifyDraftChanged();
    }

    public void delDraft(String spName) {
        // An empty or null name returns without touching files, the list or listeners.
        if (TextUtils.isEmpty(spName)) {
            return;
        }
        List<VideoDraft> drafts = INSTANCE.getDraftList();
        if (drafts != null && drafts.size() > 0) {
            // getDraftDirectory creates the directory if missing and returns its path, which is
            // then deleted.
            FileUtils.delete(getDraftDirectory(spName));
            // The files are deleted even when no list entry has this spName, as long as the list
            // is non-empty.
            FileUtils.delete(getDraftSPDirectory() + spName + ".xml");
            for (int i = 0; i < drafts.size(); i++) {
                if (spName.equals(drafts.get(i).getSpName())) {
                    drafts.remove(i);
                    // Stopping at the first match avoids skipping an element after the shift
                    // caused by remove; later duplicates stay in the list.
                    break;
                }
            }
            // resetDraft writes the shortened list and notifies listeners.
            INSTANCE.resetDraft(drafts);
        }
    }

    /**
     * A new formatter per call, in the device's default time zone, with second resolution.
     */
    public String getCreateTime() {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return s.format(new Date());
    }

    /**
     * Returns <filesDir>/draft/<draftId> without a trailing '/', creating the directory as a side
     * effect.
     */
    public String getDraftDirectory(String draftId) {
        String absolutePath = AppContextHolder.getApp().getFilesDir().getAbsolutePath() + "/draft/" + draftId;
        FileUtils.createOrExistsDir(absolutePath);
        return absolutePath;
    }

    /**
     * 获取草稿箱里所有草稿
     */
    public List<VideoDraft> getDraftList() {
        String draftsJson = this.draft.getString(KEY_DRAFT);
        // The anonymous TypeToken subclass keeps List<VideoDraft> at runtime so gson builds
        // VideoDraft elements rather than generic maps.
        TypeToken<?> typeToken = new TypeToken<List<VideoDraft>>() {
        };
        return gson.fromJson(draftsJson, typeToken.getType());
    }

    /**
     * 获取草稿箱所对应的 SharedPreferences 模版文件路径。
     *
     * @return 草稿箱所对应的模板文件路径（末尾带'/'）。
     */
    public String getDraftSPDirectory() {
        // shared_prefs sits next to filesDir under the app data directory, where the platform
        // keeps SharedPreferences XML files; the trailing '/' lets callers append <name>.xml.
        String path = AppContextHolder.getApp().getFilesDir().getParent() + "/shared_prefs/";
        FileUtils.createOrExistsDir(path);
        return path;
    }

    /**
     * 创建新草稿 id。
     *
     * @return 新草稿 id。
     */
    public String getNewDraftId() {
        // Ids differ only between calls made in different milliseconds.
        return "draft_" + System.currentTimeMillis();
    }

    /**
     * Replaces the stored list as given; a null list is stored as the text "null".
     */
    public void resetDraft(List<VideoDraft> drafts) {
        String json_draft = gson.toJson(drafts);
        draft.put(KEY_DRAFT, json_draft, true);
        notifyDraftChanged();
    }

    /**
     * Looks up the default EventBus by reflection and posts an instance of the named class built
     * with its int constructor and 532, so this module compiles without either class; if one is
     * absent the ClassNotFoundException is printed and nothing is posted.
     */
    private void notifyDraftChanged() {
        try {
            Class<?> eventClz = Class.forName("org.greenrobot.eventbus.EventBus");
            Object eventBus = eventClz.getMethod("getDefault").invoke(null);

            Class<?> powerMsgClz = Class.forName("com.syrira.common.b.b");
            Object powerMsg = powerMsgClz.getDeclaredConstructor(int.class).newInstance(532);

            eventClz.getMethod("post", Object.class)
                    .invoke(eventBus, powerMsg);

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch ( InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

}
