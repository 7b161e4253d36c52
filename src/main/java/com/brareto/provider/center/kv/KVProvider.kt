package com.brareto.provider.center.kv

import com.brareto.architecture.provider.BaseProvider

/**
 * Contract for grouped key-value storage; every read and write names its group explicitly through
 * targetGroup.
 */
interface KVProvider : BaseProvider {

    /**
     * The other methods here always take their own targetGroup, so this does not affect calls that
     * pass one.
     */
    fun setDefaultGroup(group: String)

    /**
     * 设置string
     *
     * @param key   key
     * @param value value[String]
     * @return boolean 是否设置成功
     */
    fun setStringValue(key: String, value: String?, targetGroup: String): Boolean

    /**
     * 设置boolean值类型
     *
     * @param key   key
     * @param value value[boolean]
     * @return boolean 是否设置成功
     */
    fun setBooleanValue(key: String, value: Boolean, targetGroup: String): Boolean

    /**
     * 设置bean
     *
     * @param key   key
     * @param value value[T]
     * @return boolean 是否设置成功
     */
    fun <T> setBeanValue(key: String, value: T, targetGroup: String): Boolean

    /**
     * 获取String value
     *
     * @param key key
     * @return String 值
     */
    fun getStringValue(key: String, defaultValue: String?,targetGroup:String): String?


    /**
     * 获取Boolean value
     *
     * @param key key
     * @return boolean 值
     */
    fun getBooleanValue(key: String, defaultValue: Boolean,targetGroup:String): Boolean


    /**
     * 获取bean value
     *
     * @param key            key
     * @param clazz          泛型class
     * @param defaultValue   默认值
     * @return 获取内容
     */
    fun <T> getBeanValue(key: String, clazz: Class<T>, defaultValue: T?, targetGroup: String): T?

    companion object
}
