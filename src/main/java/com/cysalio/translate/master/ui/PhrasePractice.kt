/*
 * A flashcard practice screen: a caller fills a shared list through PhraseLauncher.start, and the
 * activity copies that list once as its session. showItems resets the working list, position and
 * revealed set. showCurrentItem then shows a source phrase with its translation hidden until the
 * reveal button is pressed. Stepping past the last item opens a result view, inflated on first
 * use, which scores revealed items as wrong and can rerun the whole session or only the revealed
 * items. The shared list is cleared on destroy unless the activity is being recreated for a
 * configuration change.
 */
package com.cysalio.translate.master.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.PhrasePracticeBinding
import app.ui.binding.PracticeResultBinding
import com.airbnb.lottie.LottieAnimationView
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.extraKey
import com.tools.app.common.speak
import com.tools.app.db.Translate
import com.blankj.utilcode.util.SpanUtils

class PhrasePractice : BaseActivity() {
    private val binding: PhrasePracticeBinding by lazy {
        PhrasePracticeBinding.inflate(layoutInflater)
    }
    private var resultBinding: PracticeResultBinding? = null
    private var index = 0
    /**
     * The copy is taken on first access, so a later clear or refill of the shared list does not
     * change the running session.
     */
    private val sessionItems: List<Translate> by lazy {
        ArrayList(launcher.items)
    }
    /**
     * The list currently being stepped through, either the full session or the revealed items from
     * the last round.
     */
    private val items: MutableList<Translate> = mutableListOf()
    // Items whose answer was revealed; offered again from the result screen
    private val reviewItems: MutableList<Translate> = mutableListOf()
    /**
     * items is filled before reviewItems is cleared, because onReviewClicked passes reviewItems
     * itself; in the other order the review round would be empty.
     */
    private fun showItems(list: List<Translate>) {
        items.clear()
        items.addAll(list)
        index = 0
        reviewItems.clear()
        binding.mainLayout.visibility = View.VISIBLE
        // The max is the item count and showCurrentItem sets progress to index + 1, so the bar is
        // full on the last item.
        binding.progressBar.max = items.size
        binding.totalText.text = "/${items.size}"
        resultBinding?.root?.visibility = View.GONE
        showCurrentItem()
    }

    private fun setupViews() {
        binding.titleBar.setTitleBackground(Color.TRANSPARENT)
        binding.titleBar.setTitle(intent.getStringExtra(extraKey) ?: "")
        binding.button.setOnClickListener(::onBackClicked)
        binding.correctButton.setOnClickListener(::onNextClicked)
        binding.wrongButton.setOnClickListener {
            onRevealClicked(binding, it)
        }
        binding.nextButton.setOnClickListener(::onSkipClicked)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onNextClicked(view: View) {
        // This takes the same steps as onSkipClicked: on the last index it shows the result
        // instead of advancing.
        if (items.lastIndex == index) {
            showResult()
            return
        }
        index++
        showCurrentItem()
    }

    private fun onRevealClicked(binding: PhrasePracticeBinding, view: View) {
        binding.nextButton.visibility = View.VISIBLE
        binding.targetText.visibility = View.VISIBLE
        binding.speakTargetView.visibility = View.VISIBLE
        // Pressing reveal more than once on the same item adds it only once.
        items.getOrNull(index)?.also { if (reviewItems.lastOrNull() !== it) reviewItems.add(it) }
    }

    private fun onSkipClicked(view: View) {
        if (items.lastIndex == index) {
            showResult()
            return
        }
        index++
        showCurrentItem()
    }

    /**
     * The score counts every item not revealed as correct, whether it was passed with the correct
     * button or skipped.
     */
    private fun showResult() = run {
        binding.mainLayout.visibility = View.GONE
        // The null check means the stub is inflated and bound only the first time; later rounds
        // reuse the same view.
        if (resultBinding == null) {
            binding.resultStub.inflate()
            resultBinding = PracticeResultBinding.bind(findViewById(R.id.result))
        }
        resultBinding?.also {
            it.root.visibility = View.VISIBLE
            val total = items.size
            val wrongCount = reviewItems.size
            val correctCount = total - wrongCount
            // Integer division truncates: with 8 items and 3 revealed, correctCount is 5 and 500 /
            // 8 gives "62%".
            it.percent.text = SpanUtils()
                .append((correctCount * 100 / total).toString())
                .append("%")
                .setForegroundColor(Color.BLACK)
                .create()
            it.correct.text = SpanUtils()
                .append("${correctCount}/${total}")
                .append(getString(R.string.word))
                .setForegroundColor(Color.BLACK)
                .create()
            it.wrong.text = SpanUtils()
                .append("${wrongCount}/${total}")
                .append(getString(R.string.word))
                .setForegroundColor(Color.BLACK)
                .create()
            it.practiceForgot.setOnClickListener(::onReviewClicked)
            // The review button appears only when something was revealed, so a review round never
            // starts with an empty list.
            it.practiceForgot.isVisible = reviewItems.isEmpty().not()
            it.restart.setOnClickListener(::onRestartClicked)
        }
    }

    private fun onRestartClicked(view: View) {
        showItems(sessionItems)
    }

    private fun onReviewClicked(view: View) {
        showItems(reviewItems)
    }

    private fun showCurrentItem() {
        items.getOrNull(index)?.let {
            binding.progressBar.progress = index + 1
            binding.currentText.text = "${index + 1}"
            binding.targetText.text = it.dstText
            binding.sourceText.text = it.srcText
            binding.nextButton.visibility = View.GONE
            binding.targetText.visibility = View.GONE
            binding.speakTargetView.visibility = View.GONE
            // The listener is bound again for each item, so the speak button always reads the item
            // shown.
            binding.speakTargetView.setOnClickListener { view ->
                onSpeakClicked(binding, it, view)
            }
        }
    }

    private fun onSpeakClicked(
        binding: PhrasePracticeBinding,
        item: Translate,
        view: View
    ) {
        // Only a Lottie view gets the two callbacks, which play the speaking animation and then
        // cancel it and show the static speak icon.
        if (binding.speakTargetView is LottieAnimationView) {
            item.speak({
                binding.speakTargetView.apply {
                    imageAssetsFolder = "speak/images"
                    setAnimation("speak/data.json")
                    playAnimation()
                }
            }, {
                binding.speakTargetView.apply {
                    cancelAnimation()
                    setImageResource(R.drawable.speak_active)
                }
            })
        } else {
            item.speak()
        }
    }

    override fun isTransparentStatusBar() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With nothing to practice, the activity closes before any layout is set.
        if (sessionItems.isEmpty()) {
            finish()
            return
        }
        setContentView(binding.root)
        setupViews()
        showItems(sessionItems)
    }

    companion object {
        // Items handed over by start() to the activity being launched
        private val sharedItems: MutableList<Translate> = mutableListOf()
        val launcher = PhraseLauncher()
    }

    class PhraseLauncher {
        /**
         * This returns the companion's list itself, so start() writes into the same list that the
         * new activity copies.
         */
        val items
            get() = sharedItems

        fun start(context: Context, groupTitle: String, data: List<Translate>) {
            items.clear()
            items.addAll(data)
            context.startActivity(Intent(context, PhrasePractice::class.java).apply {
                putExtra(extraKey, groupTitle)
            })
        }
    }

    override fun onDestroy() {
        // On a configuration change the list is kept so the recreated activity can copy it into
        // its own session.
        if (!isChangingConfigurations) sharedItems.clear()
        super.onDestroy()
    }
}
