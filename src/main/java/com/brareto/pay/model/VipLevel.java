/*
 * Maps VIP level ids to labels and to other codes. getVipLevelStr turns a level id, plus a mask
 * for level 11, into a display label. getVipPrice turns a short VIP name into a level id.
 * getVipOrderLevel turns a level id into a 1 to 4 order level. The ids are not contiguous (0–3,
 * 10, 11, 20), so each method switches on the named constants rather than using them as indexes.
 */
package com.brareto.pay.model;

import android.text.TextUtils;

public class VipLevel {
    public static final int LEVEL_NORML = 0;
    public static final int LEVEL_GOLD = 1;
    public static final int LEVEL_PLATINUM = 2;
    public static final int LEVEL_DIAMOND = 3;
    public static final int LEVEL_COMPANY = 10;
    public static final int LEVEL_BLACK = 11;
    public static final int LEVEL_SUPREME = 20; // 至尊会员

    public static String getVipLevelStr(int levelId,String levelMask) {

        // Default label, returned for any id that no case matches, such as 5.
        String LevelString = "普通用户";
        switch (levelId) {
            case LEVEL_NORML:
                LevelString = "普通用户";
                break;
            case LEVEL_GOLD:
                LevelString = "大众会员";
                break;
            case LEVEL_PLATINUM:
                LevelString = "高级会员";
                break;
            case LEVEL_DIAMOND:
                LevelString = "银钻会员";
                break;
            case LEVEL_COMPANY:
                LevelString = "金钻会员";
                break;
            case LEVEL_BLACK:{

                // An empty mask gives the first label. Otherwise the mask is parsed and the first
                // label is kept only when it is at most 3650, so "400" keeps it and "5000" gives
                // the second label. A non-numeric mask throws NumberFormatException.
                if (TextUtils.isEmpty(levelMask) ||
                        Integer.parseInt(levelMask)<=40150 &&
                                Integer.parseInt(levelMask)<=3650)
                LevelString = "黑钻会员";
                else
                    LevelString = "至尊黑钻";
            }

            break;
            case LEVEL_SUPREME:
                LevelString = "至尊会员";
                break;
        }
        return LevelString;
    }

    /**
     * Vip名称 --> Vip等级 对照表
     */
    public static int getVipPrice(String vipName) {
        // Any name other than the three cases falls back to LEVEL_COMPANY. A null name throws
        // NullPointerException from the string switch.
        int level = LEVEL_COMPANY;
        switch (vipName) {
            case "银钻":
                return LEVEL_DIAMOND;
            case "黑钻":
                return LEVEL_BLACK;
            case "至尊黑钻": // 顶级的会员
                return LEVEL_SUPREME;
        }

        return level;
    }

    /**
     * Vip日志 订单等级
     * 1 默认 2 金钻 3 黑钻 4 至尊黑钻
     */
    public static int getVipOrderLevel(int currentLevel) {

        // Levels 0 to 3 and any unknown id, such as 20's neighbour 21, map to 1.
        int level = 1; // 默认
        switch (currentLevel) {
            case LEVEL_COMPANY:
                return 2; // 金钻
            case LEVEL_BLACK:
                return 3; // 黑钻
            case LEVEL_SUPREME:
                return 4; // 至尊黑钻
        }

        return level;
    }
}
