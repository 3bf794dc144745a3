/*
 * Lets the user take photos with the camera or pick them from the gallery, then returns the image
 * paths and a language pair to whoever launched it. Each capture goes through CameraHelper and
 * comes back in CameraCaptureCallback, and addImage gathers the results in selectedPaths and
 * selectedRotations. The selected mode decides whether each capture replaces the last one or adds
 * to it. showResult compresses the images with Luban on the IO dispatcher and rotates each one by
 * its EXIF orientation plus the device rotation. It then either finishes right away or opens
 * CropPictureActivity, whose result can also finish this activity. An orientation listener sends
 * the device rotation to CameraHelper while the activity is resumed.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.jyfym
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityCameraV7Binding
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.ExifReader
import com.lalala.translate.tools.ModeAdapter
import com.lalala.translate.tools.ModeItemDecoration
import com.lalala.translate.tools.ModeModule
import com.lalala.translate.tools.WindowInsetsHelper
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.getImageUris
import com.tools.app.common.isLangSupported
import com.tools.app.common.langCodeOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

/**
 * Callers start it with the intent built by createIntent, and it answers with an intent that holds
 * resultList, fromLang and toLang.
 */
class CameraV7Activity : BaseActivity() {
    private val binding by lazy {
        ActivityCameraV7Binding.inflate(layoutInflater)
    }
    override fun hasToolbar() = false
    override fun isTransparentStatusBar() = true

    private var audioManager: AudioManager? = null
    private var orientationListener: CameraOrientationListener? = null

    /**
     * Adapter position of the selected entry in modeModule.modes(). It starts at defaultMode and
     * changes only through a scroll that settles on a new item or through an item click.
     */
    private var currentMode = 0
    private lateinit var modeModule: ModeModule

    /**
     * selectedPaths and selectedRotations run in parallel, so entry i of one matches entry i of
     * the other. addImage and resetCaptureViews always change both together, and gallery picks
     * never touch them.
     */
    private val selectedPaths = arrayListOf<String>()
    private val selectedRotations = arrayListOf<Int>()

