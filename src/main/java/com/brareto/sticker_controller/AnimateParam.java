/*
 * Holds the animation settings for one text segment on top of the inherited title parameters.
 * These cover which enter, emphasis, transition, move and exit animation to run, the move speed,
 * the pauses before and after, and links to other segments by uuid. The integer constants are the
 * codes for those fields. The groups reuse the same numbers, so a code only has meaning together
 * with the field it is stored in. Every getter and setter reads or writes its field directly,
 * except getUuid, which creates an identifier on first use.
 */
package com.brareto.sticker_controller;

import android.text.TextUtils;

import com.android.anima.model.TxtTitleParams;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Only plain fields and accessors are added here; no method checks that a stored code belongs to
 * its constant group.
 */
public class AnimateParam extends TxtTitleParams {


    // ** 移动动画类型
    // * 从左边移入
    public static final int MOVE_LEFT_MOVE_IN = 1;
    // * 从右边移入
    public static final int MOVE_RIGHT_MOVE_IN = 2;
    // * 从左边到右边的移入
    public static final int MOVE_LEFT_RIGHT_MOVE_IN = 3;
    // * 从右边到左边的移入
    public static final int MOVE_RIGHT_LEFT_MOVE_IN = 4;
    // * 从顶部移入
    public static final int MOVE_TOP_MOVE_IN = 5;
    // * 从底部移入
    public static final int MOVE_BOTTOM_MOVE_IN = 6;
    // * 从顶部到底部的移入
    public static final int MOVE_TOP_BOTTOM_MOVE_IN = 7;
    // * 从底部到顶部的移入
    public static final int MOVE_BOTTOM_TOP_MOVE_IN = 8;
    // * 中心点小 到 大的移动
    public static final int MOVE_CENTER_BIG = 9;
    // * 中心点大 到 小的移动
    public static final int MOVE_CENTER_SMALL = 10;
    // * 抖动
    public static final int MOVE_SHAKING = 11;

    // 速度
    public static final int MOVE_SPEED_QUICK = 20;
    /**
     * Speed codes for timeRepeatForMove are quick 20, normal 30 and slow 40; the field defaults to
     * the normal value.
     */
    public static final int MOVE_SPEED_NORMAL = 30;
    public static final int MOVE_SPEED_SLOW = 40;


    /**
     * Default 2 is SCRIBE_ENTER_ANI_HAND_DRAW, one of the four hand-writing codes 0 to 3.
     */
    private int scribeAniType = 2;   // 入场动画类型，默认手写出字
    /**
     * Defaults to 0, below the lowest SCRIBE_TRANS_ANI code of 1.
     */
    private int transAniType;  // 转场动画类型
    /**
     * Default -1 equals SCRIBE_EMPHASIZE_ANI_NONE.
     */
    private int scribeEmphasizeAniType = -1; //强调动画
    private int timeRepeatForMove = 30; //移动动画速度
    /**
     * Takes the MOVE_ codes 1 to 11; the default 0 matches none of them.
     */
    private int aniTypeMove; //移动动画
    /**
     * Holds a uuid string naming a related segment and stays null until set.
     */
    private String nextRelateAniUuid;
    private ArrayList<String> preRelateAniUuidList = new ArrayList<>();  //进入前的入场动画uuid 和 出场动画uuid
    /**
     * Default -1 equals SCRIBE_OUT_ANI_NONE, not SCRIBE_LENS_OUT_ANI_NONE, whose none code is 0.
     */
    private int outAniType = -1; // 出场动画
    private float emphasizeRatio = 0.5f; // 大小扩张或收缩 比例
    //手写出字动画
    public static final int SCRIBE_ENTER_ANI_HAND_LEFT = 0;
    /**
     * Codes 0 to 3 form the hand-writing subset of the enter codes; 4 and up are the other enter
     * effects, ending at 26.
     */
    public static final int SCRIBE_ENTER_ANI_HAND_RIGHT = 1;
    public static final int SCRIBE_ENTER_ANI_HAND_DRAW = 2;
    public static final int SCRIBE_ENTER_ANI_HAND_DRAW2 = 3;
    //(以上为手写出字动画集合)入场动画
    public static final int SCRIBE_ENTER_ANI_NONE = 4;
    public static final int SCRIBE_ENTER_ANI_SHRINK = 5;
    public static final int SCRIBE_ENTER_ANI_EXPAND = 6;
    public static final int SCRIBE_ENTER_ANI_FADE_IN = 7;
    public static final int SCRIBE_ENTER_ANI_LEFT_RIGHT = 8;
    public static final int SCRIBE_ENTER_ANI_RIGHT_LEFT = 9;
    public static final int SCRIBE_ENTER_ANI_TOP_BOTTOM = 10;
    public static final int SCRIBE_ENTER_ANI_BOTTOM_TOP = 11;
    public static final int SCRIBE_ENTER_ANI_BOUNCE_TOP = 12; // 弹跳
    public static final int SCRIBE_ENTER_ANI_BOUNCE_BOTTOM = 13; // 弹跳
    public static final int SCRIBE_ENTER_ANI_BOUNCE_LEFT = 14; // 弹跳
    public static final int SCRIBE_ENTER_ANI_BOUNCE_RIGHT = 15; // 弹跳

