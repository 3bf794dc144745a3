/*
 * Runs live speech translation on one shared translator from TranslatorProvider. The mic button
 * starts or stops it, and its callbacks feed the wave view, the state text and a list. That list
 * joins finished sentence pairs with the sentence being spoken. All views come from one lazily
 * created binding, so onCreate must set it as content before initView wires listeners and the
 * translator callback. Pausing stops the translator and destroying the screen releases it.
 */
package com.tools.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.LiveSentenceAdapter
import com.lalala.translate.tools.RealtimeBinding
import com.lalala.translate.tools.TranslationResultAdapter
import com.lalala.translate.tools.TranslatorProvider
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.getLanguageName
import com.tools.app.common.requireVip
import com.tools.app.request.BaseRealtimeTranslator
import com.tools.app.request.OnlineRealtimeTranslator
import com.tools.app.v7ui.view.LangBar

class RealtimeActivity : BaseActivity() {

    /**
     * True after a mic click starts the translator, false after a click stops it; only the mic
     * handler reads or writes it.
     */
    private var recording = false


    /**
     * A finished pair waits here for one callback: the next onTranslated moves it into
     * resultAdapter, so the live row keeps showing it until new text arrives.
     */
    private var lastPair: Pair<String, String>? = null

    // The binding is inflated once, through its static inflate method looked up by name.
    private val bindingLazy = lazy {
        RealtimeBinding::class.java
            .getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as RealtimeBinding
    }

    /**
     * Every call returns the same binding instance, so repeated calls below create nothing new.
     */
    private fun inflateBinding() = bindingLazy.value

    /**
     * Default pair; the language bar can replace it, but never with "auto" as source.
     */
    private var fromLang = "zh"
    private var toLang = "en"

    private val liveAdapter = LiveSentenceAdapter()
    private val resultAdapter = TranslationResultAdapter()

    private fun initView() {
        val binding = inflateBinding()
        val viewBinding = inflateBinding().langBar.viewBinding
        viewBinding.fromIcon.setImageResource(R.drawable.icon_lang_select)
        viewBinding.toIcon.setImageResource(R.drawable.icon_lang_select)
        viewBinding.exchangeIcon.setImageResource(R.drawable.icon_lang_exchange)
        binding.waveView.setStyle(0)
        binding.btnBack.setOnClickListener {
            onBackPressed()
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Results come first and the live sentence last, so the live row's position equals
        // resultAdapter.itemCount.
        binding.recyclerView.adapter =
            ConcatAdapter(resultAdapter, liveAdapter)

        inflateBinding().langBar.fromLang = fromLang
        inflateBinding().langBar.toLang = toLang
        inflateBinding().langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
            override fun onLanguagesChanged(from: String, to: String) {
                FunReportSdk.jyfyb()
                    .jyfyh("realtime_lang_exchange")

                // An "auto" source becomes "zh", so the translator always receives a concrete
                // source language.
                fromLang = if (from == "auto") "zh" else from
                toLang = to
                if (TranslatorProvider.get() is OnlineRealtimeTranslator) {
                    TranslatorProvider.get().updateLanguages(fromLang, toLang)
                    TranslatorProvider.get().resume(TranslatorProvider.get().currentSession())
                } else {
                    stopRealtime()
                }
            }
        })

        binding.btnMic.setOnClickListener {
            FunReportSdk.jyfyb()
                .jyfyh("realtime_mic")

            // Returns before the VIP check when canUseRealtime refuses.
            if (!canUseRealtime()) return@setOnClickListener

            // The toggle runs inside the callback whatever its boolean; true only adds the pay
            // event.
            requireVip(this, "realtime") {
                if (it) {
                    FunReportSdk.jyfyb()
                        .jyfyh("pay_tscy_s")
                }
                if (recording) {
                    FunReportSdk.jyfyb()
                        .jyfyh("realtime_stop")
                    stopRealtime()
                    recording = false
                } else {
                    recording = true
                    TranslatorProvider.get().start(fromLang, toLang)
                    binding.btnMic.setImageResource(R.drawable.icon_realtime_pause)
                    inflateBinding().tvHint.setText(R.string.click_mic_to_pause)
                    // Shows connecting until onSpeechStart replaces the text.
                    inflateBinding().tvState.setText(R.string.connecting)
                }
            }
        }
        TranslatorProvider.get().setCallback(object : BaseRealtimeTranslator.RealtimeCallback {
            override fun onConnected() {}

            override fun onVolumeChanged(volume: Double) {
                // Volume is scaled by 5, so a volume of 0.2 gives a peak of 1.0.
                binding.waveView.setPeak((volume * 5).toFloat())
            }

            override fun onSpeechStart() {
                binding.waveView.start()
                inflateBinding().tvState.text =
                    getString(R.string.realtime_start_speak, getLanguageName(fromLang))
            }

            override fun onTranslated(
                source: String,
                target: String,
                sentenceFinish: Boolean
            ) {
                inflateBinding().view2.visibility = View.VISIBLE
                inflateBinding().recyclerView.visibility = View.VISIBLE
                inflateBinding().tvState.visibility = View.GONE
                liveAdapter.setSentence(source, target)

                // Example: ("a","A",finished) shows a live and stores it here; then ("b","B",not
                // finished) appends (a,A) to the results, clears this field and shows b live.
                if (lastPair != null) {
                    resultAdapter.add(lastPair!!)
                    lastPair = null
                }
                if (sentenceFinish) lastPair =
                    source to target
                scrollToLatest()
            }

            override fun onDisconnected() {
                stopRealtime()
            }

        })
        // Initial prompt before any recording.
        inflateBinding().tvState.setText(R.string.click_mic_to_speak)
    }

    override fun useImmersiveStatusBar(): Boolean = true

    /**
     * Posting delays the scroll until the adapters' changes are laid out; the target index is the
     * live row.
     */
    fun scrollToLatest() {
        inflateBinding()
            .recyclerView
            .post {
                inflateBinding()
                    .recyclerView
                    .scrollToPosition(resultAdapter.itemCount)
            }
    }

    /**
     * Returns the screen to its idle look; it leaves recording unchanged, since the mic handler
     * sets that itself.
     */
    fun stopRealtime() {
        TranslatorProvider.get()
            .stop()

        inflateBinding()
            .btnMic
            .setImageResource(R.drawable.icon_realtime_play)

        inflateBinding().waveView.stop()
        inflateBinding().tvHint.setText(R.string.click_mic_to_speak)
        inflateBinding().tvState.setText(R.string.click_mic_to_speak)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first call creates the binding here, before initView uses it.
        setContentView(inflateBinding().root)
        initView()
        FunReportSdk.jyfyb()
            .jyfyh("tscy_c")
    }

    override fun onDestroy() {
        // The shared translator is released before the activity is torn down.
        TranslatorProvider.get().release()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Translation stops whenever the screen is paused; nothing restarts it on resume.
        TranslatorProvider.get().stop()
    }
}
