/*
 * Supplies a ViewBinding when invoked by inflating WebFragmentBinding from the fragment's
 * inflater, so fragment must be set before the first call.
 */
package com.tools.app.ui

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.ui.binding.WebFragmentBinding

class X5FragmentInflater: () -> ViewBinding {
    lateinit var fragment:Fragment
    override fun invoke(): ViewBinding {
        return WebFragmentBinding.inflate(fragment.layoutInflater)
    }
}
