/*
 * Runs a camera screen that captures photos or picks them from the gallery, then passes the image
 * paths to PicTranslateActivity along with the languages chosen in the language bar. A horizontal
 * snapping mode list sets modeIndex. CaptureModule decides from that index whether captures
 * collect in a multi-image strip or go straight to the result. Every route ends in showResult,
 * which compresses the images with Luban on the IO dispatcher and rotates any whose EXIF and
 * device rotation add up to a nonzero angle. It then starts the next screen and clears the
 * collected images on the main dispatcher, while an orientation listener feeds device rotation to
 * CameraHelper.camera during the resumed state.
 */
package com.tools.app.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.AudioManager
import android.media.ExifInterface
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.jyfym
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityOcrBinding
import com.lalala.translate.tools.CaptureModule
import com.lalala.translate.tools.DebugLog
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.ExifHelper
import com.lalala.translate.tools.ItemSpacingDecoration
import com.lalala.translate.tools.ModeAdapter
import com.lalala.translate.tools.TrackingEvents
import com.lalala.translate.tools.WindowInsetsHelper
import com.lalala.translate.tools.dp
import com.lalala.translate.tools.isFastClick
import com.lalala.translate.tools.loadImage
import com.lalala.translate.tools.scaleOnPress
import com.lalala.translate.tools.trackPage
import com.tools.app.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.extractUris
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban

class OcrCameraActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Stores the caller tag under the "from" extra. mFrom reads it back and falls back to an
         * empty string when it is missing.
         */
        fun start(context: Context, from: String = "") {
            val intent = Intent(context, OcrCameraActivity::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * Sorts the sensor angle into quarter-turn indexes 0 to 3 and pushes the result to
     * CameraHelper.camera on every change. For example, 100 degrees gives 1 and 200 gives 2.
     * Angles from 316 through 44, and -1 when the angle is unknown, all give 0.
     */
    class OrientationListener(context: Context?) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            var out = 0
            if (orientation in 45..135) {
                out = 1
            } else if (orientation in 136..225) {
                out = 2
            } else if (orientation in 226..315) {
                out = 3
            }
            CameraHelper.camera.setOrientation(out)
        }
    }

    /**
     * Builds an ACTION_PICK intent for images, where the Boolean input sets EXTRA_ALLOW_MULTIPLE.
     */
    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")
        }

        /**
         * Any result other than RESULT_OK, or a null intent, yields an empty list, which
         * onImagesPicked then ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            intent.takeIf { resultCode == RESULT_OK }?.extractUris() ?: emptyList()
    }

    private val binding by lazy { ActivityOcrBinding.inflate(layoutInflater) }
    private val mFrom by lazy { intent.getStringExtra("from") ?: "" }

    /**
     * Kept index-aligned with imageRotations: entry i of each belongs to the same capture, and
     * showResult reads rotations by the same index as the paths.
     */
    private val imagePaths = ArrayList<String>()
    private val imageRotations = ArrayList<Int>()
    
    /**
     * Shared by setupViews, snapModeToCenter and the scroll listener, so these must be the same
     * snap helper and layout manager that are attached to binding.modeList.
     */
    val snapHelper = jyfym()
    val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this, androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false)

    /**
     * Toggles only between 2 and 3. The value 3 shows the flash-on icon, and the value is passed
     * unchanged to CameraHelper.camera.setFlashMode.
     */
    private var flashMode = 2

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * activity result API requires.
     */
    private val mImagesLauncher =
        registerForActivityResult(PickImagesContract()) { uriList -> onImagesPicked(uriList) }

    private var audioManager: AudioManager? = null
    private var orientationListener: OrientationListener? = null
    private var modeIndex = 0
    /**
     * Assigned in onCreate before setupViews, because isMultiMode and the mode lookups would throw
     * if they ran earlier.
     */
    private lateinit var module: CaptureModule


    /**
     * Blank paths are dropped so the two lists stay the same length. The strip shows the running
     * count and a thumbnail of the newest capture, and tapping it sends all collected images to
     * showResult.
     */
    private fun addMultiImage(path: String, rotation: Int) {
        if (path.isBlank()) return
        imagePaths.add(path)
        imageRotations.add(rotation)

        if (imagePaths.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.multiImageCount.text = imagePaths.size.toString()
            binding.multiImageThumb.loadImage(path)
            binding.multiImageContainer.setOnClickListener {
                onMultiImageClick(it)
            }
        }
    }

    /**
     * Passes copies so that captures added, or a clear run, while showResult is still working do
     * not change the list being compressed.
     */
    private fun onMultiImageClick(view: View?) {
        showResult(ArrayList(imagePaths), ArrayList(imageRotations))
    }


    /**
     * Hides the strip only when the current mode is not a multi-image mode. Collected images stay
     * in the lists and are not cleared here.
     */
    private fun updateMultiImageVisibility(type: String) {
        if (isMultiMode()) return
        binding.multiImageContainer.visibility = View.GONE
    }

    /**
     * Runs after showResult has started the result screen, and resets both lists and the strip for
     * the next batch.
     */
    private fun clearMultiImages() {
        imagePaths.clear()
        imageRotations.clear()
        binding.multiImageContainer.visibility = View.GONE
        binding.multiImageCount.text = "0"
        binding.multiImageThumb.setImageResource(0)
    }


    /**
     * Shows a brief flash: the overlay fades in over 50 ms, fades out over another 50 ms, and is
     * then set to GONE so it no longer covers the preview.
     */
    private fun flashOverlay() {
        binding.overlay.alpha = 0f
        binding.overlay.visibility = View.VISIBLE

        var anim = binding.overlay.animate()
        anim.alpha(1f).setDuration(50).withEndAction {
            fadeOutOverlay(binding)
        }.start()
    }

    private fun fadeOutOverlay(binding: ActivityOcrBinding) {
        var anim = binding.overlay.animate()
        anim.alpha(0f).setDuration(50).withEndAction {
            hideOverlay(binding)
        }.start()
    }

    private fun hideOverlay(binding: ActivityOcrBinding) {
        binding.overlay.visibility = View.GONE
    }

    private fun isMultiMode(): Boolean = module.isMultiImageMode(modeIndex)

    /**
     * Resolves each URI to a file path off the main thread and skips any that FileUtils cannot
     * resolve. The size check runs after adding, so the loop stops once 13 paths are collected.
     * Picked images carry no rotation list and open without the scene transition.
     */
    private fun onImagesPicked(uriList: List<Uri>?) {
        if (uriList.isNullOrEmpty()) {
            return
        }
        lifecycleScope.launch(DispatcherProvider.io) {
            val paths = ArrayList<String>()
            for (uri in uriList) {
                val path = FileUtils.uriToPath(App.appContext, uri)
                if (path != null) {
                    paths.add(path)
                }
                if (paths.size > 12) {
                    break
                }
            }
            showResult(paths, null, false)
        }
    }

    /**
     * Scrolls the list sideways by the distance the snap helper reports for the adapter's center
     * view. Only the x part is used, and a null view or zero distance leaves the list as it is.
     */
    private fun snapModeToCenter(adapter: ModeAdapter) {
        val centerView = adapter.getCenterView()
        centerView?.let {
            val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, it)
            if (snapDistance != null && snapDistance[0] != 0) {
                binding.modeList.scrollBy(snapDistance[0], 0)
            }
        }
    }

    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }


    private fun setupViews() {
        // Moves the language bar below the status bar, at 5 dp plus the inset's top, then removes
        // itself so the margin is applied only once.
        binding.root.setOnApplyWindowInsetsListener { v,insets ->
            val lp = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = dp(5) + WindowInsetsHelper.of(insets).getInsets(WindowInsetsHelper.Types.statusBars()).top
            binding.langBar.layoutParams = lp
            binding.root.setOnApplyWindowInsetsListener(null)
            return@setOnApplyWindowInsetsListener insets
        }

        var type = module.getModeType(modeIndex)
        updateMultiImageVisibility(type)
        binding.langBar.setFunction(mFrom)
        binding.langBar.reset()
        binding.langBar.setType(1)

        binding.backButton.setOnClickListener(::onBackClick)
        binding.recordsButton.setOnClickListener(::onRecordsClick)
        binding.capture.scaleOnPress(0.8f)
        binding.capture.setOnClickListener(::onCaptureClick)
        binding.albumButton.setOnClickListener(::onAlbumClick)

        binding.flashButton.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        binding.flashButton.setOnClickListener(::onFlashClick)


        // With no modes, the whole mode selector is hidden and modeIndex keeps its default.
        var items = module.getModes()
        if (items.isNullOrEmpty()) {
            binding.captureModeLayout.visibility = View.GONE
        } else {

            val modeList = binding.modeList
            modeList.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(modeList)

            modeList.addItemDecoration(ItemSpacingDecoration())

            val modeAdapter = ModeAdapter()
            modeAdapter.setItems(items)
            modeAdapter.setSelected(modeIndex)
            modeList.adapter = modeAdapter


            // Scrolling to two items before the selected one brings it near the middle first; for
            // example, modeIndex 3 scrolls to position 1. The 200 ms delay lets the list lay out
            // before the snap correction measures the center view.
            lifecycleScope.launch {
                if (modeIndex > 1) {
                    modeList.scrollToPosition(modeIndex - 2)
                }
                delay(200)
                snapModeToCenter(modeAdapter)
            }

            modeList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Only a list at rest changes the mode. The snapped view's position becomes
                    // modeIndex, the adapter is refreshed to redraw the selection, and the strip
                    // is hidden if the new mode is not multi-image.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val centerView = snapHelper.findSnapView(layoutManager)
                        centerView?.let { view ->
                            val position = layoutManager.getPosition(view)
                            if (position != modeIndex) {
                                modeAdapter.setSelected(position)
                                modeIndex = position
                                modeAdapter.notifyDataSetChanged()
                                type = module.getModeType(modeIndex)
                                updateMultiImageVisibility(type)
                            }
                        }
                    }
                }
            })


            // Tapping the mode that is already selected does nothing. Otherwise the selection
            // changes at once and the list is re-centered after 200 ms.
            modeAdapter.setOnItemClickListener(object : ModeAdapter.OnItemClickListener {
                override fun chooseMode(view: View, position: Int) {
                    if (position == modeIndex) {
                        return
                    }
                    modeAdapter.setSelected(position)
                    modeIndex = position
                    modeAdapter.notifyDataSetChanged()
                    type = module.getModeType(modeIndex)
                    updateMultiImageVisibility(type)
                    lifecycleScope.launch {
                        delay(200)
                        snapModeToCenter(modeAdapter)
                    }
                }
            })
        }
        // The listener is created once here; onPause and onResume then disable and re-enable that
        // same instance.
        enableOrientationListener()
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun onRecordsClick(view: View?) {
        PicTranslationRecordActivity.start(this)
    }

    /**
     * Clicks within 800 ms of the last one are ignored. The button stays disabled until the
     * capture callback runs, so a second capture cannot start while one is pending.
     */
    private fun onCaptureClick(view: View) {
        if (view.isFastClick(800L)) {
            return
        }

        binding.capture.isEnabled = false

        // The shutter sound plays only when the system stream volume is above zero, and a missing
        // AudioManager counts as zero.
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (currentVolume > 0) {
            val sound = MediaActionSound()
            sound.play(MediaActionSound.SHUTTER_CLICK)
        }
        DebugLog.log("currentVolume:" + currentVolume)

        flashOverlay()

        CameraHelper.camera.takePicture(
            this,
            object : CameraHelper.CaptureCallback {
                // The button is re-enabled even when no photo path comes back, and in that case
                // nothing else happens. In multi-image mode the capture joins the strip; otherwise
                // it is sent alone with its orientation.
                override fun onCaptured(photoUri: Uri?, orientation: Int) {
                    binding.capture.isEnabled = true

                    if (photoUri?.path != null) {
                        if (isMultiMode()) {
                            FunReportSdk.jyfyb().jyfyh("cam_click_multi")
                            addMultiImage(photoUri.path!!, orientation)
                        } else {
                            FunReportSdk.jyfyb().jyfyh("cam_click_single")
                            showResult(arrayListOf(photoUri.path!!), arrayListOf(orientation))
                        }
                    }
                }
            }
        )
    }

    private fun onAlbumClick(view: View?) {
        FunReportSdk.jyfyb().jyfyh("cam_album_click")
        // Multi-image mode lets the picker return several images; otherwise it returns one.
        mImagesLauncher.launch(isMultiMode())
    }

    private fun onFlashClick(view: View?) {
        flashMode = if (flashMode == 3) 2 else 3
        binding.flashButton.setImageResource(if (flashMode == 3) R.drawable.ic_flash_on else R.drawable.ic_flash_off)
        CameraHelper.camera.setFlashMode(flashMode)
    }

    /**
     * Compresses the inputs with Luban, then for each compressed file adds the EXIF angle to the
     * device rotation and rewrites the file when the sum modulo 360 is not zero. For example, EXIF
     * ROTATE_90 with Surface.ROTATION_270 gives 360 % 360 = 0, so the file is used as is. The fade
     * flag decides whether the next screen opens with a scene transition.
     */
    private fun showResult(list: ArrayList<String>, rot:ArrayList<Int>?, fade:Boolean = true) {
        lifecycleScope.launch(DispatcherProvider.io) {
            val images = Luban.with(this@OcrCameraActivity).load(list).get()
            DebugLog.log("showResult original:"+list+"  compressedList:"+images)

            var data = ArrayList<String>()
            images.forEachIndexed { index, file ->
                val exif = ExifHelper(file)
                val exifValue = exif.getInt("Orientation", 1) // 默认值为1 (ExifInterface.ORIENTATION_NORMAL)
                DebugLog.log("exif:"+ exifValue)
                val exifDegree = when (exifValue) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }


                // Maps Surface rotation constants to degrees. A null rot list, or any other value,
                // counts as 0.
                val rotation = rot?.get(index)
                val rotationDegree = when (rotation) {
                    Surface.ROTATION_0 -> 0
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> 0
                }

                DebugLog.log("captured saved:"+exifDegree)
                DebugLog.log("device degree :"+rotationDegree)

                var path = file.absolutePath
                val degree = (exifDegree + rotationDegree) % 360

                // If decoding fails the bitmap stays null. Whenever saveBitmap returns a null or
                // empty path, the unrotated compressed file is kept.
                if (degree != 0) {
                    val bitmap = FileUtils.decodeBitmap(path)
                    var rotatedBitmap: Bitmap? = null
                    bitmap?.let {
                        rotatedBitmap = FileUtils.rotateBitmap(it, degree)
                    }
                    val rotatedPath = FileUtils.saveBitmap(this@OcrCameraActivity, rotatedBitmap)
                    if (!rotatedPath.isNullOrEmpty()) {
                        path = rotatedPath
                    }
                }

                if (!TextUtils.isEmpty(path)) {
                    data.add(path)
                }
            }

            // Starting the activity and clearing the strip touch views, so they run on the main
            // dispatcher after all files are processed.
            withContext(DispatcherProvider.main) {
                when {
                    else -> {
                        PicTranslateActivity.start(
                            this@OcrCameraActivity,
                            data,
                            binding.langBar.fromLang,
                            binding.langBar.toLang,
                            mFrom,
                            if (fade) ActivityOptions.makeSceneTransitionAnimation(this@OcrCameraActivity) else null,
                        )
                    }
                }
                clearMultiImages()
            }
        }
    }

    override fun isStatusBarLight(): Boolean = false

    override fun isStatusBarHidden(): Boolean = true

    /**
     * The module and modeIndex must be set before setContentView and setupViews, because
     * setupViews reads both. The binding is inflated lazily when setContentView first reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (super.onCreate(savedInstanceState))
        window.navigationBarColor = Color.BLACK
        module = CaptureModule("")
        modeIndex = module.getDefaultModeIndex()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        setContentView(binding.root)
        setupViews()

        trackPage(
            TrackingEvents.ocrCamera,
            onBackCallback = { finish() })

        FunReportSdk.jyfyb().jyfyh("p_t_c")
    }

    /**
     * Stops orientation updates while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }
}
