/*
 * Owns the ordered scenes of one timeline together with a shared audio store and the index of the
 * current scene. Structural edits (insert, remove, move) never adjust live items: they serialize
 * everything with buildDraft, shift the times inside the affected scene drafts with shiftDraft,
 * and rebuild every scene with restoreDraft, which seeks to the start, clears scenes and audio and
 * recreates them. The same scenes list instance is handed to VideoTrackWrapper and SceneShifter,
 * and restoreDraft refills it in place, so both keep seeing the current scenes. getClipEditors
 * gathers the current scene's editable items under the playhead, ordered by track index.
 */
package com.brareto.animation_video.timeline;

import android.text.TextUtils;

import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.brareto.animation_video.engine.Marker;
import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.base.KeyFrameDraft;
import com.brareto.animation_video.engine.clip.ClipEditor;
import com.brareto.animation_video.engine.item.BackgroundItem2;
import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;
import com.brareto.animation_video.engine.item.store.DraftStore;
import com.brareto.animation_video.sticker.SceneController;
import com.brareto.animation_video.sticker2.StickerPreviewHost;
import com.brareto.utils_standard.util.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//所有位移逻辑都放到这里
public class SceneManager2 implements StickerPreviewHost.ItemProvider {

    private final NvsTimeline timeline;
    private final List<SceneItem> scenes;
    private final DraftStore audioManager;
    /**
     * Index into scenes of the scene being edited; restoreDraft takes it from the draft without
     * checking it against the rebuilt list.
     */
    private int sceneIndex;
    private final SceneChangeListener sceneChangeListener;
    private final Marker effectManager;
    private final List<ClipEditor> activeItems;

    public SceneManager2(NvsTimeline timeline) {
        this.timeline = timeline;
        this.scenes = new ArrayList<>();
        // Music, sound and voice lists live here, outside the scenes, and carry across a rebuild
        // only through the draft's audio lists.
        this.audioManager = new AudioTrackManager(this.timeline);
        activeItems = new ArrayList<>();
        this.effectManager = new VideoTrackWrapper(timeline.getVideoTrackByIndex(0), scenes);
        // Handed to every SceneController created here, so a range change in one scene is pushed
        // on to the scene after it.
        this.sceneChangeListener = new SceneShifter(scenes);
    }

    /**
     * Adds offset to every time reachable through a draft's public fields: AxisDraft fields shift
     * both ends with inPoint clamped at 0 (inPoint 500, outPoint 2000, offset -800 give 0 and
     * 1200), a field named fixFrameProperty is treated as a list of Long times, KeyFrameDraft
     * lists shift each time, and any other list is walked recursively element by element. Fields
     * of other types, including single nested objects outside a list, are left alone.
     */
    private void shiftDraft(Object draft, long offset) throws IllegalAccessException {
        for (Field field : draft.getClass().getFields()) {
            if (field.getType() == AxisDraft.class) {
                AxisDraft axisDraft = (AxisDraft) field.get(draft);
                if (axisDraft != null) {
                    if ((axisDraft.inPoint += offset) < 0) {
                        axisDraft.inPoint = 0;
                    }
                    axisDraft.outPoint += offset;
                }
            } else if (TextUtils.equals(field.getName(), "fixFrameProperty")) {
                List<Long> list = (List<Long>) field.get(draft);
                if (list == null) continue;
                for (int i = 0; i < list.size(); i++) {
                    list.set(i, list.get(i) + offset);
                }
            } else if (field.getType() == List.class) {
                List<Object> list = (List<Object>) field.get(draft);
                if (list == null) continue;
                // The element type comes from the declared generic type; a raw List falls through
                // to recursive walking.
                Type contentType = field.getGenericType();
                boolean isKeyFrame = false;
                if (contentType instanceof ParameterizedType) {
                    Type[] actualArgs = ((ParameterizedType) contentType).getActualTypeArguments();
                    if (actualArgs.length > 0) {
                        isKeyFrame = actualArgs[0] == KeyFrameDraft.class;
                    }
                }
                if (isKeyFrame) {
                    for (Object content : list) {
                        KeyFrameDraft keyFrame = (KeyFrameDraft) content;
                        if (keyFrame == null) continue;
                        keyFrame.time += offset;
                    }
                } else {
                    for (Object content : list) {
                        shiftDraft(content, offset);
                    }
                }
            }
        }
    }

