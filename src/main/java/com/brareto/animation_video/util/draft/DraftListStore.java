/*
 * Keeps the draft list as a JSON array under key_draft in the "draft" preference store, and every
 * add or save ends with an event post by reflection so the draft list can refresh.
 */
package com.brareto.animation_video.util.draft;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.PrefsStore;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DraftListStore {
    /**
     * Stamps the current local time, appends to the end of the stored list, starting a new list
     * when none is stored, and saves.
     */
    public static void addDraft(VideoDraft draft) {
        PrefsStore preferenceHelper = PrefsStore.getInstance("draft");
        draft.setTime(formatNow());
        List<VideoDraft> list = loadDrafts();
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(draft);
        preferenceHelper.put("key_draft", new Gson().toJson(list), true);
        postDraftChangedEvent();
    }

    private static String formatNow() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();

        return sdf.format(date);
    }

    /**
     * Gson returns null for null or empty input, so callers must handle a null list.
     */
    public static List<VideoDraft> loadDrafts() {
        PrefsStore preferenceHelper = PrefsStore.getInstance("draft");
        String json = preferenceHelper.getString("key_draft");
        return new Gson().fromJson(json, new TypeToken<List<VideoDraft>>() {
        }.getType());
    }



    /**
     * Does nothing when the list is empty or absent, so files of an unlisted draft stay. Otherwise
     * deletes the folder and a sibling .xml, then removes only the first entry whose sp name
     * matches.
     */
    public static void  removeDraft(String videoDraftRootPath, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        String draftPath = videoDraftRootPath + "/" + packageName;
        List<VideoDraft> list = loadDrafts();
        if (list != null && list.size() > 0) {
            //删除草稿
            FileUtils.delete(draftPath);
            FileUtils.delete(draftPath + ".xml");
            //移除列表项
            for (int i = 0; i < list.size(); i++) {
                if (packageName.equals(list.get(i).getSpName())) {
                    list.remove(i);
                    break;
                }
            }
            //保存并刷新草稿箱
            saveDrafts(list);
        }
    }


    public static void saveDrafts(List<VideoDraft> drafts) {
        PrefsStore preferenceHelper = PrefsStore.getInstance("draft");
        preferenceHelper.put("key_draft", new Gson().toJson(drafts), true);
        postDraftChangedEvent();
    }

    private static void postDraftChangedEvent() {
        //通知草稿箱刷新界面
        try {
            // The event bus is reached by reflection; any lookup or call failure is only logged,
            // so the save itself still stands.
            Class<?> eventBusType = Class.forName("org.greenrobot.eventbus.EventBus");
            Object eventBus = eventBusType.getMethod("getDefault").invoke(null);
            Object event = Class.forName("com.syrira.common.b.b")
                    .getDeclaredConstructor(int.class)
                    .newInstance(532);
            eventBusType.getMethod("post", Object.class).invoke(eventBus, event);
        } catch (NoSuchMethodException | IllegalAccessException
                | InvocationTargetException | ClassNotFoundException
                | InstantiationException e) {
            e.printStackTrace();
        }
    }
}
