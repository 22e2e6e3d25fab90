/*
 * Feeds ViewPager2 from a fixed list: the page count is the list size, and each position returns
 * the stored fragment at that index.
 */
package com.dranerio.home.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 的页面适配器，页面就是传入的 fragments
 */
class SQFragmentStateAdapter(activity: FragmentActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
