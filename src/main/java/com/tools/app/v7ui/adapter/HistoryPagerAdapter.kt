/*
 * Serves a caller-built list of fragments as ViewPager2 pages, one page per fragment in the order
 * they were added.
 */
package com.tools.app.v7ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HistoryPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments: ArrayList<Fragment> = ArrayList()

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Adding does not notify the adapter of the new page.
     */
    fun addFragment(fragmennt: Fragment) {
        fragments.add(fragmennt)
    }
}
