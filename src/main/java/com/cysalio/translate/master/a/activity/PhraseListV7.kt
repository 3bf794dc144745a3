/*
 * Shows the phrases of one PhraseGroup passed in the launch intent, letting the user search them,
 * practise them, or rename and delete the folder. onCreate reads the group first, then setupViews
 * picks the list adapter and, for kind 0, sets up the language bar before initData starts the flow
 * collectors and the first load. PhraseModel results replace the cached translates list, which
 * showPhrases filters by the debounced search text and hands to both adapters. handleEmpty turns
 * each load result into an error, empty or practise state.
 */
package com.cysalio.translate.master.a.activity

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
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cysalio.translate.master.a.view.LangBar
import com.cysalio.translate.master.ui.Translate
import com.cysalio.translate.master.ui.TranslateSimple
import com.tools.app.R
import com.tools.app.audio.AudioPlayer
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.common.extraKey
import com.tools.app.common.getColorCompat
import com.tools.app.common.levelV4
import com.tools.app.common.levelV8
import com.tools.app.common.skinStyle
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate7
import com.tools.app.request.PhraseModel
import com.tools.app.ui.dialog.FavoriteFolderDialog
import com.tools.app.v7ui.adapter.Phrase7Adapter
import com.tools.app.v7ui.adapter.PhraseTextAdapter
import app.ui.binding.PhraseListV7Binding
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel

class PhraseListV7 : BaseActivity() {
    private val binding by lazy { PhraseListV7Binding.inflate(layoutInflater) }

    /**
     * Set once in onCreate; the activity finishes before setup when it is missing, so later `!!`
     * uses rely on that early return.
     */
    private var phraseGroup: PhraseGroup? = null

    private val mPhraseAdapter by lazy {
        Phrase7Adapter()
    }

    private val mFavoriteAdapter by lazy {
        PhraseTextAdapter()
    }
    private val viewModel by viewModels<PhraseModel>()
    /**
     * Holds the full, unfiltered result of the latest load, shared by showPhrases, startPractice
     * and the folder delete in showPop.
     */
    private val translates = mutableListOf<Translate7>()

