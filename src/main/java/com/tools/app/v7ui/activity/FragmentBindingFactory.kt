/*
 * Builds the fragment's FragmentMain7Binding when invoked, passing the fragment's layout inflater
 * to a static factory method and returning it as a ViewBinding.
 */
package com.tools.app.v7ui.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import databinding.FragmentMain7Binding

class FragmentBindingFactory(
    private val fragment: Fragment,
) : () -> ViewBinding {
    // The binding's static inflate method is looked up reflectively by name
    override fun invoke(): ViewBinding {
        val method = FragmentMain7Binding::class.java.getMethod(
            "jyfyc",
            LayoutInflater::class.java
        )
        // The receiver is null because the looked-up method is static.
        return method.invoke(null, fragment.layoutInflater) as FragmentMain7Binding
    }
}
