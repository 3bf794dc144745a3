/*
 * Reads the PhraseGroup from the intent, builds the view for its kind and loads its phrases
 * through PhraseModel; each listFlow result is kept in translates. The search field feeds
 * queryFlow. Both a new load and a debounced query change refilter translates into both adapters,
 * only one of which is attached. handleEmpty then picks the empty view and the bottom button from
 * the unfiltered load, and that button starts practice or opens a translator. The more menu
 * renames the group or deletes it as a folder.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.PhraseListBinding
import com.cysalio.translate.master.ui.view.LangBar
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.common.extraKey
import com.tools.app.common.getColorCompat
import com.tools.app.common.levelV4
import com.tools.app.common.levelV8
import com.tools.app.common.skinStyle
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.PhraseModel
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.adapter.PhraseAdapter
import com.tools.app.ui.dialog.FavoriteFolderDialog
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * One phrase group of the classic skins: a server group (kind 0) listed in the language pair on
 * the bar, or a favourites folder (kind 1) with its saved translations.
 */
class PhraseList : BaseActivity() {
    /**
     * Set once in onCreate; a screen without a group closes before any other method reads it.
     */
    private var group: PhraseGroup? = null
    private val binding: PhraseListBinding by lazy { PhraseListBinding.inflate(layoutInflater) }
    private val mPhraseAdapter: PhraseAdapter by lazy { PhraseAdapter() }
    private val mFavoriteAdapter: HomeTextAdapter2 by lazy { HomeTextAdapter2() }
    private val viewModel: PhraseModel by viewModels()
    /**
     * The whole last load, unfiltered: the search filters it for display, practice gets all of it
     * and the folder delete edits it.
     */
    private val translates = mutableListOf<Translate>()

