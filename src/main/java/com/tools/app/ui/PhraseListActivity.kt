/*
 * Shows the phrases of one phrase group or favorites folder received through an intent extra, and
 * lets the user reload them by typing or switching languages, start practice, or rename and delete
 * the folder. onCreate reads the group, then initView picks the adapter and language bar by group
 * type, and initData starts collecting the view model's phrase flow and a debounced query flow.
 * Every reload goes through refreshData, which asks the view model for folder or translation data.
 * Results come back through phraseFlow, are copied into translates, and set the empty view and
 * bottom button in handleEmpty. Practice and folder deletion both read translates, so they act on
 * the latest loaded result.
 */
package com.tools.app.ui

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
import com.lalala.translate.tools.GroupMenuDialog
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.RoundedDrawable
import com.lalala.translate.tools.ActivityPhraseListBinding
import com.lalala.translate.tools.CornerStyle
import com.lalala.translate.tools.ShapeAppearance
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.dpF
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.chineseLanguage
import com.tools.app.common.colorOf
import com.tools.app.common.currentLanguage
import com.tools.app.common.otherLanguage
import com.tools.app.common.phraseGroupExtra
import com.tools.app.db.AppDatabase
import com.tools.app.db.PhraseGroup
import com.tools.app.db.Translate
import com.tools.app.request.PhraseModel
import com.tools.app.ui.adapter.HomeTextAdapter2
import com.tools.app.ui.adapter.PhraseAdapter
import com.tools.app.ui.view.LangBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

class PhraseListActivity : BaseActivity() {
    /**
     * Set once in onCreate from the intent extra. If the extra is missing the activity finishes
     * before initView runs, so the later group!! calls rely on this having succeeded.
     */
    private var group: PhraseGroup? = null
    private val binding: ActivityPhraseListBinding by lazy {
        ActivityPhraseListBinding.inflate(layoutInflater)
    }
    /**
     * Attached to the list only for type 0 groups; other types get mFavoriteAdapter instead.
     */
    private val mPhraseAdapter: PhraseAdapter by lazy { PhraseAdapter() }
    private val mFavoriteAdapter: HomeTextAdapter2 by lazy { HomeTextAdapter2() }
    private val viewModel: PhraseModel by viewModels()
    /**
     * Mirrors the last list emitted by phraseFlow. It is cleared on every emission and left empty
     * when the emission is null, which means a failed load.
     */
    private val translates = mutableListOf<Translate>()
    override val isBackEnabled = true

    companion object {
        /**
         * onCreate reads this extra back with getSerializableExtra and closes the screen if the
         * result is not a PhraseGroup.
         */
        fun start(context: Context, phraseGroup: PhraseGroup) {
            val intent = Intent(context, PhraseListActivity::class.java)
            intent.putExtra(phraseGroupExtra, phraseGroup)
            context.startActivity(intent)
        }
    }

