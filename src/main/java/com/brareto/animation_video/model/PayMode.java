/*
 * Process-wide singleton holding whether functions and motions need payment, plus the user's VIP
 * and blacklist flags. Function pay starts true and the other flags start false. Only the two
 * refresh calls change the flags, and each posts EventPayModeChanged after storing its result so
 * listeners can read the new values. A blacklisted user is reported as needing no payment,
 * whatever the server switches say.
 */
package com.brareto.animation_video.model;

import com.brareto.animation_video.AnimVideoMainProvider;
import com.brareto.animation_video.model.event.EventPayModeChanged;
import com.brareto.animation_video.model.response.ResponseSwitchConfig;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainSubscriber;

import org.greenrobot.eventbus.EventBus;

public class PayMode {
    private boolean funPay = true, motionPay, isVip, blackVip;

    private PayMode() {
    }

    /**
     * The holder class is initialised on the first call, so the JVM builds the single instance
     * lazily and only once.
     */
    public static PayMode getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * 黑名单的用户不需要支付
     */
    public boolean needPayFun() {
        if (blackVip) {
            return false;
        } else {
            return funPay;
        }
    }

    /**
     * Same blacklist override as needPayFun, applied to the motion switch.
     */
    public boolean needPayMotion() {
        if (blackVip) {
            return false;
        } else {
            return motionPay;
        }
    }

    /**
     * Stores both switches before posting the event, so subscribers never read one new value with
     * one old value.
     */
    public void refreshPayConfig() {
        //获取视频付费相关配置
        Http.create(AnimVideoInterface.class).getSwitchConfig(1).subscribe(new MainSubscriber<ResponseSwitchConfig, ResponseSwitchConfig>() {
            @Override
            protected void onResult(ResponseSwitchConfig body) {
                funPay = body.funNeedPay();
                motionPay = body.motionNeedPay();
                EventBus.getDefault().post(new EventPayModeChanged());
            }
        });
    }

    /**
     * 刷新用户是否是vip，是否是黑名单用户
     */
    public void refreshUserVip() {
        // The callback's code argument is ignored; the VIP and blacklist flags are stored first
        // and the change event is posted after.
        AnimVideoMainProvider.getInstance().checkVip((code, vip, blackUser) -> {
            isVip = vip;
            blackVip = blackUser;
            EventBus.getDefault().post(new EventPayModeChanged());
        });
    }

    private static final class InstanceHolder {
        static final PayMode instance = new PayMode();
    }
}
