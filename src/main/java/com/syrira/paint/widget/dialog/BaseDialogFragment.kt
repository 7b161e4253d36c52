/*
 * Inflates the subclass layout, applies the close setting to the fragment and its dialog, then
 * hands the view to initView, so subclasses start with those settings fixed. dialog is null when
 * shown as a plain fragment, and then only isCancelable is set.
 */
package com.syrira.paint.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** A dialog built from [getLayoutId]; [isTouchClose] decides whether touches and back close it. */
abstract class BaseDialogFragment : DialogFragment() {

    abstract fun getLayoutId(): Int

    abstract fun initView(view: View, savedInstanceState: Bundle?)

    open fun isTouchClose(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = isTouchClose()
        dialog?.setCanceledOnTouchOutside(isTouchClose())
        initView(view, savedInstanceState)
    }
}
