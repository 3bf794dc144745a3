/*
 * Camera screen that turns photos into input for picture translation. A shutter press asks
 * CameraHelper for a photo; in single mode the result goes straight to showResult, while in multi
 * mode it joins the parallel imagePaths/imageRotations buffer until the thumbnail is tapped.
 * Gallery picks go to showResult directly with no rotation list. showResult compresses with Luban,
 * applies EXIF plus device rotation, launches PicTranslate with the language bar's choices, then
 * clears the buffer. A snapping horizontal mode carousel sets selectedPosition, which decides
 * single versus multi, and an orientation listener feeds CameraHelper between onResume and
 * onPause.
 */
package com.cysalio.translate.master.ui

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OcrBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.addClickScale
import com.tools.app.common.dpToPx
import com.tools.app.common.getShareUris
import com.tools.app.common.isFastClick
import com.tools.app.common.loadImage
import com.tools.app.FinishPageEvent
import com.tools.app.flowbus.observeEvent
import com.tools.app.translate.CaptureModeConfig
import com.tools.app.translate.SpacingDecoration
import com.tools.app.ui.adapter.CaptureModeAdapter
import com.tools.app.utils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import java.io.File
import java.io.IOException

class OcrCamera : BaseActivity() {

    private val binding by lazy {
        OcrBinding.inflate(layoutInflater)
    }

    /**
     * Built in onCreate before setupViews runs; isMultiMode and the carousel read it, so touching
     * it earlier throws for an uninitialized lateinit.
     */
    private lateinit var module: CaptureModeConfig
    /**
     * Index into module's capture modes; kept equal to the adapter's selectedPosition by both the
     * scroll listener and the item click listener.
     */
    private var selectedPosition = 0
    /**
     * Multi-mode buffer; addImage appends here and to imageRotations together, so index i of both
     * lists describes the same capture.
     */
    private val imagePaths = ArrayList<String>()
    private val imageRotations = ArrayList<Int>()
    /**
     * The snap helper and layout manager are shared by setupViews and scrollToMode, so snap
     * distances are computed against the manager actually attached to the carousel.
     */
    val snapHelper = LinearSnapHelper()
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    private var audioManager: AudioManager? = null
    /**
     * Read once from the launch intent (see start2) and passed to the language bar and to
     * PicTranslate.
     */
    private val mFrom by lazy { intent.getStringExtra("from") ?: "" }
    /**
     * Null until setupViews creates it; onPause and onResume use safe calls.
     */
    private var orientationListener: OrientationListener? = null

    // Flash mode value handed to CameraHelper; 3 shows the "flash on" icon, 2 the "flash off" one
    private var flashMode = 2

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity starts; the Boolean input becomes the picker's allow-multiple flag.
     */
    private val mImagesLauncher = registerForActivityResult(
        ImagePickContract()
    ) { imageUris ->
        onImagesPicked(imageUris)
    }


