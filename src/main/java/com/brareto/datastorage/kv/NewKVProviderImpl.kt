/*
 * Implements KVProvider on top of MMKV. Each getter and setter opens the MMKV instance named by
 * targetGroup and reads or writes one key. Objects are stored as Gson JSON strings and parsed back
 * with the caller's class. init must run before any other call, since MMKV has to be initialized
 * before mmkvWithID is used.
 */
package com.brareto.datastorage.kv

import android.content.Context
import com.google.gson.Gson
import com.brareto.architecture.base.AppHolder
import com.brareto.provider.center.kv.KVProvider
import com.tencent.mmkv.MMKV

/**
 * 介绍：存储管理类的实现
 */
class NewKVProviderImpl : KVProvider {

    // 默认的存储分组
    private var defaultGroup: String = "sysGroup"

    override fun init(context: Context) {
        // MMKV is initialized with the application from AppHolder, not with the context argument.
        MMKV.initialize(AppHolder.getApplication())
    }

    override fun setDefaultGroup(group: String) {
        // An empty name falls back to "sysGroup", so setDefaultGroup("") leaves the group as
        // "sysGroup".
        defaultGroup = group.takeIf { group.isNotEmpty() } ?: "sysGroup"
    }

    override fun <T> getBeanValue(key: String, clazz: Class<T>, defaultValue: T?, targetGroup: String): T? {
        val beanString = MMKV.mmkvWithID(targetGroup).decodeString(key, null)
        // A missing key gives defaultValue. So does an empty string, which is what setStringValue
        // stores for null, and so does JSON that Gson cannot parse into clazz.
        return if (beanString.isNullOrEmpty()) defaultValue
        else try {
            Gson().fromJson(beanString, clazz)
        } catch (e: Exception) {
            defaultValue
        }
    }

    override fun getBooleanValue(key: String, defaultValue: Boolean, targetGroup: String): Boolean {
        return MMKV.mmkvWithID(targetGroup).decodeBool(key, defaultValue)
    }

    override fun getStringValue(key: String, defaultValue: String?, targetGroup: String): String? {
        return MMKV.mmkvWithID(targetGroup).decodeString(key, defaultValue)
    }

    override fun <T> setBeanValue(key: String, value: T, targetGroup: String): Boolean {
        val beanString = Gson().toJson(value)
        return MMKV.mmkvWithID(targetGroup).encode(key, beanString)
    }

    override fun setBooleanValue(key: String, value: Boolean, targetGroup: String): Boolean {
        return MMKV.mmkvWithID(targetGroup).encode(key, value)
    }

    override fun setStringValue(key: String, value: String?, targetGroup: String): Boolean {
        // Null is stored as "", so a later getStringValue returns "" rather than its own default.
        return MMKV.mmkvWithID(targetGroup).encode(key, value ?: "")
    }

}