    //获取当前帧所有数据
    @Override
    public List<ClipEditor> getClipEditors() {
        // One list is reused, so each call overwrites what the previous call returned.
        activeItems.clear();
        final List<ClipEditor> list = activeItems;
        long point = NvsStreamingContext.getInstance().getTimelineCurrentPosition(timeline);
        // Scales the timeline position down by 1000 to the unit of item start and end, the same
        // factor other methods multiply by; 2,500,000 becomes 2500.
        point = point / 1000;
        // Backgrounds are always included; every other kind only when its range contains the
        // playhead, both ends inclusive.
        for (BackgroundItem2 track : scenes.get(sceneIndex).getBackgroundStore().getBackgroundClips()) {
            list.add((ClipEditor) track);
        }
        for (RoleItem roleTrack : scenes.get(sceneIndex).getRoleStore().getRoleItems()) {
            List<MotionItem> clips = roleTrack.getMotionItems();
            for (MotionItem clip : clips) {
                long in = clip.getStart();
                long out = clip.getEnd();
                if (in <= point && out >= point) {
                    list.add((ClipEditor) clip);
                }
            }
        }
        for (MaterialItem clip : scenes.get(sceneIndex).getMaterialStore().getMaterialItems()) {
            long in = clip.getStart();
            long out = clip.getEnd();
            if (in <= point && out >= point) {
                list.add((ClipEditor) clip);
            }
        }
        for (StickerItem songTrack : scenes.get(sceneIndex).getStickerStore().getStickerItems()) {
            long in = songTrack.getStart();
            long out = songTrack.getEnd();
            if (in <= point && out >= point) {
                list.add((ClipEditor) songTrack);
            }
        }
        for (TrackLayer captionTrack : scenes.get(sceneIndex).getCaptionStore().getCaptionRows()) {
            for (CaptionItem clip : captionTrack.getLayerItems()) {
                long in = clip.getStart();
                long out = clip.getEnd();
                if (in <= point && out >= point) {
                    list.add((ClipEditor) clip);
                }
            }
        }
        for (List<PaintBoardItem> paintBoardTrack : scenes.get(sceneIndex).getPaintBoardStore().getPaintRows()) {
            for (PaintBoardItem clip : paintBoardTrack) {
                long in = clip.getStart();
                long out = clip.getEnd();
                if (in <= point && out >= point) {
                    list.add((ClipEditor) clip);
                }
            }
        }
        for (List<PipItem> clips : scenes.get(sceneIndex).getPipStore().getPipRows()) {
            for (PipItem clip : clips) {
                long in = clip.getStart();
                long out = clip.getEnd();
                if (in <= point && out >= point) {
                    list.add((ClipEditor) clip);
                }
            }
        }
        // Ascending by track index; Collections.sort is stable, so items with equal indexes keep
        // the order they were gathered in above.
        Collections.sort(list, (o1, o2) -> {
            if (o1 == null || o2 == null) return 0;
            if (o1.getTrackIndex() == o2.getTrackIndex()) return 0;
            return o1.getTrackIndex() < o2.getTrackIndex() ? -1 : 1;
        });
        return list;
    }

