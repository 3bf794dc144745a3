/*
 * Shows a full-screen pager of translated image results. Callers pass them to start as a JSON
 * string with a starting index. initData parses the JSON into pictures, hands it to the pager
 * adapter and keeps currentPosition in step with the selected page. Save, export and the text
 * dialog all act on pictures[currentPosition]. onCreate runs initView before initData, so the
 * click handlers are attached before any page is shown.
 */
package com.cysalio.translate.master.a.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.BigPictureBinding
import com.google.gson.reflect.TypeToken
import com.cysalio.translate.master.App
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.base.BaseActivity
import com.tools.app.common.dpToPx
import com.tools.app.common.ensureWriteStoragePermission
import com.tools.app.common.gson
import com.tools.app.common.setOnClickListeners
import com.tools.app.common.showToast
import com.tools.app.request.ImageTranslateResult
import com.tools.app.v7ui.dialog.ExportDialog
import com.tools.app.v7ui.dialog.ImagePreviewAdapter
import com.tools.app.v7ui.dialog.TranslateResultDialog
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.DocResult
import unnamed.FileSaver

class BigPicture : BaseActivity() {

    companion object {
        /**
         * beanStr must be a JSON array of DocResult, and position is the index of the page to open
         * first.
         */
        fun start(
            context: Activity,
            beanStr: String,
            position: Int) {
            Intent(context, BigPicture::class.java).apply {
                putExtra("bean", beanStr)
                putExtra("position", position)
                context.startActivity(this)
            }
        }
    }

    private val binding: BigPictureBinding by lazy {
        BigPictureBinding.inflate(layoutInflater)
    }

    /**
     * If the extra is missing, "{}" is used instead.
     */
    private val beanStr by lazy { intent.getStringExtra("bean")?: "{}" }
    private val position by lazy { intent.getIntExtra("position", 0) }

    /**
     * Starts at 0 and changes only in onPageSelected. It is used as the index for every action.
     */
    private var currentPosition = 0
    private var pictures = ArrayList<DocResult>()

    private val pictureChecker = ImagePreviewAdapter(this)

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isLightStatusBarEnabled(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fade transitions are set before super.onCreate and before the content view is attached.
        window.enterTransition = Fade()
        window.exitTransition = Fade()
        super.onCreate(savedInstanceState)

        window.navigationBarColor = Color.BLACK

        setContentView(binding.root)
        initView()
        initData()
    }

    private fun updateCountText() {
        // Shows a 1-based index. For example, the third of five pages passes 3 and 5 into the
        // multi_count format.
        binding.imageCountText.text = String.format(getString(R.string.multi_count), currentPosition + 1, pictures.size)
    }

    private fun initData() {
        // The anonymous TypeToken keeps the generic list type, so Gson builds DocResult items
        // rather than raw maps.
        pictures = gson().fromJson(beanStr, object : TypeToken<ArrayList<DocResult?>?>() {}.type)
        binding.viewPager.adapter = pictureChecker
        // The callback is registered before setItems and setCurrentItem, so page changes caused by
        // those calls also update the counter and switchText.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                updateCountText()
                // switchText is shown only when the adapter reports the current item as valid.
                if (pictureChecker.isItemValid(currentPosition)) {
                    binding.switchText.visibility = View.VISIBLE
                } else {
                    binding.switchText.visibility = View.GONE
                }
            }
        })
        pictureChecker.setItems(pictures)
        // With a single picture, the counter keeps its layout visibility and is not filled in
        // here.
        if (pictures.size > 1) {
            binding.imageCountText.visibility = View.VISIBLE
            updateCountText()
        }
        // Index 0 is skipped because the pager already starts there. A false second argument jumps
        // without animation.
        if (position > 0) {
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    private fun initView() {

        // The listener is given the binding so that applyWindowInsets can move the back button.
        binding.root.setOnApplyWindowInsetsListener { v, insets -> applyWindowInsets(binding, v, insets) }

        binding.backImage.setOnClickListener(::onBackClick)

        // Both save views do the same thing and first go through ensureWriteStoragePermission before saving.
        setOnClickListeners(binding.saveImage, binding.saveText) {
            ensureWriteStoragePermission(this@BigPicture) { onSaveClick() }
        }

        binding.exportButton.setOnClickListener(::onShareClick)

        setOnClickListeners(binding.textImage, binding.bigText) {
            onTextImageClick()
        }
    }

    /**
     * Adds the status bar's top inset to a 17dp margin on the back button. For example, a 24px
     * inset gives 24px plus 17dp converted to pixels. The listener then removes itself so the
     * margin is applied only once, and it returns the insets unchanged.
     */
    private fun applyWindowInsets(binding: BigPictureBinding, v: View, insets: WindowInsets): WindowInsets {
        val top = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.statusBars()).top
        val params = binding.backImage.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = top + 17.dpToPx()
        binding.backImage.layoutParams = params
        binding.root.setOnApplyWindowInsetsListener(null)
        return insets
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun onSaveClick() {
        // File reading and saving run on the IO dispatcher inside lifecycleScope, so the work is
        // tied to this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            // Saves the pasteImgPath image of the current result, named by AudioHelper.getFileName
            // from that path.
            val path = pictures[currentPosition].result.pasteImgPath
            val fis = FileInputStream(path)
            FileSaver.save(fis, App.instance, AudioHelper.getFileName(path), null)
            showToast(R.string.save_success)
        }
    }

    private fun onTextImageClick() {
        // Passes the current result's source and translated summaries to the dialog.
        TranslateResultDialog(
            this,
            pictures[currentPosition].result.sumSrc,
            pictures[currentPosition].result.sumDst).show()
    }

    private fun onShareClick(view: View) {
        // The export dialog takes a list, so the current result is wrapped as a single-item list.
        ExportDialog(this, ArrayList<ImageTranslateResult>().apply {
            add(pictures[currentPosition].result)
        }).show()
    }

}
