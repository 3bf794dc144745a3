/*
 * Shows translated images in a full-screen pager, built from a JSON list passed through the
 * intent. Launcher.start stores that JSON and a start index. onCreate sets fade transitions,
 * inflates the binding, wires the buttons in initView and then calls loadImages. loadImages parses
 * the list, fills the adapter and jumps to the start page. currentPosition is kept by the page
 * callback, and every save, share and detail action reads imageList at that index.
 */
package com.tools.app.v7ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.reflect.TypeToken
import com.lalala.translate.tools.BigPictureBinding
import com.lalala.translate.tools.DetailDialog
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.DispatcherProvider
import com.lalala.translate.tools.ImageBean
import com.lalala.translate.tools.PictureAdapter
import com.lalala.translate.tools.ShareDialog
import com.lalala.translate.tools.TranslateResult
import com.lalala.translate.tools.WindowInsetsHelper
import com.lalala.translate.tools.dp
import com.tools.app.App
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.base.BaseActivity
import com.tools.app.common.gson
import com.tools.app.common.requestPermission
import kotlinx.coroutines.launch
import unnamed.FileSaver
import java.io.FileInputStream

class BigPictureActivity: BaseActivity() {

    companion object Launcher {
        /**
         * beanStr must be the JSON of an ArrayList of ImageBean, and position is the zero-based
         * page to open on.
         */
        fun start(context: Activity, beanStr: String, position: Int) {
            val intent = Intent(context, BigPictureActivity::class.java)
            intent.putExtra("bean", beanStr)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    // The binding's static inflate factory is looked up by name
    private val binding by lazy {
        BigPictureBinding::class.java.getMethod("jyfyd", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as BigPictureBinding
    }

    /**
     * A missing extra falls back to "{}", and a missing position falls back to page 0.
     */
    private val beanStr by lazy { intent.getStringExtra("bean") ?: "{}" }
    private val position by lazy { intent.getIntExtra("position", 0) }

    private var imageList = ArrayList<ImageBean>()
    private val adapter = PictureAdapter(this)

    private var currentPosition = 0

    private fun initView() {
        // Only the first insets dispatch is used. The back button's top margin becomes the system
        // bar top inset plus 17 dp, and then the listener removes itself, so the margin is set
        // once. The insets are returned unchanged.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val wi = WindowInsetsHelper.from(insets)
            val topInset = wi.getInsets(WindowInsetsHelper.Type.systemBars()).top

            (binding.backButton.layoutParams as ConstraintLayout.LayoutParams).also {
                it.topMargin = topInset + 17.dp
                binding.backButton.layoutParams = it
            }

            binding.root.setOnApplyWindowInsetsListener(null)

            insets
        }
        binding.backButton.setOnClickListener {
            finish()
        }

        DimenUtils.setOnClickListeners(
            binding.saveButton,
            binding.saveText,
        ) {
            // Nothing is saved unless requestPermission calls back. The copy then runs on the IO
            // dispatcher, and the path is taken at currentPosition when the coroutine runs.
            requestPermission(this) {
                lifecycleScope.launch(DispatcherProvider.io()) {
                    val path = imageList[currentPosition].result.path
                    FileSaver.save(
                        FileInputStream(path),
                        App.instance,
                        AudioHelper.getDuration(path),
                        null
                    )
                    DimenUtils.showToast(R.string.save_success)
                }
            }
        }

        binding.shareButton.setOnClickListener {
            // ShareDialog takes a list, so the current page's result is wrapped in a one-item
            // list.
            val result = ArrayList<TranslateResult>()
            result.add(imageList[currentPosition].result)
            ShareDialog(this, result).show()
        }

        DimenUtils.setOnClickListeners(
            binding.infoButton,
            binding.detailButton
        ) {
            DetailDialog(this, imageList[currentPosition].result.title, imageList[currentPosition].result.detail).show()
        }

    }

    private fun loadImages() {
        // imageList is replaced here, before the adapter gets data, so the button handlers index
        // the parsed list.
        imageList = gson().fromJson(beanStr, object : TypeToken<ArrayList<ImageBean>>() {}.type)

        binding.viewPager.adapter = adapter
        // The callback is registered before setData and setCurrentItem, so page selections they
        // cause update currentPosition, the counter and the bigSwitch visibility.
        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateImageCount()
                if (adapter.hasSwitch(currentPosition)) {
                    binding.bigSwitch.visibility = View.VISIBLE
                } else {
                    binding.bigSwitch.visibility = View.GONE
                }
            }
        })
        adapter.setData(imageList)
        // The counter shows only for two or more images. With 3 images, it first reads 1 of 3,
        // because currentPosition is still 0.
        if (imageList.size > 1) {
            binding.imageCount.visibility = View.VISIBLE
            updateImageCount()
        }
        // The pager already starts at 0. Passing false jumps to the page without scrolling through
        // the ones before it.
        if (position > 0) {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    private fun updateImageCount() {
        // currentPosition is zero-based, so index 2 of 5 images is shown as 3 and 5 through
        // multi_count.
        binding.imageCount.text = String.format(getString(R.string.multi_count), currentPosition + 1, imageList.size)
    }

    override fun isFullScreen() = true

    override fun useImmersiveMode() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fade transitions go on the window before super.onCreate and before the content is
        // set.
        window.enterTransition = Fade()
        window.exitTransition = Fade()

        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.BLACK
        setContentView(binding.root)
        // initView runs before loadImages, so the listeners exist before the pager has data.
        initView()
        loadImages()
    }

}
