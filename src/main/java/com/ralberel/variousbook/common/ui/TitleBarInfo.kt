/*
 * Holds a title bar's title plus LiveData for visibility, text and colours. The constructor
 * presets both colours from common resources through the application context. It uses setValue, so
 * it must be built on the main thread.
 */
package com.ralberel.variousbook.common.ui

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.ralberel.variousbook.common.R
import com.brareto.architecture.base.AppHolder

data class TitleBarInfo(val title: CharSequence) {

    val visible: MutableLiveData<Boolean> = MutableLiveData()
    val text: MutableLiveData<String> = MutableLiveData()
    val subTextColor: MutableLiveData<Int> = MutableLiveData()
    private val textColor: MutableLiveData<Int> = MutableLiveData()

    init {
        textColor.value = ContextCompat.getColor(AppHolder.getApplication(), R.color.common_defaultTextColor)
        subTextColor.value = ContextCompat.getColor(AppHolder.getApplication(), R.color.common_subTextColor)
    }

}
