/*
 * Feeds a ViewPager2 a fixed number of pages, building each page's Fragment by passing its
 * position to the supplied factory, while FragmentStateAdapter keeps those pages' state.
 */
package com.ralberel.variousbook.main.ui.material

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

open class FragmentFactoryAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val itemCount: Int,
    private val fragmentFactory: (position: Int) -> Fragment
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = itemCount

    /**
     * Called with positions from 0 up to itemCount minus one, and the factory's result is returned
     * unchanged.
     */
    override fun createFragment(position: Int): Fragment = fragmentFactory(position)
}
