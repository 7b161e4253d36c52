package com.brareto.engine.debug_tool

/**
 * One page of the debug menu: its title, whether the refresh and add buttons show, and its rows.
 * The rows list is kept by reference, so a page's notify callback refills it in place.
 */
class PageData(
    val title: String?,
    val isShowRefresh: Boolean,
    val isShowAdd: Boolean,
    val items: ArrayList<PageItemData>
)

/**
 * One row of a debug page: a title, a subtitle, a description (context) and a value (count).
 */
class PageItemData(
    var title: String? = null,
    var subTitle: String? = null,
    var context: String? = null,
    var count: String? = null,
    var isShowNextBtn: Boolean = true
)