    /**
     * Copies each picked Uri to a local file off the main thread, skipping any copy that returns
     * null. The size check runs after each add, so at most 13 paths survive: with 20 readable
     * images the loop breaks right after the 13th. No rotation list is passed and the
     * shared-element fade is off.
     */
    private fun onImagesPicked(imageUris: List<Uri>?) {
        if (!imageUris.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                val imagePaths = ArrayList<String>()
                for (uri in imageUris) {
                    val src = FileUtils.copyUriToFile(App.instance, uri)
                    if (src != null) {
                        imagePaths.add(src)
                    }
                    if (imagePaths.size > 12) {
                        break
                    }
                }
                showResult(imagePaths, null, false)
            }
        }
    }

    /**
     * Blank paths are ignored so the two buffers never gain a row without an image. The thumbnail
     * always shows the newest capture and the badge the running count.
     */
    private fun addImage(path: String, rotation: Int) {
        if (path.isBlank()) return
        imagePaths.add(path)
        imageRotations.add(rotation)
        if (imagePaths.size > 0) {
            binding.multiImageContainer.visibility = View.VISIBLE
            binding.captureCount.text = "${imagePaths.size}"
            binding.multiImageThumb.loadImage(path)
            // The listener is reattached on each add; this is harmless because it always reads the
            // live buffer.
            binding.multiImageContainer.setOnClickListener { onMultiImageClicked(it) }
        }
    }

    private fun onMultiImageClicked(view: View) {
        // Copies are passed so that showResult can compare against and trim the live buffer
        // without also mutating the list it is iterating and comparing.
        showResult(ArrayList(imagePaths), ArrayList(imageRotations), true)
    }

    /**
     * Only hides the container; the buffered captures are kept when switching to a single mode.
     */
    private fun updateMultiImageVisibility(type: String?) {
        if (!isMultiMode()) {
            binding.multiImageContainer.visibility = View.GONE
        }
    }


    /**
     * Resets the buffer and every view that mirrors it.
     */
    private fun clearMultiImages() {
        imagePaths.clear()
        imageRotations.clear()
        binding.multiImageContainer.visibility = View.GONE
        binding.captureCount.text = "0"
        binding.multiImageThumb.setImageResource(0)
    }

    override fun isLightStatusBarEnabled(): Boolean {
        return false
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    /**
     * Order matters here: module and selectedPosition must exist and the content view must be set
     * before setupViews binds listeners and the carousel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        module = CaptureModeConfig("")
        selectedPosition = module.getDefaultMode()
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        setupViews()
        // Any FinishPageEvent posted elsewhere closes this screen.
        observeEvent(FinishPageEvent) {
            finish()
        }
        FunReportSdk.getInstance().onEvent("p_t_c")
    }

    /**
     * Flash effect for the shutter: the overlay fades in over 50 ms, then fades out over 50 ms and
     * is set to GONE so it stops covering the preview.
     */
    private fun showCaptureOverlay() {
        val ov = binding.overlay
        ov.alpha = 0f
        ov.visibility = View.VISIBLE
        ov.animate().alpha(1f).setDuration(50)
            .withEndAction {
                ov.animate().alpha(0f).setDuration(50)
                    .withEndAction { ov.visibility = View.GONE }
                    .start()
            }
            .start()
    }

    private fun isMultiMode(): Boolean {
        return module.isMultiMode(selectedPosition)
    }

    /**
     * Snaps the selected mode chip to the center position. Nothing happens if the adapter has no
     * selected view yet or it is already aligned, and only the horizontal component of the
     * distance is used.
     */
    private fun scrollToMode(adapter: CaptureModeAdapter) {
        val currentView = adapter.selectedView ?: return
        val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, currentView)
        if (snapDistance != null && snapDistance[0] != 0) {
            binding.modeRecyclerview.scrollBy(snapDistance[0], 0)
        }
    }

    private fun enableOrientationListener() {
        orientationListener = OrientationListener(this)
        orientationListener?.enable()
    }

    private fun setupViews() {
        // Pushes the language bar below the status bar: top margin becomes 5 dp converted to
        // pixels plus the status bar inset. The listener removes itself, so the margin is applied
        // once rather than growing on every inset pass.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarInset =
                WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
            val langBarParams = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            langBarParams.topMargin = 5.dpToPx() + statusBarInset
            binding.langBar.layoutParams = langBarParams
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }

        // Applies the initial mode's multi-image visibility before any capture happens.
        updateMultiImageVisibility(module.getModeTag(selectedPosition))
        binding.langBar.setFunction(mFrom)
        binding.langBar.setType(1)
        binding.close.setOnClickListener { onBackClicked(it) }
        binding.history.setOnClickListener { onHistoryClicked(it) }

        binding.capture.addClickScale(0.80f)
        binding.capture.setOnClickListener { onCaptureClicked(it) }

        binding.gallery.setOnClickListener { onAlbumClicked(it) }
        binding.flash.setImageResource(
            if (flashMode == 3) R.drawable.ic_flash_on
            else R.drawable.ic_flash_off
        )
        binding.flash.setOnClickListener { onFlashClicked(it) }

        // With no modes the whole carousel is hidden and selectedPosition keeps the default from
        // module.
        val modeList = module.getCaptureModes()
        if (!modeList.isNullOrEmpty()) {
            val rv = binding.modeRecyclerview
            rv.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(rv)
            rv.addItemDecoration(SpacingDecoration())
            val modeAdapter = CaptureModeAdapter()
            modeAdapter.setItems(modeList)
            modeAdapter.selectedPosition = selectedPosition
            rv.adapter = modeAdapter
            // Scrolling to two items before the selection brings it on screen (selected 3 scrolls
            // to 1); the 200 ms delay lets the RecyclerView lay out so the adapter's selectedView
            // exists when scrollToMode measures it.
            lifecycleScope.launch {
                if (selectedPosition > 1) {
                    rv.scrollToPosition(selectedPosition - 2)
                }
                delay(200)
                scrollToMode(modeAdapter)
            }
            // When a fling or drag settles, whichever chip the snap helper centered becomes the
            // selected mode; a snap back onto the current mode changes nothing.
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper.findSnapView(layoutManager)
                        if (snapView != null) {
                            val pos = layoutManager.getPosition(snapView)
                            if (pos != selectedPosition) {
                                modeAdapter.selectedPosition = pos
                                selectedPosition = pos
                                modeAdapter.notifyDataSetChanged()
                                updateMultiImageVisibility(
                                    module.getModeTag(
                                        selectedPosition
                                    )
                                )
                            }
                        }
                    }
                }
            })
            // A tap selects the mode immediately, then after 200 ms, once the rebinding has laid
            // out, the chip is scrolled into its snap position.
            modeAdapter.itemClickListener = CaptureModeAdapter.OnItemClickListener { _, position ->
                run {
                    if (position != selectedPosition) {
                        modeAdapter.selectedPosition = position
                        selectedPosition = position
                        modeAdapter.notifyDataSetChanged()
                        updateMultiImageVisibility(module.getModeTag(selectedPosition))
                        lifecycleScope.launch {
                            delay(200)
                            scrollToMode(modeAdapter)
                        }
                    }
                }
            }
        } else {
            binding.captureModeLayout.visibility = View.GONE
        }
        // Started last so CameraHelper gets rotation updates only after the views are bound.
        enableOrientationListener()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onHistoryClicked(view: View) {
        PicTranslationRecord.start(this)
    }

    /**
     * Debounced to one press per 800 ms and the button stays disabled until CameraHelper answers.
     * The shutter sound plays only when the system stream volume is above zero. The button is
     * re-enabled before the null-Uri early return, so a failed capture does not lock it.
     */
    private fun onCaptureClicked(view: View) {
        if (view.isFastClick(800L)) return
        binding.capture.isEnabled = false
        val currentVolume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (currentVolume > 0) {
            MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
        }
        LogUtils.logDebug("currentVolume:$currentVolume")
        showCaptureOverlay()
        CameraHelper.instance.takePhoto(this, object : CameraHelper.CaptureCallback {
            override fun onCaptured(resultUri: Uri?, rotation: Int) {
                binding.capture.isEnabled = true
                val path = resultUri?.path ?: return
                // The mode is read when the photo arrives, not when the shutter was pressed.
                if (isMultiMode()) {
                    FunReportSdk.getInstance().onEvent("cam_click_multi")
                    addImage(path, rotation)
                } else {
                    FunReportSdk.getInstance().onEvent("cam_click_single")
                    val paths = arrayListOf(path)
                    val rotations = arrayListOf(rotation)
                    showResult(paths, rotations, true)
                }
            }
        })
    }

    /**
     * Single modes open the picker with allow-multiple off.
     */
    private fun onAlbumClicked(view: View) {
        FunReportSdk.getInstance().onEvent("cam_album_click")
        val isMulti = isMultiMode()
        mImagesLauncher.launch(isMulti)
    }


    /**
     * Toggles between the two values CameraHelper receives and keeps the icon in step.
     */
    private fun onFlashClicked(view: View) {
        flashMode = if (flashMode == 3) 2
        else 3
        binding.flash.setImageResource(
            if (flashMode == 3) R.drawable.ic_flash_on
            else R.drawable.ic_flash_off
        )
        CameraHelper.instance.setFlashMode(flashMode)
    }

    /**
     * Runs off the main thread. Luban compression falls back to the original files on IOException.
     * Each file's rotation is the EXIF angle plus the device rotation recorded at capture, reduced
     * modulo 360; a file whose EXIF cannot be read is skipped. Gallery picks pass a null rot, so
     * only EXIF counts for them.
     */
    private fun showResult(list: ArrayList<String>, rot: ArrayList<Int>?, fade: Boolean = true) {
        lifecycleScope.launch(Dispatchers.IO) {
            val data = ArrayList<String>()
            val compressedList = try {
                Luban.with(this@OcrCamera).load(list).get()
            } catch (e: IOException) {
                list.map { File(it) }
            }
            LogUtils.logDebug("showResult original:${list}  compressedList:${compressedList}")
            compressedList.forEachIndexed { index, file ->
                val exif = try {
                    ExifInterface(file)
                } catch (e: IOException) {
                    return@forEachIndexed
                }
                val p = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)
                LogUtils.logDebug("exif:${p}")
                // Standard EXIF orientation codes: 3 is upside down, 6 needs 90 degrees and 8
                // needs 270; mirrored codes and 1 fall through to 0.
                val exifDegrees = when (p) {
                    3 -> 180
                    6 -> 90
                    8 -> 270
                    else -> 0
                }
                val orientation = rot?.get(index) ?: 0
                val userDegrees = when (orientation) {
                    Surface.ROTATION_90 -> 90
                    Surface.ROTATION_180 -> 180
                    Surface.ROTATION_270 -> 270
                    else -> 0
                }
                LogUtils.logDebug("captured saved:${exifDegrees}")
                LogUtils.logDebug("device degree :${userDegrees}")
                var finalPath = file.absolutePath
                // EXIF 6 (90) with ROTATION_270 (270) gives 360 % 360 = 0, so the file is used as
                // is; EXIF 6 with ROTATION_90 gives 180 and a rotated PNG is written.
                val totalRotation = (exifDegrees + userDegrees) % 360
                if (totalRotation != 0) {
                    val bitmap =
                        FileUtils.decodeSampledBitmap(finalPath)?.let {
                            FileUtils.rotateBitmap(it, totalRotation)
                        }
                    val newPath = FileUtils.saveBitmapAsPng(this@OcrCamera, bitmap)
                    // If decoding, rotating or saving yields an empty path, the unrotated
                    // compressed file is kept.
                    if (!TextUtils.isEmpty(newPath)) {
                        finalPath = newPath
                    }
                }
                if (!TextUtils.isEmpty(finalPath)) {
                    data.add(finalPath)
                }
            }
            // Launching and touching the buffer happen on the main thread, the same thread that
            // mutates imagePaths in addImage.
            withContext(Dispatchers.Main) {
                val opts = if (fade) ActivityOptions.makeSceneTransitionAnimation(this@OcrCamera) else null
                PicTranslate.launch(
                    this@OcrCamera,
                    data,
                    binding.langBar.getFromLang(),
                    binding.langBar.getToLang(),
                    mFrom,
                    opts
                )
                // Clearing happens after launch; when the list is the front of the multi buffer,
                // only those captures are dropped so later captures stay.
                if (list.isNotEmpty() && imagePaths.take(list.size) == list) {
                    imagePaths.subList(0, list.size).clear()
                    imageRotations.subList(0, list.size).clear()
                    if (imagePaths.isEmpty()) clearMultiImages()
                    else binding.captureCount.text = "${imagePaths.size}"
                } else {
                    clearMultiImages()
                }
            }
        }
    }

    /**
     * Maps the sensor's degrees to Surface rotation constants: 100 falls in 45..135 and gives
     * ROTATION_90, while 350, anything under 45 and ORIENTATION_UNKNOWN (-1) give ROTATION_0.
     */
    class OrientationListener(context: Context) : OrientationEventListener(context) {
        override fun onOrientationChanged(orientation: Int) {
            val rotation = when {
                orientation in 45..135 -> Surface.ROTATION_90
                orientation in 136..225 -> Surface.ROTATION_180
                orientation in 226..315 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
            CameraHelper.instance.setOrientation(rotation)
        }
    }

    /**
     * Plain ACTION_PICK for images; a cancelled or failed pick parses to an empty list, which
     * onImagesPicked ignores.
     */
    class ImagePickContract : ActivityResultContract<Boolean, List<Uri>>() {

        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input)
                .setType("image/*")
        }

        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
            return intent.takeIf { resultCode == Activity.RESULT_OK }?.getShareUris().orEmpty()
        }
    }

    /**
     * The "from" extra written here is what mFrom reads.
     */
    companion object Launcher {
        fun start2(context: Context, from: String = "") {
            val intent = Intent(context, OcrCamera::class.java)
            intent.putExtra("from", from)
            context.startActivity(intent)
        }
    }

    /**
     * Stops sensor callbacks while the screen is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    /**
     * Restarts the listener created in setupViews; on the first resume it is already enabled.
     */
    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }
}
