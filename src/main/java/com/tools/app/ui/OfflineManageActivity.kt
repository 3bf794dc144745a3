/*
 * Shows every language from LanguageListHolder with one button per row, which downloads, cancels
 * or deletes that language's offline model, plus a switch that turns offline translation on or
 * off. Row clicks go to ApiTranslator, OfflineModels and FileUtils, and each row is then redrawn
 * from their current state. A single coroutine, progressJob, polls ApiTranslator's active
 * downloads every 150 ms and writes their percentages into the visible rows. It is started on
 * create when the translator is ready, and again by RefreshAction from download callbacks. The
 * switch turns offline mode off again unless the user is VIP, both languages are supported and
 * both models are downloaded.
 */
package com.tools.app.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lalala.translate.tools.ColorUtils
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.FileUtils
import com.lalala.translate.tools.MainHandler
import com.lalala.translate.tools.OfflineModels
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.Data
import com.tools.app.common.LanguageListHolder
import com.tools.app.common.colorOf
import com.tools.app.common.isLanguageSupported
import com.tools.app.common.languageName
import com.tools.app.databinding.ActivityOfflineManageBinding
import com.tools.app.databinding.ItemLanguageBinding
import com.tools.app.request.ApiTranslator
import com.tools.app.request.baseTranslator
import com.tools.app.ui.vip.VipActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class OfflineManageActivity : BaseActivity() {

    override fun showsToolbar(): Boolean = true

    private val viewBinding by lazy { ActivityOfflineManageBinding.inflate(layoutInflater) }

    /**
     * The one polling coroutine; startUpdateProgress cancels the old one before starting a new
     * one, so only one loop runs at a time.
     */
    private var progressJob: Job? = null

    /**
     * Asks for confirmation first; on confirm it deletes the model directory, marks the language
     * as not installed and redraws that row. An index outside the list is ignored.
     */
    private fun onModelDelete(index: Int) {
        val lang = languages.getOrNull(index)?.code ?: return
        val dialog = ConfirmDialog(this)
        dialog.setTitle(getString(R.string.offline_lang_delete_title, languageName(lang)))
            .setMessage(getString(R.string.offline_lang_delete_desc))
            .setPositiveButton(getString(R.string.delete)) {
                // The directory is named "en_" plus the language code, under noBackupFilesDir, so
                // deleting "fr" removes ".../com.google.mlkit.translate.models/en_fr".
                FileUtils.delete("${MainHandler.application().noBackupFilesDir.path}/com.google.mlkit.translate.models/en_${lang}")
                OfflineModels.setInstalled(lang, false)
                adapter.notifyItemChanged(index)
                DimenUtils.showToast(getString(R.string.delete_success))
                viewBinding.empty.visibility = if (languages.isEmpty()) View.VISIBLE else View.GONE
            }
            .show()
    }

    private val adapter = LanguageAdapter()

    private val languages = LanguageListHolder.allLanguages().toMutableList()

    /**
     * Given to download progress callbacks; it holds the activity only through a WeakReference, so
     * a pending download does not keep a closed screen alive. If the activity is gone, invoking it
     * does nothing.
     */
    class RefreshAction(activity: OfflineManageActivity) : () -> Unit {
        private val activityRef = WeakReference(activity)

        override fun invoke() {
            activityRef.get()?.startUpdateProgress()
        }
    }

    inner class LanguageAdapter : RecyclerView.Adapter<BaseViewHolderWithBinding<ItemLanguageBinding>>() {

        override fun getItemCount(): Int = languages.size

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemLanguageBinding>,
            position: Int
        ) {
            val item = languages[position]
            val binding = holder.binding
            binding.nameText.text = item.name
            // English is shown as always installed, and its button is disabled, so it can be
            // neither downloaded nor deleted.
            if (item.code == "en") {
                binding.actionButton.isEnabled = false
                binding.actionButton.setBackgroundResource(R.drawable.bg_delete_btn)
                binding.actionButton.setTextColor(ColorUtils.getColor(this@OfflineManageActivity, R.color.sel_delete))
                binding.actionButton.setText(R.string.installed)
                binding.progressBar.visibility = View.GONE
            } else {
                binding.actionButton.isEnabled = true
                // An installed model gets a red Delete button; otherwise the button is Cancel with
                // a progress bar while downloading, and Download when idle.
                if (OfflineModels.isInstalled(item.code)) {
                    binding.actionButton.setBackgroundResource(R.drawable.bg_delete_btn)
                    binding.actionButton.setTextColor(colorOf(R.color.red))
                    binding.actionButton.setText(R.string.delete)
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.actionButton.setBackgroundResource(R.drawable.bg_primary_btn)
                    binding.actionButton.setTextColor(Color.WHITE)
                    // Rows bound while scrolling get their downloading state here, because the
                    // polling loop only updates rows that are on screen.
                    if (ApiTranslator.isDownloading(item.code)) {
                        binding.actionButton.setText(R.string.cancel)
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.actionButton.setText(R.string.download)
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemLanguageBinding> {
            val binding = BaseViewHolderWithBinding(
                ItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            binding.binding.progressBar.setColor(Color.parseColor("#333A7BFF"))
            binding.binding.progressBar.setRadius(DimenUtils.dp(10f))
            binding.binding.actionButton.setOnClickListener {
                // bindingAdapterPosition is negative while the row has no valid adapter position,
                // for example during a pending update; such clicks are dropped.
                val position = binding.bindingAdapterPosition
                if (position < 0) return@setOnClickListener
                val item = languages[position]
                // This repeats the guard in onBindViewHolder, so English never reaches the delete
                // or download paths.
                if (item.code == "en") return@setOnClickListener

                if (OfflineModels.isInstalled(item.code)) {
                    onModelDelete(position)
                } else {
                    if (ApiTranslator.isDownloading(item.code)) {
                        ApiTranslator.cancelDownload(item.code)
                        // The row is reset at once rather than waiting for the next poll to notice
                        // that the download is gone.
                        binding.binding.progressBar.visibility = View.GONE
                        binding.binding.actionButton.setText(R.string.download)
                    } else {
                        // The RefreshAction in the callback restarts the polling loop, so progress
                        // appears even if no loop was running.
                        baseTranslator().download(item.code, ApiTranslator.progressCallback(item.code, RefreshAction(this@OfflineManageActivity)))
                    }
                }
            }
            return binding
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        // Views are set up first, so the adapter is attached before initData can start polling
        // rows.
        initViews()
        initData()
    }

    private fun initData() {
        lifecycleScope.launch {
            // Keeps the switch in step with the stored offline flag for as long as the activity's
            // lifecycleScope is active.
            Data.offlineStateFlow().collect {
                viewBinding.offlineSwitch.isChecked = it
            }
        }
        // Polling starts only when ApiTranslator reports that it is ready; otherwise it waits for
        // a download to invoke RefreshAction.
        if (ApiTranslator.isReady()) {
            startUpdateProgress()
        }
    }

    private fun initViews() {
        viewBinding.run {
            recyclerView.layoutManager = LinearLayoutManager(this@OfflineManageActivity)
            recyclerView.adapter = adapter
            offlineSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onOfflineCheckedChanged(isChecked)
            }
        }
    }

    private fun onOfflineCheckedChanged(isChecked: Boolean) {
        // Only the language pair at index 0 is checked and updated here.
        var source = OfflineModels.sourceLang(0)
        val target = OfflineModels.targetLang(0)
        // Turning the switch off always disables offline mode; turning it on as a non-VIP user
        // leaves it disabled and opens VipActivity with the "offline" source.
        if (!isChecked) {
            Data.setOfflineEnabled(false)
        } else if (!Data.isVip()) {
            Data.setOfflineEnabled(false)
            VipActivity.start(this@OfflineManageActivity, "offline")
        } else {
            // Offline mode is enabled first and then turned back off by any check below that
            // fails.
            Data.setOfflineEnabled(true)
            // An "auto" source becomes a fixed language: with target "zh" the source becomes "en",
            // and with any other target, e.g. "ja", it becomes "zh". The new source is saved to
            // slot 0.
            if (source == "auto") {
                source = if (target == "zh") "en" else "zh"
                OfflineModels.setSourceLang(0, source)
            }
            if (!isLanguageSupported(source)) {
                DimenUtils.showToast(getString(R.string.offline_lang_not_support, languageName(source)))
                Data.setOfflineEnabled(false)
                return
            }
            if (!isLanguageSupported(target)) {
                DimenUtils.showToast(getString(R.string.offline_lang_not_support, languageName(target)))
                Data.setOfflineEnabled(false)
                return
            }

            // The model checks run in a coroutine; the source is checked first, so if both models
            // are missing only the source's dialog appears.
            lifecycleScope.launch {
                if (!baseTranslator().isModelDownloaded(source)) {
                    Data.setOfflineEnabled(false)
                    showDownloadDialog(source)
                    return@launch
                }
                if (!baseTranslator().isModelDownloaded(target)) {
                    Data.setOfflineEnabled(false)
                    showDownloadDialog(target)
                    return@launch
                }
            }
        }
    }

    private fun showDownloadDialog(model: String) {
        ConfirmDialog(this@OfflineManageActivity)
            .setMessage(getString(R.string.offline_lang_tip, languageName(model)))
            .setPositiveButton(getString(R.string.download)) {
                // Pressing Download again for a model that is already downloading shows a toast
                // instead of starting a second download.
                if (ApiTranslator.isDownloading(model)) {
                    DimenUtils.showToast(getString(R.string.offline_lang_downloading, languageName(model)))
                    return@setPositiveButton
                }
                baseTranslator().download(model, ApiTranslator.progressCallback(model, RefreshAction(this@OfflineManageActivity)))
            }.show()
    }

    // Polls the active downloads and refreshes the visible rows until none are left.
    private fun startUpdateProgress() {
        // Cancelling the previous job first stops two loops from writing to the same rows.
        progressJob?.cancel()
        progressJob = lifecycleScope.launch {
            while (isActive) {
                val downloads = ApiTranslator.activeDownloads()
                // When no download is left, the loop stops and redraws every row, so finished rows
                // switch to Delete and cancelled ones to Download.
                if (downloads.isEmpty()) {
                    DebugLog.log("语言包无下载，停止刷新")
                    cancel()
                    adapter.notifyDataSetChanged()
                    return@launch
                }
                for (progress in downloads) {
                    // Downloads without a language key are skipped.
                    val lang = progress.languageKey()?.toString() ?: continue
                    // Every row with a matching code is collected, so duplicate codes in the list
                    // all get updated.
                    val positions = languages.mapIndexedNotNull { index, item ->
                        if (item.code == lang) index else null
                    }
                    // findViewHolderForAdapterPosition returns null for rows that are off screen,
                    // so only visible rows are updated here.
                    for (position in positions) {
                        (viewBinding.recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolderWithBinding<*>)?.let {
                            (it.binding as ItemLanguageBinding?)?.let { binding ->
                                binding.actionButton.setText(R.string.cancel)
                                binding.progressBar.visibility = View.VISIBLE
                                binding.progressBar.setProgress(progress.percent())
                            }
                        }
                    }
                }
                // The 150 ms pause sets the refresh rate and is also where the loop can be
                // cancelled.
                delay(150)
            }
        }
    }
}
