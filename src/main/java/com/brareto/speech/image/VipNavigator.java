/*
 * Opens the VIP page through ARouter, passing the account id, a channel name and the calling
 * module as extras.
 */
package com.brareto.speech.image;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;

import java.lang.reflect.Method;

public class VipNavigator {

    /**
     * Reflectively calls a static getChannel on the named class; a missing class or method, or a
     * null result, yields "noChannel".
     */
    public static String getChannel() {
        try {
            Class<?> clazz = Class.forName("com.syriRa.VCore.base.BaseApplication");
            Method method = clazz.getMethod("getChannel");
            Object result = method.invoke(null);
            return result.toString();
        } catch (Exception e) {
            return "noChannel";
        }
    }

    /**
     * flag is unboxed, so it must not be null; true selects page type 1 and false selects type 2,
     * and the result returns with request code 1001.
     */
    public static void openVipPage(Activity activity, Boolean flag, String from) {
        String accountId = ProxyFactory.getInstance().create(UserDataInterface.class).getAccountId();

        ARouter.getInstance().build("/vip/vip202206")
                .withString("userId", accountId)
                .withString("channel", getChannel())
                .withString("moduleName", from)
                .withString("functionName", "")
                .withString("makeType", "")
                .withInt("needVipLevel", 11)
                .withInt("vipPageType", flag ? 1 : 2)
                .navigation(activity, 1001);
    }
}
