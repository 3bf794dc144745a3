/*
 * Shows a list of picture paths in a pager, translates each one in turn, and lets the user switch
 * between result images and source images, save a database record, share, or copy the text. The
 * two launchers either pass fresh paths or a saved record id, and onCreate picks loadRecord or
 * prepareTranslating depending on whether that id is -1. prepareTranslating checks membership and
 * the daily limit, and either translates at once or goes through the scan animation and the
 * membership screen. uriList, results, hasResult and showTranslated drive ImageAdapter, so each
 * change to them is followed by notifyDataSetChanged. The running scan AnimatorSet is kept in the
 * scanning view's tag so that start, stop and onDestroy can cancel it.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.`milavia`.report.sdk.FunReportSdk
import com.google.android.material.imageview.ShapeableImageView
import com.lalala.translate.tools.ActivityPicTranslateBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.MainHandler
import com.lalala.translate.tools.ShapeAppearance
import com.lalala.translate.tools.TextDialog
import com.lalala.translate.tools.TrackingEvents
import com.lalala.translate.tools.TranslateCallback
import com.lalala.translate.tools.TranslateResult
import com.lalala.translate.tools.WindowInsetsHelper
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.dpF
import com.lalala.translate.tools.toast
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.gson
import com.tools.app.common.isDailyLimitReached
import com.tools.app.common.screenHeight
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.request.translator
import com.tools.app.ui.dialog.ShareDialog
import com.tools.app.ui.view.LangBar
import com.tools.app.ui.vip.VipActivity
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray

class PicTranslateActivity : BaseActivity() {
    
    // 通过反射创建视图绑定
    private val binding by lazy {
        // Built by a reflective static call that takes the layout inflater; lazy, so it first runs
        // at setContentView.
        ActivityPicTranslateBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityPicTranslateBinding
    }
    /**
     * Copied into a mutable list so failed paths can be removed and a record's paths appended; it
     * is empty when the extra is missing.
     */
    private val uriList by lazy { intent.getStringArrayListExtra("uri")?.toMutableList() ?: mutableListOf() }
    private val fromPage by lazy { intent.getStringExtra("fromPage") ?: "" }
    /**
     * Filled by startTranslating or loadRecord and cleared before each new run; after a run it
     * lines up index by index with uriList.
     */
    private val results = mutableListOf<TranslateResult>()
    private val adapter = ImageAdapter()
    /**
     * -1 means a fresh translation rather than opening a saved record.
     */
    private val recordId by lazy { intent.getLongExtra("id", -1) }
    /**
     * These views come from findViewById rather than the binding and are typed nullable, so every
     * use goes through a safe call.
     */
    private val toggleGroup: Group? by lazy { findViewById(R.id.toggle_group) }
    private val toggleResultView: View? by lazy { findViewById(R.id.toggle_result) }
    private val toggleOriginalView: View? by lazy { findViewById(R.id.toggle_original) }
    
    /**
     * While hasResult is true, false makes the adapter show each result's imagePath and true makes
     * it show the source paths.
     */
    private var showTranslated = false
    private var hasResult = false
    /**
     * Set only after a run that produced results, and never cleared here; while true, back asks
     * for confirmation.
     */
    private var hasUnsaved = false
    
    override fun isFullscreenLayout() = true
    override fun isEdgeToEdge() = true
    
    /**
     * 翻译图片
     */
    private suspend fun translatePicture(picPath: String): TranslateResult? {
        // Suspends until the translator's callback fires. The isActive guards drop a callback that
        // arrives after cancellation or a second callback, because resuming twice would throw.
        // Languages are read from the bar at call time, and failure resumes with null.
        return suspendCancellableCoroutine { cont ->
            translator().translate(picPath, binding.langBar.getFromLang(), binding.langBar.getToLang(), object : TranslateCallback {
                override fun onSuccess(res: TranslateResult) {
                    if (cont.isActive) cont.resume(res)
                }
                override fun onFailure() {
                    if (cont.isActive) cont.resume(null)
                }
            })
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // 设置进入和退出的转场动画为淡入淡出
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        setContentView(binding.root)
        setupViews()
        
        // A fresh run waits 2000 ms of scan animation before the membership screen, unless
        // prepareTranslating's checks let it translate at once.
        if (recordId != -1L) {
            loadRecord(recordId)
        } else {
            prepareTranslating(2000)
        }
        FunReportSdk.getInstance().report("cam_result_show")
    }
    
    override fun onDestroy() {
        translator().cancel()
        (binding.scanning.tag as? AnimatorSet)?.cancel()
        super.onDestroy()
    }
    
    private fun setupViews() {
        // Adds the status bar top inset plus 5 dp to the language bar's top margin, then removes
        // itself so the margin is applied only once; the insets are passed on unchanged.
        binding.root.setOnApplyWindowInsetsListener { v, insets ->
            val statusBarHeight = WindowInsetsHelper.from(insets).getInsets(WindowInsetsHelper.Type.systemBars()).top
            (binding.langBar.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = statusBarHeight + dp(5)
            }.also {
                binding.langBar.layoutParams = it
            }
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.historyButton.setOnClickListener { onHistoryClick(it) }
        
        binding.langBar.apply {
            setFunction(fromPage)
            applyDarkTheme()
            setType(1)
            // Runs only when the caller passed fromLang; null extras fall back to "auto" and "zh".
            intent.takeIf { it.hasExtra("fromLang") }?.run {
                setFromLang(getStringExtra("fromLang") ?: "auto")
                setToLang(getStringExtra("toLang") ?: "zh")
            }
            setLanguageChangeCallback(object : LangBar.LanguageChangeListener {
                override fun onLanguageChanged(from: String, to: String) {
                    // A language change restarts with no delay, so it either translates at once or
                    // opens the membership screen.
                    prepareTranslating(0)
                }
            })
        }
        
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, position 0 of 3 pages shows "1/3".
                binding.count.text = "${position + 1}/${adapter.itemCount}"
                binding.indicator.setCurrent(position)
            }
        })
        binding.toggleText.setText(if (showTranslated) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)
        binding.translate.setOnClickListener { onTranslateClick(it) }
        binding.saveButton.setOnClickListener { onSaveClick(it) }
        binding.exportButton.setOnClickListener { onExportClick(it) }
        binding.copyTextButton.setOnClickListener { onCopyTextClick(it) }
        toggleResultView?.setOnClickListener { onToggleResultClick(it) }
        toggleOriginalView?.setOnClickListener { onToggleOriginalClick(it) }
        
        // At this point hasResult is false, so the count is uriList.size.
        updateCountIndicator()
    }
    
    private fun onBackClick(view: View) = onBackPressed()

    private fun onToggleOriginalClick(view: View) = toggleResult()
    
    private fun onHistoryClick(view: View) {
        PicTranslationRecordActivity.start(this)
    }
    
    private fun onTranslateClick(view: View) = prepareTranslating(0)
    
    private fun onSaveClick(view: View) {
        FunReportSdk.getInstance().report("cam_result_save")
        // Nothing is saved while results is empty.
        if (results.isNotEmpty()) {
            val record = PicTranslation().apply {
                // Reuses the opened record's id, so the row written carries the same id.
                if (recordId != -1L) {
                    // 编辑已存在记录时更新记录
                    id = recordId
                }
                // Sum of the file sizes of every path; for example, files of 100 and 250 bytes
                // give 350.
                var totalSize = 0L
                imagePaths = JSONArray().apply {
                    uriList.forEach {
                        put(it)
                        totalSize += FileUtils.size(File(it))
                    }
                }.toString()
                type = "TRANSLATE"
                // Stored as Gson JSON, which loadRecord reads back as a list of TranslateResult.
                resultJson = gson().toJson(results)
                this.totalSize = totalSize
            }
            AppDatabase.getInstance().picTranslationDao().insert(record)
            EventTracker.track(TrackingEvents.RESULT_SAVE)
            // Opens the record list and closes this screen once saved.
            PicTranslationRecordActivity.start(this)
            finish()
        }
    }
    
    private fun onExportClick(view: View) {
        FunReportSdk.getInstance().report("cam_result_export")
        if (results.isNotEmpty()) {
            // The share dialog gets every result plus the page now shown.
            val index = binding.viewPager.currentItem
            ShareDialog(this, results, index).show()
        }
    }
    
    private fun onCopyTextClick(view: View) {
        FunReportSdk.getInstance().report("cam_result_text")
        // For each result, the original then the translated text, each followed by a blank line;
        // with no results the dialog gets an empty string.
        TextDialog(this, results.fold(StringBuilder()) { sb, result -> sb.append(result.original).append("\n\n").append(result.translated).append("\n\n") }.toString()).show()
    }
    
    private fun onToggleResultClick(view: View) = toggleResult()
    
    /**
     * 是否从相机拍照进入图片翻译页且为会员
     */
    private fun isFromCamera() = "CAMERA" == fromPage && Data.vip.isActive()
    
    /**
     * Cancels any translation in progress before finishing, so no further callbacks act on this
     * screen.
     */
    private fun onExitConfirmClick(view: View?) {
        // 取消翻译
        translator().cancel()
        finish()
    }
    
    private fun prepareTranslating(delay: Long) {
        // Translation starts at once for an active member coming from the camera, a paid member,
        // or when isDailyLimitReached() is true. Otherwise a positive delay plays the scan first,
        // and zero goes straight to the membership screen.
        if (isFromCamera() || Data.vip.isPaid() || isDailyLimitReached()) {
            startTranslating()
        } else {
            if (delay > 0) {
                startScanAnimation()
                // The posted runnable is not removed on destroy, so it acts only while the
                // activity is neither finishing nor destroyed.
                MainHandler.get().postDelayed({
                    if (!isFinishing && !isDestroyed) startScanAfterDelay()
                }, delay)
            } else {
                // startTranslating runs only if VipActivity invokes this callback.
                VipActivity.start(this, fromPage) {
                    startTranslating()
                }
            }
        }
    }
    
    /**
     * Shows the translate button again so the user can retry through onTranslateClick.
     */
    private fun startScanAfterDelay() {
        stopScanAnimation()
        binding.translate.visibility = View.VISIBLE
        VipActivity.start(this, fromPage) {
            startTranslating()
        }
    }
    
    private fun startScanAnimation() {
        (binding.scanning.tag as? AnimatorSet)?.cancel()
        // The translate button stays hidden while the scan runs.
        binding.translate.visibility = View.GONE
        binding.scanText.visibility = View.VISIBLE
        binding.scanning.visibility = View.VISIBLE
        // Travel distance is the screen height minus 145 dp.
        val height = screenHeight(App.context) - dp(145)
        // Three keyframes spread over 4 s: from -100 dp down to the full distance at 2 s, then
        // back to 0, restarting each cycle.
        val translateAnimator = ObjectAnimator.ofFloat(binding.scanning, View.TRANSLATION_Y, -dpF(100f), height.toFloat(), 0f)
        translateAnimator.duration = 4000L
        translateAnimator.repeatCount = ValueAnimator.INFINITE
        translateAnimator.repeatMode = ValueAnimator.RESTART
        // Ten evenly spaced keyframes, five at 1 and five at -1. ScaleY therefore swaps sign
        // between about 1.78 s and 2.22 s, the same point where the translation turns back.
        val scaleAnimator = ObjectAnimator.ofFloat(binding.scanning, View.SCALE_Y, 1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f)
        scaleAnimator.duration = 4000L
        scaleAnimator.repeatCount = ValueAnimator.INFINITE
        scaleAnimator.repeatMode = ValueAnimator.RESTART
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translateAnimator, scaleAnimator)
        animatorSet.start()
        // The animator set is kept in the view tag so stopScanAnimation can cancel it; a second
        // start cancels the earlier set first.
        binding.scanning.tag = animatorSet
    }
    
    private fun startTranslating() {
        // Clears the previous outcome so the adapter falls back to the source paths while the run
        // is in progress.
        hasResult = false
        binding.resultGroup.visibility = View.GONE
        toggleGroup?.visibility = View.GONE
        // 翻译过程中禁用选择框
        binding.langBar.setEnabled(false)
        // The bar stays disabled until the whole loop ends, so the languages cannot change
        // mid-run.
        startScanAnimation()
        results.clear()
        // Launched in lifecycleScope, so leaving the screen cancels the loop and the suspended
        // translation.
        lifecycleScope.launch {
            val failPaths = mutableListOf<String>()
            // 顺序执行协程
            uriList.forEach { path ->
                withContext(DispatcherProvider.io()) {
                    // Each path is awaited before the next one starts, so results keep uriList
                    // order with failures skipped.
                    translatePicture(path).let { res ->
                        if (res != null) {
                            results.add(res)
                        } else {
                            failPaths.add(path)
                        }
                    }
                }
            }
            // Runs only after every path has been tried.
            stopScanAnimation()
            binding.langBar.setEnabled(true)
            if (results.isNotEmpty()) {
                hasUnsaved = true
                binding.resultGroup.visibility = View.VISIBLE
                toggleGroup?.visibility = View.VISIBLE
                hasResult = true
                // false makes the adapter show the result images first.
                showTranslated = false
                // Removing failed paths keeps the two lists aligned; for example, 3 paths with the
                // middle one failing leave 2 results and 2 paths.
                uriList.removeAll(failPaths)
                adapter.notifyDataSetChanged()
                updateCountIndicator()
                binding.translateText.setText(if (showTranslated) R.string.original_pic else R.string.translate_pic)
                toggleResultView?.isSelected = !showTranslated
                toggleOriginalView?.isSelected = showTranslated
            } else {
                // Every path failed: the translate button comes back, and the dialog's only button
                // closes the screen.
                binding.translate.visibility = View.VISIBLE
                binding.resultGroup.visibility = View.GONE
                toggleGroup?.visibility = View.GONE
                ConfirmDialog(this@PicTranslateActivity)
                    .setTitle(getString(R.string.translate_fail_title))
                    .setMessage(getString(R.string.pic_fail))
                    .setNegativeButton(getString(R.string.retry_pic)) {
                        finish()
                    }
                    .show()
            }
            
        }
    }
    
    private fun stopScanAnimation() {
        (binding.scanning.tag as? AnimatorSet)?.cancel()
        binding.scanning.visibility = View.GONE
        binding.scanText.visibility = View.GONE
    }
    
    private fun toggleResult() {
        // Flipping the flag swaps which list the adapter binds, and the labels and selection
        // states follow it.
        showTranslated = !showTranslated
        binding.toggleText.setText(if (showTranslated) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original)
        binding.translateText.setText(if (showTranslated) R.string.original_pic else R.string.translate_pic)
        toggleResultView?.isSelected = !showTranslated
        toggleOriginalView?.isSelected = showTranslated
        adapter.notifyDataSetChanged()
    }
    
    private fun updateCountIndicator() {
        // Each call jumps back to the first page; with one item or none, the counter and indicator
        // are hidden.
        if (adapter.itemCount > 0) binding.viewPager.currentItem = 0
        binding.indicator.setTotal(adapter.itemCount)
        if (adapter.itemCount > 1) {
            binding.count.visibility = View.VISIBLE
            binding.count.text = "1/${adapter.itemCount}"
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.count.visibility = View.GONE
            binding.indicator.visibility = View.GONE
        }
    }
    
    private fun loadRecord(id: Long) {
        // runCatching swallows database or JSON errors, leaving the screen as laid out; the
        // returns inside exit loadRecord itself because runCatching is inline.
        runCatching {
            val record = AppDatabase.getInstance().picTranslationDao().getById(id)
            if (record == null) {
                finish()
                return
            }
            // uriList starts empty here, since startFromRecord passes no "uri" extra.
            uriList.addAll(record.getImagePaths())
            // ParameterizedTypeImpl supplies the list's generic type to Gson; a null parse becomes
            // an empty list.
            results.addAll(gson().fromJson<List<TranslateResult>>(record.resultJson, ParameterizedTypeImpl(TranslateResult::class.java)) ?: emptyList())
            // A record missing paths or results is deleted, and the screen closes with a toast.
            if (uriList.isEmpty() || results.isEmpty()) {
                AppDatabase.getInstance().picTranslationDao().deleteByIds(listOf(id))
                toast(R.string.failed_to_view_pic_record)
                finish()
                return
            }
            binding.translate.visibility = View.GONE
            binding.resultGroup.visibility = View.VISIBLE
            toggleGroup?.visibility = View.VISIBLE
            hasResult = true
            showTranslated = false
            adapter.notifyDataSetChanged()
            updateCountIndicator()
            // The bar shows the languages of the first result.
            results.firstOrNull()?.run {
                binding.langBar.fromLang = this.fromLang
                binding.langBar.toLang = this.toLang
            }
            binding.translateText.setText(if (showTranslated) R.string.original_pic else R.string.translate_pic)
            toggleResultView?.isSelected = !showTranslated
            toggleOriginalView?.isSelected = showTranslated
        }
    }
    
    /**
     * With no unsaved results, back behaves normally. Otherwise the message depends on hasResult,
     * which a rerun resets to false while hasUnsaved stays true, and confirming cancels the
     * translation and finishes.
     */
    override fun onBackPressed() {
        if (!hasUnsaved) {
            super.onBackPressed()
            return
        }
        ConfirmDialog(this)
            .setMessage(getString(if (hasResult) R.string.pic_back_prompt_save else R.string.pic_back_prompt))
            .setPositiveButton(getString(R.string.ok)) { view ->
                onExitConfirmClick(view)
            }
            .show()
    }
    
    inner class ImageAdapter : RecyclerView.Adapter<ImageViewHolder>() {
        
        /**
         * Uses the same condition as onBindViewHolder, so the count always matches the list being
         * bound.
         */
        override fun getItemCount() = if (hasResult && !showTranslated) results.size else uriList.size
        
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            // Each page is a full-size, center-cropped image with its top corners rounded by 20
            // dp.
            val imageView = ShapeableImageView(this@PicTranslateActivity)
            imageView.layoutParams = RecyclerView.LayoutParams(-1, -1)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.shapeAppearanceModel = ShapeAppearance.builder()
                .setTopLeftCorner(0, dpF(20f))
                .setTopRightCorner(0, dpF(20f))
                .build()
            imageView.setOnClickListener { onItemClick(it) }
            return ImageViewHolder(imageView)
        }
        
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            if (hasResult && !showTranslated) {
                val result = results[position]
                // The load is skipped once the activity is finishing or destroyed, since
                // Glide.with rejects a destroyed activity.
                if (!isFinishing && !isDestroyed) {
                    Glide.with(this@PicTranslateActivity).load(File(result.imagePath)).into(holder.imageView)
                }
            } else {
                val path = uriList[position]
                if (!isFinishing && !isDestroyed) {
                    Glide.with(this@PicTranslateActivity).load(File(path)).into(holder.imageView)
                }
            }
        }
        
        private fun onItemClick(view: View) {
            // Taps toggle the view only after results exist.
            if (!hasResult) return
            toggleResult()
        }
    }
    
    inner class ImageViewHolder(val imageView: ShapeableImageView) : RecyclerView.ViewHolder(imageView)
    
    companion object Launcher {
        
        /**
         * Languages are added only when non-null, so setupViews' hasExtra check decides whether
         * the bar is preset. The options bundle carries the transition.
         */
        fun start(context: Activity, uri: ArrayList<String>, fromLang: String?, toLang: String?, from: String, options: ActivityOptions?) {
            val intent = Intent(context, PicTranslateActivity::class.java)
            intent.putExtra("uri", uri)
            fromLang?.let { intent.putExtra("fromLang", it) }
            toLang?.let { intent.putExtra("toLang", it) }
            intent.putExtra("fromPage", from)
            context.startActivity(intent, options?.toBundle())
        }
        
        /**
         * A null id becomes -1, which onCreate treats as a fresh translation of an empty path
         * list.
         */
        fun startFromRecord(context: Context, id: Long?) {
            val intent = Intent(context, PicTranslateActivity::class.java)
            intent.putExtra("id", id ?: -1L)
            intent.putExtra("fromPage", "record")
            context.startActivity(intent)
        }
    }
}
