/*
 * Adds a typed view binding and a nullable item to a view holder, passing both to its click
 * callback.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBindingData<T, VB : ViewBinding>(
    val binding: VB,
    onClickListener: ((BaseViewHolderWithBindingData<T, VB>, VB) -> Unit)?,
) : BaseViewHolder(binding.root, {
    @Suppress("UNCHECKED_CAST")
    onClickListener?.invoke(it as BaseViewHolderWithBindingData<T, VB>, binding)
}) {

    var item: T? = null
}
