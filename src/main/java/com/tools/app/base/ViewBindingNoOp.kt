/*
 * Private function object that accepts any ViewBinding and does nothing.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

private object ViewBindingNoOp: (ViewBinding) -> Unit {
    override fun invoke(p1: ViewBinding) {}
}
