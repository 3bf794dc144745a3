/*
 * Shows one or more picture files, sends each to the default image translator, and pages through
 * either the translated images or the originals in a ViewPager2. Start-up takes one of two paths:
 * a saved record id loads stored paths and results from the database, otherwise startFlow either
 * translates at once or goes through the Vip screen first. uriList and results are shared by the
 * adapter and by the save, export and text actions. A translation run removes failed paths, so the
 * two lists line up by index. The hasResults and showingOriginal flags decide which list the
 * adapter reads, and dirty decides whether leaving needs confirmation.
 */
package com.cysalio.translate.master.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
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
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.PicTranslateBinding
import com.bumptech.glide.Glide
import com.`milavia`.report.sdk.FunReportSdk
import com.google.android.material.imageview.ShapeableImageView
import com.cysalio.translate.master.App
import com.cysalio.translate.master.ui.view.LangBar
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.AppContextHolder
import com.tools.app.FinishPageEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.dpToPx
import com.tools.app.common.dpToPx
import com.tools.app.common.gson
import com.tools.app.common.getScreenHeight
import com.tools.app.common.isQuotaOk
import com.tools.app.common.showToast
import com.tools.app.db.AppDatabase
import com.tools.app.db.PicTranslation
import com.tools.app.flowbus.postEvent
import com.tools.app.request.DocumentTranslateCallback
import com.tools.app.request.ImageTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.dialog.ShareDialog
import com.tools.app.ui.dialog.TextDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONArray
import phonelogin.dialog.MessageDialog
import java.io.File

class PicTranslate : BaseActivity() {
    companion object {
        /**
         * Starts the screen for a list of picture paths. fromLang and toLang are put in the intent
         * only when non-null. initViews applies them only if fromLang is present, so a non-null
         * fromLang with a null toLang gives the target "zh".
         */
        fun launch(
            context: Activity,
            uri: ArrayList<String>,
            fromLang: String?,
            toLang: String?,
            from: String,
            options: ActivityOptions?,
        ) {
            context.startActivity(
                Intent(context, PicTranslate::class.java).apply {
                    putExtra("uri", uri)
                    fromLang?.let { putExtra("fromLang", it) }
                    toLang?.let { putExtra("toLang", it) }
                    putExtra("fromPage", from)
                },
                options?.toBundle()
            )
        }

        /**
         * Opens a saved record. A null id is stored as -1, which onCreate treats as "no record",
         * so the screen then runs startFlow over an empty path list.
         */
        fun launchFromRecord(
            context: Context,
            id: Long?,
        ) {
            context.startActivity(
                Intent(context, PicTranslate::class.java).apply {
                    putExtra("id", id ?: -1L)
                    putExtra("fromPage", "record")
                },
            )
        }
    }

    /**
     * Becomes true only after a translation run yields at least one result, and onBackPressed asks
     * for confirmation only then.
     */
    private var dirty = false

    private val binding: PicTranslateBinding by lazy {
        PicTranslateBinding.inflate(layoutInflater)
    }
    /**
     * Mutable because a translation run removes the paths that failed and loadRecord appends the
     * stored paths. The adapter and the save action read it directly.
     */
    private val uriList: MutableList<String> by lazy {
        intent.getStringArrayListExtra("uri")?.toMutableList() ?: arrayListOf()
    }
    private val fromPage: String by lazy {
        intent.getStringExtra("fromPage") ?: ""
    }
    /**
     * Filled in the same order as the successful paths, so after a run results[i] is the
     * translation of uriList[i].
     */
    private val results = mutableListOf<ImageTranslateResult>()
    /**
     * Results are shown only when this is true and showingOriginal is false. In every other case
     * the adapter shows the original paths.
     */
    private var hasResults = false
    private val adapter = PageAdapter()
    private var showingOriginal = false
    /**
     * -1 means no saved record. Any other value makes onCreate load that record and makes the save
     * action reuse it as the row id.
     */
    private val recordId: Long by lazy {
        intent.getLongExtra("id", -1)
    }
    /**
     * These views are looked up by id and may be absent from the layout, so every use goes through
     * a null-safe call.
     */
    private val toggleGroup: Group? by lazy { findViewById(R.id.toggle_group) }
    private val toggleResultView: View? by lazy { findViewById(R.id.toggle_result) }
    private val toggleOriginalView: View? by lazy { findViewById(R.id.toggle_original) }

