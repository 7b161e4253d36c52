/*
 * Migrates an android scene group draft in place from its stored version to a newer layout.
 * upgrade reads draft.version and runs a fixed sequence of passes for that version. A version 2
 * draft gets asset fixing, pip trim repair, row indexing, caption visibility and alpha reset,
 * while a version 7 draft gets only the ratio reset. Each pass is a DraftUpgradeStep lambda that
 * mutates the draft's scene lists, and assetFix also copies files into draftDir. Only assetFix
 * writes draft.version.
 */
package com.brareto.animation_video.util.draft;

import android.text.TextUtils;

import com.meicam.sdk.NvsAVFileInfo;
import com.meicam.sdk.NvsStreamingContext;
import com.brareto.animation_video.engine.draft.BackgroundDraft;
import com.brareto.animation_video.engine.draft.CaptionDraft;
import com.brareto.animation_video.engine.draft.FilterDraft;
import com.brareto.animation_video.engine.draft.MaterialDraft;
import com.brareto.animation_video.engine.draft.MotionDraft;
import com.brareto.animation_video.engine.draft.MusicDraft;
import com.brareto.animation_video.engine.draft.PaintBoardDraft;
import com.brareto.animation_video.engine.draft.PipDraft;
import com.brareto.animation_video.engine.draft.RoleDraft;
import com.brareto.animation_video.engine.draft.SceneDraft;
import com.brareto.animation_video.engine.draft.SceneGroupDraft;
import com.brareto.animation_video.engine.draft.SoundDraft;
import com.brareto.animation_video.engine.draft.SpecialEffectDraft;
import com.brareto.animation_video.engine.draft.StickerDraft;
import com.brareto.animation_video.engine.draft.VoiceDraft;
import com.brareto.animation_video.engine.draft.row.CaptionRowDraft;
import com.brareto.animation_video.engine.draft.row.MaterialRowDraft;
import com.brareto.animation_video.engine.draft.row.PaintBoardRowDraft;
import com.brareto.animation_video.engine.draft.row.PipRowDraft;
import com.brareto.animation_video.engine.draft.row.SoundRowDraft;
import com.brareto.animation_video.engine.draft.row.StickerRowDraft;
import com.brareto.animation_video.engine.draft.row.VoiceRowDraft;
import com.brareto.utils_standard.util.ColorUtils;
import com.brareto.utils_standard.util.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * All passes are private static fields, so upgrade is the only entry point.
 */
public final class DraftUpgrader {

