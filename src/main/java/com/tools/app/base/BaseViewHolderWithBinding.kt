/*
 * View holder that keeps its view binding and runs an optional setup block against that binding.
 */
package com.tools.app.base

import androidx.viewbinding.ViewBinding

open class BaseViewHolderWithBinding<VB: ViewBinding>(
    val binding: VB, block: (VB.() -> Unit)? = null
): CachedViewHolder(binding.root, { block?.invoke(binding) })
