/*
 * Shows the images named in the launching Intent in a pager where the user can rotate and crop
 * them, pick source and target languages, and send them to OCR translation, which opens
 * PicTranslateResultActivity with the result. onCreate reads the extras, fills ImageEditAdapter
 * and wires the buttons; the translate button leads to startRecognitionWithAnim, which starts a
 * looping scan animation. Users who are neither VIP nor within free use get, after 2.5 s, a VIP
 * panel instead of recognition; everyone else goes through OcrPicTranslateModule, whose finish
 * callback ends in showResult or showError. currentIndex is kept in step between the pager, the
 * arrow buttons and the page indicator. scanAnimatorSet holds the single running scan animation,
 * which each start, stop and destroy cancels.
 */
package com.tools.app.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.R
import com.tools.app.Constant
import com.tools.app.base.BaseActivity
import com.tools.app.common.BitmapProcessor
import com.tools.app.common.canUseForFree
import com.tools.app.common.dp2px
import com.tools.app.common.openVipPage
import com.tools.app.common.showToast
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.OcrModule
import com.tools.app.translate.OcrPicTranslateModule
import com.tools.app.translate.RecognitionCallback
import com.tools.app.ui.adapter.ImageEditAdapter
import com.tools.app.utils.logD
import com.tools.pay.PaySdk
import databinding.ActivityCaptureResultBinding
import dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated(message = "not use")
class CaptureResultActivity : BaseActivity() {
    /**
     * Created lazily from layoutInflater on first use, which is the setContentView call in
     * onCreate.
     */
    private val binding by lazy {
        ActivityCaptureResultBinding.d(layoutInflater)
    }
    /**
     * Filled asynchronously by the coroutine in onCreate for non-VIP users, so it may still be
     * null when showRecognizedResult runs; the preview is then left unchanged.
     */
    private var bitmap: Bitmap? = null
    val adapter = ImageEditAdapter(this)
    /**
     * Zero-based pager position; the indicator shows it plus one, e.g. index 2 of 5 images reads
     * "3/5".
     */
    private var currentIndex = 0
    /**
     * Null when the activity is started without a "uri" extra, in which case onCreate skips all
     * pager and multi-image setup.
     */
    private var uris: ArrayList<String>? = null
    private var type: String = ""
    /**
     * Assigned only in startRecognition, so showResult and getResult depend on recognition having
     * been started first.
     */
    private lateinit var module: OcrPicTranslateModule
    private var scanAnimatorSet: AnimatorSet? = null
    /**
     * A missing extra becomes an empty string, which matches neither branch of the report when
     * blocks, so no event is sent.
     */
    private val fromPage: String by lazy {
        intent.getStringExtra("fromPage") ?: ""
    }

    /**
     * 显示多图翻译进度
     * @param currentIndex 当前正在识别的图片索引
     * @param total 识别总图片数
     * @param totalProgress 总图片识别总进度 (0 到 1)
     */
    @SuppressLint("SetTextI18n")
    private fun showMultiImageProgress(currentIndex: Int, total: Int, totalProgress: Float) {
        // With a single image the progress block stays hidden; for several images, totalProgress
        // 0.37 gives a bar value of 37 and a percentage label of 37.
        if (total > 1) {

            binding.multiImageProgress.visibility = View.VISIBLE
            binding.progressText.text = getString(R.string.multi_image_progress, currentIndex, total)
            binding.progressBar.progress = (totalProgress * 100).toInt()
            binding.progressPercentage.text = getString(R.string.multi_image_progress_percentage, (totalProgress * 100).toInt())

            // Runs on every progress update and passes totalProgress to the constraints of the
            // progress container alongside the percentage label's id.
            val set1 = ConstraintSet()
            set1.f(binding.multiImageProgress)
            set1.t(binding.progressPercentage.id, totalProgress)
            set1.c(binding.multiImageProgress)
        } else {
            binding.multiImageProgress.visibility = View.GONE
        }
    }
    private fun initLanguages() {
        binding.languageView.setLanguageSwitchable(true)
        // These fallbacks equal the Launcher defaults, so a missing extra behaves like a default
        // launch.
        val srcLang = intent.getStringExtra("srcLang") ?: "auto"
        val dstLang = intent.getStringExtra("dstLang") ?: "zh"
        binding.languageView.setSrcLanguage(srcLang)
        binding.languageView.setDstLanguage(dstLang)
    }

