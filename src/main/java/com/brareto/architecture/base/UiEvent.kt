/*
 * Wraps a value so that observers act on it once, while data itself stays readable through the
 * property after getContent has returned it; UiEvents builds the common events.
 */
package com.brareto.architecture.base

/**
 * One-shot event carried by LiveData: getContent hands the data out once, then returns null.
 */
open class UiEvent<out T>(val data: T) {

    /**
     * Readable anywhere but set only by getContent.
     */
    var hasBeenHandled = false
        private set

    fun getContent(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return data
    }
}

object UiEvents {
    /** true/false shows or hides the loading dialog. */
    fun loading(loading: Boolean): UiEvent<Boolean> = UiEvent(loading)

    /** Shows the loading dialog with this message. */
    fun loading(message: String): UiEvent<String> = UiEvent(message)

    fun done(): UiEvent<Unit> = UiEvent(Unit)

    fun vipUpdated(): UiEvent<Unit> = UiEvent(Unit)
}
