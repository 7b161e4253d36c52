/*
 * ARouter service contract with a single no-login callback.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ExceptionEventProvider extends IProvider {
    //未登录时回调
    void onNoLogin();
}
