/*
 * Declares token, account and user-info values reached through the data-center proxy. It uses the
 * same DataRead/DataWrite plus DataBinding scheme, with bindings spread across the "config" and
 * "spUtils" stores.
 */
package com.brareto.data_center.bean;

import com.brareto.data_center.engine.DataWrite;
import com.brareto.data_center.engine.DataRead;
import com.brareto.data_center.engine.DataBinding;

public interface UserDataInterface {

    String SP_USER_TOKEN = "user_token";
    /**
     * The user-info methods bind this key to two stores. A read checks spUtils first and falls
     * back to config if that is empty, while a write goes only to spUtils.
     */
    String SP_ACCOUNT_INTO = "account_info";//用户信息
    String SP_ACCOUNT = "account";
    String SP_ACCOUNT_ID2 = "account_id";

    /**
     * 获取token。
     *
     * @return the token
     */
    @DataRead
    @DataBinding(name = "config", key = SP_USER_TOKEN)
    String getToken();

    /**
     * Set token.
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_USER_TOKEN)
    void setToken(String token);

    /**
     * Get user info.
     *
     * @return the user info
     */
    @DataRead
    @DataBinding(name = {"spUtils", "config"}, key = SP_ACCOUNT_INTO)
    UserInfo getUserInfo();

    /**
     * Set user info.
     */
    @DataWrite
    @DataBinding(name = {"spUtils", "config"}, key = SP_ACCOUNT_INTO)
    void setUserInfo(UserInfo userInfo);


    /**
     * Shares its "config" key with LoginDataInterface's login-account methods, so a write through
     * either interface is visible to both.
     */
    @DataRead
    @DataBinding(name = "config", key = SP_ACCOUNT)
    String getLoginAccount();

    @DataWrite
    @DataBinding(name = "config", key = SP_ACCOUNT)
    void setLoginAccount(String loginAccount);

    /**
     * The account id lives only in the spUtils store, not in config.
     */
    @DataRead
    @DataBinding(name = "spUtils", key = SP_ACCOUNT_ID2)
    String getAccountId();

    @DataWrite
    @DataBinding(name = "spUtils", key = SP_ACCOUNT_ID2)
    void setAccountId(String accountId);
}
