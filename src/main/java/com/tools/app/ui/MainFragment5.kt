/*
 * Hosts a strip of three tabs and swaps child fragments in one container as tabs are picked.
 * onViewCreated builds the tab views and then selects the home tab. A click reads the tab's tag
 * and goes through selectTab, which marks the matching tab selected, shows that fragment and hides
 * the soft keyboard. showFragment creates a child fragment only when its tag is not yet in the
 * child fragment manager, and hides the others instead of removing them, so their state is kept.
 * Subclasses can swap the root view, the tab strip and the home fragment.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.binding.TabHostBinding
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.blankj.utilcode.util.KeyboardUtils
import decoration.TabItemView

open class MainFragment5 : BaseFragment() {

    /**
     * Set only when showFragment creates the chat fragment, so it stays null until the chat tab is
     * first shown.
     */
    private var chatFragment: ChatTranslateFragment? = null
    private val homeTag = "HOME"
    private val chatTag = "CHAT"
    private val meTag = "ME"
    /**
     * Inflated on first read, which happens in onCreateView unless a subclass overrides both root
     * and tabLayout.
     */
    private val binding by lazy { TabHostBinding.inflate(layoutInflater) }

    /** The tab host's layout, tab strip and home tab; the V6 host (MainFragment6) has its own. */
    protected open val root: View get() = binding.root
    protected open val tabLayout: LinearLayout get() = binding.tabLayout
    protected open fun createHomeFragment(): Fragment = HomeFragment()
    private val tabs: MutableList<TabItemView> = ArrayList()
    private var currentTag: String = ""
    private val tabClickListener = View.OnClickListener { onTabClicked(it) }

    /**
     * Returns true if either the chat fragment or the base class asks for lazy loading; while
     * chatFragment is null, only the base answer counts.
     */
    override fun isLazyLoadEnabled(): Boolean {
        val fragment = chatFragment
        if (fragment != null && fragment.isLazyLoadEnabled()) {
            return true
        }

        return super.isLazyLoadEnabled()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buildTabs()
        selectTab(homeTag)
    }

    private fun showFragment(tag: String) {
        // Reusing a fragment already registered under the tag means repeated clicks never add a
        // second copy.
        var fragment = childFragmentManager.findFragmentByTag(tag)
        val transaction = childFragmentManager.beginTransaction()
        if (fragment == null) {
            // Any tag other than the three constants throws IllegalArgumentException.
            fragment = when (tag) {
                homeTag -> createHomeFragment()
                chatTag -> ChatTranslateFragment.newInstance(false).apply { chatFragment = this }
                meTag -> MeFragment()
                else -> throw IllegalArgumentException()
            }
            transaction.add(R.id.fragment_container, fragment, tag)
        }
        // Hidden fragments are capped at STARTED, so only the visible tab is RESUMED. For example,
        // picking CHAT after HOME shows and resumes chat, while home stays hidden and started.
        childFragmentManager.fragments.forEach {
            if (it == fragment) {
                transaction.show(it)
                transaction.setMaxLifecycle(it, Lifecycle.State.RESUMED)
            } else {
                transaction.hide(it)
                transaction.setMaxLifecycle(it, Lifecycle.State.STARTED)
            }
        }
        // Runs the transaction at once, so the fragment list is up to date before the next click,
        // and allows state loss so it does not throw after onSaveInstanceState.
        transaction.commitNowAllowingStateLoss()
        currentTag = tag
    }

    private fun onTabClicked(view: View) {
        // createTab sets every tab's tag to one of the three tag strings.
        selectTab(view.tag as String)
    }

    private fun selectTab(tag: String) {
        tabs.forEach { it.updateSelected(it.tag == tag) }
        showFragment(tag)
        KeyboardUtils.hideSoftInput(requireHostActivity())
    }

    private fun createTab(tag: String, @StringRes nameRes: Int, @DrawableRes iconRes: Int): TabItemView {
        val tab = TabItemView(requireHostActivity())
        tab.id = View.generateViewId()
        tab.tag = tag
        tab.setNameAndIcon(nameRes, iconRes)
        // Zero width with weight 1 splits the strip into equal thirds, and a height of -1 is
        // MATCH_PARENT.
        tab.layoutParams = LinearLayout.LayoutParams(0, -1).apply { weight = 1f }
        tab.setOnClickListener(tabClickListener)
        return tab
    }

    private fun buildTabs() {
        // Clearing first keeps both the strip and the list at exactly three tabs if the view is
        // created again.
        tabLayout.removeAllViews()
        tabs.clear()
        val homeTab = createTab(homeTag, R.string.tab_home, R.drawable.sel_tab_home)
        tabs.add(homeTab)
        val chatTab = createTab(chatTag, R.string.tab_chat, R.drawable.sel_tab_chat)
        tabs.add(chatTab)
        val meTab = createTab(meTag, R.string.tab_me, R.drawable.sel_tab_me)
        tabs.add(meTab)
        tabs.forEach { tabLayout.addView(it) }
    }
}