    @SuppressLint("SetTextI18n")
    private fun onNextClick(v: View) {
        // The bound keeps currentIndex within 0 to size-1: with 3 images at index 2 the tap does
        // nothing. The !! relies on this listener being installed only when uris is non-null with
        // more than one entry.
        if (currentIndex < uris!!.size - 1) {
            currentIndex++
            binding.viewPager.currentItem = currentIndex

            updatePageIndicator()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun onPrevClick(v: View) {
        // Stops at the first image, so the index never goes negative.
        if (currentIndex > 0) {
            currentIndex--
            binding.viewPager.currentItem = currentIndex
            updatePageIndicator()
        }
    }

    /**
     * A back press first only hides a visible VIP panel; a second press then asks for confirmation
     * before finishing.
     */
    private fun showExitDialog() {
        if (binding.vipPart.visibility == View.VISIBLE) {
            binding.vipPart.visibility = View.GONE
            return
        }
        MessageDialog(this).apply {
            setContent(getString(R.string.edit_result_exit_tips))
            setConfirmButton(getString(R.string.ok)) { view ->
                onExitConfirmClick(view)
            }
            setCancelButton(getString(R.string.cancel))
        }.show()
    }

    private fun startScanAnimation() {
        binding.recognizing.visibility = View.VISIBLE
        binding.scaning.visibility = View.VISIBLE
        // The bar moves from -100dp down to 450dp and back to 0 over each 4 s cycle, repeating
        // forever.
        val offset = dp2px(100)
        val animatorY = ObjectAnimator.ofFloat(
            binding.scaning,
            View.TRANSLATION_Y,
            -offset * 1f,
            dp2px(450),
            0f
        )
        animatorY.duration = 4000
        animatorY.repeatCount = ValueAnimator.INFINITE
        animatorY.repeatMode = ValueAnimator.RESTART
        // Ten evenly spaced keyframes, five at 1 and five at -1, put the flip between 4/9 and 5/9
        // of the cycle. This is around the halfway point, where the bar reaches 450dp, so it turns
        // over at the bottom.
        val animatorX = ObjectAnimator.ofFloat(
            binding.scaning,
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
        animatorX.duration = 4000
        animatorX.repeatCount = ValueAnimator.INFINITE
        animatorX.repeatMode = ValueAnimator.RESTART
        // Cancelling the previous set first stops repeated taps from leaving two infinite
        // animations running.
        scanAnimatorSet?.cancel()
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorY, animatorX)
        animatorSet.start()
        scanAnimatorSet = animatorSet
    }

    /**
     * Used only on the gated path: it replaces recognition with the VIP panel, and non-VIP users
     * with loaded uris see the bitmap from BitmapProcessor.blur if it has arrived.
     */
    private fun showRecognizedResult() {
        stopScanAnimation()
        if (uris != null && !PaySdk.isVip()) {
            if (bitmap != null) {
                logD("use blue bitmap")
                binding.previewImage.setImageBitmap(bitmap)
            } else {
                logD("use glide bitmap")
            }
        }
        binding.recognizing.visibility = View.GONE
        binding.vipPart.visibility = View.VISIBLE
        binding.previewImage.setOnClickListener { view -> onIgnoreClick(view) }
        binding.vipButton.setOnClickListener { view -> onVipEntryClick(view) }
    }

    private fun startRecognition() {
        // A new module is built on every start with the current language choices and the adapter's
        // current image paths.
        module = OcrPicTranslateModule("TRANSLATE", this)
        val translates = adapter.getImagePaths()
        module.apply {
            setDstLang(binding.languageView.dstLang)
            setSrcLang(binding.languageView.srcLang)
            setCallback(RecognitionCallback(
                OcrModule.Builder().apply {
                    onFinish { result ->
                        if (result) {
                            showResult()
                        } else {
                            showError()
                        }
                    }
                    // Progress is posted to the main dispatcher through lifecycleScope before
                    // touching views, so the update is dropped once the scope is cancelled.
                    onProgress { currentIndex, total, totalProgress ->
                        lifecycleScope.launch(Dispatchers.Main) {
                            showMultiImageProgress(currentIndex, total, totalProgress)
                        }
                    }
                }))
            start(translates)
        }
    }

    private fun startRecognitionWithAnim() {
        startScanAnimation()
        // Only VIP users or those for whom canUseForFree returns true reach real recognition; the
        // rest see the VIP panel after a fixed 2500 ms.
        if (!PaySdk.isVip() && !canUseForFree()) {
            lifecycleScope.launch {
                delay(2500)
                showRecognizedResult()
            }
        } else {
            startRecognition()
        }
    }

    private fun stopScanAnimation() {
        // The AnimatorSet started in startScanAnimation is cancelled here, and the view is hidden.
        scanAnimatorSet?.cancel()
        // Clearing the reference lets onDestroy and the next startScanAnimation skip an already
        // cancelled set.
        scanAnimatorSet = null
        binding.scaning.clearAnimation()
        binding.scaning.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    fun updatePageIndicator() {
        adapter.setCurrentPosition(currentIndex)
        // Also pushes the index into the adapter so its current position matches the label.
        binding.pageIndicator.text = "${currentIndex + 1}/${uris?.size}"
    }


    companion object Launcher {
        /**
         * The extra keys written here must match those read in onCreate, initLanguages and
         * fromPage.
         */
        fun start(
            context: Context,
            uri: ArrayList<String>,
            type: String,
            from: String = "",
            src: String = "auto",
            dst: String = "zh"
        ) {
            context.startActivity(Intent(context, CaptureResultActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("type", type)
                putExtra("fromPage", from)
                putExtra("srcLang", src)
                putExtra("dstLang", dst)
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        uris = intent.getStringArrayListExtra("uri")
        // toString on a missing extra yields the text "null" rather than null.
        type = intent.getStringExtra("type").toString()
        uris?.let {
            binding.viewPager.adapter = adapter
            adapter.setData(it, true, false)
            // Arrow buttons, the indicator group and the page callback exist only for more than
            // one image.
            if (it.size > 1) {
                binding.multiImageGroup.visibility = View.VISIBLE
                binding.viewPager.g(object : ViewPager2.OnPageChangeCallback() {
                    // Copies the reported position into currentIndex so the arrow buttons continue
                    // from a swiped page.
                    override fun c(position: Int) {
                        super.c(position)
                        setCurrentIndex(position)
                        updatePageIndicator()
                    }
                })
                binding.nextButton.setOnClickListener {
                    onNextClick(it)
                }
                binding.prevButton.setOnClickListener {
                    onPrevClick(it)
                }
            } else {
                binding.multiImageGroup.visibility = View.GONE
            }
            binding.translateButton.text = getString(R.string.result_operation_translate)
            binding.tips.setText(R.string.translate_single_tips)
            binding.cropTips.setText(R.string.translate_crop_tips)
            // Overrides the single-image tip that was just set.
            if (it.size > 1) {
                binding.tips.setText(R.string.recog_multi_tips)
            }
            adapter.setSelectionListener(object : ImageEditAdapter.CropStateListener {
                @SuppressLint("SetTextI18n")
                override fun onCropStateChanged(isCropping: Boolean) {
                    if (isCropping) {
                        binding.cropButton.setText(R.string.recog_operation_crop_cancel)
                    } else {
                        binding.cropButton.setText(R.string.recog_operation_crop)
                    }
                }
            })
            if (!PaySdk.isVip()) {
                lifecycleScope.launch {
                    val bitmapProcessor = BitmapProcessor()
                    // Only the first image is processed; the result is stored whenever the
                    // coroutine finishes.
                    setBitmap(bitmapProcessor.blur(it[0]))
                }
            }
        }

        binding.translateButton.setOnClickListener { view -> onStartRecognitionClick(view) }
        binding.rotateLeftButton.setOnClickListener { view -> onUndoClick(view) }
        binding.rotateRightButton.setOnClickListener { view -> onRedoClick(view) }
        binding.cropButton.setOnClickListener { view -> onClearClick(view) }

        initLanguages()

        // The listener removes itself first, so the adapter receives the pager's measured size
        // exactly once, after layout has given it real dimensions.
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setCanvasSize(binding.viewPager.width, binding.viewPager.height)
            }
        })

        // Lets another screen close this one by posting Constant.EVENT_FINISH_ACTIVITY.
        observeEvent(Constant.EVENT_FINISH_ACTIVITY) {
            finish()
        }

    }

    fun showResult() {
        // Read on the callback's thread before switching to Main. If it is null, the screen only
        // stops the animation and stays open.
        val translation = module.getResult()
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            translation?.let { result ->
                module.takeIf { ::module.isInitialized }?.let {
                    PicTranslateResultActivity.start(this@CaptureResultActivity, result, binding.languageView.srcLang, binding.languageView.dstLang)

                    when (fromPage) {
                        "CAMERA" -> {
                            FunReportSdk.getInstance().onEvent("pt_r_p")
                        }
                        "PICTURE" -> {
                            FunReportSdk.getInstance().onEvent("tp_r_p")
                        }
                    }

                    // Finishing after starting the result screen keeps back navigation from
                    // returning here.
                    finish()
                }
            }
            // Runs whether or not a result was found.
            binding.recognizing.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun clearImages() {
        // The crop button toggles crop mode; the CropStateListener set in onCreate then swaps the
        // button text.
        adapter.toggleCrop()
    }

    private fun onStartRecognitionClick(v: View) {
        startRecognitionWithAnim()
    }

    /**
     * These handlers rotate the current image, whatever their names suggest.
     */
    private fun onUndoClick(v: View) {
        adapter.rotateLeft()
    }

    private fun onRedoClick(v: View) {
        adapter.rotateRight()
    }

    private fun onClearClick(v: View) {
        clearImages()
    }

    private fun onExitConfirmClick(v: View) {
        finish()
    }

    private fun onIgnoreClick(v: View) {

    }

    private fun onVipEntryClick(v: View) {
        // On a successful purchase an event is reported per source page. Either way the panel
        // closes and the translate button is clicked again, which repeats the gate check; if the
        // user still does not qualify, the panel returns after 2.5 s.
        openVipPage(this) {
            if (it) {
                when (fromPage) {
                    "CAMERA" -> {
                        FunReportSdk.getInstance().onEvent("pay_pt_s")
                    }
                    "PICTURE" -> {
                        FunReportSdk.getInstance().onEvent("pay_tp_s")
                    }
                }
            }
            binding.vipPart.visibility = View.GONE
            binding.translateButton.performClick()
        }
    }

    /**
     * Back is routed through showExitDialog instead of finishing directly.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The scan animation repeats infinitely, so it is cancelled here along with the activity.
        scanAnimatorSet?.cancel()
        scanAnimatorSet = null
        super.onDestroy()
    }

    fun setCurrentIndex(currentIndex: Int) {
        this.currentIndex = currentIndex
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun showError() {
        // Stops the animation and hides the recognizing view on Main, then shows a generic error
        // toast; the user stays on the screen and can try again.
        lifecycleScope.launch(Dispatchers.Main) {
            stopScanAnimation()
            binding.recognizing.visibility = View.GONE
            showToast(R.string.recog_error_toast_common)
        }
    }
}
