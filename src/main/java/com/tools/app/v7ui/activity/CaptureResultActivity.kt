package com.tools.app.v7ui.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityCaptureResultBinding
import com.lalala.translate.tools.ConfirmDialog
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.EventTracker
import com.lalala.translate.tools.TrackingEvents
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapLoader
import com.tools.app.common.Data
import com.tools.app.common.dp
import com.tools.app.common.isTrialEnded
import com.tools.app.common.requireLogin
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.translate.TranslateCallbackAdapter
import com.tools.app.ui.PicTranslateResultActivity
import com.tools.app.v7ui.adapter.ImageEditAdapter

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated("not use")
class CaptureResultActivity : BaseActivity() {

    companion object  {

    }

    /**
     * Created anew on each startRecognition call. showResult reads it, and a lateinit read before
     * the first assignment throws, so showResult must only run after recognition has started.
     */
    private lateinit var mModule: OcrPicTranslateModule

    /**
     * Inflation is deferred until first access, which is the setContentView call at the top of
     * onCreate.
     */
    private val binding by lazy {
        ActivityCaptureResultBinding.inflate(layoutInflater)
    }

    private var pageType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // 获取传入的多张图片URI
        imageUris = intent.getStringArrayListExtra("uri")

        // Calling toString on a missing extra gives the text "null", not an empty string.
        pageType = intent.getStringExtra("type").toString()


        // 初始化ViewPager和适配器
        binding.apply {
            // The pager, adapter and paging controls are set up only when the intent carries a
            // "uri" list. The click listeners below are attached either way.
            imageUris?.let { uriStrings ->
                viewPager.adapter = imageEditAdapter
                // Images are loaded from the uri strings with caching on and cropping off.
                // Cropping is switched later through the crop button.
                imageEditAdapter.load(imageUris!!, useCache = true, useCrop = false)

                // With one image the paging group is hidden, so the indicator and the prev/next
                // buttons only appear for two or more images.
                if (uriStrings.size > 1) {
                    // 多张图片时显示切换按钮
                    multiImageGroup.visibility = View.VISIBLE

                    viewPager.registerOnPageChangeCallback(object :
                        ViewPager2.OnPageChangeCallback() {
                        // Swipes land here as well as button presses, which keeps currentIndex and
                        // the adapter's position matched to the visible page.
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            currentIndex = position
                            updatePageIndicator()
                        }
                    })

                    // 设置切换按钮事件
                    nextButton.setOnClickListener {
                        // Bounds check: with 3 images, index 2 is the last page, so pressing next
                        // there does nothing.
                        if (currentIndex < imageUris!!.size - 1) {
                            // The prefix increment updates currentIndex before the pager moves, so
                            // the indicator refreshed on the next line already shows the new page.
                            viewPager.setCurrentItem(++currentIndex)
                            updatePageIndicator()
                        }
                    }

                    prevButton.setOnClickListener {
                        if (currentIndex > 0) {
                            viewPager.setCurrentItem(--currentIndex)
                            updatePageIndicator()
                        }
                    }
                } else {
                    multiImageGroup.visibility = View.GONE
                }

                translateButton.text = getString(R.string.result_operation_translate)
                tipsText.setText(R.string.translate_single_tips)
                cropTipsText.setText(R.string.translate_crop_tips)
                // For several images, the multi-image tip replaces the single-image tip set just
                // above.
                if (uriStrings.size > 1) {
                    tipsText.setText(R.string.recog_multi_tips)
                }

                // The crop button label follows the adapter's reported crop state rather than
                // being toggled here, so the label and the mode stay in step.
                imageEditAdapter.setCropListener(object : ImageEditAdapter.CropListener {
                    override fun onCropChanged(isCrop: Boolean) {
                        if (isCrop) {
                            cropButton.setText(R.string.recog_operation_crop_cancel)
                        } else {
                            cropButton.setText(R.string.recog_operation_crop)
                        }
                    }

                })

                // For non-VIP users, the first image is loaded as a bitmap in the background.
                // showPreview displays it if loading has finished by then.
                if (!Data.vip.isVip()) {
                    lifecycleScope.launch {
                        val bitmapLoader = BitmapLoader()
                        sourceBitmap = bitmapLoader.load(uriStrings[0])
                    }
                }
            }


            // 设置点击事件
            translateButton.setOnClickListener {
                // The VIP button also reaches this path through performClick after login.
                startRecognitionWithAnim()
            }

            undoButton.setOnClickListener { imageEditAdapter.undo() }