    /**
     * 路径修复
     * 音乐、背景、音效、配音、主人公、图片视频、表情贴纸、字幕、特效、滤镜的asset路径，升级后版本号为3
     */
    private static final DraftUpgradeStep assetFix = (draft, draftDir) -> {
//        完成音乐的路径修复
        for (MusicDraft musicDraft : draft.musicList) {
            // Music, backgrounds and sounds use their link as the asset, and fall back to the
            // local filePath when the link is null or empty.
            if (TextUtils.isEmpty(musicDraft.link)) {
                musicDraft.asset = musicDraft.filePath;
            } else {
                musicDraft.asset = musicDraft.link;
            }
        }
        // This pass checks nothing for null, so the draft and every list it walks must be
        // non-null, or it throws NullPointerException.
        for (SceneDraft scene : draft.sceneList) {
//            背景组件路径修复
            for (BackgroundDraft background : scene.backgroundList) {
                if (TextUtils.isEmpty(background.link)) {
                    background.asset = background.filePath;
                } else {
                    background.asset = background.link;
                }
            }

//            音效组件的路径修复
            for (SoundRowDraft soundRow : scene.soundRowList) {
                for (SoundDraft sound : soundRow.soundList) {
                    if (TextUtils.isEmpty(sound.link)) {
                        sound.asset = sound.filePath;
                    } else {
                        sound.asset = sound.link;
                    }
                }
            }
//            配音组件的路径修复
            for (VoiceRowDraft voiceRow: scene.voiceRowList) {
                for (VoiceDraft voice: voiceRow.voiceList) {
                    // Voices have no link here: filePath itself is rewritten through
                    // FileUtils.toAssetPath.
                    voice.filePath = FileUtils.toAssetPath(voice.filePath);
                }
            }
//            主人公组件的路径修复
            for (RoleDraft role : scene.roleList) {
                // Role thumbnails and motions take their link as the asset even when it is null.
                role.thumbAsset = role.thumbLink;
                for (MotionDraft motion : role.motionList) {
                    motion.asset = motion.assetLink;
                }
            }

//            图片视频组件的路径修复
            for (MaterialRowDraft materialRow : scene.materialRowList) {
                for (MaterialDraft material : materialRow.materialList) {
                    material.asset = material.link;
                    // Only a null link falls back to filePath here; an empty link stays as the
                    // asset, unlike the isEmpty checks used for music, backgrounds and sounds.
                    if (material.link == null) {
                        material.asset = material.filePath;
                    }
//                    AnimationDraft 的相关路径修复
                    if (material.animationDraft != null) {
                        // Animation assets are copied straight from their link fields, null or
                        // not; stickers and captions below do the same.
                        material.animationDraft.periodAnimAsset = material.animationDraft.periodAnimAssetLink;
                        material.animationDraft.inAnimAsset = material.animationDraft.inAnimAssetLink;
                        material.animationDraft.outAnimAsset = material.animationDraft.outAnimAssetLink;
                    }
                }
            }

//            表情贴纸组件的路径修复
            for (StickerRowDraft stickerRow : scene.stickerRowList) {
                for (StickerDraft sticker : stickerRow.stickerDraftList) {
                    sticker.asset = sticker.link;
                    if (sticker.link == null) {
                        sticker.asset = sticker.filePath;
                    }
                    // The directory is created before the preview is copied into it, once per
                    // sticker.
                    FileUtils.ensureDir(draftDir);
                    FileUtils.copyFile(sticker.previewPath, draftDir);
                    // previewAsset is derived from the original previewPath string.
                    sticker.previewAsset = FileUtils.toAssetPath(sticker.previewPath);
                    //                    AnimationDraft 的相关路径修复
                    if (sticker.animationDraft != null) {
                        sticker.animationDraft.periodAnimAsset = sticker.animationDraft.periodAnimAssetLink;
                        sticker.animationDraft.inAnimAsset = sticker.animationDraft.inAnimAssetLink;
                        sticker.animationDraft.outAnimAsset = sticker.animationDraft.outAnimAssetLink;
                    }
                }
            }

//            字幕动画组件的路径修复
            for (CaptionRowDraft captionRow: scene.captionRowList) {
                for (CaptionDraft caption: captionRow.captionDraftList) {
                    // Caption font, rich word and bubble assets are copied from their link fields.
                    caption.fontAsset = caption.fontLink;
                    caption.richWordAsset = caption.richWordLink;
                    caption.bubbleAsset = caption.bubbleLink;
                    // align shifts up by one, so 0 becomes 1.
                    caption.align ++;
                    // Colors are stored as decimal integer strings; a null or non-numeric value
                    // makes Integer.parseInt throw NumberFormatException, which stops the pass.
                    caption.bgColor = ColorUtils.convertColor(Integer.parseInt(caption.bgColor));
                    caption.projectionColor = ColorUtils.convertColor(Integer.parseInt(caption.projectionColor));
                    caption.strokeColor = ColorUtils.convertColor(Integer.parseInt(caption.strokeColor));
                    // strokeWidth is scaled down by 16, so 32 becomes 2.0.
                    caption.strokeWidth /= 16.0f;
                    caption.textColor = ColorUtils.convertColor(Integer.parseInt(caption.textColor));
                    // wordSpace is rebased so that 100 maps to 0 and 200 maps to 1.
                    caption.wordSpace = (caption.wordSpace-100) / 100;
                    if (caption.animationDraft != null) {
                        caption.animationDraft.periodAnimAsset = caption.animationDraft.periodAnimAssetLink;
                        caption.animationDraft.inAnimAsset = caption.animationDraft.inAnimAssetLink;
                        caption.animationDraft.outAnimAsset = caption.animationDraft.outAnimAssetLink;
                    }
                }
            }


//            特效组件的路径修复
            for (SpecialEffectDraft specEff : scene.specialEffect) {
                specEff.asset = specEff.link;
            }

//            滤镜组件的路径修复
            for (FilterDraft filter: scene.filterList) {
                filter.asset = filter.link;
            }
        }
        // Set only at the end, so an exception above leaves the old version in place.
        draft.version = 3;
    };


