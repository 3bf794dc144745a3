/*
 * Base fragment that reports visibility through `onVisible`: once on the first resume and again
 * each time it is un-hidden. It also calls `onFirstResume` once and keeps the host activity from
 * attach.
 */
package com.tools.app.base

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    private var firstResumed = false
    protected lateinit var hostActivity: ComponentActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host is not a ComponentActivity, and `hostActivity` cannot be
        // read before attach.
        hostActivity = context as ComponentActivity
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onVisible()
    }

    override fun onResume() {
        super.onResume()
        // Later resumes do not call `onVisible`; after the first resume, only un-hiding does.
        if (!firstResumed) {
            firstResumed = true
            onVisible()
            onFirstResume()
        }
    }

    /** The activity this fragment is attached to. */
    fun requireHostActivity(): ComponentActivity = hostActivity

    open fun isLazyLoadEnabled(): Boolean = false

    open fun onFirstResume() {}

    open fun onVisible() {}
}
