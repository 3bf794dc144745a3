/*
 * Shows the image paths passed in the launching Intent in a swipeable pager and lets the user
 * rotate or crop them. Each edit button forwards to ImageEditAdapter, and the language bar is
 * filled from the Intent's language extras. Both exit buttons finish with RESULT_OK and the bar's
 * current languages, and the recognize button also returns the list from saveImages.
 * currentPosition is shared by the page callback and updateCounter. The pager's real size is
 * passed to the adapter only after its first layout pass.
 */
package com.cysalio.translate.master.a.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.CropPictureBinding
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.v7ui.adapter.ImageEditAdapter

class CropPicture : BaseActivity() {

    companion object IntentFactory {
        /**
         * The extra keys "uri", "fromLang" and "toLang" must match the keys that the fields and
         * onCreate read back.
         */
        fun createIntent(context: Context, uri: ArrayList<String>, fromLang: String, toLang: String): Intent {
            val intent = Intent(context, CropPicture::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("fromLang", fromLang)
            intent.putExtra("toLang", toLang)
            return intent
        }
    }

    private val binding by lazy { CropPictureBinding.inflate(layoutInflater) }
    private val adapter = ImageEditAdapter(this)
    /**
     * Lazy, so the Intent is read only on first use, after the activity exists; a missing extra
     * becomes an empty string.
     */
    private val fromLang by lazy { intent.getStringExtra("fromLang") ?: "" }
    private val toLang by lazy { intent.getStringExtra("toLang") ?: "" }
    private var imageUris: ArrayList<String>? = null
    /**
     * Zero-based index of the visible page; only the page callback changes it, and it is
     * registered only for more than one image.
     */
    private var currentPosition = 0

    override fun isLightStatusBarEnabled(): Boolean {
        return false
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = resources.getColor(R.color.F2C2C36)
        setContentView(binding.root)
        // The listener removes itself on its first call, so the top margin is set once to 5dp plus
        // the status bar's top inset.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val lp = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = dpToPx(5) + WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.langBar.layoutParams = lp
            binding.root.setOnApplyWindowInsetsListener(null)
            insets
        }
        val langViewBinding = binding.langBar.viewBinding
        langViewBinding.fromArrow.setImageResource(R.drawable.icon_lang_select)
        langViewBinding.toArrow.setImageResource(R.drawable.icon_lang_select)
        langViewBinding.exchange.setImageResource(R.drawable.lang_s_v7)
        imageUris = intent.getStringArrayListExtra("uri")

        // If the "uri" extra is absent, the pager gets no adapter and no crop listener is set.
        imageUris?.let { uris ->
            binding.imagePager.adapter = adapter
            adapter.setImagePaths(uris, true, false)

            // 如果有多张图片，显示当前页码/总图片数
            if (uris.size > 1) {
                binding.imageCount.visibility = View.VISIBLE
                binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentPosition = position
                        updateCounter()
                    }
                })
            } else {
                binding.imageCount.visibility = View.GONE
            }

            // 监听裁剪状态变化
            adapter.setCropStateListener(object : ImageEditAdapter.CropStateListener {
                // While crop mode is on, the button shows the cancel label, so one button both
                // enters and leaves crop mode.
                override fun onCropStateChanged(isCrop: Boolean) {
                    if (isCrop) {
                        binding.operationCrop.setText(R.string.crop_text_cancel)
                    } else {
                        binding.operationCrop.setText(R.string.crop_text)
                    }
                }
            })

        }
        // Closing still reports RESULT_OK but sends no resultList, so this exit differs from
        // recognizing only by that missing extra.
        binding.close.setOnClickListener {
            val intent = Intent()
            intent.putExtra("fromLang", binding.langBar.fromLang)
            intent.putExtra("toLang", binding.langBar.toLang)
            setResult(RESULT_OK, intent)
            finish()
        }
        binding.operationRecog.setOnClickListener {
            // The adapter saves the edited images; its returned list is sent back under
            // "resultList".
            val resultList = adapter.saveImages()
            val intent = Intent()
            intent.putStringArrayListExtra("resultList", resultList)
            intent.putExtra("fromLang", binding.langBar.fromLang)
            intent.putExtra("toLang", binding.langBar.toLang)
            setResult(RESULT_OK, intent)
            finish()
        }

        // 添加旋转按钮点击事件
        binding.operationLeft.setOnClickListener {
            adapter.rotateLeft()
        }

        binding.operationRight.setOnClickListener {
            adapter.rotateRight()
        }

        binding.operationCrop.setOnClickListener {
            adapter.toggleCrop()
        }
        setupLangView()

        // The pager's width and height are zero before layout, so the size is read in the first
        // global layout callback, and the listener removes itself so setCanvasSize2 runs once.
        binding.imagePager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.imagePager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val canvasWidth = binding.imagePager.width
                val canvasHeight = binding.imagePager.height
                adapter.setCanvasSize2(canvasWidth, canvasHeight)
            }
        })

        // Runs once at start with position 0, so the counter begins at the first image.
        updateCounter()
    }

    private fun setupLangView() {
        binding.langBar.setType(1)
        binding.langBar.fromLang = fromLang
        binding.langBar.toLang = toLang
    }

    /**
     * Sends the position to the adapter, then formats the multi_count string with a one-based
     * index: page index 2 of 5 images gives 3 and 5.
     */
    fun updateCounter() {
        // 更新页码指示器
        adapter.updateCurrentPosition(currentPosition)

        binding.imageCount.text = resources.getString(R.string.multi_count)
            .format(currentPosition + 1, imageUris?.size)
    }
}