    override fun isLightStatusBarEnabled(): Boolean = true
    override fun isTransparentStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and setContentView so the window has its fade transitions
        // before any content is attached.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        setContentView(binding.root)
        initViews()
        // A saved record shows its stored results without translating. A fresh open runs startFlow
        // with a 2000 ms delay, which only matters when the Vip screen is needed.
        if (recordId != -1L) {
            loadRecord(recordId)
        } else {
            startFlow(2000)
        }
        FunReportSdk.getInstance().onEvent("cam_result_show")
    }

    /**
     * True only when the screen was opened from the "CAMERA" page and Data reports a free camera
     * device. startFlow then skips the quota check.
     */
    private fun isCameraMode() = "CAMERA" == fromPage && Data.isFreeCameraDevice()

    private fun initViews() {
        // Runs once. On the first insets dispatch it sets the language bar's top margin to the
        // status-bar inset plus 5 dp, then removes itself so later dispatches leave the margin
        // alone.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val sys = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars())
            val lp = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = sys.top + dpToPx(5)
            binding.langBar.layoutParams = lp
            binding.root.setOnApplyWindowInsetsListener(null)
            return@setOnApplyWindowInsetsListener insets
        }
        binding.closeButton.setOnClickListener { onBackPressed() }
        binding.historyButton.setOnClickListener {
            PicTranslationRecord.start(this)
        }
        binding.langBar.setFunction(fromPage)
        binding.langBar.applyDarkTheme()
        binding.langBar.setType(1)
        if (intent.hasExtra("fromLang")) {
            binding.langBar.setFromLang(intent.getStringExtra("fromLang") ?: "auto")
            binding.langBar.setToLang(intent.getStringExtra("toLang") ?: "zh")
        }
        // Any language change starts a new run. startFlow checks access again, so a change may
        // open the Vip screen instead of translating.
        binding.langBar.setLanguageChangeCallback(object : LangBar.LanguageChangeCallback {
            override fun onLanguageChanged(from: String?, to: String?) {
                startFlow()
            }
        })
        binding.viewPager.adapter = adapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // position is zero-based, so the second of three pages reads "2/3".
                binding.countText.text = "${position + 1}/${adapter.itemCount}"
                binding.indicator.setCurrent(position)
            }
        })
        binding.toggleTipText.setText(
            if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original
        )
        binding.translateButton.setOnClickListener {
            startFlow()
        }
        binding.saveText.setOnClickListener {
            FunReportSdk.getInstance().onEvent("cam_result_save")
            // Nothing is saved until a run or a loaded record has produced results.
            if (results.isNotEmpty()) {
                val translation = PicTranslation()
                // Reusing recordId makes the insert target the row this screen was opened from
                // instead of a new id.
                if (recordId != -1L) {
                    translation.id = recordId
                }
                var totalSize = 0L
                val arr = JSONArray()
                // Paths are stored as a JSON array string, and their file sizes are summed into
                // size.
                uriList.forEach {
                    arr.put(it)
                    totalSize += FileUtils.getFileSize(File(it))
                }
                translation.imgPath = arr.toString()
                translation.type = "TRANSLATE"
                translation.content = gson().toJson(results)
                translation.size = totalSize
                AppDatabase.getDatabase().picTranslationDao().insert(translation)
                // After the insert, a FinishPageEvent is posted, the record list is opened and
                // this screen closes.
                postEvent(FinishPageEvent)
                PicTranslationRecord.start(this)
                finish()
            }
        }
        binding.exportButton.setOnClickListener {
            FunReportSdk.getInstance().onEvent("cam_result_export")
            if (results.isNotEmpty()) {
                // The current page index is passed along with the results, so the dialog knows
                // which picture is being viewed.
                ShareDialog(this, results, binding.viewPager.currentItem).show()
            }
        }
        binding.textView.setOnClickListener {
            FunReportSdk.getInstance().onEvent("cam_result_text")
            val sb = StringBuilder()
            // Each result adds its source text, a blank line, its translated text and another
            // blank line. With no results the dialog gets an empty string.
            results.forEach {
                sb.append(it.sumSrc)
                sb.append("\n\n")
                sb.append(it.sumDst)
                sb.append("\n\n")
            }
            TextDialog(this, sb.toString()).show()
        }
        toggleResultView?.setOnClickListener { toggleResultMode() }
        toggleOriginalView?.setOnClickListener { toggleResultMode() }
        updatePageIndicator()
    }

    /**
     * Translation starts at once when any one of three checks passes: camera mode,
     * Data.isSettingsEnabled or isQuotaOk. Otherwise the Vip screen is launched with a callback
     * that starts translating.
     */
    private fun startFlow(delay: Long = 0) {
        if (isCameraMode() || Data.isSettingsEnabled() || isQuotaOk()) {
            startTranslating()
            return
        }
        // When called with a delay, as on first open with 2000 ms, the scan animation runs for
        // that long before the Vip screen appears. The translate button is restored so the user
        // can start again if they back out. If the screen has closed by then, nothing happens.
        if (delay > 0) {
            startScanAnimation()
            AppContextHolder.mainHandler.postDelayed({
                if (isFinishing || isDestroyed) return@postDelayed
                stopScanAnimation()
                binding.translateButton.visibility = View.VISIBLE
                Vip.launch(this, fromPage) {
                    startTranslating()
                }
            }, delay)
        } else {
            // With no delay, as after a language change or a button tap, the Vip screen opens
            // straight away with no scan animation.
            Vip.launch(this, fromPage) {
                startTranslating()
            }
        }
    }

    private fun startScanAnimation() {
        (binding.scanningView.tag as? AnimatorSet)?.cancel()
        // The set kept in the view's tag is cancelled first, so repeated calls never stack
        // animators on the same view.
        binding.translateButton.visibility = View.GONE
        binding.scanTextView.visibility = View.VISIBLE
        binding.scanningView.visibility = View.VISIBLE
        // Lowest point of the sweep: the screen height less 145 dp.
        val screenHeight = getScreenHeight(App.instance) - dpToPx(145)
        val animation1 = ObjectAnimator.ofFloat(
            binding.scanningView,
            View.TRANSLATION_Y,
            -(100f.dpToPx()),
            screenHeight.toFloat(),
            0f
        )
        // In each 4000 ms cycle the bar moves from 100 dp above its place down to that lowest
        // point at the halfway mark, returns to 0, then restarts.
        animation1.duration = 4000
        animation1.repeatCount = ObjectAnimator.INFINITE
        animation1.repeatMode = ObjectAnimator.RESTART

        // 第二个动画：垂直翻转 scaleY
        val animation2 = ObjectAnimator.ofFloat(
            binding.scanningView,
            View.SCALE_Y,
            1f,
            1f,
            1f,
            1f,
            1f,
            -1f,
            -1f,
            -1f,
            -1f,
            -1f
        )
        // The ten scaleY keyframes are evenly spaced. The value stays 1 until 4/9 of the cycle,
        // turns to -1 by 5/9 around the bottom turn at the halfway mark, and stays -1 to the end,
        // so the bar is flipped on its way back up.
        animation2.duration = 4000
        animation2.repeatCount = ObjectAnimator.INFINITE
        animation2.repeatMode = ObjectAnimator.RESTART
        // 合并动画
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animation1, animation2)
        animatorSet.start()
        // The set is kept in the view's tag so stopScanAnimation, a later startScanAnimation and
        // onDestroy can cancel it.
        binding.scanningView.tag = animatorSet
    }

    private fun stopScanAnimation() {
        (binding.scanningView.tag as? AnimatorSet)?.cancel()
        binding.scanningView.visibility = View.GONE
        binding.scanTextView.visibility = View.GONE
    }

    private fun startTranslating() {
        // Clears the previous outcome and hides results before the run. The language bar stays
        // disabled until the loop ends, so languages cannot change mid-run.
        hasResults = false
        binding.resultGroup.visibility = View.GONE
        toggleGroup?.visibility = View.GONE
        binding.langBar.isEnabled = false
        startScanAnimation()
        results.clear()
        lifecycleScope.launch {
            val failedFiles = arrayListOf<String>()
            // Paths are translated one after another. Each withContext block waits for
            // translatePath to resume before the next path starts, and a null result puts the path
            // in failedFiles.
            uriList.forEach {
                withContext(Dispatchers.IO) {
                    val result = translatePath(it)
                    if (result != null) {
                        results.add(result)
                    } else {
                        failedFiles.add(it)
                    }
                }
            }
            stopScanAnimation()
            binding.langBar.isEnabled = true
            // A single success is enough to show results, and the view always starts on the
            // translated pictures.
            if (results.isNotEmpty()) {
                dirty = true
                binding.resultGroup.visibility = View.VISIBLE
                toggleGroup?.visibility = View.VISIBLE
                hasResults = true
                showingOriginal = false
                // Dropping the failed paths keeps uriList aligned with results. For paths [a, b,
                // c] where b fails, results holds two entries and uriList becomes [a, c].
                uriList.removeAll(failedFiles)
                adapter.notifyDataSetChanged()
                updatePageIndicator()
                binding.toggleText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
                toggleResultView?.isSelected = !showingOriginal
                toggleOriginalView?.isSelected = showingOriginal
            } else {
                // With no successes the translate button comes back and a failure dialog is shown.
                // Its one button finishes the screen.
                binding.translateButton.visibility = View.VISIBLE
                binding.resultGroup.visibility = View.GONE
                toggleGroup?.visibility = View.GONE
                getString(R.string.translate_fail_title).let { title ->
                    MessageDialog(this@PicTranslate)
                        .setDialogTitle(title)
                        .setContent(getString(R.string.pic_fail))
                        .setOneButton(
                            getString(R.string.retry_pic),
                        ) { _ ->
                            finish()
                        }.show()
                }
            }
        }
    }

    /**
     * Flips between original and translated pictures. The full adapter refresh is needed because
     * getItemCount and onBindViewHolder choose their list from showingOriginal.
     */
    private fun toggleResultMode() {
        showingOriginal = !showingOriginal
        binding.toggleTipText.setText(
            if (showingOriginal) R.string.pic_translate_toggle_result else R.string.pic_translate_toggle_original
        )
        binding.toggleText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
        toggleResultView?.isSelected = !showingOriginal
        toggleOriginalView?.isSelected = showingOriginal
        adapter.notifyDataSetChanged()
    }

    /**
     * Turns the translator's callback into a suspend call: onTranslated resumes with the result
     * and onError resumes with null. The isActive checks stop a late or second callback from
     * resuming a coroutine that has already finished or been cancelled. The languages are read
     * from the language bar as each path starts.
     */
    private suspend fun translatePath(picPath: String): ImageTranslateResult? {
        return suspendCancellableCoroutine { continuation ->
            getDefaultTranslator().translateImage(
                picPath,
                binding.langBar.getFromLang(),
                binding.langBar.getToLang(),
                object : DocumentTranslateCallback {
                    override fun onError() {
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                    }

                    override fun onTranslated(result: ImageTranslateResult) {
                        if (continuation.isActive) {
                            continuation.resume(result)
                        }
                    }
                }
            )
        }
    }

    /**
     * Always returns to the first page. The count text and dots are shown only for more than one
     * page, so a single picture shows neither.
     */
    private fun updatePageIndicator() {
        if (adapter.itemCount > 0) {
            binding.viewPager.setCurrentItem(0)
        }
        binding.indicator.setTotal(adapter.itemCount)
        if (adapter.itemCount > 1) {
            binding.countText.visibility = View.VISIBLE
            binding.countText.text = "1/${adapter.itemCount}"
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.countText.visibility = View.GONE
            binding.indicator.visibility = View.GONE
        }
    }

    inner class ImageViewHolder(val imageView: ShapeableImageView) :
        RecyclerView.ViewHolder(imageView)

    inner class PageAdapter : RecyclerView.Adapter<ImageViewHolder>() {
        override fun getItemCount(): Int {
            // Counts uriList before any result exists or while originals are shown, otherwise
            // results.
            return (if (hasResults && !showingOriginal) results else uriList).size
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            if (hasResults && !showingOriginal) {
                // Translated mode loads the result's pasteImgPath file rather than the source
                // picture.
                results[position].let {
                    // Glide loading is skipped once the screen is finishing or destroyed.
                    if (!isFinishing && !isDestroyed) {
                        Glide.with(this@PicTranslate)
                            .load(File(it.pasteImgPath))
                            .into(holder.imageView)
                    }
                }
            } else {
                uriList[position].let {
                    if (!isFinishing && !isDestroyed) {
                        Glide.with(this@PicTranslate)
                            .load(File(it))
                            .into(holder.imageView)
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val imageView = ShapeableImageView(this@PicTranslate)
            imageView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // Only the top two corners are rounded, by 20 dp each.
            imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, 20f.dpToPx())
                .setTopRightCorner(CornerFamily.ROUNDED, 20f.dpToPx())
                .build()
            // Tapping a page switches between original and translated view, but does nothing until
            // results exist.
            imageView.setOnClickListener {
                if (!hasResults) {
                    return@setOnClickListener
                }
                toggleResultMode()
            }
            return ImageViewHolder(imageView)
        }
    }

    private fun loadRecord(recordId: Long) {
        // Because runCatching is inline, each return leaves loadRecord. Any exception thrown
        // inside is caught and dropped, leaving the screen as initViews set it.
        runCatching {
            val translation = AppDatabase.getDatabase().picTranslationDao().getById(recordId)
            if (translation == null) {
                finish()
                return
            }
            uriList.addAll(translation.getImgPaths())
            // content holds the results list as JSON, in the form the save action writes it. A
            // null parse adds nothing.
            results.addAll(
                gson().fromJson(
                    translation.content,
                    ParameterizedTypeImpl(ImageTranslateResult::class.java)
                ) ?: emptyList()
            )
            // A record with no paths or no results is deleted, a toast is shown and the screen
            // closes.
            if (uriList.isEmpty() || results.isEmpty()) {
                AppDatabase.getDatabase().picTranslationDao().deleteByIds(listOf(recordId))
                showToast(R.string.failed_to_view_pic_record)
                finish()
                return
            }
            binding.translateButton.visibility = View.GONE
            binding.resultGroup.visibility = View.VISIBLE
            toggleGroup?.visibility = View.VISIBLE
            hasResults = true
            showingOriginal = false
            adapter.notifyDataSetChanged()
            updatePageIndicator()
            // The language bar takes the first result's languages, so a later translation uses the
            // record's language pair.
            results.firstOrNull()?.let {
                binding.langBar.setFromLang(it.from)
                binding.langBar.setToLang(it.to)
            }
            binding.toggleText.setText(if (showingOriginal) R.string.original_pic else R.string.translate_pic)
            toggleResultView?.isSelected = !showingOriginal
            toggleOriginalView?.isSelected = showingOriginal
        }
    }

    override fun onBackPressed() {
        // Leaves at once until a translation has succeeded. After that a dialog asks first, worded
        // by hasResults, and confirming cancels the translator's work before finishing.
        if (!dirty) {
            super.onBackPressed()
            return
        }
        MessageDialog(this)
            .setContent(
                if (hasResults) getString(R.string.pic_back_prompt_save)
                else getString(R.string.pic_back_prompt)
            )
            .setRightButton(
                getString(R.string.ok),
            ) { _ ->
                getDefaultTranslator().cancelAll()
                finish()
            }
            .show()
    }

    override fun onDestroy() {
        // Any in-flight image translation and the scan animation are cancelled with the screen.
        getDefaultTranslator().cancelAll()
        (binding.scanningView.tag as? AnimatorSet)?.cancel()
        super.onDestroy()
    }
}