    public static final int SCRIBE_ENTER_ANI_ROTATE_EXPAND = 16; //旋转扩张
    public static final int SCRIBE_ENTER_ANI_ROTATE_SHRINK = 17; //旋转缩小
    public static final int SCRIBE_ENTER_ANI_ROTATE_FADE_IN = 18; //逆时针旋转淡入
    public static final int SCRIBE_ENTER_ANI_ROTATE_REVERSE_FADE_IN = 19; //顺时针旋转渐入

    public static final int SCRIBE_ENTER_ANI_MOVE_LEFT = 20; //从左向右移动
    public static final int SCRIBE_ENTER_ANI_MOVE_RIGHT = 21; //从右向左移动
    public static final int SCRIBE_ENTER_ANI_MOVE_TOP = 22; //从底部向上移动
    public static final int SCRIBE_ENTER_ANI_MOVE_BOTTOM = 23; //从顶部向下移动

    public static final int SCRIBE_ENTER_ANI_TXT_FADE_IN = 24; //淡入
    public static final int SCRIBE_ENTER_ANI_TXT_EXPAND = 25; //扩张

    public static final int SCRIBE_ENTER_ANI_AB_MOVE = 26; //坐标变换
    //emphasize
    public static final int SCRIBE_EMPHASIZE_ANI_NONE = -1;
    /**
     * Emphasis codes run from -1 (none) to 12 and overlap the enter codes numerically.
     */
    public static final int SCRIBE_EMPHASIZE_ANI_A_TO_B = 0;
    public static final int SCRIBE_EMPHASIZE_ANI_EXTRUSION_EXPANSION = 1;
    public static final int SCRIBE_EMPHASIZE_ANI_SWING_LEFT_AND_RIGHT = 2;
    public static final int SCRIBE_EMPHASIZE_ANI_PENDULUM = 3;
    public static final int SCRIBE_EMPHASIZE_ANI_WIPER = 4;
    public static final int SCRIBE_EMPHASIZE_ANI_HEARTBEAT = 5;
    public static final int SCRIBE_EMPHASIZE_ANI_ZOOM = 6;
    public static final int SCRIBE_EMPHASIZE_ANI_ENLARGE_SPRING = 7;
    public static final int SCRIBE_EMPHASIZE_ANI_NARROW_SPRING = 8;
    public static final int SCRIBE_EMPHASIZE_ANI_UP_DOWN = 9;
    public static final int SCRIBE_EMPHASIZE_ANI_TWINKLE = 10;
    public static final int SCRIBE_EMPHASIZE_ANI_FLIP_HORIZONTALLY = 11;
    public static final int SCRIBE_EMPHASIZE_ANI_VERTICAL = 12;
    //退场动画
    public static final int SCRIBE_LENS_OUT_ANI_NONE = 0;
    /**
     * This is a second exit set where none is 0; it shares numbers with the SCRIBE_OUT_ANI set
     * below, which uses -1 for none.
     */
    public static final int SCRIBE_LENS_OUT_ANI_LEFT = 1;
    public static final int SCRIBE_LENS_OUT_ANI_RIGHT = 2;
    public static final int SCRIBE_LENS_OUT_ANI_TOP = 3;
    public static final int SCRIBE_LENS_OUT_ANI_BOTTOM = 4;
    public static final int SCRIBE_LENS_OUT_ANI_EXPAND_FADE_OUT = 5;
    public static final int SCRIBE_LENS_OUT_ANI_SHRINK_FADE_OUT = 6;

    /**
     * Both pause times are floats that default to 0; no unit is fixed here.
     */
    private float leftTempTime; //左边出场前停留的一段时间
    private float rightTempTime;//右边出场后停留的一段时间

