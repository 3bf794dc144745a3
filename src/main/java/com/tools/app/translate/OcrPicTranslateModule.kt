/*
 * Translates a batch of images one at a time through the default translator, then shows, saves and
 * exports the results. recognize stores the image paths, clears the results and starts
 * translateImage. Each translator callback appends one result and calls translateImage for the
 * next path, until getCurrentImagePath returns null. startRecognize then turns pasted Base64
 * images into PNG files and the listener gets onResult(true). The two bind methods share
 * currentPage and pageCount, and bindResultView relies on getPrompt to fill lineOffsets before the
 * indicator scrolls. getMode serializes results to JSON, and startRecognize can rebuild results
 * from that saved record.
 */
package com.tools.app.translate

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.itextpdf.text.pdf.PdfWriter
import com.tools.app.R
import com.tools.app.common.DocumentExporter
import com.tools.app.common.FileUtils
import com.tools.app.common.ParameterizedTypeImpl
import com.tools.app.common.dpToPx
import com.tools.app.request.DocumentTranslateCallback
import com.tools.app.request.ImageTranslateResult
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.adapter.ImagePagerAdapter
import com.tools.app.ui.adapter.ResultPagerAdapter
import com.tools.app.utils.LogUtils
import app.ui.binding.PicTranslateImageResultBinding
import app.ui.binding.PicTranslateTextResultBinding
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrPicTranslateModule(tag: String, context: Context) : OcrModule(tag, context) {
    /**
     * Index of the next image to translate, which is also the number of results appended so far;
     * both the success and the error callback raise it by one.
     */
    var processedCount = 0
    private val results = ArrayList<ImageTranslateResult>()
    /**
     * Defaults passed to the translator; startRecognize replaces both with the values of the first
     * restored result.
     */
    var targetLang: String = "zh"
    var sourceLang: String = "auto"
    private val imageAdapter = ImagePagerAdapter()
    private val resultAdapter = ResultPagerAdapter()
    /**
     * Returns the same list object as results, not a copy.
     */
    val results2: ArrayList<ImageTranslateResult>
        get() = results

    /**
     * Returns the image at processedCount, or null when images is unset or every image has been
     * handled; translateImage treats null as the end of the batch.
     */
    fun getCurrentImagePath(): String? {
        val idx = processedCount
        val imgs = images ?: return null
        if (idx < imgs.size) {
            return imgs[idx]
        }
        return null
    }

    /**
     * Animates the top margin over 300 ms: from 5dp to 292dp when toTop is true, and from 292dp
     * back to 5dp otherwise. The params object is assigned back on each frame so the view lays out
     * again.
     */
    private fun animateLayoutSlide(view: View, toTop: Boolean) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (toTop) {
            val animator = ValueAnimator.ofInt(dpToPx(5), dpToPx(292))
            animator.duration = 300
            animator.addUpdateListener { animation ->
                layoutParams.topMargin = animation.animatedValue as Int
                view.layoutParams = layoutParams
            }
            animator.start()
        } else {
            val animator = ValueAnimator.ofInt(dpToPx(292), dpToPx(5))
            animator.duration = 300
            animator.addUpdateListener { animation ->
                layoutParams.topMargin = animation.animatedValue as Int
                view.layoutParams = layoutParams
            }
            animator.start()
        }
    }


    /**
     * Both bind methods reset currentPage to 0 and change it from their pager callbacks.
     */
    var currentPage = 0
    private var pageCount = 0
    /**
     * Character offset in the getPrompt text where each result's block starts, one entry per
     * result; rebuilt on every getPrompt call.
     */
    private val lineOffsets = ArrayList<Int>()
    private fun updatePageLabel(tv: TextView){
        imageAdapter.setSelected(currentPage)
        tv.text = "${currentPage+1}/${images?.size}"
    }
    private fun updateImageIndicator(tv: TextView, content:TextView){
        if (pageCount > 1) {
            tv.visibility = View.VISIBLE
            tv.text = "${currentPage + 1}/$pageCount"

            val idx = lineOffsets[currentPage]
            LogUtils.logDebug("update:$currentPage to count ${lineOffsets[currentPage]}")

            if (content.layout != null) {
                val startLine = content.layout.getLineForOffset(idx).toFloat()
                val ypos = if (startLine > 2) {
                    (startLine - 1.5f)
                } else {
                    startLine
                }

                content.scrollTo(0, (content.lineHeight * ypos).toInt())
            }
        } else {
            tv.visibility = View.GONE
        }
    }

    /**
     * Receives the path of the written file, called on the main thread.
     */
    interface ExportCallback{
        fun onExported(path:String)
    }
    /**
     * Requires context to be a LifecycleOwner and builds the PDF on the IO dispatcher. For each
     * result it writes the original image, the translated image, the source text and the
     * translated text, then starts a new page. images is read by result index, so it needs at
     * least as many entries as results.
     */
    fun exportPdf(callback: ExportCallback?){
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val font =  DocumentExporter().createChineseFont()
            val document = DocumentExporter().createPdfDocument()
            val outputStream = ByteArrayOutputStream()
            // 创建 PDF 文件输出流
            val writer = PdfWriter.getInstance(document, outputStream)
            writer.open()
            document.open()

            // Caps image width at 60% of the page width; a 600-point-wide page gives 360.
            val max = document.pageSize.width * 0.6f

            for (i in 0 until results2.size) {
                DocumentExporter().addTextToPdf(document,"\n原图：", font)
                DocumentExporter().addImageToPdf(document,images!![i], max)

                DocumentExporter().addTextToPdf(document,"\n译图：", font)
                DocumentExporter().addImageToPdf(document,results2[i].pasteImgPath, max)
                DocumentExporter().addTextToPdf(document,"\n", font)

                DocumentExporter().addTextToPdf(document,"\n\n原文：\n", font)
                DocumentExporter().addTextToPdf(document,results2[i].sumSrc, font)

                DocumentExporter().addTextToPdf(document,"\n", font)

                DocumentExporter().addTextToPdf(document,"\n\n译文：\n", font)
                DocumentExporter().addTextToPdf(document,results2[i].sumDst, font)
                DocumentExporter().addTextToPdf(document,"\n\n", font)

                document.newPage()
            }

            // 关闭文档和写入器
            document.close()
            // The bytes are read only after the document and the writer are both closed, so the
            // stream holds the finished PDF.
            writer.close()

            val write = outputStream.toByteArray()
            val filePath = FileUtils.createPdfFilePath(context, "")
            FileUtils.writeBytesToFile(write, filePath)
            // Switches to the main thread before handing the path to the caller.
            withContext(Dispatchers.Main) { callback?.onExported(filePath) }
        }
    }

    /**
     * Uses the same per-result layout as exportPdf but adds no page breaks; saveWord picks the
     * file location and returns its path.
     */
    fun exportWord(callback: ExportCallback?){
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            val document = DocumentExporter().createWordDocument()

            for (i in 0 until results2.size) {
                DocumentExporter().addTextToWord(document,"\n原图：")
                DocumentExporter().addImageToWord(document, images!![i])

                DocumentExporter().addTextToWord(document,"\n译图：")
                DocumentExporter().addImageToWord(document, results2[i].pasteImgPath)
                DocumentExporter().addTextToWord(document,"\n")

                DocumentExporter().addTextToWord(document,"\n\n原文：\n")
                DocumentExporter().addTextToWord(document,results2[i].sumSrc)

                DocumentExporter().addTextToWord(document,"\n")

                DocumentExporter().addTextToWord(document,"\n\n译文：\n")
                DocumentExporter().addTextToWord(document,results2[i].sumDst)
                DocumentExporter().addTextToWord(document,"\n\n")
            }

            // 保存 Word 文档
            val filePath = DocumentExporter().saveWord(context, document)
            withContext(Dispatchers.Main) { callback?.onExported(filePath) }
        }
    }

    fun translateImage(imagePath: String?) {
        // Reports progress before each step: with 1 of 4 images done this sends (1, 4, 0.25).
        callback?.onProgress(processedCount, images!!.size, (processedCount+0f) / images!!.size )
        if (imagePath == null) {
            startRecognize()
            callback?.onResult(true)
            return
        }
        // Only one request is in flight at a time, because the next call is made from inside this
        // callback.
        getDefaultTranslator()
            .translateImage(imagePath, sourceLang, targetLang, object : DocumentTranslateCallback{
                override fun onTranslated(img: ImageTranslateResult) {
                    processedCount++
                    results.add(img)
                    translateImage(getCurrentImagePath())
                }

                // A failed image still adds an entry that holds the languages and uses the
                // original image as pasteImgPath, so results stays aligned with images by index
                // and the batch goes on.
                override fun onError() {
                    val data = ImageTranslateResult().apply {
                        from = sourceLang
                        to = targetLang
                        if (images != null && processedCount < images!!.size) {
                            pasteImgPath = images!![processedCount]
                        }
                    }
                    results.add(data)
                    processedCount++
                    translateImage(getCurrentImagePath())
                }
            })
    }

    /**
     * Shows the page label and the previous/next buttons only when there is more than one image.
     * Each button moves currentPage first and then the pager. The adapter gets the original paths
     * together with the translated image path of each result.
     */
    fun bindImagePager(binding: PicTranslateImageResultBinding) {
        currentPage = 0
        pageCount = images!!.size
        if (pageCount > 1) {
            binding.multiImageGroup.visibility = View.VISIBLE
            binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPage = position
                    updatePageLabel(binding.multiImageStage)
                }
            })

            binding.imageNext.setOnClickListener {
                if (currentPage < images!!.size - 1) {
                    binding.imagePager.setCurrentItem(++currentPage)
                    updatePageLabel(binding.multiImageStage)
                }
            }
            binding.imagePrevious.setOnClickListener {
                if (currentPage > 0) {
                    binding.imagePager.setCurrentItem(--currentPage)
                    updatePageLabel(binding.multiImageStage)
                }
            }
        } else {
            binding.multiImageGroup.visibility = View.GONE
        }

        val images = ArrayList<String>()
        for (result in results){
            images.add(result.pasteImgPath)
        }

        imageAdapter.setData(this.images!!, images)
        binding.imagePager.adapter = imageAdapter
        binding.operationTips.setOnClickListener { imageAdapter.toggleSelectedImage() }
    }

    /**
     * The text is set before updateImageIndicator runs, because getPrompt is what fills
     * lineOffsets for the indicator.
     */
    fun bindResultView(binding: PicTranslateTextResultBinding) {
        binding.textResult.text = getPrompt()
        currentPage = 0
        pageCount = images!!.size
        updateImageIndicator(binding.imageIndicator, binding.textResult)

        resultAdapter.setOriginals(images!!)
        binding.imagePager.adapter = resultAdapter
        binding.imagePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPage = position
                updateImageIndicator(binding.imageIndicator, binding.textResult)
            }
        })

        binding.toggleImage.setOnClickListener {
            val lp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
            // A margin under 50dp is read as the collapsed 5dp state, so this click expands to
            // 292dp and shows the hide label; otherwise the view collapses and shows the show
            // label.
            val shouldShow = lp.topMargin < dpToPx(50)
            if (shouldShow) {
                binding.toggleImage.setText(R.string.toggle_image_hide)
                binding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fullscreen, 0)
            } else {
                binding.toggleImage.setText(R.string.toggle_image_show)
                binding.toggleImage.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_halfscreen, 0)
            }
            animateLayoutSlide(binding.recognitionLayout, shouldShow)
        }

        val lp = binding.recognitionLayout.layoutParams as ConstraintLayout.LayoutParams
        // A layout that starts expanded is collapsed through the same click handler, so the label,
        // the icon and the margin stay in step.
        if (lp.topMargin > dpToPx(50)) {
            binding.toggleImage.performClick()
        }
    }

    override fun reset() {

    }

    override fun exportFile(list: List<String>) {
        // Ignores the passed list and exports the combined translated text instead.
        super.exportFile(listOf(this.getPrompt()))
    }

    override fun getSavePath(): String {
        return context.getString(R.string.pic_translate_text_copy)
    }

    /**
     * For sumDst values "Hello" and "World" this gives offsets [0, 7] and "Hello\n\nWorld\n\n". A
     * result with empty sumDst still records an offset, equal to the next one, so there is one
     * offset per result.
     */
    override fun getPrompt(): String {
        lineOffsets.clear()

        val sb = StringBuilder()
        for (res in results) {
            lineOffsets.add(sb.toString().length)

            if (!TextUtils.isEmpty(res.sumDst)){
                sb.append(res.sumDst)
                sb.append("\n\n")
            }
        }
        return sb.toString()
    }

    override fun startRecognize() {
        // Loads from the saved record only when results is empty, so a batch translated in this
        // session is not overwritten.
        if (hasRecord() && results.isEmpty()) {
            // load from record.
            val gson = Gson()
            val list = gson.fromJson<List<ImageTranslateResult>?>(
                record?.content,
                ParameterizedTypeImpl(ImageTranslateResult::class.java)
            )
            results.addAll(list ?: ArrayList<ImageTranslateResult>())
            targetLang = if (results.isNotEmpty()) results[0].to else "zh"
            sourceLang = if (results.isNotEmpty()) results[0].from else "auto"
        }

        for (result in results) {
            // Writes each Base64 pasted image that has no file path yet to a PNG and clears the
            // Base64 string, so later code and JSON work with file paths.
            if (result.pasteImgPath.isEmpty() && result.pasteImg.isNotEmpty()) {
                val bmp = FileUtils.decodeBase64Bitmap(result.pasteImg)
                result.pasteImgPath = FileUtils.saveBitmapAsPng(
                    context,
                    bmp, FileUtils.createImageTransPath(context)
                )
                result.pasteImg = ""
                bmp?.recycle()
            }
        }
    }

    /**
     * Replaces the image list and starts the translation chain from the first image.
     */
    override fun recognize(images: ArrayList<String>) {
        this.images = images
        processedCount = 0
        results.clear()
        translateImage(getCurrentImagePath())
    }

    /**
     * Before serializing, writes any result that still lacks an image path to a PNG file and
     * clears its Base64 data, so the JSON holds file paths.
     */
    override fun getMode(): String {
        for (result in results) {
            if (TextUtils.isEmpty(result.pasteImgPath)) {
                val bmp = FileUtils.decodeBase64Bitmap(result.pasteImg)
                result.pasteImgPath = FileUtils.saveBitmapAsPng(
                    context,
                    bmp, FileUtils.createImageTransPath(context)
                )
                result.pasteImg = ""
            }
        }

        val gson = Gson()
        return gson.toJson(results)
    }

    /**
     * Returns the JSON of getMode as a single-element list.
     */
    override fun getResults(): List<String> {
        return listOf(getMode())
    }
}
