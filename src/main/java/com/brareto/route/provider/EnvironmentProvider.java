/*
 * ARouter service contract reporting whether the app runs in debug mode.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EnvironmentProvider extends IProvider {
    boolean isDebug();
}
