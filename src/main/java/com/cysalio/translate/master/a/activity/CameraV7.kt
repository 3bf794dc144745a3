/*
 * Lets the user photograph pages or pick gallery images, fixes each image's rotation, and hands
 * the resulting file paths back to the caller together with the chosen language pair. Camera shots
 * go through showCropPreview, which keeps each path in selectedPaths and its device orientation at
 * the same index in rotations. The confirm or crop tap passes both lists to showResult. Gallery
 * picks skip the preview and go straight to showResult with no rotations. showResult compresses
 * and rotates the images off the main thread, then either finishes with them or opens CropPicture,
 * whose answer comes back through onPickResult. The mode carousel sets currentMode, which decides
 * single or multiple capture, and any mode change clears the collected images.
 */
package com.cysalio.translate.master.a.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.CameraHelper
import com.tools.app.common.FileUtils
import com.tools.app.common.addClickScale
import com.tools.app.common.dpToPx
import com.tools.app.common.getLangDisplayName
import com.tools.app.common.getShareUris
import com.tools.app.common.isFastClick
import com.tools.app.common.isLangAvailable
import com.tools.app.common.loadImage
import com.tools.app.translate.CaptureModeConfig
import com.tools.app.translate.SpacingDecoration
import com.tools.app.utils.LogUtils
import com.tools.app.v7ui.adapter.CameraModeAdapter
import app.ui.binding.ActivityCameraV7Binding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.zibin.luban.Luban
import java.io.File
import java.io.IOException

class CameraV7 : BaseActivity() {

    /**
     * Inflated the first time it is read; setContentView in onCreate reads it before any view
     * setup runs.
     */
    private val binding: ActivityCameraV7Binding by lazy {
        ActivityCameraV7Binding.inflate(layoutInflater)
    }


    /**
     * Read only in onCaptureClick, to check the system volume before playing the shutter sound.
     */
    private var audioManager: AudioManager? = null   // 持有引用

    /* ---------- 屏幕方向监听 ---------- */
    class OrientationListener(context: Context) : OrientationEventListener(context) {
        /**
         * Maps the raw angle to a quarter-turn index, for example 100 → 1 and 320 → 0. Angles from
         * 316 to 359, and the -1 that Android reports when the device lies flat, all fall to 0.
         */
        override fun onOrientationChanged(degree: Int) {
            // 把 0-359 的角度归一化为 0 / 1 / 2 / 3
            val rotation = when (degree) {
                in 45..135 -> 1          // 横屏（90°）
                in 136..225 -> 2         // 倒置（180°）
                in 226..315 -> 3         // 横屏（270°）
                else -> 0          // 竖屏（0°）
            }
            // The capture callback later supplies a rotation on this same 0–3 scale, and
            // showResult turns it back into degrees.
            CameraHelper.instance.setOrientation(rotation)
        }
    }

    /* ---------- 业务变量 ---------- */
    private var orientationListener: OrientationListener? = null

    /**
     * Index into module's mode list. It drives the carousel selection and supportsMultiSelect, and
     * it starts at the default mode set in onCreate.
     */
    private var currentMode = 0
    private lateinit var module: CaptureModeConfig

    private val selectedPaths = ArrayList<String>()
    /**
     * Parallel to selectedPaths: both lists are appended in showCropPreview and cleared together,
     * so index i in one always matches index i in the other.
     */
    private val rotations = ArrayList<Int>()   // 与 selectedPaths 下标一一对应的设备方向（0/1/2/3）

    /**
     * Shared by the mode carousel setup, its scroll listener and centerModeItem. The snap view
     * must be found with this same manager.
     */
    val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    val snapHelper = LinearSnapHelper()

    companion object {
        // The three extras are read back lazily below, and a missing extra becomes an empty
        // string.
        fun newIntent(context: Context, from: String, fromLang: String, toLang: String) =
            Intent(context, CameraV7::class.java).apply {
                putExtra("from", from)
                putExtra("fromLang", fromLang)
                putExtra("toLang", toLang)
            }
    }