    /**
     * Duplicates the scene at index as a new scene right after it and returns that copy; an
     * out-of-range index returns null with nothing changed.
     */
    public SceneItem insertScene(int index) {
        if (index < 0 || index >= scenes.size()) return null;
        SceneItem currentScene = getScene(index);
        if (currentScene == null) return null;
        //根据当前场景生成一个备份草稿，用于生成场景
        SceneGroupDraft draft = buildDraft();
        //复制当前场景
        SceneDraft sceneDraft = currentScene.outputDraft();
        //生成一个后面的场景
        draft.sceneList.add(index + 1, sceneDraft);
        try {
            // The offset is the scene's start time minus its background in point, scaled by 1000;
            // start 8000 and in point 3000 give 5,000,000, applied to the copy and to every later
            // scene.
            long duration = currentScene.getBackgroundStore().getBackgroundInPoint() * 1000L;
            //起点发生了变化,需要做位移处理
            long offset = (currentScene.getStartTime() * 1000L) - duration;
            for (int i = index + 1; i < draft.sceneList.size(); i++) {
                //逐个位移草稿
                SceneDraft item = draft.sceneList.get(i);
                shiftDraft(item, offset);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        //恢复所有状态
        restoreDraft(draft);
        //返回新插入的场景
        return scenes.get(index + 1);
    }

    /**
     * Appends a new scene without shifting any times or changing the current index.
     */
    public SceneItem addScene(String desc) {
        SceneController scene = new SceneController(timeline, desc, audioManager, sceneChangeListener);
        scenes.add(scene);
        return scene;
    }

    //删除一个场景
    public void removeScene(int index) {
        if (index < 0 || index >= scenes.size()) {
            LogUtils.log("删除了不存在位置的场景");
            return;
        }
        // The draft is built before removal so indexes after index still address the scenes that
        // follow; each of them moves earlier by the removed scene's start minus its background in
        // point, times 1000.
        SceneGroupDraft draft = buildDraft();
        SceneController sceneController = (SceneController) scenes.get(index);
        long duration = sceneController.getBackgroundStore().getBackgroundInPoint() * 1000L;
        long offset = -(sceneController.getStartTime() * 1000L - duration);
        // 逐个位移草稿
        for (int i = index + 1; i < draft.sceneList.size(); i++) {
            SceneDraft item = draft.sceneList.get(i);
            try {
                shiftDraft(item, offset);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // 删除该场景
        draft.sceneList.remove(index);
        // 恢复状态
        restoreDraft(draft);
    }

    /**
     * Logs and returns null for an out-of-range index.
     */
    public SceneItem getScene(int index) {
        if (index < 0 || index >= scenes.size()) {
            LogUtils.log("输入了错误的场景索引:" + index);
            return null;
        }
        return scenes.get(index);
    }

    /**
     * Live list; restoreDraft clears and refills this same instance.
     */
    public List<SceneItem> getScenes() {
        return scenes;
    }

    public SceneItem getCurrentScene() {
        // Not range-checked: with no scenes this throws IndexOutOfBoundsException.
        return scenes.get(sceneIndex);
    }

    public int getCurrentIndex() {
        return sceneIndex;
    }

    public void restoreDraft(SceneGroupDraft draft) {
        if (draft == null) return;
        // Seeks to position 0 before tearing down; every scene is cleared before the list is
        // emptied, then one SceneController per draft is rebuilt in order, and audio is cleared
        // before being reloaded. A null sceneList leaves no scenes.
        NvsStreamingContext.getInstance().seekTimeline(timeline, 0, 1, 128);
        for (SceneItem item : scenes) {
            item.clear();
        }
        scenes.clear();
        sceneIndex = draft.sceneIndex;
        if (draft.sceneList != null) {
            for (SceneDraft sceneDraft : draft.sceneList) {
                SceneItem scene = new SceneController(timeline, null, audioManager, sceneChangeListener);
                scene.applyDraft(sceneDraft);
                scenes.add(scene);
            }
        }
        audioManager.clear();
        audioManager.setMusic(draft.musicList);
        audioManager.setSounds(draft.soundList);
        audioManager.setVoices(draft.voiceList);
    }

    /**
     * Snapshot of the whole project: fixed version 8 and client tag, video size, current index,
     * frame-rate numerator only, the audio lists and one draft per scene in list order.
     */
    public SceneGroupDraft buildDraft() {
        SceneGroupDraft draft = new SceneGroupDraft();
        final NvsVideoResolution size = timeline.getVideoRes();
        draft.version = 8;
        draft.client = "Android";
        draft.width = size.imageWidth;
        draft.height = size.imageHeight;
        draft.sceneIndex = sceneIndex;
        draft.inflaterAppVersion();
        draft.frameRate = timeline.getVideoFps().num;
        draft.sceneList = new ArrayList<>();
        draft.musicList = audioManager.getMusic();
        draft.soundList = audioManager.getSounds();
        draft.voiceList = audioManager.getVoices();
        for (SceneItem scene : scenes) {
            draft.sceneList.add(scene.outputDraft());
        }
        return draft;
    }

    /**
     * Rejects and logs a bad index; otherwise seeks to the scene's background in point times 1000,
     * so 4000 seeks to 4,000,000.
     */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= scenes.size()) {
            LogUtils.log("设置场景索引异常:" + index + " 索引场景数:" + scenes.size());
            return;
        }
        sceneIndex = index;
        long duration = scenes.get(index).getBackgroundStore().getBackgroundInPoint() * 1000L;
        NvsStreamingContext.getInstance().seekTimeline(timeline, duration, 1, 0);
    }

    /**
     * Reorders by adjacent swaps on the live list before buildDraft, so the draft already holds
     * the new order; from and to are not range-checked.
     */
    public void moveScene(int from, int to) {
        if (from == to) return;
        SceneItem scene = scenes.get(from);
        // Length of the moved scene in draft units: start time minus background in point, times
        // 1000.
        long duration = (scene.getStartTime() * 1000L) - (scene.getBackgroundStore().getBackgroundInPoint() * 1000L);
        int start = 0, end = 0;
        // Moving later, the scenes now at from..to-1 each rose one slot and shift earlier by
        // duration; moving earlier, the scenes now at to+1..from each dropped one slot and shift
        // later by duration.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(scenes, i, i + 1);
            }
            start = from;
            end = to;
        }
        if (from > to) {
            //向上移
            for (int i = from; i > to; i--) {
                Collections.swap(scenes, i, i - 1);
            }
            start = to + 1;
            end = from + 1;
        }
        long sumOffset = 0;
        // Sum of the displaced scenes' lengths, which is how far the moved scene itself must
        // travel.
        for (SceneItem sceneItem : scenes.subList(start, end)) {
            sumOffset += (sceneItem.getStartTime() * 1000L) - (sceneItem.getBackgroundStore().getBackgroundInPoint() * 1000L);
        }
        SceneGroupDraft draft = buildDraft();
        try {
            for (SceneDraft sceneDraft : draft.sceneList.subList(start, end)) {
                shiftDraft(sceneDraft, from < to ? -duration : duration);
            }
            // Worked case: lengths A=2000, B=3000, C=4000, move 0 to 2; the order becomes B, C, A,
            // B and C shift by -2000, and A at index 2 shifts by +7000.
            SceneDraft targetScene = draft.sceneList.get(to);
            shiftDraft(targetScene, from < to ? sumOffset : -sumOffset);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        restoreDraft(draft);
    }

    /**
     * SceneShifter implements this, taking the third argument minus the second as the shift for
     * the next scene.
     */
    public interface SceneChangeListener {
        void onSceneRangeChanged(SceneItem scene, long previous, long duration);
    }

}
