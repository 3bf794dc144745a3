/*
 * Runs a two-sided voice translation chat: each mic click passes a VIP check, opens a voice input
 * dialog, sends the recording through the default translator between "zh" and the chosen language,
 * and appends the result as a new ChatRecord. The adapter's message list is the shared state. The
 * database fills it when the view is created, pull-to-refresh prepends older stored pages, onPause
 * saves records not yet stored, and a confirmed clear wipes both the list and the table.
 */
package com.tools.app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.`milavia`.report.sdk.FunReportSdk
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPreferences
import com.tools.app.common.MimeTypes
import com.tools.app.common.checkVip
import com.tools.app.common.extraKey
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.nextCounter
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.ChatRecord
import com.tools.app.request.SpeechTranslateCallback
import com.tools.app.request.SpeechTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.adapter.ChatAdapter
import com.tools.app.ui.dialog.LangChooseDialog
import com.tools.app.ui.dialog.VoiceInputDialog
import app.ui.binding.ChatFragmentBinding
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatTranslateFragment : BaseFragment() {
    /**
     * Inflated lazily and kept for the fragment's life; internal so RightGuideShowAction can reach
     * the root and the en view.
     */
    internal val binding by lazy { ChatFragmentBinding.inflate(layoutInflater) }
    private val chatAdapter by lazy { ChatAdapter(requireHostActivity()) }
    /**
     * Changed only through the language dialog, which never offers "zh", so it always differs from
     * the fixed side.
     */
    private var language = "en"
    private var showBack = false
    /**
     * Offset for the next page of older chats, recomputed on each refresh.
     */
    private var messageCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to true both when no arguments were set and when the key is missing.
        showBack = arguments?.getBoolean(extraKey, true) ?: true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.topBar.setBackVisible(showBack)
        // Pull-to-refresh loads older chats from the database and prepends them, using the count of
        // shown items already stored as the offset.
        binding.refreshLayout.setOnRefreshListener {
            loadChats()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireHostActivity())
        binding.recyclerView.adapter = chatAdapter
        binding.delete.setOnClickListener {
            MessageDialog(requireHostActivity())
                .setContent(getString(R.string.chat_clear_dialog_tip))
                .setRightButton(getString(R.string.ok)) { clearChats() }.show()
        }

        binding.zhMic.setOnClickListener { onLeftButtonClicked(it) }
        binding.en.setText(getLangDisplayName(language))
        binding.en.setOnClickListener { 
            FunReportSdk.getInstance().onEvent("chat_lang_change")
            // The dialog keeps "zh" fixed, lists local speech languages other than "zh", and
            // replaces language with the picked source code; the second callback value is ignored.
            LangChooseDialog(requireHostActivity(),
                language,
                "zh",
                MimeTypes.localSpeechLanguages.filter { it.code != "zh" }
            ) { from, _ ->
                language = from
                binding.en.text = getLangDisplayName(language)
            }
                .setLangBarVisible(false)
                .setAutoEnabled(false)
                .setFromMode(true)
                .show()
        }
        binding.enMic.setOnClickListener { onRightButtonClicked(it) }
        reloadChats()
        // The guide to the language button shows once, on the first chat screen opened.
        if (!AppPreferences.isChatRightGuideShown) {
            // The guide is flagged as shown at once, but the popup waits until the root view has
            // been laid out.
            RightGuideShowAction().also { it.fragment = this }()
        }
    }

    override fun onPause() {
        super.onPause()

        // 将尚未保存的消息写入数据库
        lifecycleScope.launch(Dispatchers.IO) {
            // Only records whose chatId has no stored row are inserted, so records loaded from the
            // database are not written twice.
            val messageList = chatAdapter.messageList
            val chats = messageList.filter { !AppDatabase.getDatabase().chatDao().hasChat(it.chatId) }
            AppDatabase.getDatabase().chatDao().insert(*chats.toTypedArray())
        }
    }

    private fun loadChats() {
        // The number of shown items already stored is the offset for the next page, e.g. 20 stored
        // items fetch the chats after the newest 20.
        messageCount = chatAdapter.messageList.count { AppDatabase.getDatabase().chatDao().hasChat(it.chatId) }
        val chats = AppDatabase.getDatabase().chatDao().getRecentChats(messageCount)
        // Called before prepending, so the spinner stops even when the page is empty.
        binding.refreshLayout.finishRefresh()
        chatAdapter.prependMessages(chats)
    }

    private fun reloadChats() {
        // Runs before the query so whatever it inserts is part of the default chats read next.
        AppDatabase.insertWelcomeMessages()
        val chats = AppDatabase.getDatabase().chatDao().getDefaultChats()
        chatAdapter.replaceMessages(chats)
    }

    /**
     * The list is emptied and scrolled to the top before the table is wiped, then reloadChats
     * refills it from the database.
     */
    private fun clearChats() {
        chatAdapter.replaceMessages(listOf())
        binding.recyclerView.scrollToPosition(0)
        AppDatabase.getDatabase().chatDao().clear()
        reloadChats()
    }

    /**
     * The attributes must be set back on the window for the new alpha to take effect; the guide
     * uses 0.7 to dim and 1.0 to restore.
     */
    internal fun setWindowAlpha(alpha: Float) {
        val layoutParams = requireHostActivity().window.attributes
        layoutParams.alpha = alpha // 0.0-1.0
        requireHostActivity().window.attributes = layoutParams
    }

    private fun onLeftButtonClicked(view: View) {
        FunReportSdk.getInstance().onEvent("chat_left_btn")
        // The left side records in "zh" and translates into the selected language.
        checkVip(requireHostActivity(), "chat") {
            VoiceInputDialog(requireHostActivity(), "zh") {
                translateAudioFile("zh", language, it)
            }.applyDirection(getTypeLeft())
                .show()
        }
    }

    private fun onRightButtonClicked(view: View) {
        FunReportSdk.getInstance().onEvent("chat_right_btn")
        // Mirror of the left button: records in the selected language and translates into "zh".
        checkVip(requireHostActivity(), "chat") {
            VoiceInputDialog(requireHostActivity(), language) {
                translateAudioFile(language, "zh", it)
            }.applyDirection(getTypeRight())
                .show()
        }
    }

    private fun translateAudioFile(from: String, to: String, audioSource: String) {
        (requireHostActivity() as BaseActivity).showLoading(getString(R.string.translate_ing))
        getDefaultTranslator().translateAudio(audioSource, from, to, object : SpeechTranslateCallback {
            override fun onError() {
                showToast(R.string.audio_translate_fail)
                (requireHostActivity() as BaseActivity).dismissLoading()
            }

            override fun onSpeechResult(result: SpeechTranslateResult) {
                (requireHostActivity() as BaseActivity).dismissLoading()
                val chatRecord = ChatRecord()
                // onPause and loadChats use chatId to tell stored records from new ones.
                chatRecord.chatId = nextCounter("CHAT")
                chatRecord.model = from
                chatRecord.pinyin = to
                chatRecord.source = result.source
                chatRecord.target = result.target
                chatRecord.remark = result.targetTTSPath ?: ""
                // Right-button results have from set to the selected language, never "zh", so they
                // get 1 (TYPE_RIGHT); left-button results come from "zh" and get 0 (TYPE_LEFT).
                chatRecord.direction = if (from != "zh") 1 else 0
                chatRecord.createTime = System.currentTimeMillis()
                chatAdapter.addMessages(listOf(chatRecord))
                // Scrolls to the last index, e.g. position 4 after the fifth message.
                binding.recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1)
            }
        })
    }

    companion object {
        const val TYPE_LEFT = 0
        const val TYPE_RIGHT = 1

        fun getTypeLeft(): Int {
            return TYPE_LEFT
        }

        fun getTypeRight(): Int {
            return TYPE_RIGHT
        }

        /**
         * showBack is stored under extraKey and read back in onCreate.
         */
        fun newInstance(showBack: Boolean): ChatTranslateFragment {
            return ChatTranslateFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(extraKey, showBack)
                }
            }
        }
    }
}
