/*
 * VIP data returned by getUserVipInfo. userLevel and levelMask match the two parameters of
 * VipLevel.getVipLevelStr, and authorityDesc nests the expiry flag and timing strings.
 */
package com.brareto.pay.model;

public class ResponseUserVipInfo {

    public String integral; // 可使用的积分
    public String levelMask;

    public int userLevel;
    public VipAuthorityDesc authorityDesc;

    public static class VipAuthorityDesc {
        public boolean isExpired; // 是否激活 vip 已经被禁用（已过期）
        public String remainDay;
        public String remainTime;
        public String openedTime;
    }
}