    // 使用 StateFlow 来管理搜索查询
    private val searchQuery = MutableStateFlow("")

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)


        // A missing extra, or one that is not a PhraseGroup, finishes the activity and returns
        // before setupViews and initData run.
        phraseGroup =
            intent.getSerializableExtra(extraKey) as? PhraseGroup ?: return finish()
        // Runs before initData so the language bar is configured before fetchPhrases reads its
        // fromLang and toLang for a kind 0 group.
        setupViews()


        initData()
    }


    private fun initData() {
        lifecycleScope.launch {
            // Each emission replaces the whole cached list, so startPractice and the folder delete
            // always work on the latest loaded phrases. A failed load leaves the list empty and is
            // passed on as null so handleEmpty can show the retry state.
            viewModel.list7Flow.filterNotNull().collect {
                val list = it.getOrNull()
                translates.clear()
                if (list != null) translates.addAll(list)
                // handleEmpty gets the unfiltered list, so the empty or error state reflects what
                // was loaded, not what the current search text leaves visible.
                showPhrases()
                handleEmpty(list)
            }
        }

        lifecycleScope.launch() {
            // Incoming queries wait 200 ms without a change before passing on, and collectLatest
            // cancels work for an older query once a newer one arrives.
            searchQuery.debounce(200).collectLatest {
                // Only re-filters the cached translates; no new load is requested when the search
                // text changes.
                showPhrases()
            }
        }
        // The first load is requested after both collectors have been launched.
        fetchPhrases()
    }

    /** Lists the loaded phrases whose text holds the search text. */
    private fun showPhrases() {
        val query = searchQuery.value
        // Matching ignores case and checks phonetic or note, so a query of "HeL" keeps a phrase
        // whose note is "hello".
        val shown = translates.filter { it.phonetic.contains(query, true) || it.note.contains(query, true) }
        // Both adapters get the same filtered list, though setupViews attaches only one of them to
        // recyclerView.
        mPhraseAdapter.setItems(shown)
        mFavoriteAdapter.submitList(shown)
    }

    private fun setupViews() = binding.apply {
        listTitle.text = phraseGroup?.category ?: ""

        listClose.setOnClickListener(::onBackClick)
        // The popup menu is offered only for groups with a positive id; an id of 0 hides the
        // button.
        listMore.visibility = if (phraseGroup!!.id > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        listMore.setOnClickListener({ view -> onMoreClick(view, binding) })

        inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke updates the query, but because of the debounce, quickly typing
                // "abc" leads to a single filter pass.
                searchQuery.value = s?.toString() ?: ""
                clearButton.visibility = if (!s.isNullOrEmpty()) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        clearButton.setOnClickListener({ view -> onClearClick(binding) })
        recyclerView.layoutManager = LinearLayoutManager(this@PhraseListV7)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // A kind 0 group gets Phrase7Adapter plus the language bar; every other kind uses
        // PhraseTextAdapter with the group id marked as selected.
        if (phraseGroup == null || phraseGroup?.kind != 0) {
            mFavoriteAdapter.setSelectedId(phraseGroup?.id)
            recyclerView.adapter = mFavoriteAdapter

        } else {
            recyclerView.adapter = mPhraseAdapter
            langBar.visibility = View.VISIBLE
            view3.visibility = View.VISIBLE

            binding.langBar.setType(4)
            // Changing either language reloads the fixed list with the new pair, which arrives
            // through list7Flow.
            binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
                override fun onLanguageChanged(fromLang: String, toLang: String) {
                    fetchPhrases()
                }
            })

            // Rebuilds the bar's row in code; the 0 targets are the parent id, so fromLang, the 30
            // dp exchange icon (20 dp after it) and toLang (10 dp after that) sit in one
            // vertically centred chain.
            val langBinding = binding.langBar.viewBinding
            langBinding.root.setBackgroundResource(R.drawable.bg_white_corner_10)

            langBinding.root.setPadding(
                dpToPx(25), 0, dpToPx(25), 0
            )
            val toLp = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // Chain style 2 is ConstraintLayout's packed chain, keeping the three views grouped
            // together instead of spread across the row.
            toLp.horizontalChainStyle = 2
            toLp.startToStart = 0
            toLp.endToStart = R.id.exchange
            toLp.topToTop = 0
            toLp.bottomToBottom = 0
            langBinding.fromLang.layoutParams = toLp

            val lp = ConstraintLayout.LayoutParams(
                dpToPx(30), dpToPx(30)
            )
            lp.startToEnd = R.id.from_lang
            lp.endToStart = R.id.to_lang
            lp.marginStart = dpToPx(20)
            lp.topToTop = 0
            lp.bottomToBottom = 0
            langBinding.exchange.layoutParams = lp

            val lp1 = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            lp1.startToEnd = R.id.exchange
            lp1.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            lp1.topToTop = 0
            lp1.bottomToBottom = 0
            lp1.marginStart = dpToPx(10)
            langBinding.toLang.layoutParams = lp1

            langBinding.fromArrow.setImageResource(R.drawable.icon_lang_select)
            langBinding.toArrow.setImageResource(R.drawable.icon_lang_select)
            langBinding.exchange.setImageResource(R.drawable.book_trans_v7)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any phrase audio still playing when the screen goes away.
        AudioPlayer.stop()
    }


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onMoreClick(view: View, binding: PhraseListV7Binding) {
        showPop(binding.listMore)
    }

    private fun onClearClick(binding: PhraseListV7Binding) {
        binding.inputText.setText("")
    }

    /**
     * Maps a load result to the screen state: null means a failed load, an empty list means an
     * empty folder (kind 1) or an unsupported language pair (any other kind), and anything else
     * offers practice.
     */
    private fun handleEmpty(it: List<Translate7>?) {
        if (it == null) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.setTips(getString(R.string.load_error_and_retry))
            binding.emptyView.setOnRetryListener {
                // The view is hidden before reloading; the next emission calls handleEmpty again
                // and restores the right state.
                binding.emptyView.visibility = View.GONE
                fetchPhrases()
            }
            binding.button.visibility = View.GONE
        } else if (it.isEmpty()) {
            if (phraseGroup != null && phraseGroup!!.kind == 1) {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.setTips(getString(R.string.empty_folder_tip))
                binding.emptyView.setIcon(R.drawable.empty_folder)
                // emptyView is reused across emissions, so the retry listener from an earlier
                // error state is cleared here.
                binding.emptyView.setOnRetryListener(null)
                binding.emptyView.setTipsColor(Color.parseColor("#AFAFB5"))
                binding.button.visibility = View.VISIBLE
                binding.button.setIconResource(R.drawable.add)
                binding.button.setText(R.string.add_phrase)
                binding.button.setOnClickListener(::openTranslate)
            } else {
                binding.emptyView.visibility = View.VISIBLE
                binding.emptyView.setTips(getString(R.string.not_support_this_lang))
                binding.emptyView.setIcon(R.drawable.empty_unsupport)
                binding.emptyView.setOnRetryListener(null)
                binding.button.visibility = View.GONE
            }

        } else {
            binding.emptyView.visibility = View.GONE
            binding.button.visibility = View.VISIBLE
            // Icon 0 removes the add icon that the empty-folder state may have set on the same
            // button.
            binding.button.setIconResource(0)
            binding.button.setText(R.string.start_practise)
            binding.button.setOnClickListener(::startPractice)
        }

    }

    private fun openTranslate(view: View) {
        val loginStyle = skinStyle
        // Skin styles levelV4 and levelV8 open TranslateSimple; every other style opens Translate,
        // and both get the current group.
        if (loginStyle == levelV4 || loginStyle == levelV8) {
            TranslateSimple.startFromPhraseGroup(this@PhraseListV7, phraseGroup)
        } else {
            Translate.startFromGroup(this@PhraseListV7, phraseGroup)
        }
    }

    private fun startPractice(view: View) {
        // Practice uses the whole loaded list, not the search-filtered one currently shown.
        PracticeV7.start(this, phraseGroup?.category ?: "", translates)
    }

    private fun fetchPhrases() {
        // Kind 0 loads the fixed list by cid for the bar's current language pair, kind 1 loads the
        // favourite folder by id, and any other kind requests nothing.
        when (phraseGroup?.kind) {
            0 -> viewModel.loadFixedList7(
                phraseGroup!!.cid, binding.langBar.fromLang, binding.langBar.toLang
            )

            1 -> viewModel.loadFavoriteList7(phraseGroup!!.id)
        }
    }

    private fun showPop(anchor: View) {
        // A new PopupWindow is built on each tap of the more button.
        val popup = PopupWindow()
        val container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL

            layoutParams = FrameLayout.LayoutParams(
                dpToPx(140), ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(0, dpToPx(5), 0, dpToPx(5))

        }


        // Each entry is icon, label and action; onPopupItemClick runs the action after dismissing
        // the popup.
        val list = listOf(
            Triple(R.drawable.rename, getString(R.string.rename)) {
                FavoriteFolderDialog(this, phraseGroup) {
                }.show()
            }, Triple(R.drawable.delete_red, getString(R.string.delete_favorite_folder)) {

                MessageDialog(this).setDialogTitle(getString(R.string.delete_favorite_promp_title))
                    .setContent(getString(R.string.delete_favorite_promp_desc)).setRightButton(
                        getString(R.string.delete)
                    ) {

                        // Removes this folder's id from the favoriteGroups of each loaded phrase,
                        // writes those phrases back, then deletes the group row and closes the
                        // screen.
                        phraseGroup?.also { folder ->
                            translates.forEach {
                                it.favoriteGroups.remove(folder.id)
                            }
                            AppDatabase.getDatabase().translate7Dao().update(*translates.toTypedArray())
                            AppDatabase.getDatabase().phraseGroupDao().deleteGroup(folder)

                        }


                        finish()
                    }.show()
            })

        list.forEach { data ->
            val popupItem = TextView(this).apply {
                paint.isFakeBoldText = isSelected
                text = data.second
                compoundDrawablePadding = dpToPx(10)
                setCompoundDrawablesWithIntrinsicBounds(data.first, 0, 0, 0)
                gravity = Gravity.CENTER_VERTICAL
                setPadding(
                    dpToPx(15),
                    dpToPx(10),
                    dpToPx(15),
                    dpToPx(10)
                )

                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                setTextColor(
                    if (data.first == R.drawable.delete_red) R.color.red.getColorCompat() else Color.BLACK
                )
                setOnClickListener({ view -> onPopupItemClick(popup, data, view) })
            }
            container.addView(
                popupItem, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
        // Builds a white card with 10 dp rounded corners and a 3 dp elevation shadow for the menu.
        val shape = ShapeAppearanceModel.builder().setAllCorners(RoundedCornerTreatment()).setAllCornerSizes(10f.dpToPx()).build()
        val back = MaterialShapeDrawable(shape).apply {
            setTint(Color.WHITE)
            setPaintStyle(Paint.Style.FILL)
            setShadowCompatibilityMode(2)
            initializeElevationOverlay(this@PhraseListV7)
            setElevation(3f.dpToPx())
        }
        container.background = back
        // The padding with clipping turned off leaves room for the card's shadow around the menu.
        val parentContainer = FrameLayout(this).apply {

            setPadding(
                dpToPx(5),
                dpToPx(15),
                dpToPx(5),
                dpToPx(10)
            )
            clipChildren = false
            clipToPadding = false
        }
        parentContainer.addView(container)
        popup.apply {
            contentView = parentContainer
            isOutsideTouchable = true
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // An empty ColorDrawable gives the window a transparent background, so only the
            // rounded card is drawn.
            setBackgroundDrawable(ColorDrawable())
            // The negative offsets move the menu 45 dp left of and 10 dp above the anchor's
            // bottom-left corner.
            showAsDropDown(
                anchor, -dpToPx(45), -dpToPx(10)
            )
        }
    }

    private fun onPopupItemClick(
        pop: PopupWindow, item: Triple<Int, String, () -> Unit>, view: View
    ) {
        // Dismisses first so the dialog opened by the action does not appear under the popup.
        pop.dismiss()
        item.third.invoke()
    }

    companion object {
        fun start(context: Context, phraseGroup: PhraseGroup) {
            Intent(
                context, PhraseListV7::class.java
            ).apply {
                // Stored as the extra that onCreate reads back with getSerializableExtra under the
                // same key.
                putExtra(extraKey, phraseGroup)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
