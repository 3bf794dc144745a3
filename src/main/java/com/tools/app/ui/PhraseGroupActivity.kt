/*
 * Shows phrase-book groups in a single RecyclerView whose ConcatAdapter stacks a favorites title
 * and list on top, then a built-in title and one built-in group adapter. The favorite pieces are
 * attached at startup. The built-in pieces are attached only when the groups flow emits a
 * non-empty list, and the adapter type depends on CommonKt.currentStyle(). A three-span grid and
 * an item decoration both look up the wrapped adapter at each position to size and space items.
 * Tapping a group opens a phrase list screen, and the add button opens a menu dialog.
 */
package com.tools.app.ui

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.ActivityPhraseGroupBinding
import com.lalala.translate.tools.GroupAdapter
import com.lalala.translate.tools.GroupAdapter4
import com.lalala.translate.tools.GroupAdapter7
import com.lalala.translate.tools.GroupMenuDialog
import com.lalala.translate.tools.GroupMenuDialogV7
import com.lalala.translate.tools.TitleViewHolder
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.setOnClick
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CommonKt
import com.tools.app.request.PhraseModel
import com.tools.app.v7ui.activity.PhraseListV7Activity
import kotlinx.coroutines.launch

/**
 * 短语本列表页。
 *
 * 页面分为两个区域：
 * - 收藏的分组：已收藏的分组列表，显示在顶部
 * - 内置分组：系统预置的分组，显示在底部
 */
class PhraseGroupActivity : BaseActivity() {

    private val binding by lazy { ActivityPhraseGroupBinding.inflate(layoutInflater) }
    /**
     * Shared by initView, both flow collectors, the span lookup and the decoration, so all of them
     * see the same adapter order.
     */
    private val concatAdapter = ConcatAdapter()
    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    // 「收藏的分组」标题（显示在顶部）
    private val favoriteTitleAdapter by lazy {
        // This runs on first access, which happens in initView, so the title view exists before
        // the RecyclerView is bound.
        val textView = TextView(this)
        textView.setText(R.string.favorite_folder)
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#8F90A4"))
        textView.setPadding(20.dp, 7.dp, 0, 7.dp)
        TitleViewHolder(textView)
    }

    // 收藏的分组（显示在顶部）
    private val favoriteAdapter by lazy {
        GroupAdapter {
            // Favorites route by style: the V7 style opens PhraseListV7Activity and every other
            // style opens PhraseListActivity.
            if(CommonKt.currentStyle() == CommonKt.styleV7()){
                PhraseListV7Activity.start(this, it)
            }else {
                PhraseListActivity.start(this, it)
            }
        }
    }

    // 「内置分组」标题（显示在底部）
    private val fixedTitleAdapter by lazy {
        val textView = TextView(this)
        textView.setText(R.string.phrase_book_classic)
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#8F90A4"))
        textView.setPadding(20.dp, 7.dp, 0, 7.dp)
        TitleViewHolder(textView)
    }