    /**
     * Handles three states. Null means a load error and shows a retry. An empty list shows either
     * the empty-folder tip with an add button (type 1) or the unsupported-language tip. A
     * non-empty list hides the empty view and turns the button into a practice start.
     */
    private fun handleEmpty(translates: List<Translate>?) {
        if (translates == null) {
            binding.empty.apply {
                visibility = View.VISIBLE
                setTips(getString(R.string.load_error_and_retry))
                setOnRetryListener {
                    // Hidden before reloading so the next emission decides the state again.
                    binding.empty.visibility = View.GONE
                    refreshData()
                }
            }
            binding.btn.visibility = View.GONE
        } else if(translates.isEmpty()){
            if(this.group?.type == 1/*文件夹*/) {
                binding.empty.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.empty_folder_tip))
                    setIcon(R.drawable.empty_folder)
                    // The same empty view is reused across states, so a retry listener left from
                    // an earlier error is cleared here.
                    setOnRetryListener(null)
                }
                binding.btn.apply {
                    visibility = View.VISIBLE
                    setIconResource(R.drawable.add)
                    setText(R.string.add_phrase)
                    setOnClickListener {
                        openTranslator()
                    }
                }
            }else {
                binding.empty.apply {
                    visibility = View.VISIBLE
                    setTips(getString(R.string.not_support_this_lang))
                    setIcon(R.drawable.empty_unsupport)
                    setOnRetryListener(null)
                }
                binding.btn.visibility = View.GONE
            }
        }else {
            binding.empty.visibility = View.GONE
            binding.btn.apply {
                visibility = View.VISIBLE
                // Removes the add icon that the empty-folder branch may have set on the same
                // button.
                setIconResource(0)
                setText(R.string.start_practise)
                setOnClickListener { startPractice() }
            }
        }
    }

    private fun openTranslator() {
        // The Chinese and "other" language settings open the simple translator, and every other
        // setting opens the full one. Both receive the current group.
        when (currentLanguage) {
            chineseLanguage, otherLanguage -> {
                TranslateSimpleActivity.start(this@PhraseListActivity, group)
            }
            else -> {
                TranslateActivity.start(this@PhraseListActivity, group)
            }
        }
    }

    private fun startPractice() {
        // translates is passed as given. It holds the most recently loaded data.
        PhrasePracticeActivity.start(this, group?.name ?: "", translates)
    }

    private fun initData() {
        lifecycleScope.launch {
            // Each emission replaces the whole list before handleEmpty runs, so the list and the
            // UI always describe the same result.
            viewModel.phraseFlow().collect {
                translates.clear()
                it?.let { list -> translates.addAll(list) }
                handleEmpty(it)
            }
        }
        lifecycleScope.launch {
            // A 200 ms debounce collapses bursts of typing. Typing "abc" quickly gives one
            // refreshData call 200 ms after the last key. The StateFlow's initial "" also passes
            // through, so one extra reload follows the direct call below.
            queryFlow.debounce(200).collectLatest {
                refreshData()
            }
        }
        // First load happens immediately instead of waiting for the debounce.
        refreshData()
    }

    private fun initView() {
        binding.apply {
            titleBar.apply {
                setTitleBackground(0)
                title = group?.name ?: ""
            }
            more.apply {
                // The folder menu is offered only for groups with a positive id.
                isVisible = group!!.id > 0
                setOnClickListener {
                    showPop(it)
                }
            }
            input.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // StateFlow ignores a value equal to the current one, so re-entering identical
                    // text does not trigger another reload.
                    queryFlow.value = s?.toString() ?: ""
                    binding.clear.isVisible = !s.isNullOrEmpty()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            clear.setOnClickListener {
                // Setting empty text fires onTextChanged, which pushes "" into queryFlow and hides
                // this clear button.
                input.setText("")
            }

            recyclerView.layoutManager = LinearLayoutManager(this@PhraseListActivity)
            recyclerView.addItemDecoration(PhraseItemDecoration(this))

            // Type 0 groups use the phrase adapter and a visible language bar whose changes reload
            // the data. Other types use the favorites adapter keyed by the group id.
            if (group?.type == 0/*短语组*/) {
                recyclerView.adapter = mPhraseAdapter
                langBar.isVisible = true
                langBar.setType(0)
                langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeListener{
                    override fun onLanguageChanged(from: String, to: String) {
                        refreshData()
                    }
                })
                langBar.viewBinding.root.apply {
                    setBackgroundResource(R.drawable.bg_white_corner_10)
                    setPadding(dp(25), 0, dp(25), 0)
                }
                langBar.viewBinding.apply{
                    exchangeIcon.setImageResource(R.drawable.exchange2)
                    // Layout params are replaced in code to form a packed horizontal chain: from
                    // language, exchange icon, then to language, each centered vertically in the
                    // bar.
                    fromLang.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT,
                        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        horizontalChainStyle = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.CHAIN_PACKED
                        startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                        endToStart = R.id.exchange
                        topToTop = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    exchangeIcon.layoutParams = ConstraintLayout.LayoutParams(
                        dp(30),
                        dp(30)
                    ).apply {
                        startToEnd = R.id.from_lang
                        endToStart = R.id.to_lang
                        marginStart = dp(20)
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
                        marginStart = dp(10)
                    }
                }
                // refreshData passes both codes straight to loadTranslates, so an "auto" source is
                // replaced with a fixed zh to en pair before the first load.
                if(langBar.fromLang == "auto"){
                    langBar.fromLang = "zh"
                    langBar.toLang = "en"
                }
            } else {
                mFavoriteAdapter.typeId = group?.id
                recyclerView.adapter = mFavoriteAdapter
            }
        }
    }

    private fun refreshData() {
        // Type 1 loads the folder by id, and type 0 loads translations for the group's language
        // and the bar's current pair. Any other type requests nothing, so no emission reaches
        // handleEmpty.
        if (group?.type == 1) {
            viewModel.loadFolder(group!!.id)
        } else if (group?.type == 0) {
            viewModel.loadTranslates(
                group!!.lang, binding.langBar.fromLang,
                binding.langBar.toLang
            )
        }
    }

    /**
     * Property initializers run at construction, so this exists before onCreate wires the text
     * watcher and the collector.
     */
    private val queryFlow = MutableStateFlow("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // A missing extra, or one of another type, ends the activity before initView and initData
        // can dereference group.
        val instance = intent.getSerializableExtra(phraseGroupExtra)
        if(instance is PhraseGroup){
            group = instance
        }else{
            finish()
            return
        }
        initView()
        initData()
    }

    private fun showPop(v: View) {
        // Builds the menu popup in code. Each Triple holds an icon, a label and the action run on
        // tap.
        PopupWindow().also { window ->
            LinearLayout(this).apply layout@{
                orientation = LinearLayout.VERTICAL
                layoutParams =
                    FrameLayout.LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, dp(5), 0, dp(5))
                listOf(
                    Triple(R.drawable.rename, getString(R.string.rename)) {
                        // The callback only updates the name on the group object this activity
                        // holds.
                        GroupMenuDialog(this@PhraseListActivity, group) { name, _ ->
                            group?.apply {
                                this.name = name
                            }
                        }.show()
                    },
                    Triple(R.drawable.delete_red, getString(R.string.delete_favorite_folder)) {
                        ConfirmDialog(this@PhraseListActivity).title(getString(R.string.delete_favorite_promp_title))
                            .setMessage(getString(R.string.delete_favorite_promp_desc))
                            .setPositiveButton(getString(R.string.delete)) {
                                group?.let { group ->
                                    translates.onEach { it.groupIds.remove(group.id) }
                                    AppDatabase.instance.apply {
                                        translateDao().update(*translates.toTypedArray())
                                        phraseGroupDao().delete(group)
                                    }
                                }
                                // Runs after the confirm button whether or not a group was
                                // present, closing the list screen.
                                finish()
                            }.show()
                    }
                ).forEach {
                    TextView(this@PhraseListActivity).apply {
                        // The delete entry is identified by its icon and shown in red, and the
                        // others in black.
                        if (R.drawable.delete_red == it.first) {
                            setTextColor(colorOf(R.color.red))
                        } else {
                            setTextColor(Color.BLACK)
                        }
                        paint.isFakeBoldText = isSelected
                        text = it.second
                        compoundDrawablePadding = dp(10)
                        setCompoundDrawablesWithIntrinsicBounds(it.first, 0, 0, 0)
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(dp(15), dp(10), dp(15), dp(10))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        setOnClickListener { _ ->
                            window.dismiss()
                            it.third()
                        }
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the 140
                        // dp menu width.
                        addView(this, LinearLayout.LayoutParams(-1, -2))
                    }
                }
                background = RoundedDrawable(
                    ShapeAppearance.builder()
                        .setAllCorners(CornerStyle())
                        .setAllCornerSizes(dpF(10f))
                        .build()
                ).apply {
                    setTint(Color.WHITE)
                    paintStyle = Paint.Style.FILL
                    strokeWidth = 2
                    context = this@PhraseListActivity
                    cornerRadius = dpF(3f)
                }
                // Wrapped in a padded FrameLayout with clipping off so the rounded background has
                // room inside the popup.
                window.contentView = FrameLayout(this@PhraseListActivity).apply {
                    addView(this@layout)
                    setPadding(dp(5), dp(15), dp(5), dp(10))
                    clipChildren = false
                    clipToPadding = false
                }
            }
            window.isOutsideTouchable = true
            window.isFocusable = true
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A non-null background is needed on older Android versions for outside touches to
            // dismiss the window.
            window.setBackgroundDrawable(ColorDrawable())
            // Shifted 45 dp left and 10 dp up from the more button's lower-left corner.
            window.showAsDropDown(v, -dp(45), -dp(10))
        }
    }
}
