/*
 * Shows every source language with its offline package state and lets the user download, cancel or
 * delete each package, and turns offline mode on or off. Row state is read from AppPreferences and
 * ApiTranslator on each bind. Progress for running downloads is drawn by a polling coroutine,
 * startUpdateProgress, that runs until no downloads remain. ManageCallback is handed to each new
 * download session and restarts that polling. The offline switch follows Data.enabledFlow, and
 * onOfflineChecked checks the current language pair before leaving offline mode enabled.
 */
package com.cysalio.translate.master.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemOfflinePkgBinding
import app.ui.binding.OfflineManageBinding
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.AppContextHolder
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseViewHolderWithBinding
import com.tools.app.common.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.MimeTypes
import com.tools.app.common.dpToPx
import com.tools.app.common.getColorCompat
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.isLangDownloaded
import com.tools.app.common.showToast
import com.tools.app.request.ApiTranslator
import com.tools.app.request.getDefaultTranslator
import com.tools.app.utils.FileDeleter
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import phonelogin.dialog.MessageDialog
import java.lang.ref.WeakReference

class OfflineManage : BaseActivity() {

    /**
     * Holds the activity only weakly, so a session that keeps this callback does not keep a closed
     * screen in memory. Once the activity is collected, invoking it does nothing.
     */
    class ManageCallback(activity: OfflineManage) : () -> Unit {
        private val activityRef = WeakReference(activity)
        override fun invoke() {
            notifyCompleted()
        }

        fun notifyCompleted() {
            val manage = activityRef.get()
            if (manage != null) {
                manage.startUpdateProgress()
            }
        }
    }

    /**
     * The one polling coroutine. startUpdateProgress cancels it before launching a new one, so
     * repeated calls replace the loop rather than stack loops.
     */
    private var loadJob: Job? = null
    private val binding: OfflineManageBinding by lazy {
        OfflineManageBinding.inflate(
            layoutInflater
        )
    }

    override fun isTransparentStatusBar(): Boolean = true

