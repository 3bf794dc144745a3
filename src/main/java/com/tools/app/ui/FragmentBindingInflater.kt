package com.tools.app.ui

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import databinding.FragmentMain4Binding

class FragmentBindingInflater(private val fragment: Fragment) :
    () -> ViewBinding {
    /**
     * Builds a new binding from the fragment's inflater on each call and returns it as a plain
     * ViewBinding.
     */
    override fun invoke(): ViewBinding {
        val layoutInflater = fragment.layoutInflater
        // The binding's static inflate method is looked up reflectively by its name.
        return FragmentMain4Binding::class.java
            .getMethod("jyfyc", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as FragmentMain4Binding
    }
}
