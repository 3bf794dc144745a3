/*
 * Shows one or more captured images in a pager where they can be rotated and cropped, then runs
 * OCR translation on them and opens the translated result. Image paths and languages come from the
 * launching intent, and onCreate wires the pager, the navigation buttons and the operation buttons
 * to a single ImageEditAdapter. Tapping recognise starts a looping scan animation. It then either
 * starts OcrPicTranslateModule or, when Data.isSettingsEnabled() is false and isQuotaOk() fails,
 * shows a VIP panel after 2.5 seconds. Module callbacks update progress, errors and results on the
 * main thread, and a result opens PicTranslateResult and finishes this screen.
 */
package com.cysalio.translate.master.a.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.ui.PicTranslateResult
import com.tools.app.FinishPageEvent
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapConverter
import com.tools.app.common.Data
import com.tools.app.common.checkVip
import com.tools.app.common.dpToPx
import com.tools.app.common.isQuotaOk
import com.tools.app.common.showToast
import app.ui.binding.CaptureResultBinding
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.CallbackForwarder
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.utils.LogUtils
import com.tools.app.v7ui.adapter.ImageEditAdapter
import phonelogin.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated("not use")
class CaptureResult: BaseActivity() {
    /**
     * Page shown in the pager, kept in step by both the page-change callback and the previous/next
     * buttons, and used for the "n/total" label.
     */
    var currentIndex = 0
    /**
     * Paths from the "uri" extra. When the extra is absent this stays null and none of the image
     * setup in onCreate runs.
     */
    private var uris: ArrayList<String>? = null
    /**
     * First image as a bitmap, loaded only when Data.isSettingsEnabled() is false, and shown
     * behind the VIP panel if it has finished loading by then.
     */
    var previewBitmap: Bitmap? = null
    /**
     * Assigned only in startRecognition, so showResult reading it before a recognition has started
     * would throw.
     */
    private lateinit var mModule : OcrPicTranslateModule

    private val binding by lazy {
        CaptureResultBinding.inflate(layoutInflater)
    }

    /**
     * Built with toString(), so a missing "type" extra gives the text "null" rather than an empty
     * string.
     */
    private var type = ""

    /**
     * Running scan animation, kept so it can be cancelled before a restart, when stopping, and in
     * onDestroy.
     */
    private var scanAnimator: AnimatorSet? = null

    val adapter = ImageEditAdapter(this)

    /**
     * Only "CAMERA" and "PICTURE" select an analytics event; any other value, including the empty
     * default, reports nothing.
     */
    private val mFrom by lazy {
        intent.getStringExtra("fromPage")?:""
    }

    companion object {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        uris = intent.getStringArrayListExtra("uri")
        type = intent.getStringExtra("type").toString()

        // 使用 ImageEditAdapter 处理多张图片
        uris?.let { imagePaths ->
            binding.imagePager.apply {
                // Qualified because inside apply a bare adapter would name the pager's own
                // property.
                this.adapter = this@CaptureResult.adapter
            }

            // 设置图片路径到 adapter
            adapter.setImagePaths(imagePaths, true, false)

            // 设置多图导航
            if (imagePaths.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                // The buttons also set currentItem, which fires this callback too, so the index
                // label can be refreshed twice with the same value.
                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentIndex = position
                        updateIndexLabel()
                    }
                })

