/*
 * Runs a live speech-translation screen: the mic button, after a permission check and the checkVip
 * callback, starts or stops the shared translator, whose listener feeds the sound wave, the status
 * text and the result list. Results go into a ConcatAdapter with history rows first and the live
 * row last. A finished sentence is parked in lastSentence and moved into history only when the
 * next result arrives. initView must register the listener before any start, onPause stops the
 * translator, and onDestroy releases it.
 */
package com.cysalio.translate.master.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RealtimeBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.view.LangBar
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.checkVip
import com.tools.app.common.getLangDisplayName
import com.tools.app.request.BaseRealtimeTranslator
import com.tools.app.request.RealtimeTranslator
import com.tools.app.request.translator
import com.tools.app.ui.adapter.PairListAdapter
import com.tools.app.ui.adapter.SourceTargetAdapter

class Realtime: BaseActivity(){

    private val binding: RealtimeBinding by lazy { RealtimeBinding.inflate(layoutInflater) }

    private var recording = false
    /**
     * Holds a finished sentence until the next result. For example, finished "Hi" stays in the
     * live row; when partial "How" arrives, "Hi" is appended to history and this is cleared.
     */
    private var lastSentence: Pair<String, String>? = null

    /**
     * These are the starting languages; an "auto" choice from the bar is mapped back to "zh" in
     * the callback below.
     */
    private var fromLang = "zh"
    private var toLang = "en"

    override fun isTransparentStatusBar() = true
    private val liveAdapter = SourceTargetAdapter()
    private val historyAdapter = PairListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        initView()

        FunReportSdk.getInstance().onEvent("tscy_c")
    }

    private fun initView(){
        binding.langBar.viewBinding.fromArrow.setImageResource(R.drawable.icon_lang_select)
        binding.langBar.viewBinding.toArrow.setImageResource(R.drawable.icon_lang_select)
        binding.langBar.viewBinding.exchange.setImageResource(R.drawable.icon_lang_exchange)
        //顶部音波
        binding.soundWaveView.setStyle(0)

        binding.closeButton.setOnClickListener {
            onBackPressed()
        }

        //recyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // History comes first so the live row always sits at the bottom, and the index equal to
        // historyAdapter.itemCount is the first live row.
        binding.recyclerView.adapter = ConcatAdapter(historyAdapter, liveAdapter)

        binding.langBar.setType(5)
        binding.langBar.setFromLang(fromLang)
        binding.langBar.setToLang(toLang)
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
            override fun onLanguageChanged(from: String?, to: String?) {
                FunReportSdk.getInstance().onEvent("realtime_lang_exchange")

                // A null from the bar keeps the current value rather than clearing it.
                fromLang = if (from == "auto") {
                    "zh"
                }else {
                    from ?: fromLang
                }
                toLang = to ?: toLang

                // A RealtimeTranslator takes the new languages mid-session through an update
                // message; any other translator is stopped instead.
                if (translator is RealtimeTranslator) {
                    translator.setLanguages(fromLang, toLang)
                    translator.sendText(translator.getUpdateMessage())
                }
                else {
                    stopRecording()
                }
            }
        })

        binding.micButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("realtime_mic")
            if (!hasRecordAudioPermission()) {
                return@setOnClickListener
            }

            // The toggle below runs whatever boolean the callback receives; true only adds the pay
            // event.
            checkVip(this, "realtime") {
                if (it) {
                    FunReportSdk.getInstance().onEvent("pay_tscy_s")
                }

                if (recording) {
                    FunReportSdk.getInstance().onEvent("realtime_stop")
                    stopRecording()
                    recording = false
                }
                else {
                    // The flag is set before the connection exists, so the state text reads
                    // "connecting" until onConnected replaces it.
                    recording = true
                    translator.start(fromLang, toLang)
                    binding.micButton.setImageResource(R.drawable.icon_realtime_pause)
                    binding.tipsText.setText(R.string.click_mic_to_pause)
                    binding.stateText.setText(R.string.connecting)
                }
            }
        }

        translator.setListener(object : BaseRealtimeTranslator.TranslatorListener {
            override fun onStart() {

            }

            override fun onVolume(volume: Double) {
                // Volume is scaled by five for the wave peak, so 0.2 gives 1.0.
                binding.soundWaveView.setPeak((volume * 5).toFloat())
            }

            override fun onResult(source: String, target: String, sentenceFinish: Boolean) {
                //首次结果出现，显示listview
                binding.divider.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.VISIBLE
                // The state text is hidden on the first result, and nothing in this class makes it
                // visible again.
                binding.stateText.visibility = View.GONE


                liveAdapter.setSourceAndTarget(source, target)

                //当上一条完成了，并且当前句子未结束
                if (lastSentence != null) {
                    historyAdapter.addPair(lastSentence!!)
                    lastSentence = null
                }

                if (sentenceFinish) {
                    lastSentence = Pair(source, target)
                }

                postScrollToEnd()
            }

            // A dropped connection resets the controls, so the next mic press starts again.
            override fun onDisconnected() {
                stopRecording()
                recording = false
            }

            override fun onConnected() {
                binding.soundWaveView.start()
                binding.stateText.text = getString(R.string.realtime_start_speak, getLangDisplayName(fromLang))
            }
        })

        binding.stateText.setText(R.string.click_mic_to_speak)
    }

    fun postScrollToEnd() {
        // Posting runs the scroll later on the UI thread, after the adapter changes made in
        // onResult.
        binding.recyclerView.post {
            binding.recyclerView.scrollToPosition(historyAdapter.itemCount)
        }
    }

    /**
     * This resets the controls only; callers that track the session set recording themselves.
     */
    fun stopRecording() {
        translator.stop()

        binding.micButton.setImageResource(R.drawable.icon_realtime_play)
        binding.soundWaveView.stop()
        binding.tipsText.setText(R.string.click_mic_to_speak)
        binding.stateText.setText(R.string.click_mic_to_speak)
    }

    override fun onDestroy() {
        translator.release()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // Only audio translation is halted when the screen leaves the foreground; the button image
        // and recording flag are left as they are.
        translator.stop()
    }
}
