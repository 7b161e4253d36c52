/*
 * Declares typed get and set operations on key-value pairs kept in named groups. Every call names
 * its target group, and the default group can be read and changed separately. Getters take a value
 * to return for a missing key, and setters report success as a boolean.
 */
package com.brareto.route.provider.data_storage;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Grouped key-value storage reached over ARouter at ProviderTable.DATA_STORAGE_KV.
 */
public interface KVProvider extends IProvider {
    String getDefaultGroup();

    void setDefaultGroup(String group);

    <T> T getBeanValue(String key, Class<T> clazz, T defaultValue, String targetGroup);

    boolean getBooleanValue(String key, boolean defaultValue, String targetGroup);

    double getDoubleValue(String key, double defaultValue, String targetGroup);

    float getFloatValue(String key, float defaultValue, String targetGroup);

    int getIntValue(String key, int defaultValue, String targetGroup);

    long getLongValue(String key, long defaultValue, String targetGroup);

    String getStringValue(String key, String defaultValue, String targetGroup);

    <T> boolean setBeanValue(String key, T value, String targetGroup);

    boolean setBooleanValue(String key, boolean value, String targetGroup);

    boolean setDoubleValue(String key, double value, String targetGroup);

    boolean setFloatValue(String key, float value, String targetGroup);

    boolean setIntValue(String key, int value, String targetGroup);

    boolean setLongValue(String key, long value, String targetGroup);

    boolean setStringValue(String key, String value, String targetGroup);

    /**
     * Takes any Object and leaves the choice of stored type to the implementation.
     */
    boolean setValue(String key, Object value, String targetGroup);

    /**
     * clearValue removes one key from the group, while clearAllValue below removes every key in
     * it.
     */
    void clearValue(String key, String targetGroup);

    void clearAllValue(String targetGroup);
}
