/*
 * Checks the user's VIP level on the server before allowing an action. pay2 fetches the user's VIP
 * info through a request tied to the given Lifecycle and passes when userLevel reaches
 * needVipLevel.
 */
package com.brareto.pay.checkout;

import androidx.lifecycle.Lifecycle;

import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.pay.model.ResponseUserVipInfo;
import com.brareto.pay.net.PayInterface;

public class VipLevelPayment implements PaymentStrategy {

    private final int needVipLevel;
    private final String userId;
    private final Lifecycle lifecycle;

    VipLevelPayment(int needVipLevel, String userId, Lifecycle lifecycle) {
        this.needVipLevel = needVipLevel;
        this.userId = userId;
        this.lifecycle = lifecycle;
    }

    @Override
    public void pay2(PaymentCallback callback) {
        Http.create(PayInterface.class, lifecycle)
            .getUserVipInfo(userId)
            .subscribe(new MainObjSubscriber<ResponseUserVipInfo>() {

                @Override
                protected void onResult(ResponseUserVipInfo model) {
                    // Equal levels pass, e.g. needing 2 with a userLevel of 2. Anything lower
                    // fails with code 5, which UpgradeVipPayment reacts to.
                    if (model.userLevel >= needVipLevel) {
                        callback.onPassed();
                    } else {
                        callback.onFailed(5, "会员等级不足");
                    }
                }

                @Override
                public boolean handleException(NetworkException e) {
                    // Network errors report code 3 with an empty message, then return whatever the
                    // default handling returns.
                    callback.onFailed(3, "");
                    return super.handleException(e);
                }
            });
    }
}
