/*
 * Holds one scene as lists of role, row, filter, palette, background, effect, camera and
 * paint-board drafts, and computes its latest out point. getMaxOutPoint walks the public fields by
 * reflection. It takes outPoint from each AxisDraft field and recurses into each item of each List
 * field. Nested lists, such as a role's motion list, are reached as well.
 */
package com.brareto.animation_video.engine.draft;

import com.brareto.animation_video.engine.draft.base.AxisDraft;
import com.brareto.animation_video.engine.draft.row.CaptionRowDraft;
import com.brareto.animation_video.engine.draft.row.MaterialRowDraft;
import com.brareto.animation_video.engine.draft.row.PaintBoardRowDraft;
import com.brareto.animation_video.engine.draft.row.PipRowDraft;
import com.brareto.animation_video.engine.draft.row.SoundRowDraft;
import com.brareto.animation_video.engine.draft.row.StickerRowDraft;
import com.brareto.animation_video.engine.draft.row.VoiceRowDraft;

import java.lang.reflect.Field;
import java.util.List;

public class SceneDraft {
    public List<RoleDraft> roleList;
    public List<MaterialRowDraft> materialRowList;
    public List<StickerRowDraft> stickerRowList;
    public List<CaptionRowDraft> captionRowList;
    public List<SoundRowDraft> soundRowList;
    public List<VoiceRowDraft> voiceRowList;
    public List<PipRowDraft> pipRowDraftList;
    public List<FilterDraft> filterList;
    public List<PaletteDraft> paletteList;
    public List<BackgroundDraft> backgroundList;
    public List<SpecialEffectDraft> specialEffect;
    public List<CameraMovementDraft> cameraMovementDraftList;
    public List<PaintBoardRowDraft> paintBoardRowList;

    /**
     * Falls back to 0 after printing the stack trace if reflection throws. Because max starts at
     * 0, the result is never negative, and it is 0 when no axis exists. Example: material axes
     * ending at 120 and 300 give 300.
     */
    public long getMaxOutPoint() {
        try {
            return getMaxOutPoint(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null object, whether a null list item or this scene, adds 0.
     */
    private long getMaxOutPoint(Object object) throws IllegalAccessException {
        if (object == null) {
            return 0;
        }
        long max = 0;
        Class<?> sceneClass = object.getClass();
        Field[] fields = sceneClass.getFields();
        for (Field field : fields) {
            // Matches declared types exactly, so a field typed as an AxisDraft subclass or as
            // ArrayList is skipped.
            if (field.getType() == AxisDraft.class) {
                AxisDraft axisDraft = (AxisDraft) field.get(object);
                if (axisDraft != null) {
                    max = Math.max(max, axisDraft.outPoint);
                }
            } else if (field.getType() == List.class) {
                List list = (List) field.get(object);
                if (list != null) {
                    for (Object item : list) {
                        max = Math.max(max, getMaxOutPoint(item));
                    }
                }
            }
        }
        return max;
    }
}
