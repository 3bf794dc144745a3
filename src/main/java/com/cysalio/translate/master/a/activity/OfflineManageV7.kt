/*
 * Lists the source languages from MimeTypes as rows where the user can download, cancel or delete
 * each language's offline translation pack, and English is always shown as installed. Each time a
 * row is bound, its state is read from AppPreferences (installed) and ApiTranslator (downloading).
 * Starting a download gives ApiTranslator a weakly held callback, which starts a coroutine that
 * polls active downloads every 150 ms and writes each task's progress into the visible row for its
 * language. Polling also starts on creation if downloads are already running, and once none are
 * left it rebinds the whole list.
 */
package com.cysalio.translate.master.a.activity

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPreferences
import com.tools.app.common.MimeTypes
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.showToast
import com.tools.app.db.Language
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.utils.FileDeleter
import com.tools.app.utils.LogUtils
import com.tools.app.v7ui.dialog.ConfirmDialog
import app.ui.binding.OfflineV7Binding
import app.ui.binding.ItemOfflineBinding
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OfflineManageV7 : BaseActivity() {
    override fun isTransparentStatusBar() = true

    private val binding by lazy {
        OfflineV7Binding.inflate(layoutInflater)
    }
    private val adapter = OfflineAdapter()
    private var updateJob: Job? = null
    /**
     * Its indexes are the adapter positions, which the progress loop, the delete flow and the
     * click handler all depend on.
     */
    private val languages: MutableList<Language> = MimeTypes.sourceLanguages.toMutableList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // This resumes the progress display for downloads that began before the screen was opened.
        startProgressIfNeeded()
    }

    private fun startProgressIfNeeded() {
        if (ApiTranslator.hasActiveDownloads()) {
            startUpdateProgress()
        }
    }

    private fun setupViews(): Unit = binding.run {
        offlineClose.setOnClickListener(::onCloseClicked)
        recyclerView.layoutManager = LinearLayoutManager(this@OfflineManageV7)
        recyclerView.adapter = adapter
    }

    private fun onCloseClicked(v: View) = finish()

    // Polls the running downloads and pushes their progress into the visible rows until none are left
    private fun startUpdateProgress() {
        // Cancelling the previous job first keeps a single poller writing to the rows when the
        // callback fires again.
        updateJob?.cancel()
        updateJob = lifecycleScope.launch {
            while (isActive) {
                var hasActive = false
                for (task in ApiTranslator.activeDownloads) {
                    hasActive = true
                    // A task with a null payload still counts as active but has no row to update,
                    // and a non-null payload's string is matched against Language.code.
                    val taskLang = task.payload?.toString() ?: continue
                    val indexes = languages.withIndex()
                        .filter { (_, lang) -> lang.code == taskLang }
                        .map { it.index }
                    for (index in indexes) {
                        // This returns null for rows that are off screen, so only visible rows get
                        // live progress and the others pick up their state on their next bind.
                        val holder = binding.recyclerView.findViewHolderForAdapterPosition(index)
                        @Suppress("UNCHECKED_CAST")
                        val binding = (holder as? BaseViewHolderWithBinding<ItemOfflineBinding>)?.binding
                        binding?.progressBar?.setProgress(task.progress)
                    }
                }
                // Once no task is left, the list is rebound so finished rows change from Cancel to
                // Delete or Download, cancel() marks the job done, and break exits before the next
                // delay.
                if (!hasActive) {
                    LogUtils.logDebug("语言包无下载，停止刷新")
                    cancel()
                    adapter.notifyDataSetChanged()
                    break
                }
                // At 150 ms per pass, a visible bar updates about six times a second.
                delay(150)
            }
        }
    }

    private fun confirmDelete(index: Int) {
        // An index outside the list or a null code shows no dialog.
        languages.getOrNull(index)?.code?.let { lang ->
            val title = getString(R.string.offline_lang_delete_title, getLangDisplayName(lang))
            ConfirmDialog(this)
                .setTitleText(title)
                .setConfirmButton(resources.getString(R.string.ok)) {
                    // The files are removed only after the user confirms.
                    deleteLanguage(lang, index, it)
                }.show()
        }
    }

    private fun deleteLanguage(lang: String, index: Int, v: View) {
        // This removes the model folder under noBackupFilesDir named "en_" plus the code, for
        // example en_fr for code fr, and then clears the installed flag so the rebound row offers
        // Download again.
        FileDeleter.delete("${AppContextHolder.appContext.noBackupFilesDir.path}/com.google.mlkit.translate.models/en_$lang")
        AppPreferences.setOfflineInstalled(lang, false)
        adapter.notifyItemChanged(index)
        showToast(getString(R.string.delete_success))
        // The empty view is shown only when the language list has no entries.
        binding.empty.visibility = if (languages.isEmpty()) View.VISIBLE else View.GONE
    }

    inner class OfflineAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOfflineBinding>>() {
        override fun getItemCount(): Int = languages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            BaseViewHolderWithBinding(ItemOfflineBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
                // Styling and the listener are set once per holder, and the click handler reads
                // the holder's position at click time instead of capturing one here.
                binding.progressBar.setColor(Color.parseColor("#333A7BFF"))
                binding.progressBar.setRadius(0f)
                binding.btn.setOnClickListener { onItemClick(this, this@OfflineManageV7, it) }
            }

        private fun onItemClick(
            self: BaseViewHolderWithBinding<ItemOfflineBinding>,
            activity: OfflineManageV7, v: View
        ) {
            val pos = self.bindingAdapterPosition
            // A negative position means the holder is no longer bound to a row, so the click is
            // ignored.
            if (pos < 0) return
            val lang = languages[pos]
            // The English row is fixed and can be neither downloaded nor deleted.
            if (lang.code == "en") {
                return
            }
            if (AppPreferences.isOfflineInstalled(lang.code)) {
                confirmDelete(pos)
            } else {
                // For a language that is not installed, the button toggles between cancelling a
                // running download and starting one, and it updates this row at once instead of
                // waiting for a rebind.
                if (ApiTranslator.isLanguageDownloading(lang.code)) {
                    ApiTranslator.cancelOfflineDownload(lang.code)
                    self.binding.progressBar.visibility = View.GONE
                    self.binding.btn.setText(R.string.download)
                } else {
                    self.binding.btn.setText(R.string.cancel)
                    self.binding.progressBar.visibility = View.VISIBLE
                    val translator = getDefaultTranslator()
                    // The ActivityCallback given here is what later starts progress polling for
                    // this download.
                    val callback = ApiTranslator.prepareSession(lang.code, ActivityCallback(activity))
                    translator.checkLanguage(lang.code, callback)
                }
            }
        }

        /**
         * Every branch sets the text, background and bar visibility, so a recycled holder never
         * keeps another row's look. There are four states: English is disabled and shown as
         * installed, an installed language shows a red Delete, a downloading one shows Cancel with
         * the bar, and the rest show Download.
         */
        override fun onBindViewHolder(holder: BaseViewHolderWithBinding<ItemOfflineBinding>, position: Int): Unit = holder.binding.run {
            val lang = languages[position]
            // The row label is taken from the language's zh field.
            name.text = lang.zh
            if (lang.code == "en") {
                btn.isEnabled = false
                btn.setBackgroundResource(R.drawable.bg_delete_btn)
                btn.setTextColor(ContextCompat.getColorStateList(this@OfflineManageV7, R.color.sel_delete))
                btn.setText(R.string.installed)
                progressBar.visibility = View.GONE
            } else {
                btn.isEnabled = true
                if (AppPreferences.isOfflineInstalled(lang.code)) {
                    btn.setBackgroundResource(R.drawable.bg_delete_btn)
                    btn.setTextColor(R.color.red.getColorCompat())
                    btn.setText(R.string.delete)
                    progressBar.visibility = View.GONE
                } else {
                    btn.setBackgroundResource(R.drawable.bg_primary_btn)
                    btn.setTextColor(Color.WHITE)
                    if (ApiTranslator.isLanguageDownloading(lang.code)) {
                        btn.setText(R.string.cancel)
                        progressBar.visibility = View.VISIBLE
                    } else {
                        btn.setText(R.string.download)
                        progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    // Holds the activity weakly so a pending download callback does not leak it
    class ActivityCallback(activity: OfflineManageV7) : Function0<Unit> {
        /**
         * Once the activity has been collected, runRefresh does nothing.
         */
        private val activityRef = WeakReference(activity)

        override fun invoke() = runRefresh()

        fun runRefresh() {
            activityRef.get()?.startUpdateProgress()
        }
    }
}
