/*
 * Shows the saved translation records for one HistoryType as a grid, and acts on the user's taps
 * on those records. The records come from a DAO flow. Each emission is rebuilt into a list with a
 * date header row (status 8) before each day's group and one footer row (status 9) at the end, and
 * that list is handed to ChatHistoryAdapter. The adapter's listener callbacks open images, copy
 * text, export or save image results, delete records, and download document results. onViewCreated
 * calls initRecyclerView, which must create chatAdapter before loadDatabase starts collecting,
 * because both the collector and the span lookup read it.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.`milavia`.report.sdk.FunReportSdk
import com.google.gson.reflect.TypeToken
import com.cysalio.translate.master.App
import com.cysalio.translate.master.a.activity.BigPicture
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.audio.AudioPlayer
import com.tools.app.base.BaseFragment
import com.tools.app.common.FileUtils
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.getFragmentActivity
import com.tools.app.common.gson
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.Translate7
import com.tools.app.request.ImageTranslateResult
import com.tools.app.v7ui.adapter.ChatHistoryAdapter
import com.tools.app.v7ui.dialog.ExportDialog
import app.model.DocBean
import app.model.DocResult
import app.ui.binding.HistoryBinding
import app.widget.SpaceItemDecoration
import java.io.FileInputStream
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.FileSaver

/**
 * The type chosen at construction selects which DAO query loadDatabase observes, and it is also
 * passed to the adapter.
 */
class HistoryFragment(private val type: HistoryType) : BaseFragment() {

    /**
     * The binding is inflated lazily with the fragment's own inflater and is kept for the
     * fragment's lifetime, so onCreateView ignores its inflater and container and returns the same
     * root each time.
     */
    private val binding: HistoryBinding by lazy {
        HistoryBinding.inflate(layoutInflater)
    }

