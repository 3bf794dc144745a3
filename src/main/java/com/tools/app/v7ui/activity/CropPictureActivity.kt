/*
 * Shows the image URI strings passed in the intent in a ViewPager2, where the user can rotate,
 * reset or crop each image and pick a source and target language. The adapter holds the images and
 * their edit state. The activity passes button taps to it, tells it the current page and gives it
 * the pager size after the first layout. Results go back to the caller through setResult: back
 * returns only the two languages, while done also returns the adapter's result list under
 * "resultList".
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.lalala.translate.tools.ActivityCropPictureBinding
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.WindowInsetsHelper
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.v7ui.adapter.ImageEditAdapter

class CropPictureActivity : BaseActivity() {
    companion object {

        /**
         * The extra keys "uri", "fromLang" and "toLang" must match the ones read in onCreate and
         * by the lazy language properties.
         */
        fun createIntent(context: Context,uri: ArrayList<String>, fromLang: String, toLang: String) =
            Intent(context, CropPictureActivity::class.java).apply {
                putExtra("uri", uri)
                putExtra("fromLang", fromLang)
                putExtra("toLang", toLang)
            }
    }

    private var uris: ArrayList<String>? = null
    /**
     * This is the zero-based index of the visible page. Only the page callback changes it, and
     * that callback is registered only when there is more than one image.
     */
    private var currentPosition = 0
    private val binding by lazy { ActivityCropPictureBinding.inflate(layoutInflater) }

    private val adapter = ImageEditAdapter(this)
    override fun isFullscreen() = false

    override fun isLightStatusBar() = true

    /**
     * A missing extra becomes an empty string, and the value is read on first use in initEditor.
     */
    private val fromLang: String by lazy { intent.getStringExtra("fromLang") ?: "" }
    private val toLang: String by lazy { intent.getStringExtra("toLang") ?: "" }

    // 初始化语言选择栏
    private fun initEditor() {
        binding.langBar.initView()
        binding.langBar.setType(1)
        binding.langBar.setFromLang(fromLang)
        binding.langBar.setToLang(toLang)
    }

    fun updateCountText() {
        // 告知adapter当前处理的位置索引是哪个
        adapter.setCurrentPosition(currentPosition)
        // The counter is one-based, so the second page of three URIs fills multi_count with 2 and
        // 3.
        val text = String.format(resources.getString(R.string.multi_count), currentPosition + 1, uris?.size)
        binding.imageCount.text = text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = resources.getColor(R.color.F2C2C36)
        setContentView(binding.root)
        binding.root.apply {
                // The listener removes itself, so the top margin is set once from the first
                // insets: the status bar height plus 5 dp.
                setOnApplyWindowInsetsListener { view, insets ->
                    val l = binding.langBar.layoutParams as ConstraintLayout.LayoutParams
                    l.topMargin =
                        WindowInsetsHelper.from(insets).getInsets(WindowInsetsHelper.Type.statusBars()).top + DimenUtils.dp2px(5)
                    binding.langBar.layoutParams = l
                    setOnApplyWindowInsetsListener(null)
                    insets
                }
            }
        binding.langBar.viewBinding.apply {
            fromArrow.setImageResource(R.drawable.icon_lang_select)
            toArrow.setImageResource(R.drawable.icon_lang_select)
            swapIcon.setImageResource(R.drawable.lang_s_v7)
        }
        // 图片uri列表
        uris = intent.getStringArrayListExtra("uri")
        uris?.let {
            binding.viewPager.adapter = adapter
            adapter.setData(it, true, false)
            // With a single image the counter is hidden and no page callback is added, so
            // currentPosition stays 0.
            if (it.size > 1) {
                binding.imageCount.visibility = View.VISIBLE
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        currentPosition = position
                        updateCountText()
                    }
                })
            } else {
                binding.imageCount.visibility = View.GONE
            }

            // The adapter reports crop mode changes here, and the crop button label switches
            // between the cancel text and the crop text.
            adapter.setOnCropStateListener(object : ImageEditAdapter.OnCropStateListener {
                override fun onCropStateChanged(isCrop: Boolean) {
                    if (isCrop) {
                        binding.cropButton.setText(R.string.crop_text_cancel)
                    } else {
                        binding.cropButton.setText(R.string.crop_text)
                    }
                }
            })
        }

        // 返回
        binding.backButton.setOnClickListener {
            // Back still reports RESULT_OK with the current languages, so the caller gets language
            // changes without any images.
            setResult(Activity.RESULT_OK,Intent().apply {
                putExtra("fromLang", binding.langBar.getFromLang())
                putExtra("toLang", binding.langBar.getToLang())
            })
            finish()
        }

        // 完成
        binding.doneButton.setOnClickListener {
           // The edited images come from the adapter, and the current language choices are sent
           // back with them.
           val resultList = adapter.getResultList()
            val intent = Intent()
            intent.putStringArrayListExtra("resultList", resultList)
            intent.putExtra("fromLang", binding.langBar.getFromLang())
            intent.putExtra("toLang", binding.langBar.getToLang())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        binding.rotateButton.setOnClickListener {
            adapter.rotate()
        }

        binding.resetButton.setOnClickListener {
            adapter.reset()
        }

        binding.cropButton.setOnClickListener {
            adapter.toggleCrop()
        }

        initEditor()

        // The pager's width and height are zero before layout. The listener removes itself after
        // one pass, so the adapter gets the measured size once.
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                adapter.setContainerSize(binding.viewPager.width, binding.viewPager.height)
            }
        })

        // This runs once at startup so that the adapter and the counter reflect page 0 before any
        // swipe.
        updateCountText()
    }
}
