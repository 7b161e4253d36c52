/*
 * Enumerates the kinds of timeline elements, and groups some of them into shared render categories
 * through isSameRenderType.
 */
package com.brareto.animation_video.engine.core;

public enum ElementType {
    /**
     * 背景
     */
    BACKGROUND,
    /**
     * 角色
     */
    ROLE,
    /**
     * 动作
     */
    MOTION,
    /**
     * 素材组
     */
    MATERIAL_GROUP,
    /**
     * 素材
     */
    MATERIAL,
    /**
     * 贴图
     */
    STICKER,
    /**
     * 文字
     */
    CAPTION,
    /**
     * 音频
     */
    AUDIO,
    MUSIC,
    /**
     * 音效
     */
    SOUND,
    /**
     * 人声
     */
    VOICE,
    /**
     * 色彩效果
     */
    COLOR_FX,
    /**
     * 特效
     */
    SPECIAL_EFFECT,
    /**
     * 滤镜
     */
    FILTER,

    PALETTE,
    PAINTER_GROUP,
    PAINTER,
    /**
     * 画中画
     */
    PIP_GROUP,
    PIP,
    /**
     * 镜头移动
     */
    CAMERA_MOVEMENT,
    NONE;

    /**
     * Folds MATERIAL and STICKER into MATERIAL_GROUP, and MUSIC, SOUND and VOICE into AUDIO,
     * before comparing. Example: STICKER with MATERIAL_GROUP gives true, and VOICE with MUSIC
     * gives true.
     */
    public static boolean isSameRenderType(ElementType type1, ElementType type2) {
        if (type1 == MATERIAL || type1 == STICKER) {
            type1 = MATERIAL_GROUP;
        }
        if (type2 == MATERIAL || type2 == STICKER) {
            type2 = MATERIAL_GROUP;
        }

        if (type1 == MUSIC || type1 == SOUND || type1 == VOICE) {
            type1 = AUDIO;
        }
        if (type2 == MUSIC || type2 == SOUND || type2 == VOICE) {
            type2 = AUDIO;
        }

        // MOTION is checked after folding and never matches anything, so even MOTION with MOTION
        // returns false.
        if (type1 == MOTION || type2 == MOTION) {
            return false;
        }
        return type1 == type2;
    }
}
