/*
 * Serializable settings used to set up video encoding: ratio code, resolution, frame rate, chosen
 * audio, and scene and role data. getResolutionSize turns the ratio code and resolution into a
 * pixel width and height, using resolution as the shorter side. The two static generators supply
 * the option lists for resolution and frame rate; each id holds the numeric value as a string and
 * each name holds the label shown.
 */
package com.brareto.animation_video.model;

import android.graphics.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频配置信息，用于初始化视频编码配置信息
 */
public class InitPack implements Serializable {
    // 视频比例
    public int ratio = 1;

    /*** ratio定义
     * 竖屏 9/16     1
     * 横屏 16/9    2
     * 正方形   1/1  3
     * 横屏 4/3  4
     * 竖屏 3/4      5
     * 竖屏 6/7      6
     */
    public final static int RATIO_9_16 = 1;
    public final static int RATIO_16_9 = 2;
    public final static int RATIO_1_1 = 3;
    public final static int RATIO_4_3 = 4;
    public final static int RATIO_3_4 = 5;
    public final static int RATIO_6_7 = 6;

    // 视频分辨率
    public int resolution = 720;
    // 视频帧频
    public int frameRate = 30;

    // 选定的音频地址
    public String audioPath;
    /**
     * Display name of the audio at audioPath.
     */
    public String audioName;
    // scene json数据
    public List<SceneData> sceneData = null;
    public List<RoleData> roleList = null;
    /**
     * Scene dimensions in pixels, kept apart from the size derived by getResolutionSize.
     */
    public int sceneWidth;
    public int sceneHeight;

    /**
     * Serializable description of one role and the motion chosen for it, with remote asset url,
     * local asset path and preview image.
     */
    public static class RoleData implements Serializable {
        public String roleName;
        public String roleId;
        public String assetUrl;
        public String assetFilePath;
        public String motionId;
        public String motionName;
        public String previewImg;
    }

    /**
     * 获取分辨率列表
     */
    public static List<NameWithId> genResolutionList() {
        // Listed from highest to lowest; only the name of 720 carries the recommended mark.
        List<NameWithId> ret = new ArrayList<>();
        ret.add(new NameWithId("1080", "1080p"));
        ret.add(new NameWithId("720", "720p（推荐）"));
        ret.add(new NameWithId("540", "540p"));
        return ret;
    }

    public static List<NameWithId> genFrameRate() {
        // Rates are listed in ascending order, and only the name of 30 carries the recommended
        // mark.
        List<NameWithId> ret = new ArrayList<>();
        ret.add(new NameWithId("24", "24"));
        ret.add(new NameWithId("25", "25"));
        ret.add(new NameWithId("30", "30（推荐）"));
        ret.add(new NameWithId("50", "50"));
        ret.add(new NameWithId("60", "60"));
        return ret;
    }

    /**
     * Multiplies before dividing so that integer division stays exact for the listed resolutions,
     * e.g. ratio 1 at 720 gives 720x1280, ratio 2 at 1080 gives 1920x1080, and ratio 6 at 540
     * gives 540x630. A ratio outside 1 to 6 matches no case, and the new Point then stays at 0,0.
     */
    public Point getResolutionSize() {
        Point size = new Point();
        switch (ratio) {
            case RATIO_9_16: {
                size.set(resolution, resolution * 16 / 9);
                break;
            }
            case RATIO_16_9: {
                size.set(resolution * 16 / 9, resolution);
                break;
            }
            case RATIO_1_1: {
                size.set(resolution, resolution);
                break;
            }
            case RATIO_4_3: {
                size.set(resolution * 4 / 3, resolution);
                break;
            }
            case RATIO_3_4: {
                size.set(resolution, resolution * 4 / 3);
                break;
            }
            case RATIO_6_7: {
                size.set(resolution, resolution * 7 / 6);
                break;
            }
        }
        return size;
    }
}
