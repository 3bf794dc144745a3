/*
 * Builds PDF files with iText and Word files with Apache POI. savePdf does a whole text export in
 * one call. The other helpers let a caller build a document step by step: create it, add text or
 * images, then save it. An iText Document must be opened before the add helpers are used on it.
 * saveWord writes and then closes the XWPFDocument, so that document can't be reused afterwards.
 */
package com.tools.app.common

import android.content.Context
import com.itextpdf.text.Chunk
import com.itextpdf.text.Document
import com.itextpdf.text.DocumentException
import com.itextpdf.text.Font
import com.itextpdf.text.Image
import com.itextpdf.text.PageSize
import com.itextpdf.text.Paragraph
import com.itextpdf.text.pdf.BaseFont
import com.itextpdf.text.pdf.PdfWriter
import com.tools.app.utils.LogUtils
import org.apache.poi.util.Units
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFRun
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class DocumentExporter {
    
    // 创建中文字体
    fun createChineseFont(): Font {
        return try {
            // This is iText's built-in CJK font, not embedded. If it can't be created, a plain
            // 16pt default font is used instead.
            val baseFont = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED)
            Font(baseFont, 16f, Font.NORMAL)
        } catch (e: Exception) {
            e.printStackTrace()
            Font().apply { size = 16f }
        }
    }

    // 创建PDF文档
    fun createPdfDocument(): Document {
        return Document().apply {
            // The order is left, right, top, bottom, giving 24pt at the sides and 32pt at the top
            // and bottom.
            setMargins(24f, 24f, 32f, 32f)
            setPageSize(PageSize.A4)
        }
    }

    // 创建Word文档
    fun createWordDocument(): XWPFDocument {
        return XWPFDocument()
    }

    fun savePdf(
        words: List<String>,
        saveFilePath: String
    ) {
        val font = createChineseFont()
        val pdfDocument = createPdfDocument()
        // The whole PDF is built in memory and only written to disk once it is finished.
        val out = ByteArrayOutputStream()
        val pdfWriter = PdfWriter.getInstance(pdfDocument, out)

        // The count of paragraphs on the current page: after 26 paragraphs count is 26, which is
        // over 25, so the 27th starts a new page.
        var count = 0
        LogUtils.logDebug("paragraphs:${words.size}")
        // The document must be closed before the writer so that every byte reaches out.
        pdfWriter.open()
        pdfDocument.open()
        words.forEach { text ->
            if (count > 25) {
                count = 0
                pdfDocument.newPage()
            }

            // Each string becomes a paragraph ending in a newline, followed by an extra blank
            // line.
            val paragraph = Paragraph()
            paragraph.add(Chunk(text, font))
            paragraph.add(Chunk(Chunk.NEWLINE))

            pdfDocument.add(paragraph)
            count++
            pdfDocument.add(Chunk(Chunk.NEWLINE))

        }
        pdfDocument.close()
        pdfWriter.close()

        FileUtils.writeBytesToFile(out.toByteArray(), saveFilePath)
    }

    // 通用保存Word文档方法
    fun saveWord(context: Context, doc: XWPFDocument, path: String = ""): String {
        // An empty path lets FileUtils pick the file location.
        val savePath = path.ifEmpty { FileUtils.createDocFilePath(context, "") }


        val out = FileOutputStream(savePath)
        doc.write(out)
        out.close()
        doc.close()
        return savePath
    }

    // 添加图片到PDF
    @Throws(DocumentException::class, IOException::class)
    fun addImageToPdf(pdfDocument: Document, path: String, fitSize: Float) {
        val jpg = Image.getInstance(path)

        jpg.alignment = Image.MIDDLE

        // Scaling keeps the aspect ratio inside a fitSize square: 800x400 with fitSize 200 becomes
        // 200x100.
        jpg.scaleToFit(fitSize, fitSize)
        pdfDocument.add(jpg)
    }

    // 添加图片到Word
    fun addImageToWord(doc: XWPFDocument, path: String) {
        val run: XWPFRun = doc.createParagraph().createRun()
        val point = FileUtils.getScaledImageSize(path, 400)
        // Sizes are converted from points to EMU at 12700 per point, so 400 becomes 5,080,000.
        // Files ending in ".png", in any case, are added as PNG; every other file is added as
        // JPEG.
        run.addPicture(
            FileInputStream(File(path)),
            if (path.endsWith(".png", true)) org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG
            else org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_JPEG,
            "",
            Units.toEMU(point.x.toDouble()).toInt(),
            Units.toEMU(point.y.toDouble()).toInt()
        )
    }

    // 添加文本到PDF
    @Throws(DocumentException::class)
    fun addTextToPdf(pdfDocument: Document, text: String, font: Font) {
        // This matches savePdf's paragraph but adds no blank line after it.
        val paragraph = Paragraph()
        paragraph.add(Chunk(text, font))
        paragraph.add(Chunk(Chunk.NEWLINE))
        pdfDocument.add(paragraph)
    }

    // 添加文本到Word
    fun addTextToWord(doc: XWPFDocument, text: String) {
        // Each call adds a separate paragraph holding one run.
        val run: XWPFRun = doc.createParagraph().createRun()
        run.setText(text)
    }
}
