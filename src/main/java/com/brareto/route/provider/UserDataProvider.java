/*
 * ARouter service contract returning the user's id, nickname and token as strings.
 */
package com.brareto.route.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 用户模块服务
 */
public interface UserDataProvider extends IProvider {
    String getUserId();

    String getUserNickName();

    String getToken();
}