    // 静态转场动画
    public static final int SCRIBE_TRANS_ANI_1 = 1;
    /**
     * Transition codes 1 to 7 are for transAniType; this set has no named none code.
     */
    public static final int SCRIBE_TRANS_ANI_2 = 2;
    public static final int SCRIBE_TRANS_ANI_3 = 3;
    public static final int SCRIBE_TRANS_ANI_4 = 4;
    public static final int SCRIBE_TRANS_ANI_5 = 5;
    public static final int SCRIBE_TRANS_ANI_6 = 6;
    public static final int SCRIBE_TRANS_ANI_7 = 7;
    //退场动画
    public static final int SCRIBE_OUT_ANI_NONE = -1;
    /**
     * Exit codes for outAniType run from -1 to 18; the first three match the hand-writing enter
     * codes 0 to 2 by value.
     */
    public static final int SCRIBE_OUT_ANI_HAND_LEFT = 0;
    public static final int SCRIBE_OUT_ANI_HAND_RIGHT = 1;
    public static final int SCRIBE_OUT_ANI_HAND_DRAW = 2;
    public static final int SCRIBE_OUT_ANI_DIRECT_DISAPPEAR = 3;
    public static final int SCRIBE_OUT_ANI_SHRINK = 4;
    public static final int SCRIBE_OUT_ANI_EXPAND = 5;
    public static final int SCRIBE_OUT_ANI_FADE_OUT = 6;
    public static final int SCRIBE_OUT_ANI_LEFT_RIGHT = 7;
    public static final int SCRIBE_OUT_ANI_RIGHT_LEFT = 8;
    public static final int SCRIBE_OUT_ANI_TOP_BOTTOM = 9;
    public static final int SCRIBE_OUT_ANI_BOTTOM_TOP = 10;
    public static final int SCRIBE_OUT_ANI_ROTATE_EXPAND = 11;
    public static final int SCRIBE_OUT_ANI_ROTATE_SHRINK = 12;
    public static final int SCRIBE_OUT_ANI_ROTATE_FADE_OUT = 13;
    public static final int SCRIBE_OUT_ANI_ROTATE_REVERSE_FADE_OUT = 14;
    public static final int SCRIBE_OUT_ANI_MOVE_LEFT = 15; //从右向左移动
    public static final int SCRIBE_OUT_ANI_MOVE_RIGHT = 16; //从左向右移动
    public static final int SCRIBE_OUT_ANI_MOVE_TOP = 17; //从顶部向上移动
    public static final int SCRIBE_OUT_ANI_MOVE_BOTTOM = 18; //从底部向下移动


    /**
     * Stays null until getUuid or setUuid fills it.
     */
    private String uuid; //文段唯一标识


    public int getAniTypeMove() {
        return aniTypeMove;
    }

    public float getEmphasizeRatio() {
        return emphasizeRatio;
    }

    public float getLeftTempTime() {
        return leftTempTime;
    }

    public String getNextRelateAniUuid() {
        return nextRelateAniUuid;
    }

    public int getOutAniType() {
        return outAniType;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's list.
     */
    public ArrayList<String> getPreRelateAniUuidList() {
        return preRelateAniUuidList;
    }

    public float getRightTempTime() {
        return rightTempTime;
    }

    public int getScribeAniType() {
        return scribeAniType;
    }

    public int getScribeEmphasizeAniType() {
        return scribeEmphasizeAniType;
    }

    public int getTimeRepeatForMove() {
        return timeRepeatForMove;
    }

    public int getTransAniType() {
        return transAniType;
    }

    /**
     * Creates a random UUID string when the field is null or empty and keeps it, so repeated calls
     * return the same value. After setUuid(null) or setUuid("") the next call makes a fresh one.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }
        return uuid;
    }

    public void setAniTypeMove(int aniTypeMove) {
        this.aniTypeMove = aniTypeMove;
    }

    /**
     * Default 0.5 is set at construction; the setter accepts any float without a range check.
     */
    public void setEmphasizeRatio(float emphasizeRatio) {
        this.emphasizeRatio = emphasizeRatio;
    }

    public void setLeftTempTime(float leftTempTime) {
        this.leftTempTime = leftTempTime;
    }

    public void setNextRelateAniUuid(String nextRelateAniUuid) {
        this.nextRelateAniUuid = nextRelateAniUuid;
    }

    public void setOutAniType(int outAniType) {
        this.outAniType = outAniType;
    }

    /**
     * Stores the given reference as is; passing null makes getPreRelateAniUuidList return null
     * instead of the empty list created at construction.
     */
    public void setPreRelateAniUuidList(ArrayList<String> preRelateAniUuidList) {
        this.preRelateAniUuidList = preRelateAniUuidList;
    }

    public void setRightTempTime(float rightTempTime) {
        this.rightTempTime = rightTempTime;
    }

    public void setScribeAniType(int scribeAniType) {
        this.scribeAniType = scribeAniType;
    }

    public void setScribeEmphasizeAniType(int scribeEmphasizeAniType) {
        this.scribeEmphasizeAniType = scribeEmphasizeAniType;
    }

    public void setTimeRepeatForMove(int timeRepeatForMove) {
        this.timeRepeatForMove = timeRepeatForMove;
    }

    public void setTransAniType(int transAniType) {
        this.transAniType = transAniType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
