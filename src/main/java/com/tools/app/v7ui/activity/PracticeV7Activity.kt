/*
 * Runs a flashcard-style practice round over Translate7 entries that start() places in the
 * companion's shared list before launching, and that mData copies once on first use. Each card
 * shows the source text with the answer hidden. The forgot button reveals the answer and records
 * the card, and either next button advances currentIndex and redraws through updateIndex. After
 * the last card, showResult swaps in a result view inflated on first use, from which loadItems
 * restarts with the forgotten cards or with the full set. onDestroy empties the shared list unless
 * the activity is being recreated for a configuration change.
 */
package com.tools.app.v7ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lalala.translate.tools.ActivityPracticeV7Binding
import com.lalala.translate.tools.PracticeResultBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.EXTRA_KEY
import com.tools.app.common.speak
import com.tools.app.db.Translate7
import com.tools.app.utils.SpanUtils

class PracticeV7Activity : BaseActivity() {

    companion object {
        /**
         * A single static list, so each start() call replaces whatever a previous call left here.
         */
        private val sharedData: MutableList<Translate7> = mutableListOf()
        fun getData(): MutableList<Translate7> = sharedData

        fun start(context: Context, groupTitle: String, data: List<Translate7>) {
            getData().clear()
            getData().addAll(data)
            val intent = Intent(context, PracticeV7Activity::class.java).apply {
                putExtra(EXTRA_KEY, groupTitle)
            }
            context.startActivity(intent)
        }
    }

    // 通过反射调用绑定类的 inflate 方法
    private val binding by lazy {
        ActivityPracticeV7Binding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPracticeV7Binding
    }
    /**
     * Copied on first access in onCreate, so later clearing of sharedData or a new start() leaves
     * this session's cards unchanged; btAdd restarts from this copy.
     */
    private val mData by lazy { mutableListOf<Translate7>().apply { addAll(getData()) } }

    private var resultBinding: PracticeResultBinding? = null
    private var currentIndex = 0

    private val items = mutableListOf<Translate7>()
    private val forgotItems = mutableListOf<Translate7>()

    override fun isImmersive(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 校验数据
        if (mData.isEmpty()) {
            // Closes before any view is set when nothing was handed over, so no round ever begins
            // with zero cards.
            finish()
            return
        }

        setContentView(binding.root)

        setupViews()
        loadItems(mData)
    }
    override fun onDestroy() {
        // Kept across rotation because the recreated instance copies its mData from this list
        // again.
        if (!isChangingConfigurations) sharedData.clear()
        super.onDestroy()
    }

    private fun loadItems(items: List<Translate7>) {
        // Filling items before forgotItems.clear() matters when the argument is forgotItems
        // itself: the new round keeps those cards and only the record of forgotten ones is reset.
        this.items.clear()
        this.items.addAll(items)

        currentIndex = 0
        forgotItems.clear()

        // 显示练习视图
        binding.mainLayout.isVisible = true
        // updateIndex sets progress to currentIndex + 1, so the bar is full on the last card.
        binding.progressBar.max = this.items.size
        binding.tvTotal.text = "/" + this.items.size

        // 隐藏结果页面
        resultBinding?.root?.visibility = View.GONE

        updateIndex()
    }

    private fun setupViews() {
        // 从 Intent 获取标题
        val titleText = intent.getStringExtra(EXTRA_KEY)
        binding.tvTitle.text = titleText ?: ""

        binding.tvClose.setOnClickListener {
            finish()
        }

        binding.tvCheck.setOnClickListener {
            finish()
        }

        binding.btnNext.setOnClickListener {
            // On the last card, for example index 4 of 5 items, the results are shown instead of
            // advancing.
            if (items.lastIndex == currentIndex) {
                showResult()
            } else {
                currentIndex++
                updateIndex()
            }
        }

        binding.btnForgot.setOnClickListener {
            // next only becomes visible once this card's answer is revealed, and updateIndex hides
            // it for every new card, so its visibility tells whether this card was already
            // recorded.
            val alreadyForgot = binding.next.isVisible
            binding.target.isVisible = true
            binding.speakTarget.isVisible = true
            binding.next.isVisible = true
            // Pressing forgot again on the same card, once the answer is shown, does not add it again.
            if (!alreadyForgot) items.getOrNull(currentIndex)?.let {
                forgotItems.add(it)
            }
        }

        // Same advance-or-finish rule as btnNext, reachable once the answer is shown.
        binding.next.setOnClickListener {
            if (items.lastIndex == currentIndex) {
                showResult()
            } else {
                currentIndex++
                updateIndex()
            }
        }
    }

    private fun showResult(): PracticeResultBinding? {
        binding.mainLayout.isGone = true
        // The stub is inflated only once, and later rounds reuse the bound result view.
        if (resultBinding == null) {
            binding.stubResult.inflate()
            resultBinding = PracticeResultBinding.bind(findViewById(R.id.result))
        }
        val bind = resultBinding ?: return null
        bind.root.isVisible = true
        val total = items.size
        val forgot = forgotItems.size
        val remember = total - forgot
        // Integer division truncates, so 2 remembered out of 3 shows 66%; total is non-zero
        // because empty data ends onCreate and an empty forgotten round is never offered.
        bind.tvPercent.text = "${remember * 100 / total}%"
        bind.tvRemember.text = SpanUtils()
            .jyfya(remember.toString())
            .jyfya("/$total${getString(R.string.word)}")
            .jyfyn(Color.BLACK)
            .jyfyh()
        bind.tvForgot.text = SpanUtils()
            .jyfya(forgot.toString())
            .jyfya("/$total${getString(R.string.word)}")
            .jyfyn(Color.BLACK)
            .jyfyh()
        bind.practiceForgot.setOnClickListener {
            loadItems(forgotItems)
        }
        // Hidden when nothing was forgotten, so this button never starts an empty round.
        bind.practiceForgot.isVisible = forgotItems.isNotEmpty()
        bind.btAdd.setOnClickListener {
            loadItems(mData)
        }

        return bind
    }

    private fun updateIndex() {
        // An out-of-range index leaves the screen as it is.
        val currentItem = items.getOrNull(currentIndex) ?: return
        binding.progressBar.progress = currentIndex + 1
        binding.tvIndex.text = "${currentIndex + 1}"
        binding.target.text = currentItem.targetText
        binding.tvEN.text = currentItem.sourceText
        // Every new card starts with the answer, its speak button and next hidden until forgot
        // reveals them.
        binding.next.isGone = true
        binding.target.isGone = true
        binding.speakTarget.isGone = true
        // The listener captures this card's item and is replaced on each call, so speech always
        // matches the shown card.
        binding.speakTarget.setOnClickListener {
            // The first callback puts the speak_v7.json animation on the button and the second
            // restores the static play image.
            speak(
                currentItem, currentItem.targetText,
                {
                    binding.speakTarget.setAnimation("speak_v7.json")
                    binding.speakTarget.jyfyw()
                },
                {
                    binding.speakTarget.jyfyk()
                    binding.speakTarget.setImageResource(R.drawable.img_text_play_v7)
                })
        }
    }
}
