/*
 * Runs a two-person voice translation chat: each of two mic buttons records speech through a
 * VoiceDialog, translates it from that side's language to the other, stores the attempt as
 * Translate7 rows and appends the result to the chat list. The fragment switches between a
 * LEFT_RIGHT layout with one list and a TOP_BOTTOM layout with a second, upper list (topAdapter),
 * re-inflating the binding and rewiring it through setupView each time. Stored chat history is
 * shown until the first new result arrives, tracked by pending. The mic's touch events set talk,
 * and translateCallback later reads it to pick the translation direction.
 */
package com.tools.app.v7ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.model.VoiceBean
import app.ui.binding.ChatLeftRightBinding
import app.ui.binding.ChatTopBottomBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.MimeTypes
import com.tools.app.common.checkVip
import com.tools.app.common.defaultDelay
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.gson
import com.tools.app.common.nextCounter
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatRecord
import com.tools.app.db.Translate7
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.dialog.LangChooseDialog
import com.tools.app.v7ui.adapter.ChatAdapter
import com.tools.app.v7ui.adapter.TalkMode
import com.tools.app.v7ui.dialog.VoiceDialog
import kotlin.math.abs

class ChatTranslateFragment : BaseFragment(), View.OnTouchListener {

    /**
     * Decides which binding onCreateView and toggleTalkMode inflate, and whether results also go
     * to topAdapter.
     */
    private var talkMode = TalkMode.LEFT_RIGHT
    // True while the adapters still show the stored history; cleared on the first new result.
    private var pending = true

    /**
     * Created in onViewCreated with translateCallback, so any recording it finishes comes back
     * through that callback; released in onDestroy.
     */
    private lateinit var talkDialog: VoiceDialog
    private lateinit var vibrator: Vibrator
    /**
     * Y of the last ACTION_DOWN on a mic; ACTION_MOVE measures drag distance from it.
     */
    private var startY = 0f
    // Which mic is speaking: 0 for the en mic, 1 for the zh mic.
    private var talk = -1
    /**
     * Only attached to a view in the TOP_BOTTOM layout, but toggleTalkMode also uses its messages
     * as the source when rebuilding chatAdapter.
     */
    private val topAdapter by lazy { ChatAdapter(requireHostActivity(), TalkMode.TOP_BOTTOM, true) }

