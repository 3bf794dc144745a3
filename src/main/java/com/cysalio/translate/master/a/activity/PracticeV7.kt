/*
 * Runs a flashcard drill over a list of Translate7 words that start() hands over through a shared
 * companion list. onCreate copies that list into allData, then loadPractice fills practiceList and
 * resets the progress state. The buttons step index forward through showCurrentItem and collect
 * words into missedList until showResult shows the score. From the result view the drill restarts
 * through loadPractice, with either allData or only missedList.
 */
package com.cysalio.translate.master.a.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.model.TextBean
import app.ui.binding.PracticeBinding
import app.ui.binding.PracticeResultDetailBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.extraKey
import com.tools.app.common.gson
import com.tools.app.common.speak
import com.tools.app.db.Translate7
import com.blankj.utilcode.util.SpanUtils

class PracticeV7 : BaseActivity() {
    companion object {
        // Words handed over from the caller; cleared when the activity is destroyed.
        private val groupData = mutableListOf<Translate7>()
        val data get() = groupData
        /**
         * Fills the shared list before starting the activity, so onCreate finds the words when
         * allData is first read; only the title travels in the Intent.
         */
        fun start(context: Context, groupTitle: String, data: List<Translate7>) {
            this.data.clear()
            this.data.addAll(data)
            context.startActivity(Intent(context, PracticeV7::class.java).apply {
                putExtra(extraKey, groupTitle)
            })
        }
    }

    private val binding by lazy { PracticeBinding.inflate(layoutInflater) }
    /**
     * Copied on first access in onCreate, so a later start() that refills the shared list does not
     * change a drill already running.
     */
    private val allData by lazy { ArrayList(data) }
    private var resultBinding: PracticeResultDetailBinding? = null
    private var index = 0

    private val practiceList = ArrayList<Translate7>()
    private val missedList = ArrayList<Translate7>()

    /**
     * The caller may pass missedList itself, so practiceList must copy it before missedList is
     * cleared; reversing these steps would empty the retry list.
     */
    private fun loadPractice(list: List<Translate7>) = binding.apply {
        practiceList.clear()
        practiceList.addAll(list)

        index = 0
        missedList.clear()

        mainLayout.visibility = View.VISIBLE
        progressBar.max = practiceList.size
        totalText.text = "/${practiceList.size}"

        // Null until the first result screen is shown, so nothing is hidden on the first load.
        resultBinding?.root?.visibility = View.GONE

        showCurrentItem()
    }

    override fun isTransparentStatusBar(): Boolean = true
    private fun initViews() = binding.apply {
        titleText.text = intent.getStringExtra(extraKey).orEmpty()

        closeButton.setOnClickListener { finish() }
        actionButton.setOnClickListener { finish() }

        correctButton.setOnClickListener {
            // On the last item, showResult runs instead of the index moving past lastIndex.
            if (practiceList.lastIndex == index) {
                showResult()
            } else {
                index++
                showCurrentItem()
            }
        }

        // A second tap on the same item does not add it to missedList again, so the wrong count
        // matches the real number of missed words.
        wrongButton.setOnClickListener {
            nextButton.visibility = View.VISIBLE
            targetText.visibility = View.VISIBLE
            speakTargetAnimation.visibility = View.VISIBLE

            practiceList.getOrNull(index)?.let {
                if (missedList.lastOrNull() !== it) missedList.add(it)
            }
        }

        nextButton.setOnClickListener {
            if (practiceList.lastIndex == index) {
                showResult()
            } else {
                index++
                showCurrentItem()
            }
        }
    }


    private fun showResult() = binding.apply {
        mainLayout.visibility = View.GONE

        // The stub is inflated only once; later results reuse the cached binding, because a stub
        // cannot be inflated a second time.
        val binding = resultBinding ?: run {
            resultStub.inflate()
            PracticeResultDetailBinding.bind(findViewById(R.id.result)).also { resultBinding = it }
        }
        binding.root.visibility = View.VISIBLE
        val total = practiceList.size
        val wrongSize = missedList.size
        val correctSize = total - wrongSize
        // Integer division rounds down, so 7 correct out of 9 gives 700 / 9 = 77%. total is at
        // least 1 because onCreate finishes on an empty list and the retry button is hidden when
        // nothing was missed.
        binding.percent.text = "${correctSize * 100 / total}%"
        binding.correct.text = SpanUtils()
            .append("$correctSize").append("/$total${getString(R.string.word)}").setForegroundColor(Color.BLACK).create()
        binding.wrong.text = SpanUtils()
            .append("$wrongSize").append("/$total${getString(R.string.word)}").setForegroundColor(Color.BLACK).create()
        binding.practiceForgot.setOnClickListener { onRetryMissedClick() }
        binding.practiceForgot.visibility = if (missedList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.restart.setOnClickListener { onRetryAllClick() }
    }

    private fun onRetryMissedClick() = loadPractice(missedList)
    private fun onRetryAllClick() = loadPractice(allData)

    private fun showCurrentItem() = binding.apply {
        // Each new item hides the answer, the next button and the speak icon again until the wrong
        // button reveals them.
        practiceList.getOrNull(index)?.let {
            progressBar.progress = index + 1
            currentText.text = "${index + 1}"
            // Rows saved from the V7 feed (status 0) keep their source and target as a TextBean.
            val text = if (it.status == 0) gson().fromJson(it.phonetic, TextBean::class.java) else null
            targetText.text = text?.target ?: it.note
            sourceText.text = text?.source ?: it.phonetic
            nextButton.visibility = View.GONE
            targetText.visibility = View.GONE
            speakTargetAnimation.visibility = View.GONE
            speakTargetAnimation.setOnClickListener { view ->
                onSpeakItem(it, this@apply, view)
            }
        }
    }


    private fun onSpeakItem(
        item: Translate7,
        binding: PracticeBinding,
        view: View
    ) {
        // Speaks the target text as shown, not the raw field. The first callback starts the
        // speaking animation, and the second stops it and restores the static play image.
        item.speak(binding.targetText.text.toString(), {
            binding.speakTargetAnimation.setAnimation("speak_v7.json")
            binding.speakTargetAnimation.playAnimation()
        }) {
            binding.speakTargetAnimation.cancelAnimation()
            binding.speakTargetAnimation.setImageResource(R.drawable.img_text_play_v7)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty list, as after the process was recreated without start(), closes the screen
        // before any layout is set.
        if (allData.isEmpty()) {
            finish()
            return
        }
        setContentView(binding.root)
        initViews()
        loadPractice(allData)
    }

    override fun onDestroy() {
        // Keeps the shared list during rotation so the recreated activity can read it again.
        if (!isChangingConfigurations) groupData.clear()
        super.onDestroy()
    }
}
