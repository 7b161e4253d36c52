/*
 * Contract for opening the new edit page with an optional Bundle; init only delegates to
 * BaseProvider.
 */
package com.ralberel.variousbook.common.provider.edit

import android.content.Context
import android.os.Bundle
import com.brareto.architecture.provider.BaseProvider

interface EditProvider : BaseProvider {

    override fun init(context: Context) {
        super.init(context)
    }

    /**
     * 进入新编辑页
     * */
    fun toNewEdit(bundle: Bundle? = null)

}