    // 内置分组（显示在底部）
    private val fixedAdapter by lazy {
        GroupAdapter {
            PhraseListActivity.start(this, it)
        }
    }
    // 内置分组（显示在底部）
    private val fixedAdapter4 by lazy {
        // This grid-style variant is used for styles A and B, and it is the only adapter given one
        // span per item.
        GroupAdapter4 {
            PhraseListActivity.start(this, it)
        }
    }
    // 内置分组（显示在底部）
    private val fixedAdapter7 by lazy {
        GroupAdapter7 {
            PhraseListV7Activity.start(this, it)
        }
    }
    // ViewModel，管理数据和状态
    private val viewModel: PhraseModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
    }

    /**
     * 初始化数据，监听收藏分组和内置分组的变化。
     */
    private fun initData() {
        lifecycleScope.launch {
            // Each emission replaces the whole favorites list, and collection continues for as
            // long as lifecycleScope is active.
            viewModel.favoriteGroups.collect {
                favoriteAdapter.submitList(it)
            }
        }
        lifecycleScope.launch {
            viewModel.groups.collect {
                // 刷新分组列表，只有“内置分组”列表不为空时，才添加标题和分组
                if(CommonKt.currentStyle() == CommonKt.styleA()
                    || CommonKt.currentStyle() == CommonKt.styleB()
                ){
                    // Items are submitted before the adapters are attached, so the first layout
                    // already has data.
                    fixedAdapter4.submitList(it)
                    if (it.isNotEmpty()) {
                        // The title goes in before the group adapter so it sits above the groups.
                        // An empty emission only clears the items, and this block does not detach
                        // the title.
                        CommonKt.refreshAdapter(concatAdapter, fixedTitleAdapter)
                        CommonKt.refreshAdapter(concatAdapter, fixedAdapter4)
                    }
                }else if(CommonKt.currentStyle() == CommonKt.styleV7()){
                    fixedAdapter7.submitList(it)
                    if (it.isNotEmpty()) {
                        CommonKt.refreshAdapter(concatAdapter, fixedTitleAdapter)
                        CommonKt.refreshAdapter(concatAdapter, fixedAdapter7)
                    }
                }else {
                    fixedAdapter.submitList(it)
                    if (it.isNotEmpty()) {
                        CommonKt.refreshAdapter(concatAdapter, fixedTitleAdapter)
                        CommonKt.refreshAdapter(concatAdapter, fixedAdapter)
                    }
                }
            }
        }
        // This runs after both collectors are launched, so the loaded values reach collectors that
        // are already set up.
        viewModel.loadGroups()
    }

    /**
     * 初始化 RecyclerView 和按钮。
     */
    private fun initView() {
        // 先添加收藏分组，内置分组在数据加载后添加
        concatAdapter.addAdapter(favoriteTitleAdapter)
        // Favorites are added first so they stay on top, and the built-in adapters are appended
        // later by initData.
        concatAdapter.addAdapter(favoriteAdapter)

        // 网格布局：3 列
        val layoutManager = GridLayoutManager(this, 3)
        // 自定义 Span 大小：
        // - GroupAdapter4（分组项）占 1 列
        // - 其他类型占 3 列（独占一行）
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // This maps the global position to a pair of the wrapped adapter and its local
                // position. GroupAdapter4 items take 1 of 3 spans, giving three per row, while
                // titles and other items fill the row.
                val pair = concatAdapter.getWrappedAdapterAndPosition(position)
                return if (pair.first is GroupAdapter4) 1 else 3
            }
        }
        binding.recyclerView.layoutManager = layoutManager

        // 自定义 ItemDecoration，控制每个分组项的间距
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            val outer = 20.dp      // 外边距
            val inter = 15.dp      // 项间距

            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                val pair = concatAdapter.getWrappedAdapterAndPosition(position)
                val adapter = pair.first
                // The local position is used because a full-width title precedes the grid, so
                // local index % 3 matches the visual column.
                val localPosition = pair.second

                when (adapter) {
                    is GroupAdapter -> {
                        // 收藏分组及默认样式的内置分组：设置左右和下方间距
                        outRect.left = outer
                        outRect.right = outer
                        // List-style rows get a half-margin below, and their full margin on each
                        // side.
                        outRect.bottom = outer / 2
                    }

                    is GroupAdapter4 -> {
                        // 内置分组：设置 3 列均分间距
                        val column = localPosition % 3
                        // This splits the horizontal margin so each column gets the same total
                        // inset. For example, with outer at 60 px: column 0 gets 60/20, column 1
                        // gets 40/40 and column 2 gets 20/60. Every column totals 80 px, so the
                        // items stay equal width and the outer edges get 60 px.
                        outRect.left = outer - column * outer / 3
                        outRect.right = (column + 1) * outer / 3
                        outRect.bottom = inter
                    }
                    is GroupAdapter7 -> {
                        // V7 样式的内置分组：设置左右和下方间距
                        outRect.left = outer
                        outRect.right = outer
                        outRect.bottom = outer / 2
                    }
                }
            }
        })
        binding.recyclerView.adapter = concatAdapter

        // 分组菜单按钮
        setOnClick(binding.addButton) {
            // The dialog follows the same style check as the favorites click, so V7 gets
            // GroupMenuDialogV7.
            if(CommonKt.currentStyle() == CommonKt.styleV7()){
                GroupMenuDialogV7(this).show()
            }else {
                GroupMenuDialog(this).show()
            }
        }
    }
}
