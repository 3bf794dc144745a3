/*
 * A bottom sheet dialog for choosing a source or target language code from a list that offers
 * search, group headers, a side index and optional offline package download controls. Everything
 * reads one shared list, filteredLanguages: updateList builds it from languages, and the search
 * watcher narrows it. The adapter, the section decoration, the side index and the progress poller
 * all index into it, so they stay consistent after any rebuild. Tapping a row reports the pair
 * through callback and dismisses the dialog. The builder setters take effect when the show
 * listener runs refreshLangBar. Download progress is polled by a job that stops itself once no
 * download remains.
 */
package com.tools.app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseLangDialogBinding
import app.ui.binding.LangChooseItemBinding
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.view.SideIndexBar
import com.tools.app.R
import com.tools.app.base.BaseDialog
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPreferences
import com.tools.app.common.MimeTypes
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isRapidClick
import com.tools.app.db.Language
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.utils.LogUtils
import decoration.SectionDecoration
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * fromLang and toLang hold language codes rather than display names; callback receives them in
 * (from, to) order.
 */
class LangChooseDialog(
    context: Context, private var fromLang: String, private var toLang: String,
    private val languages: List<Language> ,
    private val callback: (String, String) -> Unit
) : BaseDialog(context) {
    private val binding = ChooseLangDialogBinding.inflate(LayoutInflater.from(context))

    //过滤语言数据
    private var filteredLanguages: List<Language> = listOf()
    /**
     * Snapshot of the unfiltered list for the current mode, refilled by updateList, so each
     * keyword filters the full list rather than the previous result.
     */
    private val searchResults = mutableListOf<Language>()
    /**
     * True while choosing the source; decides which slot a tapped row fills and which code marks a
     * row as selected.
     */
    private var fromMode = true
    private var autoEnabled = true
    private val layoutManager = LinearLayoutManager(context)
    /**
     * An empty keyword restores the full list; otherwise rows whose zh name contains the keyword
     * as a case-sensitive substring are kept, e.g. "英" keeps every name containing that character.
     */
    private val searchWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val keyword = s?.toString().orEmpty()
            if (keyword.isEmpty()) {
                updateList()
            } else {
                filteredLanguages = searchResults.filter {
                    it.zh.contains(keyword)
                }.distinct()
                // Only the shown list changes here; searchResults keeps the full list for the next
                // keystroke.
                adapter?.notifyDataSetChanged()
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
    /**
     * Nullable and accessed with ?. because searchWatcher is built as a field before init assigns
     * the adapter.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * At most one polling job is kept; startProgressUpdates cancels the previous one before
     * launching another.
     */
    private var downloadJob: Job? = null
    private var showOffline: Boolean = false

    init {
        setContentView(binding.root)
        binding.close.setOnClickListener { dismiss() }
        binding.fromLang.text = getLangDisplayName(fromLang)
        binding.toLang.text = getLangDisplayName(toLang)
//点击事件
        binding.fromLang.setOnClickListener {
            // Switching mode goes through refreshLangBar, which clears the search and rebuilds the
            // list so the auto row appears only for the source.
            fromMode = true
            refreshLangBar()
        }
        binding.toLang.setOnClickListener {
            fromMode = false
            refreshLangBar()
        }
        //源语言、目标语言切换
        binding.exchange.setOnClickListener {
            // Example: from "auto", to "zh" swaps to from "zh", to "auto", and the check below
            // turns the target into "en".
            val prev = toLang
            toLang = fromLang
            fromLang = prev
            // After swapping, "auto" may have moved into the target slot; it is replaced with "zh",
            // or "en" when the source is now "zh", because auto is only offered as a source
            // (updateList adds it only in from mode).
            if (toLang == "auto") {
                toLang = if (fromLang == "zh") "en" else "zh"
            }
            binding.fromLang.text = getLangDisplayName(fromLang)
            binding.toLang.text = getLangDisplayName(toLang)
            // Rebinds rows so the selected highlight follows the swapped codes; the dialog stays
            // open after reporting the new pair.
            adapter?.notifyDataSetChanged()
            callback.invoke(fromLang, toLang)
        }

        adapter = object : RecyclerView.Adapter<BaseViewHolderWithBinding<LangChooseItemBinding>>() {
            override fun onCreateViewHolder(
                parent: ViewGroup, viewType: Int
            ): BaseViewHolderWithBinding<LangChooseItemBinding> {

                val viewHolder = BaseViewHolderWithBinding(
                    LangChooseItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
                // The listener is set once per holder and reads bindingAdapterPosition at click
                // time, so it stays correct after the list changes; NO_POSITION is skipped while a
                // layout is pending.
                viewHolder.itemView.setOnClickListener {
                    val position = viewHolder.bindingAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        if (fromMode) {
                            fromLang = filteredLanguages[position].code
                        } else {
                            toLang = filteredLanguages[position].code
                        }
                        // Only the slot for the current mode changes; the other code is reported
                        // unchanged.
                        callback(fromLang, toLang)
                        dismiss()
                    }
                }
                return viewHolder
            }

            override fun getItemCount(): Int = filteredLanguages.size

            override fun onBindViewHolder(
                holder: BaseViewHolderWithBinding<LangChooseItemBinding>, position: Int
            ) {
                with(holder.binding) {
                    val lang = filteredLanguages[position]
                    name.text = lang.zh
                    // Offline controls appear only when the language supports offline use and
                    // setOfflineShown(true) was called.
                    if (lang.isOfflineSupport && showOffline) {
                        offlineIcon.visibility = View.VISIBLE
                        //该语言已经存在
                        if (AppPreferences.isOfflineInstalled(lang.code)) {
                            // Holders are recycled, so the listener is cleared here; otherwise a
                            // download listener from a previously bound row would remain.
                            offlineIcon.setOnClickListener(null)
                            offlineIcon.setImageResource(R.drawable.complete3)
                            downloadProgress.visibility = View.GONE

                        } else {
                            //监听点击
                            offlineIcon.setOnClickListener { view ->
                                if (view.isRapidClick(1000)) return@setOnClickListener
                                //正在下载，取消下载
                                if (ApiTranslator.isLanguageDownloading(lang.code)) {
                                    // Tapping during a download cancels it and resets the icon and
                                    // progress bar at once, without waiting for the poller.
                                    ApiTranslator.cancelOfflineDownload(lang.code)
                                    offlineIcon.setImageResource(R.drawable.download)
                                    downloadProgress.visibility = View.GONE
                                } else {
                                    //开始下载
                                    getDefaultTranslator().checkLanguage(
                                        lang.code,
                                        ApiTranslator.prepareSession(
                                            lang.code,
                                            DialogRefresher(this@LangChooseDialog)
                                        )
                                    )
                                    // The stop icon is shown right away; the progress values come
                                    // later from the polling job, which the DialogRefresher passed
                                    // to the session can start.
                                    offlineIcon.setImageResource(R.drawable.download_stop)
                                    downloadProgress.visibility = View.VISIBLE
                                }
                            }
                            //取决于是否正在下载
                            if (ApiTranslator.isLanguageDownloading(lang.code)) {
                                // Sets the initial state on every bind, since rows scrolled back
                                // into view must show whether their download is still running.
                                offlineIcon.setImageResource(R.drawable.download_stop)
                                downloadProgress.visibility = View.VISIBLE
                            } else {
                                offlineIcon.setImageResource(R.drawable.download)
                                downloadProgress.visibility = View.GONE
                            }
                        }
                    } else {
                        offlineIcon.visibility = View.GONE
                        downloadProgress.visibility = View.GONE
                    }
                    // Marks the row whose code matches the slot being edited, so the highlight
                    // follows mode switches and swaps.
                    holder.itemView.setSelected(
                        if (fromMode) filteredLanguages[position].code == fromLang
                        else filteredLanguages[position].code == toLang
                    )
                }
            }
        }
        //部分头部显示常见语系
        binding.recyclerView.layoutManager = layoutManager
        val headerDecoration = SectionDecoration(object : SectionDecoration.SectionCallback {


            // Position 0 always gets a header; later rows get one only when both groups are known
            // and differ, e.g. groups [A, A, B] give headers at 0 and 2.
            override fun isSectionStart(position: Int): Boolean {
                if (position == 0) {
                    return true
                }
                val currentGroup = filteredLanguages.getOrNull(position)?.group
                val previousGroup = if (position >= 1)
                    filteredLanguages.getOrNull(position - 1)?.group
                else
                    null
                return currentGroup != null && previousGroup != null && currentGroup!= previousGroup
            }

            override fun getSectionTitle(position: Int): String {
                // A missing row gives ""; the default group gets a fixed Chinese title, and every
                // other group uses its own name as the header.
                val currentGroup = filteredLanguages.getOrNull(position)?.group ?:""
                return if (currentGroup == Language.defaultGroup){
                    "常用语言"
                }else
                    currentGroup
            }
        })
        binding.recyclerView.addItemDecoration(headerDecoration)
        binding.recyclerView.setAdapter(adapter)

        //侧边栏
        binding.side.setSelectView(binding.select)
        binding.side.setOnIndexChangeListener(object : SideIndexBar.OnIndexChangeListener {
            override fun onIndexChanged(index: String, position: Int) {
                LogUtils.logDebug("side select $index")
                // The default group scrolls to position 0 instead of searching the list for it.
                if (index == Language.defaultGroup) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                    return
                }
               // If no shown row has this group, for example because the search filtered it out,
               // the scroll position is left as it is.
               val groupIndex = filteredLanguages.indexOfFirst { it.group == index }.takeIf { it >= 0 }?:return
                // groupIndex is the adapter position of the group's first row in the list as shown,
                // so any prepended auto row and the current search filter are already accounted for.
                layoutManager.scrollToPositionWithOffset(groupIndex, 0)
            }
        })
        // Runs on every show and builds the initial list, so setter values chosen before show are
        // applied here.
        setOnShowListener {
            refreshLangBar()
        }
        //样式
        val window = window
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setNavigationBarColor(Color.WHITE)
            // An empty ColorDrawable is transparent, so only the content layout draws a
            // background.
            window.setBackgroundDrawable(ColorDrawable())
            window.setWindowAnimations(R.style.BottomInAndOutStyle)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // 85% of screen height, e.g. 2000 px gives 1700 px; gravity keeps the sheet at the
            // bottom.
            lp.height = (getScreenHeight(App.instance) * 0.85).roundToInt()
            lp.gravity = Gravity.BOTTOM
            window.attributes = lp
        }
    }

    /**
     * The auto row is prepended only in from mode with autoEnabled set; searchResults is refilled
     * from the same list the adapter was just told about.
     */
    private fun updateList() {
        filteredLanguages = if (fromMode) {
            if (autoEnabled) {
                listOf(Language.autoLanguage) + languages
            } else {
                languages
            }
        } else {
            languages
        }
        adapter?.notifyDataSetChanged()
        searchResults.clear()
        searchResults.addAll(filteredLanguages)
    }

    /**
     * Holds the dialog weakly so a pending download session does not keep it alive; once it has
     * been collected, invoking this does nothing.
     */
    class DialogRefresher(dialog: LangChooseDialog) : () -> Unit {
        private val dialogRef = WeakReference(dialog)
        override fun invoke() = refreshDialog()

        fun refreshDialog() {
            dialogRef.get()?.startProgressUpdates()  // 通过弱引用调用
        }
    }

    /**
     * Every 150 ms, finds the shown rows for each active download and writes its progress into
     * their bound views.
     */
    private fun startProgressUpdates() {
        // 取消旧任务
        downloadJob?.cancel()
        downloadJob = launchJob {
            while (isActive) {
                var hasDownloads = false
                ApiTranslator.activeDownloads.forEach {
                    hasDownloads = true
                    // The payload is read as a language code; downloads without a payload are
                    // counted but update no row.
                    val lang = it.payload?.toString()
                    lang?.let { code ->
                        // 找到匹配的 position（可能多个语言对应同一 code，通常不会）
                        val positions = filteredLanguages.mapIndexed { index, language ->
                            if (language.code == code) index else -1
                        }.filter { it != -1 }

                        for (pos in positions) {
                            val holder = binding.recyclerView.findViewHolderForAdapterPosition(pos) as? BaseViewHolderWithBinding<*>

                            (holder?.binding as LangChooseItemBinding?)?.let { itemBinding ->
                                val percent = (it.progress * 100).toInt()
                                itemBinding.offlineIcon.setImageResource(R.drawable.download_stop)
                                itemBinding.downloadProgress.visibility = View.VISIBLE
                                itemBinding.downloadProgress.progress = percent
                            }
                        }
                    }
                }
                // With no downloads left, the job cancels itself and rebinds all rows so finished
                // languages show their final icon, then leaves the loop.
                if (!hasDownloads) {
                    LogUtils.logDebug("语言包无下载，停止刷新")
                    this@launchJob.cancel()
                    adapter?.notifyDataSetChanged()
                    break
                }
                delay(150)
            }
        }
    }

    /**
     * Clears the search, rebuilds the list for the current mode, marks the active slot and scrolls
     * to its chosen language.
     */
    private fun refreshLangBar() {
        //还原搜索
        binding.searchInput.removeTextChangedListener(searchWatcher)  // 避免recyclerView内部也通知更新
        binding.searchInput.setText("")
        binding.searchInput.addTextChangedListener(searchWatcher)
        updateList()
        if (fromMode) {
            binding.fromLang.isSelected = true
            binding.toLang.isSelected = false
            // Posted so the scroll runs after the rebuilt list has been handed to the
            // RecyclerView; the row is found by Language equality on display name and code.
            binding.recyclerView.post {
                binding.recyclerView.layoutManager?.scrollToPosition(
                    filteredLanguages.indexOf(Language(getLangDisplayName(fromLang), fromLang))
                )
            }
        } else {
            binding.fromLang.isSelected = false
            binding.toLang.isSelected = true
            binding.recyclerView.post {
                binding.recyclerView.layoutManager?.scrollToPosition(
                    filteredLanguages.indexOf(Language(getLangDisplayName(toLang), toLang))
                )
            }
        }
    }

    /**
     * Sets only the bar selection; the list for this mode is built when refreshLangBar runs on
     * show.
     */
    fun setFromMode(fromMode: Boolean): LangChooseDialog {
        this.fromMode = fromMode
        binding.fromLang.isSelected = fromMode
        binding.toLang.isSelected = !this.fromMode
        return this
    }

    /**
     * Read only by updateList, so it affects lists built after this call.
     */
    fun setAutoEnabled(enable: Boolean): LangChooseDialog {
        this.autoEnabled = enable
        return this
    }

    fun setLangBarVisible(enable: Boolean): LangChooseDialog {
        // The language bar and the plain title are shown alternately, never together.
        binding.langBar.visibility = if (enable) View.VISIBLE else View.GONE
        binding.title.visibility = if (enable) View.GONE else View.VISIBLE
        return this
    }

    fun setOfflineShown(enable: Boolean): LangChooseDialog {
        showOffline = enable
        return this
    }

    fun setSideIndexVisible(enable: Boolean): LangChooseDialog {
        binding.side.visibility = if (enable) View.VISIBLE else View.GONE
        return this
    }



    /**
     * Resumes polling when the dialog starts while downloads are already running, e.g. when it is
     * reopened during a download.
     */
    override fun onStart() {
        super.onStart()
        if (ApiTranslator.hasActiveDownloads()) {
            startProgressUpdates()
        }
    }
}
