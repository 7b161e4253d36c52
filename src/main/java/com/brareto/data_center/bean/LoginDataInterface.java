/*
 * Declares login-related values kept through the data-center proxy. Each getter/setter pair
 * carries DataRead or DataWrite plus a DataBinding that names the store "config" and a key. When
 * the interface is proxied through ProxyFactory, each call becomes a content provider query or
 * insert. Values travel as Gson JSON text, so strings come back unquoted, and ReqThirdLoginBody or
 * UserInfo objects are rebuilt from their stored JSON.
 */
package com.brareto.data_center.bean;

import com.brareto.data_center.engine.DataRead;
import com.brareto.data_center.engine.DataWrite;
import com.brareto.data_center.engine.DataBinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface LoginDataInterface {

    /**
     * A getter and its setter must name the same store and key, or reads would never see what
     * writes stored.
     */
    String SP_KEY_LAST_LOGIN_TYPE = "login_last_method";

    /**
     * This is the same "config" key as UserDataInterface.SP_ACCOUNT, so the login-account methods
     * of both interfaces read and write one shared value.
     */
    String SP_KEY_ACCOUNT = "account";

    String SP_KEY_PWD = "login_pwd";

    String SP_KEY_THIRD_INFO = "account_third_info";

    String SP_KEY_PAY_ORDER_USER_INFO = "account_pay_info";

    String SP_KEY_OAID = "OAID";

    /**
     * These pass through Gson like any value, so "0" is stored as the JSON text "\"0\"" and comes
     * back as "0" on read.
     */
    String TYPE_LAST_LOGIN_MAIL = "0";

    String TYPE_LAST_LOGIN_QQ = "1";

    String TYPE_LAST_LOGIN_WECHAT = "2";

    /**
     * Marker with source retention only. It is dropped after compilation, so it checks nothing at
     * run time and only tags the last-login-type getter and setter parameter.
     */
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    @interface LastLoginType {
    }

    /**
     * 获取内容
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_LAST_LOGIN_TYPE)
    @LastLoginType
    String getLastLoginType();

    /**
     * 设置内容
     *
     * @param lastLoginType
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_LAST_LOGIN_TYPE)
    void setLastLoginType(@LastLoginType String lastLoginType);

    /**
     * 获取内容
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_ACCOUNT)
    String getLoginAccount();

    /**
     * 设置内容
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_ACCOUNT)
    void setLoginAccount(String loginAccount);

    /**
     * 获取内容
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_PWD)
    String getLoginPwd();

    /**
     * 设置内容
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_PWD)
    void setLoginPwd(String loginPwd);

    /**
     * Gson rebuilds the object from the stored JSON. The result is null when nothing was stored,
     * because a null string parses to null.
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_THIRD_INFO)
    ReqThirdLoginBody getReqThirdLoginBody();

    /**
     * 设置内容
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_THIRD_INFO)
    void setReqThirdLoginBody(ReqThirdLoginBody reqThirdLoginBody);

    /**
     * This UserInfo sits under its own key, separate from the account_info entry read by
     * UserDataInterface.getUserInfo, so the two copies can differ.
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_PAY_ORDER_USER_INFO)
    UserInfo getPayOrderUserInfo();

    /**
     * 设置内容
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_PAY_ORDER_USER_INFO)
    void setPayOrderUserInfo(UserInfo userInfo);


    /**
     * 设置内容
     */
    @DataWrite
    @DataBinding(name = "config", key = SP_KEY_OAID)
    void setOaid(String oaid);

    /**
     * 获取内容
     */
    @DataRead
    @DataBinding(name = "config", key = SP_KEY_OAID)
    String getOaid();
}
