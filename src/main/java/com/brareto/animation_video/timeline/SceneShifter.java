/*
 * Responds to a scene's time range changing by moving every item of the immediately following
 * scene, except its backgrounds, by the same amount through setOffset. The scenes list is the
 * instance owned by SceneManager2, so lookups follow its current order; scenes beyond the next one
 * are not touched here.
 */
package com.brareto.animation_video.timeline;

import com.brareto.animation_video.engine.item.CaptionItem;
import com.brareto.animation_video.engine.item.FilterItem;
import com.brareto.animation_video.engine.item.MaterialItem;
import com.brareto.animation_video.engine.item.MotionItem;
import com.brareto.animation_video.engine.item.PaintBoardItem;
import com.brareto.animation_video.engine.item.PaletteItem;
import com.brareto.animation_video.engine.item.PipItem;
import com.brareto.animation_video.engine.item.RoleItem;
import com.brareto.animation_video.engine.item.SceneItem;
import com.brareto.animation_video.engine.item.SpecialEffectItem;
import com.brareto.animation_video.engine.item.StickerItem;
import com.brareto.animation_video.engine.item.layer.TrackLayer;

import java.util.List;

public class SceneShifter implements SceneManager2.SceneChangeListener {

    private final List<SceneItem> scenes;

    public SceneShifter(List<SceneItem> list) {
        scenes = list;
    }

    @Override
    public void onSceneRangeChanged(SceneItem scene, long start, long end) {
        int sceneIndex = scenes.indexOf(scene);
        // A scene not present in the list is ignored.
        if (sceneIndex == -1) return;
        // The offset is end minus start; start 3000 and end 5000 give 2000.
        final long offset = end - start;
        // Pre-increment turns the index into the next scene's; for the last of three scenes it
        // becomes 3, which is out of range, so nothing moves.
        if (scenes.size() <= ++sceneIndex) {
            //不调整最后一个场景
            return;
        }
        SceneItem nextScene = scenes.get(sceneIndex);
        for (RoleItem roleTrack : nextScene.getRoleStore().getRoleItems()) {
            List<MotionItem> clips = roleTrack.getMotionItems();
            for (MotionItem clip : clips) {
                clip.setOffset(offset);
            }
        }
        for (MaterialItem clip : nextScene.getMaterialStore().getMaterialItems()) {
            clip.setOffset(offset);
        }
        for (StickerItem songTrack : nextScene.getStickerStore().getStickerItems()) {
            songTrack.setOffset(offset);
        }
        List<TrackLayer> captionTracks = nextScene.getCaptionStore().getCaptionRows();
        for (TrackLayer captionTrack : captionTracks) {
            for (CaptionItem clip : captionTrack.getLayerItems()) {
                clip.setOffset(offset);
            }
        }
        for (List<PaintBoardItem> paintBoardTrack : nextScene.getPaintBoardStore().getPaintRows()) {
            for (PaintBoardItem clip : paintBoardTrack) {
                clip.setOffset(offset);
            }
        }
        for (SpecialEffectItem clip : nextScene.getEffectStore().getSpecialEffectItems()) {
            clip.setOffset(offset);
        }

        for (FilterItem clip : nextScene.getEffectStore().getFilterItems()) {
            clip.setOffset(offset);
        }

        for (PaletteItem clip : nextScene.getEffectStore().getPaletteItems()) {
            clip.setOffset(offset);
        }

        for (List<PipItem> clips : nextScene.getPipStore().getPipRows()) {
            // Negative offsets walk each row first to last and positive ones last to first; with
            // rows in time order, each clip then moves toward room its neighbour has already left.
            if (offset < 0) {
                //如果往回倒
                for (PipItem clip : clips) {
                    clip.setOffset(offset);
                }
            } else {
                //如果往前推，从后往前调整
                int len = clips.size() - 1;
                for (int i = len; i >= 0; i--) {
                    clips.get(i).setOffset(offset);
                }
            }
        }
    }
}
