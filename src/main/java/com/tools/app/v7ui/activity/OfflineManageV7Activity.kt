/*
 * Lists the supported languages with one row each, whose button downloads, cancels or deletes that
 * language's offline translation package. Each bind reads the row's state from
 * OfflineLanguageStore and ApiTranslator. A tap flips the row's button at once and starts or
 * cancels the download. Starting a download hands over a RefreshCallback, which launches a
 * coroutine that polls the download tasks every 150 ms and pushes their progress into visible
 * rows. When no tasks remain, the loop ends and all rows are rebound.
 */
package com.tools.app.v7ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.ActivityOfflineV7Binding
import com.lalala.translate.tools.ColorCompat
import com.lalala.translate.tools.CommonDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.FileUtils
import com.lalala.translate.tools.ItemOfflineLanguageBinding
import com.lalala.translate.tools.MainHandler
import com.lalala.translate.tools.OfflineLanguageStore
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.MimeTypes
import com.tools.app.common.colorOf
import com.tools.app.common.languageDisplayName
import com.tools.app.request.ApiTranslator
import com.tools.app.request.offlineTranslator
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OfflineManageV7Activity : BaseActivity() {
    private val binding by lazy { ActivityOfflineV7Binding.jyfyd(layoutInflater) }
    private val adapter = LanguageAdapter()
    /**
     * Adapter positions are indices into this list, and the polling loop maps task language codes
     * back to these indices.
     */
    private val languages = MimeTypes.LanguageListHolder.supportedLanguages().toMutableList()
    /**
     * Holds at most one polling loop, because startUpdateProgress cancels the previous job before
     * launching a new one.
     */
    private var progressJob: Job? = null

    override fun shouldShowBackButton(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // Starts polling here so rows show downloads that are already running when the screen
        // opens.
        autoStartProgress()
    }

    private fun setupViews() {
        binding.back.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    private fun autoStartProgress() {
        if (ApiTranslator.instance.hasActiveDownloads()) {
            startUpdateProgress()
        }
    }

    private fun startUpdateProgress() {
        // Without this cancel, repeated refresh callbacks would stack several loops writing to the
        // same rows.
        progressJob?.cancel()
        progressJob = lifecycleScope.launch {
            while (isActive) {
                // Set by any returned task, even one with no language, so the loop keeps running
                // while the task list is non-empty.
                var hasDownloading = false
                ApiTranslator.instance.downloadTasks().forEach { taskProgress ->
                    hasDownloading = true
                    // Tasks with a null language update no row.
                    val code = taskProgress.language?.toString() ?: return@forEach
                    // Collects every index whose code matches, so duplicate entries in the list
                    // all get the progress.
                    val indices = languages.mapIndexedNotNull { index, lang ->
                        if (lang.code == code) index else null
                    }
                    indices.forEach { idx ->
                        val vh = binding.recyclerView.findViewHolderForAdapterPosition(idx)
                        if (vh is BaseViewHolderWithBinding<*>) {
                            val itemBinding = vh.binding as? ItemOfflineLanguageBinding
                            itemBinding?.progressBar?.setProgress(taskProgress.progress)
                        }
                    }
                }
                if (!hasDownloading) {
                    DebugLog.log("语言包无下载，停止刷新")
                    // cancel only marks the job inactive, so notifyDataSetChanged still runs;
                    // continue then returns to the while check, which sees isActive false and
                    // exits.
                    cancel()
                    // Rebinds every row so finished or cancelled downloads switch to Delete or
                    // Download.
                    adapter.notifyDataSetChanged()
                    continue
                }
                // With 150 ms between passes, visible bars update roughly six to seven times a
                // second.
                delay(150)
            }
        }
    }

    inner class LanguageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOfflineLanguageBinding>>() {
        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolderWithBinding<ItemOfflineLanguageBinding> {
            val vh = BaseViewHolderWithBinding<ItemOfflineLanguageBinding>(ItemOfflineLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            // The bar is styled once per holder, because the bind only toggles its visibility.
            vh.binding.progressBar.setColor(Color.parseColor("#333A7BFF"))
            vh.binding.progressBar.setRadius(0f)
            vh.binding.actionButton.setOnClickListener {
                // Read at click time because holders are reused. The position is -1 when the
                // holder has left the adapter.
                val position = vh.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                val item = languages[position]
                if (item.code == "en") return@setOnClickListener // 默认英文不可操作
                // A downloaded package can only be deleted; otherwise the tap toggles between
                // starting and cancelling a download.
                if (OfflineLanguageStore.instance.isDownloaded(item.code)) {
                    showDeleteDialog(position)
                } else {
                    val translator = ApiTranslator.instance
                    if (translator.isDownloading(item.code)) {
                        // 暂停下载
                        translator.cancelDownload(item.code)
                        vh.binding.progressBar.visibility = View.GONE
                        vh.binding.actionButton.setText(R.string.download)
                    } else {
                        // 开始下载
                        vh.binding.actionButton.setText(R.string.cancel)
                        vh.binding.progressBar.visibility = View.VISIBLE
                        // When the listener invokes the RefreshCallback, it restarts the polling
                        // loop, which drives this row's bar.
                        offlineTranslator().download(item.code, translator.createDownloadListener(item.code, RefreshCallback(this@OfflineManageV7Activity)))
                    }
                }
            }
            return vh
        }

        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemOfflineLanguageBinding>, position: Int) {
            // Picks one of three states: the fixed English row, a downloaded package, or a package
            // that is either downloading or idle.
            val item = languages[position]
            val b = holder.binding
            b.languageName.text = item.name
            if (item.code == "en") {
                b.actionButton.isEnabled = false
                b.actionButton.setBackgroundResource(R.drawable.bg_delete_btn)
                b.actionButton.setTextColor(ColorCompat.getColorStateList(this@OfflineManageV7Activity, R.color.sel_delete))
                b.actionButton.setText(R.string.installed)
                b.progressBar.visibility = View.GONE
            } else {
                b.actionButton.isEnabled = true
                if (OfflineLanguageStore.instance.isDownloaded(item.code)) {
                    b.actionButton.setBackgroundResource(R.drawable.bg_delete_btn)
                    b.actionButton.setTextColor(colorOf(R.color.red))
                    b.actionButton.setText(R.string.delete)
                    b.progressBar.visibility = View.GONE
                } else {
                    b.actionButton.setBackgroundResource(R.drawable.bg_primary_btn)
                    b.actionButton.setTextColor(Color.WHITE)
                    // A package still downloading shows Cancel and a visible bar; the bar's value
                    // comes only from the polling loop.
                    if (ApiTranslator.instance.isDownloading(item.code)) {
                        b.actionButton.setText(R.string.cancel)
                        b.progressBar.visibility = View.VISIBLE
                    } else {
                        b.actionButton.setText(R.string.download)
                        b.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Implements the function type so it can be passed where a () -> Unit is expected. It holds
     * the activity weakly, so whatever keeps the callback does not keep the activity reachable,
     * and after the activity is collected, refresh does nothing.
     */
    class RefreshCallback(activity: OfflineManageV7Activity) : () -> Unit {
        private val activityRef = java.lang.ref.WeakReference(activity)
        override fun invoke() = refresh()
        fun refresh() {
            activityRef.get()?.startUpdateProgress()
        }
    }

    private fun showDeleteDialog(position: Int) {
        // An out-of-range position opens no dialog.
        val lang = languages.getOrNull(position)?.code ?: return
        CommonDialog(this)
            .title(getString(R.string.offline_lang_delete_title, languageDisplayName(lang)))
            .positiveButton(resources.getString(R.string.ok)) {
                // 删除实际包
                FileUtils.deleteFile(MainHandler.getContext().noBackupFilesDir.path + "/com.google.mlkit.translate.models/en_" + lang)
                // Clearing the flag makes the rebind below show Download for this row.
                OfflineLanguageStore.instance.setDownloaded(lang, false)
                adapter.notifyItemChanged(position)
                DimenUtils.showToast(getString(R.string.delete_success))
                // The empty view shows only when the language list has no entries.
                binding.empty.visibility = if (languages.isEmpty()) View.VISIBLE else View.GONE
            }.show()
    }
}
