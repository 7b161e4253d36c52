/*
 * ARouter service contract for publishing from a record template JSON string.
 */
package com.brareto.route.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface RecordTemplateProvider extends IProvider {
    //跳转至发布页
    void toPublish(Context context, String recordTemplateJson);
}