    /**
     * Runs once per history load: the first translation result drops the stored records from both
     * lists, and the pending flag stops later results from clearing again.
     */
    private fun clearAdapters() {
        if (pending) {
            chatAdapter.messages.clear()
            topAdapter.messages.clear()
            pending = false
            chatAdapter.notifyDataSetChanged()
            topAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Loads the stored row when id is positive, otherwise starts a new Translate7, then saves it
     * and returns its id. A new row (id 0) gets the next counter value as its id.
     */
    private fun saveTranslate(
        phonetic: String, fromLang: String, toLang: String,
        parentId: Long?, stage: Int, id: Long, category: Int,
    ) = ((if (id > 0L) AppDatabase.getDatabase().translate7Dao().getById(id) else null)
        ?: Translate7()).apply {
        // The id argument is written here as given, so for a new row (id 0) this field is 0; the
        // id returned by save is what callers use.
        translateId = id
        status = category
        sourceText = fromLang
        sourceLang = toLang
        this.phonetic = phonetic
        type = stage
        // enText and zhText are the current button display names, written whatever the translation
        // direction was.
        targetText = enText
        targetLang = zhText
        updateTime = parentId
    }.let { AppDatabase.getDatabase().translate7Dao().save(it) }

    private lateinit var binding: ViewBinding
    /**
     * Invoked by talkDialog with the recording length and file path. For example, holding the en
     * mic sets talk to 0, so the audio is translated from enLang to zhLang with direction 0; any
     * other value translates zhLang to enLang.
     */
    private val translateCallback: (Long, String) -> Unit = { seconds, audioPath ->
        if (talk == 0) translateVoice(enLang, zhLang, audioPath, talk, seconds)
        else translateVoice(zhLang, enLang, audioPath, talk, seconds)
    }

    private var enLang = "en"
    private var zhLang = "zh"
    /**
     * Replaced by the chosen language's display name whenever a language button picks a new
     * language.
     */
    private var enText = "英文"
    private var zhText = "中文（简体）"

    private lateinit var chatAdapter: ChatAdapter

    /**
     * Wires the current binding. Both layouts get the same language pickers and the same touch
     * handling on the mics, so a change to one branch usually belongs in the other too.
     */
    private fun setupView() {
        when (val b = binding) {
            is ChatTopBottomBinding -> {
                b.refreshLayout.setOnRefreshListener {
                    // Ends the pull-to-refresh at once; nothing is loaded on refresh.
                    b.refreshLayout.finishRefresh()
                }
                b.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
                b.recyclerView.adapter = chatAdapter
                b.recyclerViewTop.layoutManager = LinearLayoutManager(requireHostActivity())
                b.recyclerViewTop.adapter = topAdapter
                b.ivSwitchState.setOnClickListener { toggleTalkMode() }
                b.leftIcon.setOnClickListener { activity?.finish() }
                b.zhButton.text = getLangDisplayName(zhLang)
                b.zhButton.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_lang_change")
                    // The current language is left out of the choices, and the picker only reports
                    // a source language (from); the other side's code is passed in but not changed
                    // here.
                    val languages = MimeTypes.localSpeechLanguages.filter { it.code != zhLang }
                    LangChooseDialog(requireHostActivity(), zhLang, enLang, languages) { from, _ ->
                        zhLang = from
                        b.zhButton.text = getLangDisplayName(zhLang)
                        // Read back from the button after it is set, so zhText matches the label
                        // shown.
                        zhText = b.zhButton.text.toString()
                    }.setAutoEnabled(false).setLangBarVisible(false).setFromMode(true).show()
                }
                b.enButton.text = getLangDisplayName(enLang)
                b.enButton.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_lang_change")
                    val languages = MimeTypes.localSpeechLanguages.filter { it.code != enLang }
                    LangChooseDialog(requireHostActivity(), enLang, zhLang, languages) { from, _ ->
                        enLang = from
                        b.enButton.text = getLangDisplayName(enLang)
                        enText = b.enButton.text.toString()
                    }.setAutoEnabled(false).setLangBarVisible(false).setFromMode(true).show()
                }
                b.enMic.setOnTouchListener(this)
                b.zhMic.setOnTouchListener(this)
            }

            is ChatLeftRightBinding -> {
                b.refreshLayout.setOnRefreshListener { }
                b.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
                b.recyclerView.adapter = chatAdapter
                b.ivSwitchState.setOnClickListener { toggleTalkMode() }

                // Wave style 0 for the zh mic and 3 for the en mic, the same styles onTouch uses.
                b.zhMic.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_left_btn")
                    checkVip(requireHostActivity(), "chat") {
                        talkDialog.setWaveStyle(0)
                        talkDialog.show()
                    }
                }

                b.enMic.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_right_btn")
                    checkVip(requireHostActivity(), "chat") {
                        talkDialog.setWaveStyle(3)
                        talkDialog.show()
                    }
                }
                b.leftIcon.setOnClickListener { activity?.finish() }
                b.zhButton.text = getLangDisplayName(zhLang)
                b.zhButton.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_lang_change")
                    val languages = MimeTypes.localSpeechLanguages.filter { it.code != zhLang }
                    LangChooseDialog(requireHostActivity(), zhLang, enLang, languages) { from, _ ->
                        zhLang = from
                        b.zhButton.text = getLangDisplayName(zhLang)
                        zhText = b.zhButton.text.toString()
                    }.setAutoEnabled(false).setLangBarVisible(false).setFromMode(true).show()
                }
                b.enButton.text = getLangDisplayName(enLang)
                b.enButton.setOnClickListener {
                    FunReportSdk.getInstance().onEvent("chat_lang_change")
                    val languages = MimeTypes.localSpeechLanguages.filter { it.code != enLang }
                    LangChooseDialog(requireHostActivity(), enLang, zhLang, languages) { from, _ ->
                        enLang = from
                        b.enButton.text = getLangDisplayName(enLang)
                        enText = b.enButton.text.toString()
                    }.setAutoEnabled(false).setLangBarVisible(false).setFromMode(true).show()
                }
                b.enMic.setOnTouchListener(this)
                b.zhMic.setOnTouchListener(this)
            }
        }
        // History is reloaded only while the stored records are still on screen; after a live
        // result, a layout switch keeps the adapter contents instead.
        if (pending) {
            loadChatRecords()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // talkDialog is lateinit and set in onViewCreated, so this relies on the view having been
        // created.
        talkDialog.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // talkMode is still LEFT_RIGHT on first creation, so the first layout is
        // ChatLeftRightBinding; later switches replace children of this root rather than the
        // fragment's view.
        binding = if (talkMode == TalkMode.TOP_BOTTOM) {
            ChatTopBottomBinding.inflate(LayoutInflater.from(context))
        } else {
            ChatLeftRightBinding.inflate(LayoutInflater.from(context))
        }
        return binding.root
    }

    /**
     * Order matters here. topAdapter must take chatAdapter's items before chatAdapter is replaced,
     * because the new chatAdapter is seeded from topAdapter.messages. When switching back to
     * LEFT_RIGHT, the new chatAdapter gets whatever topAdapter last held.
     */
    private fun toggleTalkMode() {
        talkMode =
            if (talkMode == TalkMode.LEFT_RIGHT) TalkMode.TOP_BOTTOM else TalkMode.LEFT_RIGHT
        if (talkMode == TalkMode.TOP_BOTTOM) {
            // Only going into TOP_BOTTOM copies the single list into the upper list; going back
            // leaves topAdapter as it was.
            topAdapter.setMessages(chatAdapter.messages)
        }
        chatAdapter = ChatAdapter(requireHostActivity(), talkMode, false)
        chatAdapter.setMessages(topAdapter.messages)
        binding = if (talkMode == TalkMode.TOP_BOTTOM) {
            ChatTopBottomBinding.inflate(LayoutInflater.from(context))
        } else {
            ChatLeftRightBinding.inflate(LayoutInflater.from(context))
        }
        // The view returned by onCreateView must be a ViewGroup. Its children are swapped for the
        // new layout, added with -1 (MATCH_PARENT) in both directions, so repeated toggles keep
        // replacing content inside the same root.
        val parent = requireView() as ViewGroup
        parent.removeAllViews()
        parent.addView(binding.root, -1, -1)
        setupView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dialog, vibrator and chatAdapter must exist before setupView, whose listeners and
        // history load use them.
        talkDialog = VoiceDialog(requireHostActivity(), translateCallback)
        // Needs an attached context; a null lookup would fail the non-null cast.
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        chatAdapter = ChatAdapter(requireHostActivity(), TalkMode.LEFT_RIGHT, false)
        setupView()
    }

    private fun loadChatRecords() {
        // Called before getAll on every load, including reloads after a layout switch.
        AppDatabase.insertWelcomeMessages()
        val list = AppDatabase.getDatabase().chatDao().getAll()
        if (talkMode == TalkMode.TOP_BOTTOM) {
            // In TOP_BOTTOM both adapters are given the same list returned by getAll.
            chatAdapter.setMessages(list)
            topAdapter.setMessages(list)
        } else {
            chatAdapter.setMessages(list)
        }
        // Marks the lists as showing history, so the next translation result clears them first.
        pending = true
    }

    private fun translateVoice(
        sourceLang: String, targetLang: String, audioPath: String,
        direction: Int, duration: Long
    ) {
        (requireHostActivity() as BaseActivity).showLoading(getString(R.string.translate_ing))
        val vb = VoiceBean(audioPath, duration)
        val translatePhonetic = gson().toJson(vb)
        // Creates a new Translate7 row (id 0) with type 0 and status 7, holding the recording path
        // and duration as JSON; the returned id ties the later rows to it.
        val translateId = saveTranslate(translatePhonetic, sourceLang, targetLang, null, 0, 0L, 7)
        getDefaultTranslator().translateAudio(audioPath, sourceLang, targetLang,
            object : SpeechTranslateCallback {
                // On failure the VoiceBean is marked status 2. Because saveTranslate is called
                // with id 0, this adds a second row with type 1 and translateId as its parent, and
                // the first row's phonetic is then rewritten with the same JSON.
                override fun onError() {
                    showToast(R.string.audio_translate_fail)
                    (requireHostActivity() as BaseActivity).dismissLoading()
                    vb.status = 2
                    vb.talkSourceId = translateId
                    val translatePhonetic = gson().toJson(vb)
                    saveTranslate(translatePhonetic, sourceLang, targetLang, translateId, 1, 0L, 7)
                    AppDatabase.getDatabase().translate7Dao().getById(translateId)?.let {
                        it.phonetic = gson().toJson(vb)
                        AppDatabase.getDatabase().translate7Dao().update(it)
                    }
                }

                override fun onSpeechResult(speechTranslateResult: SpeechTranslateResult) {
                    clearAdapters()
                    (requireHostActivity() as BaseActivity).dismissLoading()
                    // Shown in the chat list with a fresh CHAT counter id; remark holds the TTS
                    // file path, or an empty string when there is none.
                    val chatRecord = ChatRecord().apply {
                        chatId = nextCounter("CHAT")
                        model = sourceLang
                        pinyin = targetLang
                        source = speechTranslateResult.source
                        target = speechTranslateResult.target
                        remark = speechTranslateResult.targetTTSPath ?: ""
                        this.direction = direction
                        createTime = System.currentTimeMillis()
                    }
                    vb.result = speechTranslateResult
                    vb.talkSourceId = translateId
                    vb.status = 1
                    val translatePhonetic2 = gson().toJson(vb)
                    // Same pattern as onError, with status 1 and the speech result inside the
                    // JSON: a new type 1 child row is added and the original row's phonetic is
                    // updated.
                    saveTranslate(translatePhonetic2, sourceLang, targetLang, translateId, 1, 0L, 7)
                    AppDatabase.getDatabase().translate7Dao().getById(translateId)?.let {
                        it.phonetic = gson().toJson(vb)
                        AppDatabase.getDatabase().translate7Dao().update(it)
                    }
                    chatAdapter.appendMessages(listOf(chatRecord))
                    if (talkMode == TalkMode.TOP_BOTTOM) {
                        topAdapter.appendMessages(listOf(chatRecord))
                    }
                    // binding matches talkMode because toggleTalkMode changes both together. A
                    // message was just appended, so the count is at least 1 and the scroll target
                    // is at least 0.
                    if (talkMode == TalkMode.TOP_BOTTOM) {
                        val tb = binding as ChatTopBottomBinding
                        tb.recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1)
                        tb.recyclerViewTop.scrollToPosition(topAdapter.getItemCount() - 1)
                    } else {
                        (binding as ChatLeftRightBinding).recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1)
                    }
                }
            })
    }

    /**
     * Handles press-and-hold recording on both mics behind the VIP check. Returns true for every
     * event, so the mics consume their whole touch sequence.
     */
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        checkVip(requireHostActivity(), "chat") {
            if (talkMode == TalkMode.TOP_BOTTOM && view?.id == R.id.en_mic) {
                // In TOP_BOTTOM the en mic's dialog is shown rotated 180 degrees; every other case
                // is upright.
                talkDialog.setRotationOnShow(180f)
            } else {
                talkDialog.setRotationOnShow(0f)
            }
            // Set on every touch event, so the value in place when recording finishes is the one
            // translateCallback reads.
            talk = if (view?.id == R.id.en_mic) 0 else 1
            talkDialog.setWaveStyle(if (view?.id == R.id.en_mic) 3 else 0)
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without record-audio permission nothing is shown or recorded, though UP and
                    // CANCEL still call finishRecording and dismiss.
                    if ((requireHostActivity() as BaseActivity).hasRecordAudioPermission()) {
                        startY = motionEvent.y
                        vibrator.vibrate(100)
                        talkDialog.show()
                        talkDialog.toggleRecording()
                    }
                }

                MotionEvent.ACTION_UP -> {
                    talkDialog.finishRecording()
                    talkDialog.dismiss()
                    // Only UP resets startY; after a CANCEL it keeps the old press position until
                    // the next DOWN.
                    startY = 0f
                }

                MotionEvent.ACTION_CANCEL -> {
                    talkDialog.finishRecording()
                    talkDialog.dismiss()
                }

                MotionEvent.ACTION_MOVE -> {
                    // Vertical drag from the press point. For example, a press at y 500 moved to y
                    // 380 gives 120; if that exceeds defaultDelay the dialog switches to
                    // release-to-cancel, otherwise it shows listening with the mic's wave style.
                    val deltaY = abs(startY - motionEvent.y)
                    if (deltaY > defaultDelay) {
                        talkDialog.showReleaseToCancel()
                    } else {
                        talkDialog.showListening(if (view?.id == R.id.en_mic) 3 else 0)
                    }
                }
            }
        }
        return true
    }
}
