/*
 * Holds the BaseBean<*> generic type that Gson needs to parse responses in ApiInterceptor.
 */
package com.ralberel.variousbook.common.config

import com.ralberel.variousbook.common.bean.BaseBean
import com.google.gson.reflect.TypeToken

class BaseBeanTypeToken internal constructor() : TypeToken<BaseBean<*>>(){}
