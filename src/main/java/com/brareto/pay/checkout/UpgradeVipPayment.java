/*
 * Wraps a PaymentCallback so that a code-5 failure, the too-low VIP level result, opens the VIP
 * purchase screen instead of failing. onFailed adds a headless VipUpgradeFragment that holds this
 * object as host. Once the activity is created, the fragment resolves the route, starts the
 * purchase activity for a result, and reports back through onVipResult or handleFailure.
 * Subclasses implement those two methods to receive the final outcome.
 */
package com.brareto.pay.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class UpgradeVipPayment implements PaymentCallback {

    private final AppCompatActivity activity;
    private final String moduleName;
    private final String functionName;

    public UpgradeVipPayment(AppCompatActivity activity,  String moduleName, String functionName) {
        this.activity = activity;
        this.moduleName = moduleName;
        this.functionName = functionName;
    }

    @Override
    public void onFailed(int code, String message) {
        // Only code 5 starts the upgrade; every other code, such as 2 for cancel or 3 for errors,
        // goes straight to handleFailure.
        if (code == 5) {
            VipUpgradeFragment fragment = new VipUpgradeFragment();
            fragment.host = this;
            // The fragment has no view and is added only to receive onActivityCreated and
            // onActivityResult. As with any fragment commit, this must happen before the activity
            // saves its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, UpgradeVipPayment.class.getSimpleName())
                    .commit();
        } else {
            handleFailure(code, message);
        }

    }

    @Override
    public void onPassed() {
        // Passing without an upgrade reports false, so true means only that the upgrade screen
        // returned RESULT_OK.
        onVipResult(false);
    }

    public abstract void handleFailure(int code, String message);

    public abstract void onVipResult(boolean success);

    public static class VipUpgradeFragment extends Fragment {

        /**
         * Set only by onFailed. In a fragment instance created any other way it stays null, and
         * both callbacks return early.
         */
        private UpgradeVipPayment host;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (host == null) {
                return;
            }
            // Default used when the reflective lookup below fails.
            String channel = "test";
            try {
                // Calls a static getChannel on the named class by reflection; any of the caught
                // failures leaves channel as "test".
                Method getChannelMethod = Class.forName(
                    "com.syriRa.VCore.base.BaseApplication")
                    .getMethod("getChannel");
                channel = (String) getChannelMethod.invoke(null);
            } catch (NoSuchMethodException | ClassNotFoundException | InvocationTargetException | IllegalAccessException ignored) {
            }
            Postcard postcard = ARouter.getInstance().build("/vip/vip202206");
            // completion resolves the postcard's destination class so it can be used in a plain
            // Intent started for a result from this fragment.
            LogisticsCenter.completion(postcard);
            Intent subscribeForeverActivity = new Intent(host.activity, postcard.getDestination());
            subscribeForeverActivity.putExtra("userId", ProxyFactory.getInstance().create(UserDataInterface.class).getUserInfo().getId());
            subscribeForeverActivity.putExtra("channel", channel);
            subscribeForeverActivity.putExtra("moduleName", host.moduleName);
            subscribeForeverActivity.putExtra("functionName", host.functionName);
            subscribeForeverActivity.putExtra("makeType", "");
            subscribeForeverActivity.putExtra("needVipLevel", 11);
            // The request code ties the result back to the check in onActivityResult.
            this.startActivityForResult(subscribeForeverActivity, 9987);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (host == null) {
                return;
            }
            // Any other outcome, including a cancelled screen or a different request code, is
            // reported as failure code 5.
            if (requestCode == 9987 && resultCode == Activity.RESULT_OK) {
                host.onVipResult(true);
            } else {
                host.handleFailure(5, "取消开通会员");
            }
        }
    }
}
