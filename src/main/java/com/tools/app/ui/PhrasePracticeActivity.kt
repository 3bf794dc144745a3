/*
 * Runs a flashcard drill over a list of Translate items, which the companion hands over through a
 * static list rather than intent extras. onCreate copies that list into items, and loadItems
 * copies a working set into practiceItems and resets the position. showCurrentItem then shows one
 * source phrase with its answer hidden, Remember, Forgot and Next move index forward, and Forgot
 * also records the item in missedItems. After the last item, showResult shows the score and can
 * restart the drill with either the full list or just the missed items.
 */
package com.tools.app.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.lalala.translate.tools.ActivityPhrasePracticeBinding
import com.lalala.translate.tools.ResultBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.speak
import com.tools.app.common.speakWithAnimation
import com.tools.app.common.titleKey
import com.tools.app.db.Translate
import com.tools.app.utils.SpanUtils

class PhrasePracticeActivity : BaseActivity() {
    /**
     * sharedItems lives for the whole process, so only one practice list is held at a time and
     * each start call replaces it.
     */
    companion object Launcher {
        private val sharedItems = mutableListOf<Translate>()

        /**
         * Returns the live list itself, so changes made by callers affect what the next activity
         * instance copies.
         */
        fun getSharedItems(): MutableList<Translate> = sharedItems

        fun start(context: Context, groupTitle: String, data: List<Translate>) {
            sharedItems.clear()
            sharedItems.addAll(data)
            val intent = Intent(context, PhrasePracticeActivity::class.java)
            intent.putExtra(titleKey(), groupTitle)
            context.startActivity(intent)
        }
    }

    // The binding's inflate method is resolved by name at runtime
    private val binding by lazy {
        ActivityPhrasePracticeBinding::class.java
            .getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPhrasePracticeBinding
    }

    /**
     * Stays null until the first result screen inflates the stub; later rounds reuse this binding.
     */
    private var resultBinding: ResultBinding? = null
    private var index = 0
    /**
     * Copied lazily on first access in onCreate, so a later start call that refills sharedItems
     * does not change this instance's list.
     */
    private val items by lazy {
        mutableListOf<Translate>().apply {
            addAll(sharedItems)
        }
    }
    private val practiceItems = mutableListOf<Translate>()
    private val missedItems = mutableListOf<Translate>()

    /**
     * Adds the list before clearing missedItems, because showResult passes missedItems itself
     * here; clearing it first would leave practiceItems empty.
     */
    private fun loadItems(list: List<Translate>) {
        practiceItems.clear()
        practiceItems.addAll(list)
        index = 0
        missedItems.clear()
        binding.mainLayout.visibility = View.VISIBLE
        // The bar maximum equals the item count, and showCurrentItem sets progress to index + 1,
        // so the last item fills it.
        binding.progressBar.max = practiceItems.size
        binding.total.text = "/${practiceItems.size}"

        resultBinding?.root?.visibility = View.GONE
        showCurrentItem()
    }

    /** 初始化UI */
    private fun initViews() {
        binding.titleBar.setTitleBackground(0)
        binding.titleBar.setTitle(intent.getStringExtra(titleKey()) ?: "")
        binding.back.setOnClickListener { finish() }
        binding.remember.setOnClickListener {
            // On the last item this opens the result screen; otherwise it moves to the next item,
            // with no separate step that reveals the answer.
            if (practiceItems.lastIndex == index) {
                showResult()
            } else {
                index += 1
                showCurrentItem()
            }
        }

        // Forgot only reveals the answer and the Next button and does not advance; Next, handled
        // below, moves on or opens the results.
        binding.forgot.setOnClickListener {
            binding.next.visibility = View.VISIBLE
            binding.target.visibility = View.VISIBLE
            binding.speakTarget.visibility = View.VISIBLE

            // Tapping Forgot again on the same item does not add it a second time.
            practiceItems.getOrNull(index)?.let { item ->
                if (missedItems.lastOrNull() !== item) missedItems.add(item)
            }
        }
        binding.next.setOnClickListener {
            if (practiceItems.lastIndex == index) {
                showResult()
            } else {
                index += 1
                showCurrentItem()
            }
        }
    }

    /** 显示结果 */
    private fun showResult(): ResultBinding? {
        binding.mainLayout.visibility = View.GONE
        // ViewStub.inflate can only run once, so the binding is created one time and then only
        // made visible again.
        if (resultBinding == null) {
            binding.resultStub.inflate()
            resultBinding = ResultBinding.bind(findViewById(R.id.result))
        }

        return resultBinding?.apply {
            root.visibility = View.VISIBLE
            val all = practiceItems.size
            val forgot = missedItems.size
            // Integer division truncates, e.g. 3 items with 1 forgotten gives 2 * 100 / 3 = 66
            // percent.
            val accuracyRate = (all - forgot) * 100 / all
            accuracy.text =
                SpanUtils().append("$accuracyRate").append("%").setForegroundColor(Color.BLACK).create()
            rememberedCount.text = SpanUtils()
                .append("${all - forgot}/$all")
                .append(getString(R.string.word))
                .setForegroundColor(Color.BLACK)
                .create()
            forgotCount.text = SpanUtils()
                .append("$forgot/$all")
                .append(getString(R.string.word))
                .setForegroundColor(Color.BLACK)
                .create()

            practiceForgot.setOnClickListener {
                loadItems(missedItems)
            }
            // The retry-missed button is hidden when nothing was forgotten, because that round
            // would have no items.
            practiceForgot.visibility = if (missedItems.isEmpty()) View.GONE else View.VISIBLE

            practiceAgain.setOnClickListener {
                loadItems(items)
            }
        }
    }

    /** 显示当前内容 */
    private fun showCurrentItem() = practiceItems.getOrNull(index)?.let { item ->
        binding.progressBar.progress = (index + 1)
        // The counter is 1-based, so index 0 shows "1" next to the "/N" total set in loadItems.
        binding.currentIndex.text = "${(index + 1)}"
        binding.target.text = item.target
        binding.source.text = item.source

        // The answer, its speak button and Next start hidden for each item until Forgot is tapped.
        binding.next.visibility = View.GONE
        binding.target.visibility = View.GONE
        binding.speakTarget.visibility = View.GONE
        // The listener is set again for every item so that it captures the item now shown.
        binding.speakTarget.setOnClickListener {
            // If the view is a Lottie view, the first callback loads the speak/ assets and calls
            // jyfyw, and the second calls jyfyk and sets the speak_active drawable.
            if (binding.speakTarget is LottieAnimationView) {
                speakWithAnimation(item, {
                    binding.speakTarget.setImageAssetsFolder("speak/images")
                    binding.speakTarget.setAnimation("speak/data.json")
                    binding.speakTarget.jyfyw()
                }, {
                    binding.speakTarget.jyfyk()
                    binding.speakTarget.setImageResource(R.drawable.speak_active)
                })
            } else {
                speak(item)
            }
        }
    }

    override fun shouldShowTitleBar() = true

    override fun onCreate(savedInstanceState: Bundle?) = super.onCreate(savedInstanceState).run {
        // An empty list, for example after the process restarted and sharedItems was lost, ends
        // the activity before any content view is set.
        if (items.isEmpty()) {
            finish()
            return@run
        }

        setContentView(binding.root)
        initViews()
        loadItems(items)
    }

    /**
     * Clears the shared list on destroy, except for a configuration change, so the recreated
     * activity still finds its items in onCreate.
     */
    override fun onDestroy() = Launcher.sharedItems.apply { if (!isChangingConfigurations) clear() }.run {
        super.onDestroy()
    }
}
