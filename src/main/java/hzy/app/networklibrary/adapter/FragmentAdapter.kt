/*
 * Serves a fixed list of fragments to a ViewPager, one page per fragment. Page titles come from an
 * optional second list matched by index, and the deprecated behavior flag is passed on to the
 * superclass.
 */
package hzy.app.networklibrary.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * ViewPager的Fragment适配器，可见性通过setUserVisibleHint通知Fragment
 */
@Suppress("DEPRECATION")
class FragmentAdapter(
    fm: FragmentManager,
    private val list: List<Fragment>,
    private val titles: List<String>? = null
) : FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Returns the fragment already in the list, so the adapter never creates fragments itself.
     */
    override fun getItem(position: Int): Fragment = list[position]

    override fun getCount(): Int = list.size

    /**
     * getOrNull gives null when there is no title list or it is shorter, e.g. two titles for three
     * fragments leave page 2 untitled.
     */
    override fun getPageTitle(position: Int): CharSequence? = titles?.getOrNull(position)
}
