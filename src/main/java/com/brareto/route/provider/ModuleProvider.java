/*
 * ARouter service contract exposing one close method.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleProvider extends IProvider {
    void close();
}