    /**
     * An inner class so rows can read languages and call confirmDelete on the activity.
     */
    inner class LanguageAdapter :
        RecyclerView.Adapter<BaseViewHolderWithBinding<ItemOfflinePkgBinding>>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolderWithBinding<ItemOfflinePkgBinding> {
            val holder =
                BaseViewHolderWithBinding<ItemOfflinePkgBinding>(
                    ItemOfflinePkgBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            holder.binding.progressBar.setColor(Color.parseColor("#333A7BFF"))
            holder.binding.progressBar.setRadius(10f.dpToPx())
            holder.binding.btn.setOnClickListener {
                // The position is read at click time. It is negative (NO_POSITION) while the
                // holder is unbound or being removed, and such clicks are ignored.
                val position = holder.bindingAdapterPosition
                if (position >= 0) {
                    val item = languages[position]
                    if (item.code == "en") {
                        return@setOnClickListener
                    }
                    // There are three outcomes. An installed package asks for deletion, a running
                    // download is cancelled, and anything else starts a download session.
                    if (AppPreferences.isOfflineInstalled(item.code)) {
                        confirmDelete(position)
                        return@setOnClickListener
                    } else {
                        if (ApiTranslator.isLanguageDownloading(item.code)) {
                            ApiTranslator.cancelOfflineDownload(item.code)
                            // The row is reset here at once, because the poll loop only touches
                            // rows whose code is still in activeDownloads.
                            holder.binding.progressBar.visibility = View.GONE
                            holder.binding.btn.setText(R.string.download)
                        } else {
                            getDefaultTranslator().checkLanguage(
                                item.code,
                                ApiTranslator.prepareSession(item.code, ManageCallback(this@OfflineManage))
                            )
                        }
                    }
                }

            }
            return holder
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onBindViewHolder(
            holder: BaseViewHolderWithBinding<ItemOfflinePkgBinding>,
            position: Int
        ) {
            // All state is re-read on every bind, so notifyItemChanged and notifyDataSetChanged
            // show current install and download state.
            val item = languages[position]
            holder.binding.name.text = item.zh
            // "en" is always shown as installed and disabled, and the method returns before the
            // state checks.
            if (item.code == "en") {
                holder.binding.btn.isEnabled = false
                holder.binding.btn.setBackgroundResource(R.drawable.bg_delete_btn)
                holder.binding.btn.setTextColor(
                    ContextCompat.getColorStateList(
                        this@OfflineManage,
                        R.color.sel_delete
                    )
                )
                holder.binding.btn.setText(R.string.installed)
                holder.binding.progressBar.visibility = View.GONE
                return
            } else {
                // Holders are recycled, so a holder that last showed "en" must be re-enabled here.
                holder.binding.btn.isEnabled = true
            }
            if (AppPreferences.isOfflineInstalled(item.code)) {
                holder.binding.btn.setBackgroundResource(R.drawable.bg_delete_btn)
                holder.binding.btn.setTextColor(R.color.red.getColorCompat())
                holder.binding.btn.setText(R.string.delete)
                holder.binding.progressBar.visibility = View.GONE
            } else {
                holder.binding.btn.setBackgroundResource(R.drawable.bg_primary_btn)
                holder.binding.btn.setTextColor(Color.WHITE)
                // This makes the progress bar visible but leaves its value alone. Only the poll
                // loop sets the value.
                if (ApiTranslator.isLanguageDownloading(item.code)) {
                    holder.binding.btn.setText(R.string.cancel)
                    holder.binding.progressBar.visibility = View.VISIBLE
                } else {
                    holder.binding.btn.setText(R.string.download)
                    holder.binding.progressBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * This is a mutable copy of MimeTypes.sourceLanguages. Its indices are the adapter positions
     * used by clicks, confirmDelete and the poll loop.
     */
    private val languages = MimeTypes.sourceLanguages.toMutableList()
    private val adapter = LanguageAdapter()

    private fun confirmDelete(index: Int) {
        // The index is re-checked, so a stale position shows no dialog.
        val lang = languages.getOrNull(index)?.code ?: return
        MessageDialog(this)
            .setDialogTitle(getString(R.string.offline_lang_delete_title, getLangDisplayName(lang)))
            .setContent(getString(R.string.offline_lang_delete_desc))
            .setRightButton(getString(R.string.delete)) {
                // This deletes the model folder named "en_" plus the code under noBackupFilesDir.
                // The installed flag is then cleared so the rebound row shows Download.
                FileDeleter.delete(AppContextHolder.appContext.noBackupFilesDir.path + "/com.google.mlkit.translate.models/en_" + lang)
                AppPreferences.setOfflineInstalled(lang, false)
                adapter.notifyItemChanged(index)
                showToast(getString(R.string.delete_success))
                // Nothing here removes entries from languages, so the empty view stays hidden
                // whenever the list has entries.
                binding.empty.visibility = if (languages.isNotEmpty()) View.GONE else View.VISIBLE
            }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The adapter is attached before initData, which may start polling that looks up holders
        // in the RecyclerView.
        initViews()
        initData()
    }

    private fun initData() {
        lifecycleScope.launch {
            // Setting isChecked fires the listener from initViews when the value differs from the
            // current state, so a flow change also runs onOfflineChecked.
            Data.enabledFlow.collect {
                binding.offlineSwitch.isChecked = it
            }
        }
        // Downloads already running when the screen opens get their progress shown without a new
        // tap.
        if (ApiTranslator.hasActiveDownloads()) {
            startUpdateProgress()
        }
    }

    private fun initViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.offlineSwitch.setOnCheckedChangeListener { _, isChecked ->
            onOfflineChecked(isChecked)
        }

    }

    /**
     * Turning the switch off only disables offline mode. Turning it on while
     * Data.isSettingsEnabled() is false disables it and opens Vip with "offline". Otherwise
     * offline mode is enabled first and then switched off again if either language fails a check.
     */
    private fun onOfflineChecked(isChecked: Boolean) {
        // Only the language pair stored at index 0 is checked.
        val fromLang = AppPreferences.getFromLanguage(0)
        val toLang = AppPreferences.getToLanguage(0)
        var sourceLang = fromLang
        var targetLang = toLang
        if (!isChecked) {
            Data.setEnabled(false)
            return
        } else {
            if (!Data.isSettingsEnabled()) {
                Data.setEnabled(false)
                Vip.Launcher.launch(this, "offline")
                return
            } else {
                /*如果是自动检查最近使用的两个语言是否支持离线模式*/
                Data.setEnabled(true)
                // "auto" is replaced and saved. For example, target "zh" gives source "en", and
                // target "fr" gives source "zh".
                if (fromLang == "auto") {
                    sourceLang = if (targetLang == "zh") "en" else "zh"
                    AppPreferences.setFromLanguage(0, sourceLang)
                }
                // The first failing check returns, so at most one toast is shown.
                if (!isLangDownloaded(sourceLang)) {
                    showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(sourceLang)))
                    Data.setEnabled(false)
                    return
                }
                if (!isLangDownloaded(targetLang)) {
                    showToast(getString(R.string.offline_lang_not_support, getLangDisplayName(targetLang)))
                    Data.setEnabled(false)
                    return
                }
                // The support checks run asynchronously while offline mode is already enabled. The
                // switch can therefore show on briefly before a failure turns it off.
                lifecycleScope.launch {

                    /*源语言是否支持下载*/
                    if (!getDefaultTranslator().isLanguageSupported(sourceLang)) {
                        Data.setEnabled(false)
                        showDownloadPrompt(sourceLang)
                        return@launch
                    }
                    // The target is checked only if the source passed, so at most one download
                    // prompt appears.
                    if (!getDefaultTranslator().isLanguageSupported(targetLang)) {
                        Data.setEnabled(false)
                        showDownloadPrompt(targetLang)
                    }
                }
            }
        }
    }

    private fun showDownloadPrompt(lang: String) {
        val message = getString(R.string.offline_lang_tip, getLangDisplayName(lang))
        val buttonText = getString(R.string.download)
        MessageDialog(this)
            .setContent(message)
            .setRightButton(buttonText) {
                // This avoids opening a second session for a language that is already downloading.
                if (ApiTranslator.isLanguageDownloading(lang)) {
                    showToast(getString(R.string.offline_lang_downloading, getLangDisplayName(lang)))
                } else {
                    getDefaultTranslator().checkLanguage(lang, ApiTranslator.prepareSession(lang, ManageCallback(this@OfflineManage)))
                }
            }
            .show()
    }

    /**
     * Every 150 ms the loop walks activeDownloads and updates the button and progress of each
     * matching row that has a holder on screen. Rows that are off screen are skipped, and their
     * bind shows Cancel when they scroll in.
     */
    private fun startUpdateProgress() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            while (isActive) {
                var active = false
                ApiTranslator.activeDownloads.forEach {
                    active = true
                    // An entry without a payload still counts as active and keeps the loop
                    // running, but it updates no row.
                    val code = it.payload?.toString() ?: return@forEach
                    languages.forEachIndexed { index, lang ->
                        if (lang.code == code) {
                            val holder =
                                binding.recyclerView.findViewHolderForAdapterPosition(index) as? BaseViewHolderWithBinding<*>
                            (holder?.binding as ItemOfflinePkgBinding?)?.let { itemBinding ->
                                itemBinding.btn.setText(R.string.cancel)
                                itemBinding.progressBar.visibility = View.VISIBLE
                                itemBinding.progressBar.setProgress(it.progress)
                            }
                        }
                    }

                }
                // cancel() only marks the job, so notifyDataSetChanged still runs and rebinds
                // every row to show finished or cancelled packages. The loop then exits at the
                // isActive check.
                if (!active) {
                    LogUtils.logDebug("语言包无下载，停止刷新")
                    cancel()
                    adapter.notifyDataSetChanged()
                } else {
                    // delay is cancellable, so loadJob.cancel() or the end of the lifecycle stops
                    // the loop here.
                    delay(150)
                }
            }
        }
    }
}
