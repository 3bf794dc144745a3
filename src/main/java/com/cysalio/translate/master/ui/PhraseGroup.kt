/*
 * Shows phrase groups as one three-column grid list: a favorite-folder header and list come first,
 * and a classic header and list, in the form the current skin style asks for, are appended once
 * fixed groups arrive. The activity starts collecting both view-model flows before asking the
 * model to load groups. The span lookup and the item decoration both map a flat list position back
 * to its wrapped adapter through wrappedAdapterAt, which picks item widths and spacing. A button
 * opens the folder dialog that matches the skin style.
 */
package com.cysalio.translate.master.ui

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.graphics.toColorInt
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhraseGroupBinding
import com.tools.app.base.BaseActivity
import com.tools.app.common.addAdapterOnce
import com.tools.app.common.dpToPx
import com.tools.app.common.levelV4
import com.tools.app.common.levelV7
import com.tools.app.common.levelV8
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.skinStyle
import com.tools.app.request.PhraseModel
import com.tools.app.ui.adapter.GridPhraseAdapter
import com.tools.app.ui.adapter.PhraseAdapter2
import com.tools.app.ui.adapter.SingleViewAdapter
import com.tools.app.ui.dialog.FavoriteFolderDialog
import com.tools.app.v7ui.adapter.PhraseAdapterV7
import kotlinx.coroutines.launch

class PhraseGroup : BaseActivity() {

    private val viewModel: PhraseModel by viewModels()
    override fun isTransparentStatusBar(): Boolean = true
    private val binding: PhraseGroupBinding by lazy { PhraseGroupBinding.inflate(layoutInflater) }
    /**
     * The order in which adapters are added sets both the display order and what wrappedAdapterAt
     * returns. initView adds the favorite pair first, so the fixed section always follows it.
     */
    private val concatAdapter = ConcatAdapter()

    private val favoriteTitleAdapter by lazy {
        SingleViewAdapter(TextView(this).apply {
            setText(com.tools.app.R.string.favorite_folder)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor("#8F90A4".toColorInt())
            setPadding(20.dpToPx(), 7.dpToPx(), 0, 7.dpToPx())
        })
    }
    private val favoriteAdapter by lazy {
        PhraseAdapter2 {
            // Favorite groups open the V7 list screen under levelV7 and PhraseList under any other
            // style.
            if (skinStyle == levelV7) {
                com.cysalio.translate.master.a.activity.PhraseListV7.start(this, it)
            } else PhraseList.openGroup(this, it)
        }
    }
    private val fixedTitleAdapter by lazy {
        SingleViewAdapter(TextView(this).apply {
            setText(com.tools.app.R.string.phrase_book_classic)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor("#8F90A4".toColorInt())
            setPadding(20.dpToPx(), 7.dpToPx(), 0, 7.dpToPx())
        })
    }
    /**
     * There are three fixed adapters, and the collector below attaches only the one that fits the
     * style read at emission time.
     */
    private val fixedAdapter by lazy {
        PhraseAdapter2 { PhraseList.openGroup(this, it) }
    }
    private val fixedAdapter4 by lazy {
        GridPhraseAdapter { PhraseList.openGroup(this, it) }
    }
    private val fixedAdapter7 by lazy {
        PhraseAdapterV7 { com.cysalio.translate.master.a.activity.PhraseListV7.start(this, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initData() {
        lifecycleScope.launch {
            viewModel.favoriteFlow.collect {
                favoriteAdapter.setGroups(it)
            }
        }
        lifecycleScope.launch {
            viewModel.fixedFlow.collect {
                // skinStyle is read again on each emission. An empty list still updates the chosen
                // adapter but adds no section, so the classic header appears only once groups
                // exist.
                val curTheme = skinStyle
                if (curTheme == levelV4 || curTheme == levelV8) {
                    fixedAdapter4.setGroups(it)
                    if (it.isNotEmpty()) {
                        concatAdapter.addAdapterOnce(fixedTitleAdapter)
                        concatAdapter.addAdapterOnce(fixedAdapter4)
                    }
                } else if (curTheme == levelV7) {
                    fixedAdapter7.updateItems(it)
                    if (it.isNotEmpty()) {
                        concatAdapter.addAdapterOnce(fixedTitleAdapter)
                        concatAdapter.addAdapterOnce(fixedAdapter7)
                    }
                } else {
                    fixedAdapter.setGroups(it)
                    if (it.isNotEmpty()) {
                        concatAdapter.addAdapterOnce(fixedTitleAdapter)
                        concatAdapter.addAdapterOnce(fixedAdapter)
                    }
                }
            }
        }
        // This runs after both collectors are launched, so the groups it loads reach adapters that
        // are already listening.
        viewModel.initGroup()
    }

    private fun initView() = binding.run {
        concatAdapter.addAdapter(favoriteTitleAdapter)
        concatAdapter.addAdapter(favoriteAdapter)
        // The grid has three spans. GridPhraseAdapter items take one span each, three to a row.
        // Every other item, headers included, takes the full row.
        val layoutManager = GridLayoutManager(this@PhraseGroup, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val (adapter) = wrappedAdapterAt(position)
                return if (adapter is GridPhraseAdapter) 1 else 3
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val edgePx = 20.dpToPx()
            private val interPx = 15.dpToPx()
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val pos = parent.getChildAdapterPosition(view)
                // A NO_POSITION of -1 passes the first check, since -1 is below any item count. It
                // resolves to the first adapter, the favorite title, which gets no offsets.
                val (adapter, index) = wrappedAdapterAt(pos)
                if (adapter is PhraseAdapter2) {
                    outRect.left = edgePx
                    outRect.right = edgePx
                    outRect.bottom = edgePx / 2
                } else if (adapter is GridPhraseAdapter) {
                    // 每个 item 总占宽度 = 100% / spanCount
                    // left = space - space*(index % spanCount)/spanCount
                    // right = space*(index % spanCount + 1)/spanCount
                    val col = index % 3
                    // Take edgePx as 60. Column 0 gets left 60 and right 20, column 1 gets 40 and
                    // 40, and column 2 gets 20 and 60. Each cell gives up 80 in total, so the
                    // cells stay equal in width and both outer edges get the full 60.
                    outRect.left = edgePx - col * edgePx / 3
                    outRect.right = (col + 1) * edgePx / 3
                    outRect.bottom = interPx
                } else if (adapter is PhraseAdapterV7) {
                    outRect.left = edgePx
                    outRect.right = edgePx
                    outRect.bottom = edgePx / 2
                }
            }
        })
        recyclerView.adapter = concatAdapter
        // The createFolder click picks the V7 dialog or the default one by the same style check.
        setOnClickListeners(createFolder) {
            if (skinStyle == levelV7) {
                com.tools.app.v7ui.dialog.FavoriteFolderDialog(this@PhraseGroup).show()
            } else {
                FavoriteFolderDialog(this@PhraseGroup).show()
            }
        }
    }

    /** The adapter of the concat list holding position, and the position within it. */
    private fun wrappedAdapterAt(position: Int): Pair<RecyclerView.Adapter<*>?, Int> {
        // The loop walks the adapters in order, subtracting each item count. With counts 1, 3, 1,
        // 6, position 6 becomes 5, then 2, then 1, which lands at index 1 of the fourth adapter.
        var p = position
        for (a in concatAdapter.adapters) {
            if (p < a.itemCount) return a to p
            p -= a.itemCount
        }
        // A position past the end yields null, so it gets a full row span and no offsets.
        return null to -1
    }
}