    /**
     * 画中画片段的修复：文件类型为 2 时，把 trimIn 设为 inPoint
     */
    private static final DraftUpgradeStep pipTrim = (draft, draftDir) -> {
        // A missing draft, scene list or pip row list is skipped here instead of throwing.
        if (draft == null) {
            return;
        }
        if (draft.sceneList == null) {
            return;
        }
        for (SceneDraft scene : draft.sceneList) {
            if (scene.pipRowDraftList == null) {
                continue;
            }
            for (PipRowDraft pipRow : scene.pipRowDraftList) {
                if (pipRow.pipDraftList == null) {
                    continue;
                }
                for (PipDraft pip : pipRow.pipDraftList) {
                    if (pip.axis == null) {
                        continue;
                    }
                    // The video path resolves relative to draftDir. Pips without axis, unreadable
                    // files, and files that are not images are left unchanged.
                    NvsAVFileInfo info = NvsStreamingContext.getAVInfoFromFile((new File(draftDir, pip.videoPath).getAbsolutePath()), 0);
                    if (info == null) {
                        continue;
                    }
                    if (info.getAVFileType() != NvsAVFileInfo.AV_FILE_TYPE_IMAGE) {
                        continue;
                    }
                    // For image pips the trim start is made equal to the timeline in-point.
                    pip.axis.trimIn = pip.axis.inPoint;
                }
            }
        }
    };

    /**
     * <pre>
     * 1、为图片视频、表情贴纸、字幕组件编号rowIndex
     * 2、把各场景的音效和配音移到草稿的soundList和voiceList中
     * 3、musicList为空时新建
     * </pre>
     */
    private static final DraftUpgradeStep rowIndexing = (draft, draftDir) -> {
        if (draft == null) {
            return;
        }
        if (draft.sceneList == null) {
            return;
        }
        // Materials and stickers share one counter that runs on across scenes. With two materials
        // and a sticker in scene one and one material in scene two, they get 0, 1, 2 and 3.
        int index = 0;
        for (SceneDraft scene : draft.sceneList) {

            for (MaterialRowDraft materialRow : scene.materialRowList) {
                for (MaterialDraft material : materialRow.materialList) {
                    material.rowIndex = index;
                    index++;
                }
            }

            for (StickerRowDraft stickerRow : scene.stickerRowList) {
                for (StickerDraft sticker : stickerRow.stickerDraftList) {
                    sticker.rowIndex = index;
                    index++;
                }
            }
        }
        // Captions get their own sequence, again starting at 0.
        index = 0;
        for (SceneDraft scene : draft.sceneList) {
            for (CaptionRowDraft captionRow : scene.captionRowList) {
                for (CaptionDraft caption : captionRow.captionDraftList) {
                    caption.rowIndex = index;
                    index++;
                }
            }
        }
        // Sounds and voices share a third sequence that starts at 1, numbered scene by scene with
        // sounds before voices. Two sounds and a voice in scene one, then one sound in scene two,
        // get 1, 2, 3 and 4.
        index = 1;
        // The draft-level sound and voice lists are replaced every time, so anything they held
        // before is dropped; musicList is created only when it is missing.
        draft.soundList = new ArrayList<>();
        draft.voiceList = new ArrayList<>();
        if (draft.musicList == null) {
            draft.musicList = new ArrayList<>();
        }

        for (SceneDraft scene : draft.sceneList) {
            for (SoundRowDraft soundRow : scene.soundRowList) {
                for (SoundDraft sound : soundRow.soundList) {
                    sound.rowIndex = index;
                    draft.soundList.add(sound);
                    index++;

                }
            }
            // The scene's sound rows are emptied once their sounds have moved to draft.soundList,
            // so each sound ends up in exactly one list.
            scene.soundRowList = new ArrayList<>();
            for (VoiceRowDraft voiceRow : scene.voiceRowList) {
                for (VoiceDraft voice : voiceRow.voiceList) {
                    voice.rowIndex = index;
                    draft.voiceList.add(voice);
                    index++;
                }
            }
            scene.voiceRowList = new ArrayList<>();
        }
    };

