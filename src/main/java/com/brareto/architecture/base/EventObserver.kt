/*
 * Observer that unwraps each UiEvent through getContent and passes the result to a callback.
 */
package com.brareto.architecture.base

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<UiEvent<out T>> {
    override fun onChanged(value: UiEvent<out T>?) {
        // A null event or null content is skipped, so the callback runs only when getContent
        // returns a value.
        value?.getContent()?.let {
            onEventUnhandledContent.invoke(it)
        }
    }
}
