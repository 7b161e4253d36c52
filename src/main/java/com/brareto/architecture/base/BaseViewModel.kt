/*
 * Base ViewModel that exposes two LiveData streams of UiEvent values and holds a private map of
 * LiveData keyed by name.
 */
package com.brareto.architecture.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    private val liveDataMap: HashMap<String, MutableLiveData<UiEvent<*>>> = hashMapOf()

    val stateData = MutableLiveData<UiEvent<*>>()

    val eventData = MutableLiveData<UiEvent<*>>()

    companion object
}
/**
 * LibViewModel is only another name for BaseViewModel.
 */
typealias LibViewModel = BaseViewModel
