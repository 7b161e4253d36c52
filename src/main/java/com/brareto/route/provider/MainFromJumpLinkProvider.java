/*
 * ARouter service contract whose jump method takes an Activity and a root URL.
 */
package com.brareto.route.provider;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MainFromJumpLinkProvider extends IProvider {
    void jump(Activity context,String rootUrl);
}