    companion object {
        // The group goes in as a serializable extra, which onCreate reads back under the same key.
        fun openGroup(context: Context, phraseGroup: PhraseGroup) {
            val intent = Intent(context, PhraseList::class.java)
            intent.putExtra(extraKey, phraseGroup)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun isTransparentStatusBar(): Boolean = true

    /**
     * Sets the empty view and bottom button for one of three states. With null, it shows a retry
     * tip and hides the button. With an empty list, a folder offers "add phrase" and a server
     * group shows the unsupported-language tip. With items, the empty view is hidden and the
     * button starts practice.
     */
    private fun handleEmpty(translates: List<Translate>?) {
        if (translates == null) {
            binding.emptyView.apply {
                visibility = View.VISIBLE
                setTips(getString(R.string.load_error_and_retry))
                // The retry hides the empty view and reloads; the result arrives through the
                // listFlow collector, which calls handleEmpty again.
                setOnRetryListener {
                    binding.emptyView.visibility = View.GONE
                    refreshData()
                }
            }
            binding.button.visibility = View.GONE
        } else if (translates.isEmpty()) {
            if (group?.kind == 1/*文件夹*/) {
                binding.emptyView.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.empty_folder_tip))
                    setIcon(R.drawable.empty_folder)
                    // Clearing the listener drops the retry action that an earlier error state
                    // set.
                    setOnRetryListener(null)
                }
                binding.button.apply {
                    visibility = View.VISIBLE
                    setIconResource(R.drawable.add)
                    setText(R.string.add_phrase)
                    setOnClickListener { openTranslator() }
                }
            } else {
                binding.emptyView.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.not_support_this_lang))
                    setIcon(R.drawable.empty_unsupport)
                    setOnRetryListener(null)
                }
                binding.button.visibility = View.GONE
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.button.apply {
                visibility = View.VISIBLE
                // Resource id 0 removes the icon left by the "add phrase" state.
                setIconResource(0)
                setText(R.string.start_practise)
                setOnClickListener { startPractice() }
            }
        }
    }

    private fun openTranslator() {
        // Skins V4 and V8 open the simple translate screen, the others the full one; the next
        // translation is favourited into this group.
        if (skinStyle == levelV4 || skinStyle == levelV8) {
            TranslateSimple.startFromPhraseGroup(this, group)
        } else {
            com.cysalio.translate.master.ui.Translate.startFromGroup(this, group)
        }
    }

    private fun startPractice() {
        // Practice gets the full loaded list, not the searched subset; a missing category becomes
        // empty.
        PhrasePractice.launcher.start(this, group?.category ?: "", translates)
    }

    /**
     * Two collectors run here: loads update the list and the empty state, and search changes
     * refilter without reloading.
     */
    private fun initData() {
        lifecycleScope.launch {
            // The first null is the state before any load; a failed load arrives as a failure and
            // goes to handleEmpty as null, which offers a retry.
            viewModel.listFlow.filterNotNull().collect {
                val list = it.getOrNull()
                // Clearing first makes each load replace the list rather than add to it.
                translates.clear()
                if (list != null) translates.addAll(list)
                showPhrases()
                // handleEmpty sees the unfiltered load, so a search with no match shows an empty
                // list but no empty view. Example: with 5 phrases loaded and a query that matches
                // none, the list is blank and the practice button stays shown.
                handleEmpty(list)
            }
        }
        lifecycleScope.launch {
            // debounce(200) waits 200 ms after the last keystroke and collectLatest drops a
            // pending filter when a newer query arrives.
            queryFlow.debounce(200).collectLatest {
                showPhrases()
            }
        }
        // Called last, once both collectors are running.
        refreshData()
    }

    /** Lists the loaded phrases whose source or translation holds the search text. */
    private fun showPhrases() {
        val query = queryFlow.value
        // Case is ignored, and an empty query matches every phrase. Example: the query "HeLLo"
        // keeps a phrase whose source is "hello world".
        val shown = translates.filter { it.srcText.contains(query, true) || it.dstText.contains(query, true) }
        // Both adapters get the list; only the one attached in initView shows it.
        mPhraseAdapter.setItems(shown)
        mFavoriteAdapter.submitList(shown)
    }

    private fun initView() {
        binding.apply {
            titleBar.setTitle(group?.category ?: "")
            moreButton.apply {
                // The menu only appears for ids above 0.
                isVisible = group!!.id > 0
                setOnClickListener { showPop(it) }
            }
            inputText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke sets the query; the debounced collector does the filtering.
                    queryFlow.value = s?.toString() ?: ""
                    binding.clearButton.isVisible = !s.isNullOrEmpty()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            // Clearing the text goes through onTextChanged, which resets the query and hides this
            // button.
            clearButton.setOnClickListener { inputText.setText("") }

            recyclerView.layoutManager = LinearLayoutManager(this@PhraseList)

            // Server groups are listed in the language pair on the bar; folders list by group id
            // through the favourite adapter.
            if (group?.kind == 0/*短语组*/) {
                recyclerView.adapter = mPhraseAdapter
                langBar.isVisible = true
                langBar.setType(0)
                // A new language pair reloads the group for that pair.
                langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
                    override fun onLanguageChanged(fromLang: String?, toLang: String?) {
                        refreshData()
                    }
                })
                langBar.viewBinding.root.apply {
                    setBackgroundResource(R.drawable.bg_white_corner_10)
                    setPadding(25.dpToPx(), 0, 25.dpToPx(), 0)
                }
                langBar.viewBinding.apply {
                    exchange.setImageResource(R.drawable.exchange2)
                    // A packed chain of from, exchange and to, centred as one group.
                    fromLang.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.exchange
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    exchange.layoutParams = ConstraintLayout.LayoutParams(30.dpToPx(), 30.dpToPx()).apply {
                        startToEnd = R.id.from_lang
                        endToStart = R.id.to_lang
                        marginStart = 20.dpToPx()
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    toLang.layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        startToEnd = R.id.exchange
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = 10.dpToPx()
                    }
                }
                // "auto" cannot be used as a source for a phrase list, so the bar falls back to
                // the zh to en pair.
                if (langBar.getFromLang() == "auto") {
                    langBar.setFromLang("zh")
                    langBar.setToLang("en")
                }
            } else {
                mFavoriteAdapter.setSelectedId(group?.id)
                recyclerView.adapter = mFavoriteAdapter
            }
        }
    }

    /**
     * Only kinds 1 and 0 load anything; for any other kind no request is made and no list ever
     * arrives.
     */
    private fun refreshData() {
        when (group?.kind) {
            1 -> viewModel.loadFavoriteList(group!!.id)
            // Uses cid, not id, with the pair currently shown on the bar.
            0 -> viewModel.loadFixedList(group!!.cid, binding.langBar.getFromLang(), binding.langBar.getToLang())
        }
    }

    /** Holds the search text; the debounced collector filters the loaded phrases by it. */
    private val queryFlow = MutableStateFlow("")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Anything that isn't a PhraseGroup, including a missing extra, closes the screen before
        // initView and initData run, so later code can assume group is set.
        group = intent.getSerializableExtra(extraKey) as? PhraseGroup ?: return finish()
        // initView runs first, so a bar showing "auto" is switched to zh and en before refreshData
        // reads the pair.
        initView()
        initData()
    }

    /**
     * Builds a drop-down menu of rename and delete rows, each a Triple of icon, label and action.
     */
    private fun showPop(v: View) {
        PopupWindow().also { window ->
            LinearLayout(this).apply layout@{
                orientation = LinearLayout.VERTICAL
                layoutParams = FrameLayout.LayoutParams(140.dpToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, 5.dpToPx(), 0, 5.dpToPx())
                listOf(
                    Triple(R.drawable.rename, getString(R.string.rename)) {
                        FavoriteFolderDialog(this@PhraseList, group) {
                            // Only the title is updated from the renamed group the dialog returns.
                            binding.titleBar.setTitle(it.category)
                        }.show()
                    },
                    Triple(R.drawable.delete_red, getString(R.string.delete_favorite_folder)) {
                        // Delete asks for confirmation first; nothing changes until the right
                        // button is pressed.
                        MessageDialog(this@PhraseList).setDialogTitle(getString(R.string.delete_favorite_promp_title))
                            .setContent(getString(R.string.delete_favorite_promp_desc))
                            .setRightButton(getString(R.string.delete)) {
                                // The folder id is removed from every loaded phrase, which is saved
                                // before the folder row is deleted.
                                group?.let { folder ->
                                    translates.forEach { it.favoriteGroups.remove(folder.id) }
                                    AppDatabase.getDatabase().translateDao().update(*translates.toTypedArray())
                                    AppDatabase.getDatabase().phraseGroupDao().deleteGroup(folder)
                                }
                                // The screen closes after the delete, since the folder no longer
                                // exists.
                                finish()
                            }.show()
                    }
                ).forEach {
                    TextView(this@PhraseList).apply {
                        // The delete row is picked out by its icon id and drawn red.
                        setTextColor(if (R.drawable.delete_red == it.first) R.color.red.getColorCompat() else Color.BLACK)
                        text = it.second
                        compoundDrawablePadding = 10.dpToPx()
                        setCompoundDrawablesWithIntrinsicBounds(it.first, 0, 0, 0)
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(15.dpToPx(), 10.dpToPx(), 15.dpToPx(), 10.dpToPx())
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        // The popup is dismissed before the action runs, so the dialog that opens
                        // is not covered by the window.
                        setOnClickListener { _ ->
                            window.dismiss()
                            // it here is the Triple, not the clicked view, which the lambda names
                            // _.
                            it.third()
                        }
                        // A match-parent width stretches each row across the 140 dp column.
                        this@layout.addView(this, LinearLayout.LayoutParams(-1, -2))
                    }
                }
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCorners(RoundedCornerTreatment())
                        .setAllCornerSizes(10f.dpToPx())
                        .build()
                ).apply {
                    setTint(Color.WHITE)
                    paintStyle = Paint.Style.FILL
                    initializeElevationOverlay(this@PhraseList)
                    elevation = 3f.dpToPx()
                }
                window.contentView = FrameLayout(this@PhraseList).apply {
                    addView(this@layout)
                    // The outer padding, with clipping off, leaves room for the column's shadow to
                    // draw.
                    setPadding(5.dpToPx(), 15.dpToPx(), 5.dpToPx(), 10.dpToPx())
                    clipChildren = false
                    clipToPadding = false
                }
            }
            window.isOutsideTouchable = true
            // Focusable lets back dismiss the popup, and touches outside dismiss it too.
            window.isFocusable = true
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A transparent background for the window itself; the visible shape is the column's
            // drawable.
            window.setBackgroundDrawable(ColorDrawable())
            // Shifted 45 dp left and 10 dp up from where a drop-down under the anchor would sit.
            window.showAsDropDown(v, -45.dpToPx(), -10.dpToPx())
        }
    }
}
