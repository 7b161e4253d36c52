/*
 * Adapts a fixed page count and a position-to-fragment factory to ViewPager2; each page's fragment
 * is created on demand by calling the factory with its position.
 */
package com.ralberel.variousbook.edit.act

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

open class TagPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val itemCount:Int,
    private val fragmentFactory:(Int) -> Fragment
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = this.itemCount
    override fun createFragment(position: Int): Fragment = this.fragmentFactory(position)
}
