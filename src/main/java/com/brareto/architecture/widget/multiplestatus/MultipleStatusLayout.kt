/*
 * A FrameLayout that swaps its content children for a status view inflated on demand. The status
 * layouts are fixed at construction from attributes or the companion's defaults. showStatus
 * removes the previous status view, hides or shows the content, then adds the new status view on
 * top.
 */
package com.brareto.architecture.widget.multiplestatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.brareto.architecture.R

/**
 * Shows its content or one status view (empty, error, loading, no network). Each status layout
 * comes from the status_*View attribute, else from the app-wide default set at start-up.
 */
class MultipleStatusLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val layouts = HashMap<Int, Int>()
    private var statusView: View? = null
    private val contentViewId: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusLayout, defStyleAttr, 0)
        contentViewId = a.getResourceId(R.styleable.MultipleStatusLayout_status_contentViewId, View.NO_ID)
        // Defaults are read now, so the companion setters affect only layouts created after them.
        layouts[STATUS_EMPTY] = a.getResourceId(R.styleable.MultipleStatusLayout_status_emptyView, emptyLayout)
        layouts[STATUS_ERROR] = a.getResourceId(R.styleable.MultipleStatusLayout_status_errorView, errorLayout)
        layouts[STATUS_LOADING] = a.getResourceId(R.styleable.MultipleStatusLayout_status_loadingView, loadingLayout)
        // No-network has no attribute and always uses the app-wide default.
        layouts[STATUS_NO_NETWORK] = noNetworkLayout
        a.recycle()
    }

    /** Shows the status view of status (STATUS_*), or the content again for STATUS_CONTENT. */
    fun showStatus(status: Int) {
        // Removed first so the loop below toggles only content children.
        statusView?.let { removeView(it) }
        statusView = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // With no status_contentViewId every child counts as content; with one, only the child
            // of that id is toggled.
            if (contentViewId == View.NO_ID || child.id == contentViewId) {
                child.visibility = if (status == STATUS_CONTENT) View.VISIBLE else View.GONE
            }
        }
        // An unknown status, or one whose layout is 0, adds nothing: showStatus(STATUS_EMPTY) with
        // no empty layout set hides the content and leaves the area blank.
        val layout = layouts[status] ?: 0
        if (status != STATUS_CONTENT && layout != 0) {
            // Inflated fresh on every call, and added last so it draws above the content.
            statusView = LayoutInflater.from(context).inflate(layout, this, false).also { addView(it) }
        }
    }

    companion object {
        const val STATUS_CONTENT = 0
        const val STATUS_EMPTY = 1
        const val STATUS_ERROR = 2
        const val STATUS_LOADING = 3
        const val STATUS_NO_NETWORK = 4

        private var emptyLayout = 0
        private var errorLayout = 0
        private var loadingLayout = 0
        private var noNetworkLayout = 0

        /** App-wide default layouts; each setter returns the companion so the calls chain. */
        fun setEmptyLayout(layout: Int) = apply { emptyLayout = layout }

        fun setErrorLayout(layout: Int) = apply { errorLayout = layout }

        fun setLoadingLayout(layout: Int) = apply { loadingLayout = layout }

        fun setNoNetworkLayout(layout: Int) = apply { noNetworkLayout = layout }
    }
}
