/*
 * Exposes MMKV key-value storage as a KVProvider that ARouter resolves by the path
 * "/dataStorage/kv". Every read or write opens the MMKV instance named by targetGroup and touches
 * one key. Primitives use MMKV's typed encode and decode calls, and any other object goes through
 * Gson as a JSON string. setValue picks the typed setter from the runtime type of its value. init
 * must be called before the first access, because MMKV rejects mmkvWithID until it is initialized.
 */
package com.brareto.datastorage.kv

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.brareto.route.provider.data_storage.KVProvider
import com.tencent.mmkv.MMKV

/**
 * 介绍：键值对数据流管理
 */
@Route(path = "/dataStorage/kv")
class RouteKVProvider : KVProvider {

    // 默认的存储分组
    private var defaultGroup: String = "sysGroup"

    override fun init(context: Context) {
        // The application context is used so that MMKV does not hold on to an activity.
        MMKV.initialize(context.applicationContext)
    }

    override fun getDefaultGroup(): String {
        return defaultGroup
    }

    override fun setDefaultGroup(group: String) {
        // An empty group name is not allowed: "" resets the default to "sysGroup".
        defaultGroup = group.takeIf { group.isNotEmpty() } ?: "sysGroup"
    }

    override fun <T> getBeanValue(key: String, clazz: Class<T>, defaultValue: T, targetGroup: String?): T? {
        // The JSON string is read with a null default, so a missing key and an empty stored value
        // both return defaultValue. A parse failure in Gson also returns defaultValue, so a type
        // change of the stored bean never throws here.
        val beanString = MMKV.mmkvWithID(targetGroup).decodeString(key, null)
        return if (beanString.isNullOrEmpty()) defaultValue
        else try {
            Gson().fromJson(beanString, clazz)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun getBooleanValue(key: String, defaultValue: Boolean, targetGroup: String?): Boolean {
        // MMKV returns defaultValue when the key is absent in this group.
        return MMKV.mmkvWithID(targetGroup).decodeBool(key, defaultValue)
    }

    override fun getDoubleValue(key: String, defaultValue: Double, targetGroup: String?): Double {
        return MMKV.mmkvWithID(targetGroup).decodeDouble(key, defaultValue)
    }

    override fun getFloatValue(key: String, defaultValue: Float, targetGroup: String?): Float {
        return MMKV.mmkvWithID(targetGroup).decodeFloat(key, defaultValue)
    }

    override fun getIntValue(key: String, defaultValue: Int, targetGroup: String?): Int {
        return MMKV.mmkvWithID(targetGroup).decodeInt(key, defaultValue)
    }

    override fun getLongValue(key: String, defaultValue: Long, targetGroup: String?): Long {
        return MMKV.mmkvWithID(targetGroup).decodeLong(key, defaultValue)
    }

    override fun getStringValue(key: String, defaultValue: String?, targetGroup: String?): String? {
        return MMKV.mmkvWithID(targetGroup).decodeString(key, defaultValue)
    }

    override fun <T> setBeanValue(key: String, value: T, targetGroup: String?): Boolean {
        val beanString = Gson().toJson(value)
        return MMKV.mmkvWithID(targetGroup).encode(key, beanString)
    }

    override fun setBooleanValue(key: String, value: Boolean, targetGroup: String?): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setDoubleValue(key: String, value: Double, targetGroup: String?): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setFloatValue(key: String, value: Float, targetGroup: String?): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setIntValue(key: String, value: Int, targetGroup: String?): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setLongValue(key: String, value: Long, targetGroup: String?): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setStringValue(key: String, value: String?, targetGroup: String?): Boolean {
        // A null value is written as "". After setStringValue("k", null), getStringValue("k", "d")
        // returns "", and getBeanValue treats the key as empty and returns its default.
        return MMKV.mmkvWithID(targetGroup).encode(key, value ?: "")
    }

    override fun setValue(key: String, value: Any, targetGroup: String?): Boolean {
        // The setter is chosen by runtime type. For example, 5 goes to setIntValue, 5L goes to
        // setLongValue and 5.0 goes to setDoubleValue. Unit writes nothing and reports true. Any
        // other object, such as a list, is stored as Gson JSON and must be read back with
        // getBeanValue and a matching class.
        return when (value) {
            is Boolean -> setBooleanValue(key, value, targetGroup)
            is String -> setStringValue(key, value, targetGroup)
            is Int -> setIntValue(key, value, targetGroup)
            is Long -> setLongValue(key, value, targetGroup)
            is Float -> setFloatValue(key, value, targetGroup)
            is Double -> setDoubleValue(key, value, targetGroup)
            is Unit -> true
            else -> setBeanValue(key, value, targetGroup)
        }
    }

    override fun clearValue(key: String, targetGroup: String?) {
        // Removes one key, after which its getters fall back to their defaults.
        MMKV.mmkvWithID(targetGroup).remove(key)
    }

    override fun clearAllValue(targetGroup: String?) {
        // Wipes every key in the named group, not only keys written through this class.
        MMKV.mmkvWithID(targetGroup).clearAll()
    }

}