    /** 将所有字幕 transform 中的 visible 设为 true
     */
    private static final DraftUpgradeStep captionVisibility = (draft, draftDir) -> {
        if (draft == null) {
            return;
        }
        if (draft.sceneList == null) {
            return;
        }
        for (SceneDraft scene : draft.sceneList) {
            for (CaptionRowDraft captionRow : scene.captionRowList) {
                for (CaptionDraft caption : captionRow.captionDraftList) {
                    // Each caption must have a non-null transform, because it is not checked here.
                    caption.transform.visible = true;
                }
            }
        }
    };

    /** 把所有组件 transform 的 alpha 重置为1
     */
    private static final DraftUpgradeStep alphaReset = (draft, draftDir) -> {
        if (draft == null) {
            return;
        }
        if (draft.sceneList == null) {
            return;
        }
        for (SceneDraft scene : draft.sceneList) {
//            role组件中的重置
            for (RoleDraft role : scene.roleList) {
                for (MotionDraft motion : role.motionList) {
                    // Components without a transform are skipped; caption transforms are left as
                    // they are.
                    if (motion.transform == null) {
                        continue;
                    }
                    motion.transform.alpha = 1;
                }
            }
//            图片视频组件中的重置
            for (MaterialRowDraft materialRow : scene.materialRowList) {
                for (MaterialDraft material : materialRow.materialList) {
                    if (material.transform == null) {
                        continue;
                    }
                    material.transform.alpha = 1;
                }
            }
//                表情贴纸组件中的重置
            for (StickerRowDraft stickerRow : scene.stickerRowList) {
                for (StickerDraft sticker : stickerRow.stickerDraftList) {
                    if (sticker.transform == null) {
                        continue;
                    }
                    sticker.transform.alpha = 1;
                }
            }
//                画板中的重置
            for (PaintBoardRowDraft paintBoardRow : scene.paintBoardRowList) {
                for (PaintBoardDraft paintBoard : paintBoardRow.paintBoardList) {
                    if (paintBoard.transform == null) {
                        continue;
                    }
                    paintBoard.transform.alpha = 1;
                }
            }
        }
    };

    /** 把主人公组件动作的 transRatio、scaleRatio 全部重新赋值为 1.0f
     */
    private static final DraftUpgradeStep ratioReset = (draft, draftDir) -> {
        if (draft == null) {
            return;
        }
        if (draft.sceneList == null) {
            return;
        }
        for (SceneDraft scene : draft.sceneList) {
//            role中的重置
            for (RoleDraft role : scene.roleList) {
                for (MotionDraft motion : role.motionList) {
                    // Both ratios go back to 1.0 for every motion, whatever they held before.
                    motion.transRatio = 1.0f;
                    motion.scaleRatio = 1.0f;
                }
            }
        }
    };

    /**
     * 按草稿版本进行升级，仅处理 android 端草稿
     * @param draft 待升级的草稿
     * @param draftDir 草稿目录
     */
    public static void upgrade(SceneGroupDraft draft, String draftDir) {
        // client must be non-null; any client other than android, in any letter case, leaves the
        // draft untouched.
        if (!draft.client.equalsIgnoreCase("android")) {
            return;
        }
        // Every case keeps the same relative order of passes and only the starting pass differs: a
        // version 4 draft gets rowIndexing, captionVisibility and alphaReset.
        switch (draft.version) {
            case 2:
                assetFix.apply(draft, draftDir);
                pipTrim.apply(draft, draftDir);
                rowIndexing.apply(draft, draftDir);
                captionVisibility.apply(draft, draftDir);
                alphaReset.apply(draft, draftDir);
                break;
            case 3:
                pipTrim.apply(draft, draftDir);
                rowIndexing.apply(draft, draftDir);
                captionVisibility.apply(draft, draftDir);
                alphaReset.apply(draft, draftDir);
                break;
            case 4:
                rowIndexing.apply(draft, draftDir);
                captionVisibility.apply(draft, draftDir);
                alphaReset.apply(draft, draftDir);
                break;
            case 5:
                captionVisibility.apply(draft, draftDir);
                alphaReset.apply(draft, draftDir);
                break;
            case 6:
                alphaReset.apply(draft, draftDir);
                break;
            case 7:
                // Version 7 runs only ratioReset, which no lower version runs; versions outside 2
                // to 7 are left unchanged.
                ratioReset.apply(draft, draftDir);
                break;
            default:break;
        }
    }
}
