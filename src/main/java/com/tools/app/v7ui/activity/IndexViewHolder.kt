/*
 * Wraps an IndexView as the holder that IndexAdapter creates for its only row.
 */
package com.tools.app.v7ui.activity

import androidx.recyclerview.widget.RecyclerView
import app.widget.IndexView

internal class IndexViewHolder(view: IndexView) : RecyclerView.ViewHolder(view)
