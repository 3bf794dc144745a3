package com.tools.app.ui

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentContainerBinding

/**
 * The V6 main screen: the same HOME / CHAT / ME tabs as MainFragment5, on fragment_main6, with
 * HomeFragment6 as the home tab.
 */
class MainFragment6 : MainFragment5() {

    private val binding by lazy { FragmentContainerBinding.inflate(layoutInflater) }

    override val root: View get() = binding.root
    override val tabLayout: LinearLayout get() = binding.tabLayout

    override fun createHomeFragment(): Fragment = HomeFragment6()
}
