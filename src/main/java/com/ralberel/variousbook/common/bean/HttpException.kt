/*
 * Wraps a failed response bean as an ApiException, with the message defaulting to empty.
 */
package com.ralberel.variousbook.common.bean

import com.brareto.architecture.network.ApiException

class HttpException(val baseBean: BaseBean<*>) : ApiException(baseBean.message?:"")