    /**
     * Read on first use in setupViews. An empty or unsupported language is rejected by
     * isLangAvailable there.
     */
    private val mFrom by lazy { intent.getStringExtra("from") ?: "" }
    private val mFromLang by lazy { intent.getStringExtra("fromLang") ?: "" }
    private val mToLang by lazy { intent.getStringExtra("toLang") ?: "" }

// ----------------------------------------------------------
    override fun isLightStatusBarEnabled(): Boolean = false
    override fun isTransparentStatusBar() = true
// ----------------------------------------------------------


    /* ---------- 相册选图 ---------- */
    class PickImagesContract : ActivityResultContract<Boolean, List<Uri>>() {
        /**
         * The Boolean input says whether the picker may return more than one image.
         */
        override fun createIntent(context: Context, input: Boolean): Intent =
            createPickIntent(context, input)

        fun createPickIntent(context: Context, multiple: Boolean): Intent =
            Intent(Intent.ACTION_PICK)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
                .setType("image/*")

        /**
         * A cancelled pick or a null result intent yields an empty list, which onImagesPicked
         * ignores.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> =
            if (resultCode == Activity.RESULT_OK) intent?.getShareUris() ?: emptyList() else emptyList()
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the result API requires.
     */
    private val mImagesLauncher =
        registerForActivityResult(PickImagesContract()) { uriList -> onImagesPicked(uriList) }

    /**
     * Each Uri is copied to a local file on the IO dispatcher. Copies that return null are
     * dropped, and the rest go straight back to the caller without a crop step.
     */
    private fun onImagesPicked(uriList: List<Uri>) {
        if (uriList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                // 相册图片自身已带方向，直接当 0° 处理
                val paths = ArrayList(uriList.mapNotNull { FileUtils.copyUriToFile(App.instance, it) })
                // With no rotations list, showResult applies only the EXIF angle and adds no
                // device angle.
                showResult(paths, null, false)   // rot=null 表示 0°
            }
        }
    }

    /**
     * In single mode each shot replaces the previous one. In multi mode shots pile up: after three
     * captures the badge reads "3" and the preview shows the latest image.
     */
    private fun showCropPreview(path: String, rotation: Int, single: Boolean) {
        // A blank path is rejected before either list changes, which keeps the two lists the same
        // length.
        if (path.isBlank()) return
        if (single) {
            selectedPaths.clear()
            rotations.clear()
        }
        selectedPaths.add(path)
        rotations.add(rotation)
        if (selectedPaths.size > 0) {
            binding.cameraInputView.visibility = View.GONE
            binding.cameraCropView.visibility = View.VISIBLE
            binding.cameraOutputView.visibility = View.VISIBLE
            if (single) {
                binding.cropCount.visibility = View.GONE
            } else {
                binding.cropCount.visibility = View.VISIBLE
                binding.cropCount.text = selectedPaths.size.toString()
            }
            binding.cropImage.loadImage(path)
            // The confirm tap returns the collected images directly; the crop view tap sends them
            // to the crop screen instead.
            binding.cameraOutputView.setOnClickListener { onConfirmClick(it) }
        }
    }

    private fun onConfirmClick(view: View) {
        showResult(selectedPaths, rotations, false)
    }


    // ----------------------------------------------------------
    // 拍照(页面状态管理相关)
    // ----------------------------------------------------------
    private fun resetForType(type: String) {
        // Every mode change, including the first call from setupViews, discards the collected
        // images whatever the tag is.
        resetCaptureState()
    }

    /**
     * Puts the screen back into input state: album entry visible, crop preview and confirm button
     * hidden, preview image cleared.
     */
    private fun resetCaptureState() {
        selectedPaths.clear()
        rotations.clear()
        binding.cameraOutputView.visibility = View.GONE
        binding.cropImage.setImageResource(0)
        binding.cameraInputView.visibility = View.VISIBLE; binding.cameraCropView.visibility =
            View.GONE
    }

