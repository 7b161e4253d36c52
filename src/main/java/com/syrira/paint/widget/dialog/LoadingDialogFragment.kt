/*
 * Shows a dialog using the paint loading layout, does no view setup, and returns false from
 * isTouchClose.
 */
package com.syrira.paint.widget.dialog

import android.os.Bundle
import android.view.View
import com.syrira.paint.R

class LoadingDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.paint_dialog_loading
    }
    override fun initView(view: View, savedInstanceState: Bundle?) {

    }

    override fun isTouchClose(): Boolean {
        return false
    }

}
