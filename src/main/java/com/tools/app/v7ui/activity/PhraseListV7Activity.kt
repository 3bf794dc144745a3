/*
 * Shows the phrases of one phrase group, passed in through the launch intent, and lets the user
 * search them, start a practice session, or rename or delete the group. onCreate reads the group
 * and then calls initView, which picks the adapter by group type: type 0 uses Phrase7Adapter plus
 * a language bar, and every other type uses PhraseTextAdapter. initData then starts collecting the
 * view model's phrase flow and a debounced search flow before asking for the first load. Each
 * emission refills the shared translates list, hands it to both adapters, and lets updateContent
 * switch between the list, the error or empty states and the bottom button.
 */
package com.tools.app.v7ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.ActivityPhraseListV7Binding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.CornerStyle
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.GroupMenuDialog
import com.lalala.translate.tools.ResourceReleaser
import com.lalala.translate.tools.RoundedDrawable
import com.lalala.translate.tools.ShapeAppearance
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.colorOf
import com.tools.app.common.currentUiType
import com.tools.app.common.extraKey
import com.tools.app.common.liteUiType
import com.tools.app.common.simpleUiType
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate7
import com.tools.app.request.PhraseModel
import com.tools.app.ui.TranslateActivity
import com.tools.app.ui.TranslateSimpleActivity
import com.tools.app.v7ui.adapter.Phrase7Adapter
import com.tools.app.v7ui.adapter.PhraseTextAdapter
import com.tools.app.v7ui.view.LangBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class PhraseListV7Activity : BaseActivity() {

    companion object {
        /**
         * Stores the group under extraKey(), and onCreate reads it back from that key with
         * getSerializableExtra.
         */
        fun start(context: Context, phraseGroup: PhraseGroup) {
            Intent(context, PhraseListV7Activity::class.java).apply {
                putExtra(extraKey(), phraseGroup)
                context.startActivity(this)
            }
        }
    }

    private val binding by lazy { ActivityPhraseListV7Binding.inflate(layoutInflater) }
    /**
     * Stays null only until onCreate returns. If the extra is missing, onCreate finishes before
     * any other method runs, which is why later code can use phraseGroup!!.
     */
    private var phraseGroup: PhraseGroup? = null
    private val phraseAdapter by lazy { Phrase7Adapter() }
    private val favoriteAdapter by lazy { PhraseTextAdapter() }

    /**
     * Scoped to this activity by viewModels(), so the same model instance is kept across
     * configuration changes.
     */
    private val viewModel: PhraseModel by viewModels()

    /**
     * Holds the unfiltered result of the latest load and is the only phrase store in this class.
     * Both adapters receive this same list, the practice button passes it on, and group deletion
     * rewrites the group ids of its entries.
     */
    private val translates = mutableListOf<Translate7>()
    /**
     * Starts as an empty keyword. Because a StateFlow drops a value equal to the current one,
     * retyping the same text does not filter again.
     */
    private val searchFlow = MutableStateFlow("")

    override fun isEdgeToEdge(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra or one of the wrong type closes the screen and returns early, so
        // initView and initData never run without a group.
        phraseGroup = intent.getSerializableExtra(extraKey()) as? PhraseGroup ?: run {
            finish()
            return
        }
        initView()
        initData()
    }

    /**
     * Receives each phraseFlow value. Null is treated as a load failure, an empty list gets a
     * message that depends on the group type, and a non-empty list shows the practise button.
     */
    private fun updateContent(it: List<Translate7>?) {
        if (it == null) {
            binding.empty.apply {
                visibility = View.VISIBLE
                setTips(getString(R.string.load_error_and_retry))
                // Retry hides the error view and reloads. The new result reaches this method again
                // through the phraseFlow collector.
                setOnRetryListener {
                    binding.empty.visibility = View.GONE
                    loadPhrases()
                }
            }
            binding.btn.visibility = View.GONE
            return
        } else if (it.isEmpty()) {
            // Type 1 groups are folders, so an empty one offers to add phrases. Any other type
            // with no phrases shows the "language not supported" tip instead.
            if (phraseGroup?.type == 1) {
                binding.empty.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.empty_folder_tip))
                    setIcon(R.drawable.empty_folder)
                    setOnRetryListener(null)
                    setTipsColor(Color.parseColor("#AFAFB5"))
                }
                binding.btn.apply {
                    visibility = View.VISIBLE
                    setIconResource(R.drawable.add)
                    setText(R.string.add_phrase)
                    setOnClickListener {
                        // The simple and lite UI types open TranslateSimpleActivity, and every
                        // other UI type opens TranslateActivity, each with the current group.
                        when (currentUiType()) {
                            simpleUiType(), liteUiType() ->
                                TranslateSimpleActivity.start(this@PhraseListV7Activity, phraseGroup)

                            else -> TranslateActivity.start(this@PhraseListV7Activity, phraseGroup)
                        }
                    }
                }
            } else {
                binding.empty.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.not_support_this_lang))
                    setIcon(R.drawable.empty_unsupport)
                    setOnRetryListener(null)
                }
                binding.btn.visibility = View.GONE
            }

        } else {
            binding.empty.visibility = View.GONE
            binding.btn.apply {
                visibility = View.VISIBLE
                // The same button earlier showed the add icon in the empty-folder state, so
                // passing 0 clears that leftover icon.
                setIconResource(0)
                setText(R.string.start_practise)
                // Reads translates when the button is clicked, so practice receives the full
                // latest load rather than the search-filtered view.
                setOnClickListener {
                    PracticeV7Activity.start(
                        this@PhraseListV7Activity,
                        phraseGroup?.name ?: "",
                        translates
                    )
                }
            }
        }
    }

    private fun initView() {
        binding.title.text = phraseGroup?.name ?: ""
        binding.back.setOnClickListener { finish() }
        // The menu is shown only for groups with an id above 0.
        binding.listMore.visibility = if (phraseGroup!!.id > 0) View.VISIBLE else View.GONE
        binding.listMore.setOnClickListener {
            showMorePopup(binding.listMore)
        }
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                // tryEmit on a MutableStateFlow always succeeds, so no keystroke is lost before
                // the debounce.
                searchFlow.tryEmit(text)
                binding.clear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.clear.setOnClickListener {
            binding.input.setText("")
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 最后一条留出底部按钮的位置
                val position = parent.getChildAdapterPosition(view)
                // Adds bottom spacing equal to the button's height under the last adapter item
                // only, so the floating button does not cover the final row.
                if (position == (binding.recyclerView.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = binding.btn.height
                }
            }
        })
        // Type 0 groups are phrase categories loaded per language pair. Changing either language
        // in the bar reloads the list through loadPhrases.
        if (phraseGroup?.type == 0) {
            binding.recyclerView.adapter = phraseAdapter
            binding.langBar.visibility = View.VISIBLE
            binding.view3.visibility = View.VISIBLE
            binding.langBar.setType(4)
            binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
                override fun onLanguagesChanged(from: String, to: String) {
                    loadPhrases()
                }
            })
            binding.langBar.getViewBinding().apply {
                root.setBackgroundResource(R.drawable.bg_white_corner_10)
                root.setPadding(DimenUtils.dpToPx(25), 0, DimenUtils.dpToPx(25), 0)
                // In ConstraintLayout params, 0 as a constraint target is the parent (PARENT_ID),
                // and chain style 2 is the packed chain.
                fromLang.layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    horizontalChainStyle = 2
                    startToStart = 0
                    endToStart = R.id.exchange
                    topToTop = 0
                    bottomToBottom = 0
                }
                bookIcon.layoutParams =
                    ConstraintLayout.LayoutParams(DimenUtils.dpToPx(30), DimenUtils.dpToPx(30)).apply {
                        startToEnd = R.id.from_lang
                        endToStart = R.id.to_lang
                        marginStart = DimenUtils.dpToPx(20)
                        topToTop = 0
                        bottomToBottom = 0
                    }
                toLangArrow.layoutParams = ConstraintLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    startToEnd = R.id.exchange
                    endToEnd = 0
                    topToTop = 0
                    bottomToBottom = 0
                    marginStart = DimenUtils.dpToPx(10)
                }

                fromArrow.setImageResource(R.drawable.icon_lang_select)
                toArrow.setImageResource(R.drawable.icon_lang_select)
                bookIcon.setImageResource(R.drawable.book_trans_v7)
            }
        } else {
            // Folder groups pass their id to the adapter before it is attached to the list.
            favoriteAdapter.setGroupId(phraseGroup?.id)
            binding.recyclerView.adapter = favoriteAdapter
        }
    }

    /**
     * Builds a new popup on each tap, with one row for each icon, label and action triple. Tapping
     * a row first dismisses the popup and then runs its action.
     */
    private fun showMorePopup(anchorView: View) {
        val popupWindow = PopupWindow()
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(DimenUtils.dpToPx(140), WRAP_CONTENT)
            setPadding(0, DimenUtils.dpToPx(5), 0, DimenUtils.dpToPx(5))
            listOf(
                Triple(R.drawable.rename, getString(R.string.rename), {
                    GroupMenuDialog(this@PhraseListV7Activity, phraseGroup) {
                        // After the dialog finishes, the title is re-read from phraseGroup's name.
                        binding.title.text = phraseGroup?.name ?: ""
                    }.show()
                }),
                Triple(R.drawable.delete_red, getString(R.string.delete_favorite_folder), {
                    ConfirmDialog(this@PhraseListV7Activity)
                        .setTitle(getString(R.string.delete_favorite_promp_title))
                        .setMessage(getString(R.string.delete_favorite_promp_desc))
                        .setPositiveButton(getString(R.string.delete)) {
                            // Before deleting the group, its id is removed from the group ids of
                            // every loaded phrase, and all of them are written back in one
                            // updateAll call. The group row is deleted only after that.
                            phraseGroup?.let { pg -> // 从translates里删除该group
                                translates.forEach { item ->
                                    item.groupIds.remove(pg.id)
                                }
                                val translate7Dao = AppDatabase.getInstance().translate7Dao()
                                translate7Dao.updateAll(*translates.toTypedArray())
                                //删除group
                                val groupDao = AppDatabase.getInstance().phraseGroupDao()
                                groupDao.delete(pg)
                            }
                            // Closes the screen after deletion, since the group it shows no longer
                            // exists.
                            finish()
                        }.show()
                })
            ).forEach {
                val itemView = TextView(this@PhraseListV7Activity).apply {
                    paint.isFakeBoldText = isSelected
                    text = it.second
                    compoundDrawablePadding = DimenUtils.dpToPx(10)
                    setCompoundDrawablesWithIntrinsicBounds(it.first, 0, 0, 0)
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(
                        DimenUtils.dpToPx(15),
                        DimenUtils.dpToPx(10),
                        DimenUtils.dpToPx(15),
                        DimenUtils.dpToPx(10)
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    // The delete row is recognised by its icon and drawn in red, and every other
                    // row is drawn in black.
                    setTextColor(if (it.first == R.drawable.delete_red) colorOf(R.color.red) else Color.BLACK)
                    setOnClickListener { _ ->
                        popupWindow.dismiss()
                        it.third()
                    }
                }
                addView(itemView, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }
        }
        // Gives the menu a white background with 10 dp rounded corners and a 3 dp elevation.
        val drawable = RoundedDrawable(
            ShapeAppearance.builder()
                .setAllCorners(CornerStyle())
                .setAllCornerSizes(DimenUtils.dpToPxF(10f))
                .build()
        )
            .apply {
                setTint(Color.WHITE)
                setPaintStyle(Paint.Style.FILL)
                setShadowCompatibilityMode(2)
                initializeElevationOverlay(this@PhraseListV7Activity)
                setElevation(DimenUtils.dpToPxF(3f))
            }
        layout.background = drawable
        // The outer frame adds padding and turns off clipping, so drawing that extends past the
        // rounded card's edges is not cut off.
        val contentView = FrameLayout(this@PhraseListV7Activity).apply {
            setPadding(DimenUtils.dpToPx(5), DimenUtils.dpToPx(15), DimenUtils.dpToPx(5), DimenUtils.dpToPx(10))
            clipChildren = false
            clipToPadding = false
            addView(layout)
        }

        popupWindow.contentView = contentView
        popupWindow.apply {
            isOutsideTouchable = true
            isFocusable = true
            width = WRAP_CONTENT
            height = WRAP_CONTENT
            // An empty ColorDrawable is transparent, so only the rounded card is visible. Outside
            // taps close the popup because it is outside-touchable and focusable.
            setBackgroundDrawable(ColorDrawable())
            // Places the popup below the anchor, shifted 45 dp to the left and 10 dp up.
            showAsDropDown(anchorView, -DimenUtils.dpToPx(45), -DimenUtils.dpToPx(10))
        }
    }

    /**
     * Type 1 loads a folder by group id, and type 0 loads a category for the language pair
     * currently in the bar. Any other type requests nothing here.
     */
    private fun loadPhrases() {
        when (phraseGroup?.type) {
            1 -> {
                // favorite
                viewModel.loadFolderPhrases(phraseGroup!!.id)
            }

            0 -> {
                viewModel.loadPhrases(
                    phraseGroup!!.category,
                    binding.langBar.getFromLang(),
                    binding.langBar.getToLang()
                )
            }
        }
    }

    private fun initData() {
        lifecycleScope.launch {
            // Runs for as long as the activity's lifecycleScope does. Each value replaces the
            // whole contents of translates and never appends to them.
            viewModel.phraseFlow.collect {
                translates.clear()
                if (it != null) {
                    translates.addAll(it)
                }
                // Both adapters are given the list even though only one is attached, so nothing
                // depends on which type is shown.
                phraseAdapter.setList(translates)
                favoriteAdapter.setList(translates)
                updateContent(it)
            }
        }
        lifecycleScope.launch {
            // Filtering waits 200 ms after the last keystroke. For example, typing "tea" quickly
            // filters once for "tea" rather than for "t" and "te", and collectLatest cancels a
            // filter pass still running when a newer keyword arrives.
            searchFlow.debounce(200)
                .collectLatest { keyword ->
                    phraseAdapter.filter(keyword)
                    favoriteAdapter.filter(keyword)
                }
        }
        // The first load is requested only after both collectors have been launched.
        loadPhrases()
    }

    override fun onDestroy() {
        super.onDestroy()
        ResourceReleaser.release()
    }

}