    /* ---------- 裁剪页结果 ---------- */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onPickResult(result) }

    /**
     * Handles the crop screen's answer. Missing languages fall back to the current bar values. A
     * non-empty list ends this activity with that list. An empty list keeps the camera open but
     * adopts any languages picked on the crop screen.
     */
    private fun onPickResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data
        val list = data?.getStringArrayListExtra("resultList") ?: arrayListOf()
        val fromLang = data?.getStringExtra("fromLang") ?: binding.langBar.fromLang
        val toLang = data?.getStringExtra("toLang") ?: binding.langBar.toLang
        if (list.isNotEmpty()) {
            returnResult(list, fromLang, toLang)
        } else {
            binding.langBar.fromLang = fromLang
            binding.langBar.toLang = toLang
        }
    }

    /**
     * Uses the same three keys that onPickResult reads, so results relayed from the crop screen
     * look the same as direct ones.
     */
    private fun returnResult(list: ArrayList<String>, fromLang: String, toLang: String) {
        val resultIntent = Intent()
        resultIntent.putStringArrayListExtra("resultList", list)
        resultIntent.putExtra("fromLang", fromLang)
        resultIntent.putExtra("toLang", toLang)
        this@CameraV7.setResult(Activity.RESULT_OK, resultIntent)
        this@CameraV7.finish()
    }

    /* ---------- 生命周期 ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
// 0. 底部导航条
        window.navigationBarColor = resources.getColor(R.color.F2C2C36)

        // currentMode is taken from the config before setupViews, because setupViews uses it to
        // reset state and position the carousel.
        module = CaptureModeConfig("")
        currentMode = module.getDefaultMode()
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        setContentView(binding.root)
        setupViews()
        binding.langBar.viewBinding.fromArrow.setImageResource(R.drawable.icon_lang_select)
        binding.langBar.viewBinding.toArrow.setImageResource(R.drawable.icon_lang_select)
        binding.langBar.viewBinding.exchange.setImageResource(R.drawable.lang_s_v7)
        // Reports that the camera screen was opened.
        FunReportSdk.getInstance().onEvent("p_t_c")
    }

    /**
     * Pairs with onResume so orientation updates stop while the screen is in the background.
     */
    override fun onPause() {
        super.onPause()
        orientationListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
    }

    /* ---------- 视图 ---------- */
    private fun setupViews() {

        // Moves the language bar below the status bar by 5dp plus the status bar height. The
        // listener removes itself after the first call, so the margin is applied once, and it
        // returns the insets unconsumed.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val lp = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin =
                dpToPx(5) + WindowInsetsCompat.toWindowInsetsCompat(insets)
                    .getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.langBar.layoutParams = lp

            binding.root.setOnApplyWindowInsetsListener(null)
            insets           // 不消费
        }
        resetForType(module.getModeTag(currentMode))
        binding.langBar.setFunction(mFrom)
        binding.langBar.setType(1)
        // An unavailable language leaves the bar's own value in place and shows the hint. The hint
        // fills in only while it is hidden, so if both languages fail it names only the source
        // language.
        if (isLangAvailable(1, mFromLang)) binding.langBar.fromLang = mFromLang
        else showMuskHint(getLangDisplayName(mFromLang))
        if (isLangAvailable(1, mToLang)) binding.langBar.toLang = mToLang
        else showMuskHint(getLangDisplayName(mToLang))

        // ---------- 顶部控件 ----------
        binding.close.setOnClickListener { onBackClick(it) }
        // ---------- 底部控件 ----------
        binding.capture.addClickScale(0.8f)
        binding.capture.setOnClickListener { onCaptureClick(it) }
        binding.cameraInputView.setOnClickListener { onAlbumClick(it) }
        // ---------- 裁剪页面 ----------

        binding.cameraCropView.setOnClickListener { onCropClick(it) }

        /* ---------- 模式选择 ---------- */
        val modes = module.getCaptureModes()
        // With no modes the carousel is hidden and currentMode keeps its default.
        if (!modes.isNullOrEmpty()) {
            val rv = binding.modeRecyclerview
            rv.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(rv)
            rv.addItemDecoration(SpacingDecoration())
            val modeAdapter = CameraModeAdapter()
            modeAdapter.setItems(modes)
            modeAdapter.setSelectedPosition(currentMode)
            rv.adapter = modeAdapter

            // 初次定位到默认模式并居中
            lifecycleScope.launch {
                // Scrolls so the default item is already on screen. For example, default 3 scrolls
                // to position 1. The 200ms delay gives layout time, so adapter.selectedView exists
                // before centering.
                if (currentMode > 1) {
                    rv.scrollToPosition(currentMode - 2)
                }
                delay(200)
                centerModeItem(modeAdapter)
            }
            // 滚动停止后选中当前居中的 item
            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(rv, newState)
                    // Only a settled scroll changes the mode. The position of the snapped view
                    // becomes currentMode, and snapping back onto the same item does nothing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        snapHelper.findSnapView(layoutManager)?.let { centerView ->
                            val pos = layoutManager.getPosition(centerView)
                            if (pos != currentMode) {
                                modeAdapter.setSelectedPosition(pos)
                                currentMode = pos
                                modeAdapter.notifyDataSetChanged()
                                resetForType(module.getModeTag(currentMode))
                            }
                        }
                    }
                }
            })

            // 点击切换模式
            modeAdapter.setOnModeClickListener(object : CameraModeAdapter.OnModeClickListener {
                // Tapping an item selects it and resets the capture state. It then scrolls the
                // item to the centre; when that scroll settles, the idle handler finds pos ==
                // currentMode and does not reset again.
                override fun onModeClick(itemView: View, position: Int) {
                    if (position != currentMode) {
                        modeAdapter.setSelectedPosition(position)
                        currentMode = position
                        modeAdapter.notifyDataSetChanged()
                        resetForType(module.getModeTag(currentMode))
                        lifecycleScope.launch {
                            delay(200)
                            centerModeItem(modeAdapter)
                        }
                    }
                }
            })
        } else {
            binding.modeRecyclerview.visibility = View.GONE
        }
        // Also enables the listener right away; onResume enables it again later.
        startOrientationListener()
    }

    private fun onBackClick(view: View) {
        this@CameraV7.finish()
    }

    private fun startOrientationListener() {
        orientationListener = OrientationListener(this).apply { enable() }
    }

    private fun onCaptureClick(view: View) {
        // Taps within 800ms are ignored. The button then stays disabled until the capture callback
        // turns it back on.
        if (view.isFastClick(800)) return
        // ① 先禁用
        binding.capture.isEnabled = false
// ② 音量>0 才播快门音
        val volume = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
        if (volume > 0) MediaActionSound().play(MediaActionSound.SHUTTER_CLICK)
        LogUtils.logDebug("currentVolume:$volume")

        flashOverlay()   // 白闪/遮罩

        CameraHelper.instance.takePhoto(this, object : CameraHelper.CaptureCallback {
            override fun onCaptured(uri: Uri?, rotation: Int) {
                // ③ 回调后恢复可点
                binding.capture.isEnabled = true
                // A null Uri or path adds nothing, but the button has already been re-enabled.
                // Multi mode appends the shot; otherwise it replaces the previous one.
                uri?.path?.let { filePath ->
                    if (supportsMultiSelect()) {
                        FunReportSdk.getInstance().onEvent("cam_click_multi")
                        showCropPreview(filePath, rotation, false)
                    } else {
                        FunReportSdk.getInstance().onEvent("cam_click_single")
                        showCropPreview(filePath, rotation, true)
                    }
                }
            }
        })
    }

    /** 遮罩白闪一下 */
    private fun flashOverlay() {
        // Starts a white flash: the overlay fades in over 50ms, then fadeOutOverlay and
        // hideOverlay fade it out over 50ms and hide it, about 100ms in all.
        val overlay = binding.overlay
        overlay.alpha = 0f
        overlay.visibility = View.VISIBLE
        overlay.animate().alpha(1f).setDuration(50).withEndAction { fadeOutOverlay(binding) }.start()
    }

    /** 动画逐渐隐藏 */
    private fun fadeOutOverlay(binding: ActivityCameraV7Binding) {
        binding.overlay.animate().alpha(0f).setDuration(50).withEndAction { hideOverlay(binding) }
            .start()
    }

    /** 真正隐藏 */
    private fun hideOverlay(binding: ActivityCameraV7Binding) {
        binding.overlay.visibility = View.GONE
    }


    private fun onAlbumClick(view: View) {
        FunReportSdk.getInstance().onEvent("cam_album_click")
        // The current mode's multi-select flag becomes the contract's input, which decides
        // EXTRA_ALLOW_MULTIPLE.
        mImagesLauncher.launch(supportsMultiSelect())
    }

    private fun onCropClick(view: View) {
        // Sends the collected images through showResult with isCrop true, so they open in the crop
        // screen.
        showResult(selectedPaths, rotations, true)
    }

    private fun supportsMultiSelect(): Boolean = module.isMultiMode(currentMode)

    /* ---------- 工具 ---------- */
    private fun centerModeItem(adapter: CameraModeAdapter) {
        // Nothing happens if the selected item is not laid out. Only the horizontal distance is
        // used, and a zero distance skips the scroll.
        val selectedView = adapter.selectedView ?: return
        snapHelper.calculateDistanceToFinalSnap(layoutManager, selectedView)
            ?.takeIf { it[0] != 0 }?.let {
                binding.modeRecyclerview.smoothScrollBy(it[0], 0)
            }
    }

    //-----------------------提示语---------------------------
    private fun showMuskHint(language: String) {
        // The text and close listener are set only when the hint goes from hidden to visible, so
        // later calls cannot replace the language shown.
        if (binding.gpMusk.visibility == View.GONE) {
            binding.gpMusk.visibility = View.VISIBLE
            binding.muskText.text = String.format(getString(R.string.musk_text), language)
            binding.muskView.setOnClickListener { hideMuskHint(it) }
        }
    }

    private fun hideMuskHint(view: View) {
        binding.gpMusk.visibility = View.GONE
    }

    /**
     * 统一的图片处理 + 页面跳转逻辑（拍照 / 相册共用）
     */
    private fun showResult(list: ArrayList<String>, rot: ArrayList<Int>?, isCrop: Boolean) {
        // Snapshot both lists on the calling thread so later changes do not affect this run.
        val paths = ArrayList(list)
        // A null rot stays null, which gives every image a device angle of 0.
        val rots = rot?.let { ArrayList(it) }
        // Compression, EXIF reading and rotation all run on the IO dispatcher; only the final
        // navigation goes back to Main.
        lifecycleScope.launch(Dispatchers.IO) {

            val data = arrayListOf<String>()
            val compressedList = try {
                // Luban compresses the images synchronously. If it throws an IOException, the
                // original files are used without compression.
                Luban.with(this@CameraV7).load(paths).get()
            } catch (e: IOException) {
                paths.map { File(it) }
            }
            LogUtils.logDebug("showResult original:$paths  compressedList:$compressedList")

            compressedList.forEachIndexed { index, bitmap ->
                val exif = try {
                    ExifInterface(bitmap)
                } catch (e: IOException) {
                    // A file whose EXIF cannot be read is skipped entirely, so data can end up
                    // shorter than paths. rots is still indexed by position in compressedList.
                    return@forEachIndexed
                }
                val orientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                LogUtils.logDebug("exif:$orientation")
                val savedDegree = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // 2. 再叠加“设备倾斜”角度
                val deviceDegree = rots?.getOrNull(index)?.let {
                    when (it) {
                        1 -> 90
                        2 -> 180
                        3 -> 270
                        else -> 0
                    }
                } ?: 0
                LogUtils.logDebug("captured saved:$savedDegree")
                LogUtils.logDebug("device degree :$deviceDegree")
                /* 2. 旋转 */
                var finalPath = bitmap.absolutePath
                // Worked example: EXIF ROTATE_90 (90) with device index 3 (270) gives 360 % 360 =
                // 0, so the file is kept as is. EXIF normal with device index 1 gives 90, so the
                // image is rotated.
                val degree = (savedDegree + deviceDegree) % 360
                if (degree != 0) {
                    // If decoding fails or the save returns null or empty, finalPath stays at the
                    // unrotated compressed file.
                    val bmp = FileUtils.decodeSampledBitmap(finalPath)
                    val rBmp = bmp?.let { b ->
                        FileUtils.rotateBitmap(b, degree)
                    }
                    FileUtils.saveBitmapAsPng(this@CameraV7, rBmp)?.let {
                        if (it.isNotEmpty()) finalPath = it
                    }
                }
                if (!TextUtils.isEmpty(finalPath)) data.add(finalPath)
            }
            // With isCrop, CropPicture opens with the processed paths and the bar's languages, and
            // its result comes back through resultLauncher. Otherwise the activity finishes with
            // the paths at once.
            withContext(Dispatchers.Main) {
                if (isCrop) {
                    resultLauncher.launch(
                        CropPicture.createIntent(
                            this@CameraV7,
                            data, binding.langBar.fromLang, binding.langBar.toLang
                        )
                    )
                } else {
                    returnResult(data, binding.langBar.fromLang, binding.langBar.toLang)
                }
            }
        }
    }

}
