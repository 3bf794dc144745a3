/*
 * Base for fragments that load a file from a URL with an optional format, and that drive the host
 * activity's loading indicator.
 */
package com.tools.app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.tools.app.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class LoadFileFragment : Fragment() {
    abstract fun loadFile(url: String, format: String = "")

    fun hideLoading() {
        if (activity is BaseActivity) {
            // Both helpers act only for a BaseActivity host and dispatch to Main, so background
            // callers can use them.
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).dismissLoading()
            }
        }
    }

    fun showLoading() {
        if (activity is BaseActivity) {
            lifecycleScope.launch(Dispatchers.Main) {
                (activity as BaseActivity).showLoading("")
            }
        }
    }
}