    /**
     * A single instance is shared by the RecyclerView attach, the scroll listener and
     * centerModeItem, so all three measure snapping against the same layout manager.
     */
    val snapHelper = jyfym()
    val modeLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Read lazily from the launching intent, and a missing extra becomes an empty string.
     */
    private val mFrom by lazy { intent.getStringExtra("from") ?: "" }
    private val mFromLang by lazy { intent.getStringExtra("fromLang") ?: "" }
    private val mToLang by lazy { intent.getStringExtra("toLang") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = resources.getColor(R.color.F2C2C36)
        modeModule = ModeModule("")
        // Must be set before setupViews, which reads currentMode to reset the views, select the
        // adapter item and choose the first scroll position.
        currentMode = modeModule.defaultMode()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        setupViews()
        binding.langBar.viewBinding.apply {
            fromArrow.setImageResource(R.drawable.icon_lang_select)
            toArrow.setImageResource(R.drawable.icon_lang_select)
            swapButton.setImageResource(R.drawable.lang_s_v7)
        }
        FunReportSdk.getInstance().onEvent("p_t_c")
    }

    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    class CameraOrientationListener(context: Context) :
        OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            // Orientation is in degrees, so 100 maps to ROTATION_90. At the shared edges the first
            // matching range wins, so 135 gives ROTATION_90 and 225 gives ROTATION_180. The
            // unknown value -1, reported when the device lies flat, falls to ROTATION_0.
            val rotation = when (orientation) {
                in 45..135 -> Surface.ROTATION_90
                in 135..225 -> Surface.ROTATION_180
                in 225..315 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
            // Runs on every orientation event, even when the rotation has not changed.
            CameraHelper.getInstance().setDeviceOrientation(rotation)
        }
    }

    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        /**
         * Passing true lets the picker return several images at once, and false asks for a single
         * image.
         */
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            // A cancelled pick, any other non-OK code or a null intent all give an empty list,
            // which the launcher callback ignores.
            return if (resultCode != Activity.RESULT_OK) emptyList()
            else intent?.getImageUris() ?: emptyList()
        }
    }

    private val mImagesLauncher =
        registerForActivityResult(PickImagesContract()) { list ->
            if (!list.isNullOrEmpty()) {
                // Resolves paths off the main thread and silently drops any URI that FileUtils
                // cannot turn into a path. Rotations are passed as null, so showResult rotates
                // gallery images by their EXIF value alone, and isCrop false skips the crop
                // screen.
                lifecycleScope.launch(DispatcherProvider.io()) {
                    val tempList = list.mapNotNull { uri ->
                        FileUtils.getPath(App.instance, uri)
                    }
                    showResult(ArrayList(tempList), null, false)
                }
            }
        }

    /**
     * Receives the result of CropPictureActivity, which showResult starts when isCrop is true.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = result.data
                val stringArrayListExtra =
                    intent?.getStringArrayListExtra("resultList") ?: arrayListOf()
                val fromLang = intent?.getStringExtra("fromLang") ?: binding.langBar.fromLang
                val toLang = intent?.getStringExtra("toLang") ?: binding.langBar.toLang
                // A non-empty list ends this activity and hands the paths up to its caller. An
                // empty list keeps the camera open but adopts any language pair chosen on the crop
                // screen.
                if (stringArrayListExtra.size > 0) {
                    finishWithResult(stringArrayListExtra,fromLang,toLang)
                } else {
                    binding.langBar.fromLang = fromLang
                    binding.langBar.toLang = toLang
                }
            }
        }

    private fun addImage(
        path: String,
        rotation: Int,
        isSingleMode: Boolean,
    ) {
        // A blank path is ignored and leaves the current selection and views unchanged.
        if (path.isBlank()) {
            return
        }
        // Single mode keeps only the newest capture, so the lists never hold more than one entry
        // in that mode.
        if (isSingleMode) {
            selectedPaths.clear()
            selectedRotations.clear()
        }
        selectedPaths.add(path)
        selectedRotations.add(rotation)
        if (selectedPaths.size > 0) {
            // Switches from the gallery entry to the preview of the latest capture and the button
            // that confirms the selection.
            binding.cameraInputView.visibility = View.GONE
            binding.cameraCropView.visibility = View.VISIBLE
            binding.cameraOutputView.visibility = View.VISIBLE
            if (isSingleMode) {
                binding.cropCount.visibility = View.GONE
            } else {
                binding.cropCount.visibility = View.VISIBLE
                // In multi mode the counter shows how many captures there are, so the third
                // capture displays "3".
                binding.cropCount.text = selectedPaths.size.toString()
            }
            DimenUtils.loadImage(binding.cropImage, path)
            // The listener is replaced on every capture, and passing copies means a later reset
            // cannot change the lists that showResult is working on.
            binding.cameraOutputView.setOnClickListener {
                showResult(ArrayList(selectedPaths), ArrayList(selectedRotations), false)
            }
        }
    }

    /**
     * Any change of mode throws away the captures made so far.
     */
    private fun onCaptureTypeChanged(type: String) {
        resetCaptureViews()
    }

    private fun resetCaptureViews() {
        selectedPaths.clear()
        selectedRotations.clear()
        binding.cameraOutputView.visibility = View.GONE
        // Resource id 0 clears the preview image.
        binding.cropImage.setImageResource(0)
        binding.cameraInputView.visibility = View.VISIBLE
        binding.cameraCropView.visibility = View.GONE
    }

    /**
     * Uses the same extra keys that resultLauncher reads, so results from this screen and from the
     * crop screen reach the caller in one format.
     */
    private fun finishWithResult(paths: ArrayList<String>, fromLang: String, toLang: String) {
        val data = Intent()
        data.putStringArrayListExtra("resultList", paths)
        data.putExtra("fromLang", fromLang)
        data.putExtra("toLang", toLang)
        setResult(RESULT_OK, data)
        finish()
    }


    private inner class CameraCaptureCallback : CameraHelper.CaptureCallback {
        override fun onCaptured(uri: Uri?, rotation: Int) {
            // Turns the capture button back on, after the click listener disabled it to block a
            // second takePicture.
            binding.capture.isEnabled = true
            // A null URI or path adds nothing, and only the button is turned back on.
            uri?.path?.let { path ->
                if (isMultiSelect()) {
                    FunReportSdk.getInstance().onEvent("cam_click_multi")
                    addImage(path, rotation, false)
                } else {
                    FunReportSdk.getInstance().onEvent("cam_click_single")
                    addImage(path, rotation, true)
                }

            }
        }
    }


    /**
     * White flash made of a 50 ms fade-in followed by a 50 ms fade-out, after which the overlay is
     * hidden so it stops covering the preview.
     */
    private fun playCaptureFlash() {
        binding.overlay.alpha = 0f
        binding.overlay.visibility = View.VISIBLE
        binding.overlay.animate()
            .alpha(1f)
            .setDuration(50)
            .withEndAction {
                binding.overlay.animate()
                    .alpha(0f)
                    .setDuration(50)
                    .withEndAction {
                        binding.overlay.visibility = View.GONE
                    }
                    .start()
            }
            .start()
    }

    private fun isMultiSelect(): Boolean {
        return modeModule.isMultiSelect(currentMode)
    }

    companion object CameraIntentLauncher {
        fun createIntent(
            context: Context,
            from: String,
            fromLang: String,
            toLang: String,
        ): Intent = Intent(context, CameraV7Activity::class.java).apply {
            putExtra("from", from)
            putExtra("fromLang", fromLang)
            putExtra("toLang", toLang)
        }

    }

    private fun setupViews() {
        // Sets the top margin of the language bar to 5 dp plus the system-bar top inset, then
        // removes itself so the margin is applied only once.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val insetsHelper = WindowInsetsHelper.of(insets)
            val layoutParams = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DimenUtils.dp(5) +
                    insetsHelper.insetsOf(WindowInsetsHelper.Type.systemBars()).top
            binding.langBar.layoutParams = layoutParams
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }

        // Starts the screen in the empty input state, the same state a mode change produces.
        onCaptureTypeChanged(modeModule.titleOf(currentMode))
        binding.langBar.setFunction(mFrom)
        binding.langBar.setup()
        binding.langBar.setType(1)

        // An unsupported language leaves the bar's own default in place and shows a tip naming the
        // language code. Only the first tip appears, because the second call finds gpMusk already
        // visible.
        if (isLangSupported(1, mFromLang)) {
            binding.langBar.fromLang = mFromLang
        } else {
            showMuskTip(mFromLang.langCodeOf())
        }
        if (isLangSupported(1, mToLang)) {
            binding.langBar.toLang = mToLang
        } else {
            showMuskTip(mToLang.langCodeOf())
        }
        binding.backButton.setOnClickListener { finish() }
        DimenUtils.pressScale(binding.capture, 0.8f)
        binding.capture.setOnClickListener {
            // Taps that come within 800 ms of the previous one are ignored.
            if (DimenUtils.isFastClick(it, 800L)) {
                return@setOnClickListener
            }
            binding.capture.isEnabled = false
            // With no AudioManager the volume counts as 0, so the shutter sound plays only when
            // the system stream is audible.
            val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
            if (currentVolume > 0) {
                MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
            }
            DebugLog.log("currentVolume:$currentVolume")
            playCaptureFlash()
            CameraHelper.getInstance().takePicture(this, CameraCaptureCallback())
        }
        binding.cameraInputView.setOnClickListener {
            FunReportSdk.getInstance().onEvent("cam_album_click")
            // In multi mode the picker may return several images, and those go straight to
            // showResult without passing through selectedPaths.
            mImagesLauncher.launch(isMultiSelect())
        }
        binding.cameraCropView.setOnClickListener {
            // Sends the current captures to the crop screen, while tapping cameraOutputView
            // finishes directly with the same lists.
            showResult(ArrayList(selectedPaths), ArrayList(selectedRotations), true)
        }
        val modes = modeModule.modes()
        if (!modes.isNullOrEmpty()) {
            binding.modeRecyclerview.apply {
                layoutManager = modeLayoutManager
                snapHelper.attachToRecyclerView(this)
                addItemDecoration(ModeItemDecoration())
                val modeAdapter = ModeAdapter()
                modeAdapter.setModes(modes)
                modeAdapter.setSelected(currentMode)
                adapter = modeAdapter
                // Scrolls close to the selected item first so that it is laid out. For example,
                // when currentMode is 4 the list scrolls to position 2. The 200 ms delay gives the
                // layout time to settle before centerModeItem measures it.
                lifecycleScope.launch {
                    if (currentMode>1){
                        scrollToPosition(currentMode-2)
                    }
                    delay(200)
                    centerModeItem(modeAdapter)
                }
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Only a settled scroll counts, so a fling does not change the mode part
                        // way through.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            return
                        }
                        // The item the snapping settles on becomes the mode, and switching resets
                        // any captures already taken.
                        val snapView = snapHelper.findSnapView(modeLayoutManager) ?: return
                        val position = modeLayoutManager.getPosition(snapView)
                        if (position != currentMode) {
                            modeAdapter.setSelected(position)
                            currentMode = position
                            modeAdapter.notifyDataSetChanged()
                            onCaptureTypeChanged(modeModule.titleOf(currentMode))
                        }
                    }
                })
                modeAdapter.setOnItemClickListener(object : ModeAdapter.OnItemClickListener {
                    override fun chooseMode(view: View, position: Int) {
                        // Clicking the item that is already selected does nothing, so the captures
                        // are kept.
                        if (position == currentMode) return
                        modeAdapter.setSelected(position)
                        currentMode = position
                        modeAdapter.notifyDataSetChanged()
                        onCaptureTypeChanged(modeModule.titleOf(currentMode))
                        lifecycleScope.launch {
                            delay(200)
                            // Centering smooth-scrolls the list and then reaches the idle state,
                            // but the scroll listener finds position equal to currentMode and does
                            // nothing.
                            centerModeItem(modeAdapter)
                        }
                    }
                })
            }
        }else{
            // With no modes the picker is hidden and currentMode stays at the default.
            binding.modeRecyclerview.visibility = View.GONE
        }
        enableOrientationListener()
    }

    private fun centerModeItem(adapter: ModeAdapter) {
        // Gives up when the adapter has no center view or the snap distance is null, and it
        // scrolls only horizontally because just the x component is used.
        val view = adapter.centerView() ?: return
        val scrollDistance = snapHelper.calculateDistanceToFinalSnap(modeLayoutManager, view) ?: return
        val dx = scrollDistance[0]
        if (dx != 0) {
            binding.modeRecyclerview.smoothScrollBy(dx, 0)
        }
    }

    private fun enableOrientationListener() {
        orientationListener = CameraOrientationListener(this)
        orientationListener?.enable()
    }

    private fun showMuskTip(lang: String) {
        // Shows the tip only when it is hidden, so an open tip keeps its first text until it is
        // confirmed.
        if (binding.gpMusk.visibility == View.GONE) {
            binding.gpMusk.visibility = View.VISIBLE
            binding.muskText.text = String.format(getString(R.string.musk_text), lang)
            binding.muskConfirm.setOnClickListener {
                binding.gpMusk.visibility = View.GONE
            }
        }
    }

    private fun showResult(
        paths: ArrayList<String>,
        rotations: ArrayList<Int>?,
        isCrop: Boolean,
    ) {
        lifecycleScope.launch(DispatcherProvider.io()) {
            val list = ArrayList<String>()
            // The synchronous get() is why this work runs on the IO dispatcher.
            val compressedList = Luban.with(this@CameraV7Activity)
                .load(paths)
                .get()
            DebugLog.log("showResult original:$paths  compressedList:$compressedList")
            compressedList!!.forEachIndexed { index, file ->
                val exif = ExifReader(file).readInt("Orientation", 1)
                DebugLog.log("exif:$exif")
                // EXIF orientation values: 6 = 90°, 3 = 180°, 8 = 270°
                val capturedDegree = when (exif) {
                    6 -> 90
                    3 -> 180
                    8 -> 270
                    else -> 0
                }
                // Rotations are looked up by the same index as the compressed file, and a null
                // list counts as ROTATION_0.
                val degree = when (rotations?.get(index) ?: Surface.ROTATION_0) {
                    Surface.ROTATION_0 -> 0
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> 0
                }
                DebugLog.log("captured saved:$capturedDegree")
                DebugLog.log("device degree :$degree")
                var outputPath = file.absolutePath
                // The modulo keeps the total below 360, so EXIF 8 (270) plus ROTATION_180 (180)
                // gives 450 % 360 = 90.
                val totalDegree = (capturedDegree + degree) % 360
                if (totalDegree != 0) {
                    val rotatedBitmap = FileUtils.decodeBitmap(outputPath)?.let {
                        FileUtils.rotateBitmap(it, totalDegree)
                    }
                    // When decoding fails the bitmap is null. When saving returns null or an empty
                    // string, the compressed image is kept without rotation.
                    val rotatedFile = FileUtils.saveBitmap(this@CameraV7Activity, rotatedBitmap)
                    if (!rotatedFile.isNullOrEmpty()) {
                        outputPath = rotatedFile
                    }
                }
                if (!TextUtils.isEmpty(outputPath)) {
                    list.add(outputPath)
                }
            }
            // Switches to the main thread before starting an activity or finishing, and uses the
            // language pair that the bar shows at that moment.
            withContext(DispatcherProvider.main()) {
                if (isCrop) {
                    resultLauncher.launch(
                        CropPictureActivity.createIntent(
                            this@CameraV7Activity,
                            list,
                            binding.langBar.fromLang,
                            binding.langBar.toLang
                        ),
                    )
                } else {
                    finishWithResult(list, binding.langBar.fromLang,binding.langBar.toLang)
                }
            }

        }

    }
}