            redoButton.setOnClickListener { imageEditAdapter.redo() }
            cropButton.setOnClickListener { onToggleCrop() }

        }
        initLanguages()

        // ViewPager布局完成后设置图片区域尺寸
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself so the size is passed to the adapter once, on the
                // first layout pass where the pager has a real width and height.
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                imageEditAdapter.setViewSize(
                    binding.viewPager.width,
                    binding.viewPager.height
                )
            }
        })
        EventTracker.track(
            this,
            TrackingEvents.EXIT
        ) {
            // The activity ends whenever the tracker invokes this lambda.
            finish()
        }

    }

    /**
     * This is null when the intent had no "uri" list. It is dereferenced with !! only in code that
     * was set up after a non-null check.
     */
    private var imageUris: ArrayList<String>? = null

    var currentIndex = 0

    val imageEditAdapter = ImageEditAdapter(this)


    /**
     * This is empty when the extra is missing, so only the exact values "CAMERA" and "PICTURE"
     * send reports.
     */
    private val fromPage: String by lazy {
        intent.getStringExtra("fromPage") ?: ""
    }

    /**
     * This stays null for VIP users, and for everyone else until the background load finishes.
     */
    var sourceBitmap: Bitmap? = null

    /**
     * The set is kept so a new run can cancel the previous one and onDestroy can stop an animation
     * that repeats forever.
     */
    private var scanAnimSet: AnimatorSet? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        scanAnimSet?.cancel()
        super.onDestroy()
    }

    fun updatePageIndicator() {
        imageEditAdapter.setCurrentPosition(currentIndex)
        // Pages are numbered from 1: index 0 of 4 images shows "1/4".
        binding.pageIndicator.text = "${currentIndex + 1}/${imageUris?.size}"
    }

    private fun startRecognitionWithAnim() {
        // 启动扫描动画
        startScanAnimation()

        // VIP users, or users whose trial has ended, go straight to recognition. Everyone else
        // sees the scan for 2.5 seconds and then the VIP preview.
        if (Data.vip.isVip() || isTrialEnded()) {
            // VIP用户直接开始识别
            startRecognition()
        } else {
            // 免费用户延迟后显示预览
            lifecycleScope.launch {
                delay(2500)
                showPreview()
            }
        }
    }

    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE


        // In each 4-second cycle the line moves from 100dp above its rest position to 450dp below
        // it and back to 0. It repeats until cancelled.
        val anim = ObjectAnimator.ofFloat(binding.scaning, View.TRANSLATION_Y,
            -1f * 100.dp(), 450.dp(), 0f).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        // There are ten evenly spaced keyframes, so the scale moves from 1 to -1 between roughly
        // 44% and 56% of the cycle. This mirrors the line around the moment the translation turns
        // back up.
        val anim2 = ObjectAnimator.ofFloat(
            binding.scaning, View.SCALE_Y,
            1f, 1f, 1f,1f,1f, -1f, -1f, -1f, -1f, -1f
        ).apply {
            duration = 4000
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
        // Any earlier set is cancelled so repeated translate taps do not stack endless animators
        // on the same view.
        scanAnimSet?.cancel()
        val set = AnimatorSet().apply {
            playTogether(anim, anim2)
        }
        scanAnimSet = set
        set.start()
    }

    private fun showPreview() {
        stopScanAnimation()
        // 显示免费预览
        if (imageUris != null && !Data.vip.isVip()) {
            // Only non-VIP runs with images reach this branch. Without a loaded bitmap, the result
            // image is left as it was.
            if (sourceBitmap != null) {
                DebugLog.d("use blue bitmap")
                binding.resultImage.setImageBitmap(sourceBitmap)
            } else {
                DebugLog.d("use glide bitmap")
            }
        }

        binding.recognizing.visibility = View.GONE

        binding.vipPart.visibility = View.VISIBLE

        // This empty listener makes the result image take taps without doing anything.
        binding.resultImage.setOnClickListener {
        }

        binding.vipButton.setOnClickListener {
            // requireLogin passes a success flag. Payment reports are sent only on success, but
            // the panel is hidden and translate is clicked again in both cases.
            requireLogin(this) {
                if (it) {
                    if (fromPage == "CAMERA") {
                        FunReportSdk.getInstance().report("pay_pt_s")
                    } else if (fromPage == "PICTURE") {
                        FunReportSdk.getInstance().report("pay_tp_s")
                    }
                }
                binding.vipPart.visibility = View.GONE
                // The click re-enters startRecognitionWithAnim, which checks VIP and trial status
                // again. A user who is still non-VIP returns to the preview after the delay.
                binding.translateButton.performClick()
            }
        }
    }

    private fun stopScanAnimation() {
        // This stops the AnimatorSet started in startScanAnimation and hides the line.
        scanAnimSet?.cancel()
        // clearAnimation affects only view animations. The property animators are stopped by the
        // cancel on the line above.
        binding.scaning.clearAnimation()
        binding.scaning.visibility = View.GONE
    }

    private fun onToggleCrop() {
        imageEditAdapter.toggleCrop()
    }

    private fun initLanguages() {
        binding.languageBar.setExpanded(true)
        // With no extras, the source defaults to "auto" and the target to "zh".
        val srcLang = intent.getStringExtra("srcLang") ?: "auto"
        val dstLang = intent.getStringExtra("dstLang") ?: "zh"
        binding.languageBar.setSrcLanguage(srcLang)
        binding.languageBar.setDstLanguage(dstLang)
    }

    private fun startRecognition() {

        // A new module is built for each run, and its languages and callback are set before
        // startTranslate is called.
        mModule = OcrPicTranslateModule("TRANSLATE", this)

        val uris = imageEditAdapter.getUris()
        mModule.setDstLang(binding.languageBar.getDstLang())
        mModule.setSrcLang(binding.languageBar.getSrcLang())
        mModule.setCallback(
            TranslateCallbackAdapter(
                OcrModule.ResultHolder().apply {
                    setOnFinished {
                        if (it) {
                            showResult()
                        } else {
                            showError()
                        }
                    }
                    // Progress is dispatched to the main dispatcher before any view is touched.
                    setOnProgress { current, total, progress ->
                        lifecycleScope.launch(DispatcherProvider.main()) {
                            updateMultiImageProgress(current, total, progress)
                        }
                    }
                }
            )
        )

        mModule.startTranslate(uris)

    }


    fun showResult() {
        // The translation is read before switching to the main dispatcher. A null result keeps the
        // user on this screen with only the recognizing overlay hidden.
        val translation = mModule.getTranslation()

        lifecycleScope.launch(DispatcherProvider.main()) {
            stopScanAnimation()
            if (translation != null) {
                PicTranslateResultActivity.LAUNCHER.start(
                    this@CaptureResultActivity,
                    translation,
                    binding.languageBar.getSrcLang(),
                    binding.languageBar.getDstLang()
                )
                if (fromPage == "CAMERA") {
                    FunReportSdk.getInstance().report("pt_r_p")
                } else if (fromPage == "PICTURE") {
                    FunReportSdk.getInstance().report("tp_r_p")
                }
                finish()
            }
            binding.recognizing.visibility = View.GONE
        }
    }

    fun showError() {

        // On failure the scan and overlay are cleared and a toast is shown, so the user can tap
        // translate again.
        lifecycleScope.launch(DispatcherProvider.main()) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            DimenUtils.showToast(R.string.recog_error_toast_common)
        }
    }

    override fun onBackPressed() {
        confirmExit()
    }

    private fun updateMultiImageProgress(current: Int, total: Int, progress: Float) {
        // progress is a fraction from 0 to 1: 0.37 sets the bar and the percentage to 37. toInt
        // truncates, so 0.999 shows 99.
        if (total > 1) { // 总数大于1时才显示
            binding.multiImageProgress.visibility = View.VISIBLE
            binding.progressText.text = getString(R.string.multi_image_progress, current, total)
            binding.progressBar.progress = (progress * 100).toInt()

            // 更新百分比文本
            binding.percentageText.text =
                getString(R.string.multi_image_progress_percentage, (progress * 100).toInt())

            // 动态调整文本位置
            ConstraintSet().apply {
                // The layout's current constraints are copied, the percentage text's constraints
                // are changed based on progress, and the result is applied back to the layout.
                clone(binding.multiImageProgress)
                jyfyt(binding.percentageText.id, progress)
                applyTo(binding.multiImageProgress)
            }

        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }


    private fun confirmExit() {
        // Back first hides the VIP panel. Only a back press while the panel is hidden asks for
        // confirmation before leaving.
        if (binding.vipPart.visibility == View.VISIBLE) {
            binding.vipPart.visibility = View.GONE
            return
        }
        ConfirmDialog(this)
            .apply {
                setMessage(getString(R.string.edit_result_exit_tips))
                setPositiveButton(getString(R.string.ok)) { finish() }
                setNegativeButton(getString(R.string.cancel))
            }
            .show()
    }

}
