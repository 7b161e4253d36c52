/*
 * Carries one immutable payment result code, set in the constructor.
 */
package com.brareto.route.provider.vip;

/**
 * Result of a WeChat payment, posted on the EventBus: 0 is paid, -1 cancelled by the user.
 */
public class WechatPayEvent {
    private final int errCode;

    public WechatPayEvent(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