    /**
     * Assigned in initRecyclerView; the flow collector, the span lookup and onItemSelect all read
     * it afterwards.
     */
    private lateinit var chatAdapter: ChatHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any audio that is still playing when the fragment is destroyed.
        AudioPlayer.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
    }

    /**
     * The returned text is also the grouping key in loadDatabase, so every record from today
     * shares the one literal header, and any other record is grouped by its yyyy.MM.dd string.
     */
    private fun formatDate(createTime: Long): String {
        return if (TimeUtils.isToday(createTime)) {
            "今天"
        } else {
            // 如果不是今天
            TimeUtils.date2String(Date(createTime), "yyyy.MM.dd")
        }
    }

    /**
     * Returns silently when the context is not a FragmentActivity. After storage permission is
     * granted, each pasteImgPath file is copied through FileSaver on the IO dispatcher, one after
     * another. An exception from opening a path ends the loop before the toast. An empty list
     * still shows the success toast.
     */
    private fun saveImages(resultList: ArrayList<ImageTranslateResult>) {
        val activity = context.getFragmentActivity() ?: return
        ensureWriteStoragePermission(activity) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                resultList.forEach {
                    val img = it.pasteImgPath
                    FileSaver.save(
                        FileInputStream(img), App.instance, AudioHelper.getFileName(img), null
                    )
                }
                showToast(R.string.save_success)
            }
        }
    }

    private fun showExportDialog(resultList: ArrayList<ImageTranslateResult>) {
        // Logs the export event, then shows the dialog on whatever activity is on top, which is
        // not necessarily this fragment's host.
        FunReportSdk.getInstance().onEvent("cam_result_export")

        val activity: Activity = ActivityUtils.getTopActivity()
        ExportDialog(activity, resultList).show()
    }

    private fun initRecyclerView() {
        // 按 148dp 估算最大列数，扣除 (列数 + 1) 个 16dp 间距后得到实际列数
        val divide = dpToPx(148)
        val padding = dpToPx(16)

        // Both divisions are integer divisions. For example, a 1080px screen at density 3 gives
        // divide 444 and padding 48, so maxColumn = 2 and spanCount = (1080 - 144) / 444 = 2.
        val maxColumn = ScreenUtils.getScreenWidth() / divide
        val spanCount = (ScreenUtils.getScreenWidth() - padding * (maxColumn + 1)) / divide
        chatAdapter = ChatHistoryAdapter(object : ChatHistoryAdapter.Listener {
            override fun onImagesClick(
                beans: ArrayList<DocResult>, position: Int
            ) {
                // The whole list is passed as JSON together with the tapped index, so the viewer
                // can page through every image.
                BigPicture.start(requireHostActivity(), gson().toJson(beans), position)
            }

            override fun onSpeak(text: String) {
                // Copies the text to the clipboard; if the service cannot be obtained, nothing
                // happens and no toast is shown.
                val cm = App.instance.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                if (cm != null) {
                    val clipData = ClipData.newPlainText("copy", text)
                    cm.setPrimaryClip(clipData)
                    showToast(R.string.copy_success)
                }
            }

            override fun onItemMore(translate7: Translate7) {
                // Status 1 stores a single DocResult as JSON in phonetic, and status 2 stores a
                // JSON array of them. Each result is gathered for export; any other status does
                // nothing.
                when (translate7.status) {
                    1 -> {
                        val list: ArrayList<ImageTranslateResult> = arrayListOf()
                        val docBean = gson().fromJson(translate7.phonetic, DocResult::class.java)
                        list.add(docBean.result)
                        showExportDialog(list)
                    }

                    2 -> {
                        val list: ArrayList<ImageTranslateResult> = arrayListOf()
                        // string2List
                        val docBeans: ArrayList<DocResult> = gson().fromJson(
                            translate7.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type
                        )
                        docBeans.forEach {
                            list.add(it.result)
                        }
                        showExportDialog(list)
                    }

                    else -> {}
                }
            }

            override fun onItemSelect(translate7: Translate7) {
                // The nullable updateTime is also passed to deleteByIds as an id, alongside
                // translateId.
                translate7.updateTime?.let { id ->
                    AppDatabase.getDatabase().translate7Dao().deleteByIds(listOf(id))
                }
                AppDatabase.getDatabase().translate7Dao().deleteByIds(listOf(translate7.translateId))

                // 只剩日期头部(8)和底部(9)时显示空视图
                if (chatAdapter.itemCount == 3) {
                    val lastItem = chatAdapter.getItem(chatAdapter.itemCount - 1)
                    if (lastItem.status == 9) {
                        val firstItem = chatAdapter.getItem(0)
                        if (firstItem.status == 8) {
                            chatAdapter.clear()
                            binding.rvList.isVisible = false
                            binding.empty.isVisible = true
                        }
                    }
                }
            }

            override fun onItemOpen(translate7: Translate7) {
                val list: ArrayList<ImageTranslateResult> = arrayListOf()
                // Parses phonetic the same way as onItemMore. Any other status leaves the list
                // empty, and saveImages still requests permission and shows the success toast for
                // it.
                when (translate7.status) {
                    1 -> {
                        val docBean = gson().fromJson(translate7.phonetic, DocResult::class.java)
                        list.add(docBean.result)
                    }

                    2 -> {
                        // string2List
                        val docBeans: ArrayList<DocResult> = gson().fromJson(
                            translate7.phonetic, object : TypeToken<ArrayList<DocResult>>() {}.type
                        )
                        docBeans.forEach {
                            list.add(it.result)
                        }
                    }

                    else -> {}
                }

                saveImages(list)
            }

            override fun onDocOpen(docBean: DocBean) {
                // A document without a result returns before the download event is logged.
                val translation = docBean.result ?: return

                FunReportSdk.getInstance().onEvent("doc_result_download")

                ensureWriteStoragePermission(requireActivity()) {
                    FileUtils.downloadToExternalStorage(
                        requireContext(),
                        translation.dstUrl,
                        translation.getDisplayTitle(),
                        object : FileUtils.Companion.DownloadListener2 {
                            override fun onProgress(progress: Double) {

                            }

                            override fun onSuccess(path: String) {
                                // The toast names the display title and the downloads directory,
                                // not the path passed to onSuccess.
                                val msg = getString(
                                    R.string.doc_download_success, translation.getDisplayTitle(),
                                    FileUtils.getDownloadsDirPath()
                                )
                                showToast(msg)
                            }

                            override fun onFailure() {
                                showToast(R.string.doc_download_fail)
                            }
                        })
                }
            }
        }, type, spanCount)

        // Uses the same 16dp spacing that the column calculation subtracts.
        val spaceItemDecoration = SpaceItemDecoration(padding)
        binding.rvList.addItemDecoration(spaceItemDecoration)

        val gridLayoutManager = GridLayoutManager(context, spanCount)
        binding.rvList.layoutManager = gridLayoutManager
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // 状态为 1 的条目占一格，其余占满一行
                val item = chatAdapter.getItem(position)
                // Only status-1 rows share a line. Headers (8), the footer (9) and every other
                // status fill the whole row. With spanCount 2, two consecutive status-1 rows sit
                // side by side.
                return if (item.status == 1) 1 else spanCount
            }
        }
        binding.rvList.adapter = chatAdapter

        // Runs last, because its collector calls chatAdapter.update.
        loadDatabase()
    }

    private fun loadDatabase() {
        lifecycleScope.launch {
            val translate7Dao = AppDatabase.getDatabase().translate7Dao()
            // Each tab type maps to its own DAO query; any type not listed (ALL) takes every
            // completed record but types 4 and 5.
            val flow = when (type) {
                HistoryType.TALK -> translate7Dao.observeType7()
                HistoryType.TEXT -> translate7Dao.observeTypes0And6List()
                HistoryType.PIC -> translate7Dao.observeType1And2()
                HistoryType.DOC -> translate7Dao.observeType3()
                else -> translate7Dao.observeManualCompletedList()
            }

            // A new emission cancels the previous block; since the block does not suspend, in
            // practice every emission rebuilds the list in full.
            flow.collectLatest { list ->
                if (list.isEmpty()) {
                    binding.rvList.isVisible = false
                    binding.empty.isVisible = true
                    binding.empty.setTips(getString(R.string.empty_text))
                    binding.empty.setIcon(R.drawable.empty_folder)
                } else {
                    binding.rvList.isVisible = true
                    binding.empty.isVisible = false

                    // 第一个头部
                    var date = formatDate(list.first().timestamp)
                    // A synthetic row whose phonetic carries the header text instead of JSON.
                    val translate = Translate7().apply {
                        this.status = 8
                        this.phonetic = date
                        this.timestamp = list.first().timestamp
                    }
                    val newList = arrayListOf<Translate7>()
                    newList.add(translate)

                    list.forEach { item ->
                        val current = formatDate(item.timestamp)
                        // 如果日期发生变化，插入新的头部项
                        if (current != date) {
                            // 覆盖当前时间，方便比较
                            date = current
                            // 插入一个新头部
                            val headerItem = Translate7().apply {
                                this.status = 8
                                this.phonetic = date
                                this.timestamp = item.timestamp
                            }

                            // 插入头部
                            newList.add(headerItem)
                        }

                        // 添加当前数据项
                        newList.add(item)
                    }

                    // 最后一个Footer
                    val footer = Translate7().apply {
                        // The footer keeps default fields apart from status, and it is appended to
                        // every non-empty list.
                        this.status = 9
                    }
                    newList.add(footer)

                    chatAdapter.update(newList)
                }
            }
        }
    }
}
