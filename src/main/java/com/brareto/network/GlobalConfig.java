package com.brareto.network;

/**
 * 做一个次级的全局
 */
public class GlobalConfig {


    /**
     * 是否走实体打印
     */
    public boolean logOut = true;

    /**
     * 是否开启测试模式
     */
    public int debugMode = 0;

}