                binding.imageNext.setOnClickListener {
                    // Keeps the index within the list: with 3 images, a tap at index 2 does
                    // nothing.
                    if(currentIndex < uris!!.size - 1) {
                        // Pre-increment, so the pager gets the new index: from 0 it moves to 1.
                        binding.imagePager.currentItem = ++currentIndex
                        updateIndexLabel()
                    }
                }
                binding.imagePrevious.setOnClickListener {
                    if (currentIndex > 0) {
                        binding.imagePager.currentItem = --currentIndex
                        updateIndexLabel()
                    }
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }
            binding.operationRecog.text = getString(R.string.result_operation_translate)
            binding.recognizingText.setText(R.string.translate_single_tips)
            binding.operationTips.setText(R.string.translate_crop_tips)
            // Replaces the single-image tip set just above when there are several images.
            if (imagePaths.size > 1) {
                binding.recognizingText.setText(R.string.recog_multi_tips)
            }
            adapter.setCropStateListener(object : ImageEditAdapter.CropStateListener {
                override fun onCropStateChanged(isCrop: Boolean) {
                    // 在这里接收裁剪状态变化
                    if(isCrop) {
                        binding.operationCrop.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.recog_operation_crop)
                    }
                }
            })
            // The load is tied to the activity's lifecycle scope, so it is dropped if the screen
            // is destroyed first.
            if(!Data.isSettingsEnabled()) {
                lifecycleScope.launch {
                    previewBitmap =  BitmapConverter().loadBitmap(imagePaths[0])
                }
            }
        }

        binding.operationRecog.setOnClickListener {
            startRecognitionAnim()
        }
        binding.operationLeft.setOnClickListener {
            adapter.rotateLeft()
        }
        binding.operationRight.setOnClickListener {
            adapter.rotateRight()
        }
        binding.operationCrop.setOnClickListener {
            resetImages()
        }
        initLanguages()
        // The canvas size needs the measured pager, so it waits for the first layout and removes
        // itself so it runs only once.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setCanvasSize2(binding.imagePager.width, binding.imagePager.height)
            }
        })
        // Closes this screen whenever a FinishPageEvent is posted.
        observeEvent(FinishPageEvent) {
            this@CaptureResult.finish()
        }
    }

    private fun initLanguages() {
        binding.topBar.setTranslateVisible(true)
        // Falls back to "auto" for the source and "zh" for the target when the extras are missing.
        val srcLang = intent.getStringExtra("srcLang") ?: "auto"
        val dstLang = intent.getStringExtra("dstLang") ?: "zh"
        binding.topBar.srcLanguage = srcLang
        binding.topBar.dstLanguage = dstLang
    }

    /**
     * Back first dismisses a visible VIP panel. Otherwise it asks for confirmation, and only the
     * OK button finishes.
     */
    private fun onExitRequested() {
        // 处理退出逻辑
        if(binding.vipPart.visibility == View.VISIBLE) {
            binding.vipPart.visibility = View.GONE
        } else {
            MessageDialog(this).apply {
                setContent(getString(R.string.edit_result_exit_tips))
                setRightButton(
                    getString(R.string.ok)
                ) {
                    finish()
                }
                setLeftButton(getString(R.string.cancel))
            }.show()
        }
    }

    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE
        // Keyframes -100dp, 450dp, 0 over 4 s, so the bar sweeps down for about 2 s and back up
        // for about 2 s, then restarts.
        ObjectAnimator.ofFloat(binding.scaning, View.TRANSLATION_Y, -1 * dpToPx(100).toFloat(), dpToPx(450).toFloat(), 0f).apply {
            duration = 4 * 1000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }.also { trY ->
            ObjectAnimator.ofFloat(binding.scaning, View.SCALE_Y, 1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f, -1f, -1f).apply {
                duration = 4 * 1000
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
            }.also { scY ->
                scanAnimator?.cancel()
                // The previous set is cancelled just before this, so repeated taps never leave
                // several infinite animators running.
                scanAnimator = AnimatorSet().apply {
                    playTogether(trY, scY)
                    start()
                }
            }
        }
    }
    private fun stopScanAnimation() {
        scanAnimator?.cancel()
        scanAnimator = null
        // The property animators are already cancelled above. Hiding the view covers whatever
        // translation and scale they stopped at.
        binding.scaning.clearAnimation()
        binding.scaning.visibility = View.GONE
    }
    private fun showVipEntry() {
        stopScanAnimation()
        if (uris!= null) {
            if(!Data.isSettingsEnabled()) {
                if (previewBitmap != null) {
                    LogUtils.logDebug("use blue bitmap")
                    binding.blurImage.setImageBitmap(previewBitmap)
                } else {
                    LogUtils.logDebug("use glide bitmap")
                }
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        // An empty listener still makes the blurred image clickable, so it takes taps on the panel
        // area.
        binding.blurImage.setOnClickListener {
        }
        binding.vipBtn.setOnClickListener {
            // Whatever checkVip reports, the panel is hidden and recognise is clicked again. That
            // re-runs the quota check, so a still-failing check brings the panel back after 2.5 s.
            checkVip(this) { isVip ->
                if(isVip) {
                    if (mFrom == "CAMERA") {
                        FunReportSdk.getInstance().onEvent("pay_pt_s")
                    } else if(mFrom == "PICTURE") {
                        FunReportSdk.getInstance().onEvent("pay_tp_s")
                    }
                }
                binding.vipPart.visibility = View.GONE
                binding.operationRecog.performClick()
            }
        }
    }
    private fun startRecognitionAnim() {
        // 开始新的识别动画
        startScanAnimation()
        // Recognition runs straight away when settings are enabled or the quota is fine; otherwise
        // the user sees only the scan animation before the VIP panel.
        if(!Data.isSettingsEnabled() && !isQuotaOk()) {
            lifecycleScope.launch {
                delay(2500)
                showVipEntry()
            }
        } else {
            startRecognition()
        }
    }

    /**
     * Creates a new module on every run, replacing any earlier one, with the languages currently
     * picked in the top bar.
     */
    private fun startRecognition() {

        mModule = OcrPicTranslateModule("TRANSLATE", this)
        val images = adapter.saveImages()
        mModule.targetLang = binding.topBar.dstLang
        mModule.sourceLang = binding.topBar.srcLang
        val callbacks = OcrModule.Callbacks()
        // Both handlers move their UI work to the main thread themselves, so this callback does
        // not need to run on it.
        callbacks.onResult { success ->
            if (success) {
                showResult()
            } else {
                showError()
            }
        }
        // Progress is posted to the main thread before it touches any views.
        callbacks.onProgress { curr, total, percentage ->
            lifecycleScope.launch(Dispatchers.Main) {
                updateProgress(curr, total, percentage)
            }
        }
        mModule.setListener(CallbackForwarder(callbacks))
        mModule.recognize(images)
    }

    private fun resetImages() {
        adapter.toggleCrop()
    }

    private fun updateProgress(current: Int, total: Int, percentage: Float) {
        // For a single image the progress row stays hidden. With several images, percentage 0.37
        // gives 37 on the bar and in the label, and a horizontal bias of 0.37 places the label 37%
        // along the row.
        if (total > 1) {
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.recognizeTextProgress.text =  getString(R.string.multi_image_progress, current, total)
            val p = (percentage * 100).toInt()
            binding.recognizeProgress.progress = p
            binding.recognizeTextPercentage.text = getString(R.string.multi_image_progress_percentage, p)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.multiImageProgress)
            constraintSet.setHorizontalBias(binding.recognizeTextPercentage.id, percentage)
            constraintSet.applyTo(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }

    fun showError() {
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            showToast(R.string.recog_error_toast_common)
        }
    }

    fun showResult() {
        // The translation is built on the calling thread before switching. If it is null, the
        // screen stays open and only the recognising view is hidden.
        val doc = mModule.createTranslation()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            doc?.let {
                PicTranslateResult.start(this@CaptureResult, it, binding.topBar.srcLang, binding.topBar.dstLang)
                if (mFrom == "CAMERA") {
                    FunReportSdk.getInstance().onEvent("pt_r_p")
                } else if(mFrom == "PICTURE") {
                    FunReportSdk.getInstance().onEvent("tp_r_p")
                }
                this@CaptureResult.finish()
            }
            binding.recognizing.visibility = View.GONE
        }

    }

    fun updateIndexLabel() {
        adapter.updateCurrentPosition(currentIndex)
        // Shows a one-based position, for example index 0 of 3 images gives "1/3".
        binding.multiImageStage.text = "${currentIndex + 1}/${uris?.size}"
    }

    /**
     * Back is routed through the exit logic instead of closing directly.
     */
    override fun onBackPressed() {
        onExitRequested()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        // The animators repeat without end, so they are cancelled here before the activity goes
        // away.
        scanAnimator?.cancel()
        super.onDestroy()
    }
}
