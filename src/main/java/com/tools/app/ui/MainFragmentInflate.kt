/*
 * Inflates FragmentMainBinding with the MainFragment's own layout inflater.
 */
package com.tools.app.ui

import binding.FragmentMainBinding

fun com.tools.app.ui.MainFragment.inflate(): FragmentMainBinding {
    return FragmentMainBinding.inflate(layoutInflater)
}
