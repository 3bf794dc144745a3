/*
 * Static helpers that build unique file paths under the app's files and cache directories, decode,
 * scale, rotate and save bitmaps, copy Uri content into local files, and download files. The path
 * builders call ensureDirectory before returning, so callers can write at once. Their
 * numbered-suffix loops keep a new path from landing on a file that is already there.
 * copyUriToFile relies on getFileName and writeStreamToFile to pull bytes through the
 * ContentResolver. Downloads run either through the shared downloadClient, which reports to
 * DownloadListener2 from OkHttp's callback thread, or through the system DownloadManager.
 */
package com.tools.app.common

import android.app.DownloadManager
import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Base64
import com.tools.app.R
import com.tools.app.utils.LogUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import okhttp3.Request
import okhttp3.internal.closeQuietly

class FileUtils {
    companion object {
        /**
         * Listener for the download methods: onProgress receives a fraction between 0 and 1, and
         * onSuccess receives a file path from downloadFile or a Uri string from
         * downloadToExternalStorage.
         */
        interface DownloadListener2 {
            fun onProgress(progress: Double)
            fun onFailure()
            fun onSuccess(path: String)
        }

        private const val DOCX_EXTENSION = ".docx"
        private const val PDF_EXTENSION = ".pdf"
        private const val XLS_EXTENSION = ".xls"

        /**
         * 旋转bitmap
         */
        fun rotateBitmap(bm: Bitmap, orientationDegree: Int): Bitmap? {
            // The rotation pivots on the bitmap centre, and createBitmap with a matrix sizes the
            // result to the rotated bounds, so 90 degrees turns a 400x300 bitmap into 300x400.
            val m = Matrix()
            m.setRotate(
                orientationDegree.toFloat(), bm.width.toFloat() / 2,
                bm.height.toFloat() / 2
            )

            try {
                // filter=true smooths pixels while the transform is applied.
                return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, m, true)

            } catch (ex: OutOfMemoryError) {

            }
            // Reached only when memory ran out while building the rotated copy; the source bitmap
            // is left as it was.
            return null
        }

        /**
         * 在缓存目录下生成临时文件路径
         */
        fun createTempPath(context: Context): String {
            // The name is temp followed by the current milliseconds with no extension, and nothing
            // is created on disk; two calls in the same millisecond return the same path.
            return context.cacheDir.path + "/temp" + System.currentTimeMillis()
        }

        /**
         * 在缓存目录下生成带扩展名的临时文件路径
         */
        fun createTempFilePath(context: Context, ext: String): String {
            // Same scheme with a dot and ext appended, so ext is passed without its leading dot:
            // "png" gives temp<millis>.png.
            return context.cacheDir.path + "/temp" + System.currentTimeMillis() + "." + ext
        }

        /**
         * 根据文件名获取文件的path
         */
        fun createPdfFilePath(context: Context, filename: String): String {
            var fname = filename
            // An empty name falls back to pdf plus the current milliseconds, so the path always
            // has a base name.
            if (filename.isEmpty()) {
                fname = "pdf" + System.currentTimeMillis()
            }
            //路径为 filesDir/pdf/filename
            val dir = context.filesDir.path + "/pdf/"
            ensureDirectory(dir)

            val originPath = dir + fname
            var path = originPath
            var index = 0
            // Probes for a free name: with a.pdf and a_0.pdf present, the first pass moves to a_0,
            // the second to a_1, and a_1.pdf is returned. The suffix is always added to the
            // original base rather than stacked.
            while (true) {
                val file = File("$path$pdfExtension")
                if (file.exists()) {
                    path = "${originPath}_$index"
                    index++

                } else {
                    break
                }
            }
            // Only the path is returned; the file itself is created later by whoever writes to it.
            return "$path$pdfExtension"
        }

        /**
         * 根据文件名获取文件的path
         */
        fun createDocFilePath(context: Context, filename: String): String {
            var fname = filename
            // An empty name becomes doc plus the current milliseconds, mirroring the pdf builder.
            if (filename.isEmpty()) {
                fname = "doc" + System.currentTimeMillis()
            }
            //路径为 filesDir/doc/filename
            val dir = context.filesDir.path + "/doc/"
            ensureDirectory(dir)

            val originPath = dir + fname
            var path = originPath
            var index = 0
            // Same probing as the pdf builder, checked against the .docx name, so an existing
            // x.docx yields x_0.docx.
            while (true) {
                val file = File("$path$docxExtension")
                if (file.exists()) {
                    path = "${originPath}_$index"
                    index++

                } else {
                    break
                }
            }
            return "$path$docxExtension"
        }

        /**
         * 根据文件名获取文件的path
         */
        fun createDocumentFilePath(context: Context, filename: String): String {
            //路径为 filesDir/DOCUMENTS_DATA/filename
            val dir = getDocumentsDataDir(context)
            // Unlike the pdf and doc builders, no extension is added and an empty name is not
            // replaced, so the suffix lands after the whole name: if report.txt is taken,
            // report.txt_0 is returned.
            val originPath = dir + filename
            var path = originPath
            var index = 0
            while (true) {
                val file = File("$path")
                if (file.exists()) {
                    path = "${originPath}_$index"
                    index++

                } else {
                    break
                }
            }
            return "$path"
        }

        /**
         * 生成图片的存储路径
         * 目录：filesDir/imageTrans/imageTrans<时间戳>.png
         */
        fun createImageTransPath(context: Context): String {
            val dir = context.filesDir.path + "/imageTrans/"
            ensureDirectory(dir)
            // The timestamp keeps successive images apart, and the directory already exists, so
            // the png can be written straight away.
            return context.filesDir.path + "/imageTrans/imageTrans" + System.currentTimeMillis() + ".png"
        }

        /**
         * Returns the directory with a trailing slash so that callers such as
         * createDocumentFilePath can append a file name directly.
         */
        fun getDocumentsDataDir(context: Context): String {
            val dir = context.filesDir.path + "/DOCUMENTS_DATA/"
            ensureDirectory(dir)
            return dir
        }

        ///保存bitmap到指定路径
        fun saveBitmapAsPng(context: Context, bitmap: Bitmap?, filePath: String = ""): String {
            // A null bitmap yields an empty string instead of a path.
            if (bitmap == null) {
                return ""
            }
            var path = filePath
            // Without a target path the image goes to a new temp path in the cache directory, and
            // that path carries no .png extension.
            if (TextUtils.isEmpty(filePath)) {
                path = createTempPath(context)
            }
            val file = File(path)
            try {
                val bos = BufferedOutputStream(FileOutputStream(file))
                // PNG compression is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                bos.flush()
                bos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return path
        }

        fun decodeBase64Bitmap(data: String?): Bitmap? {
            // Null or empty input returns null before decoding, and bytes that do not form an
            // image make decodeByteArray return null.
            if (TextUtils.isEmpty(data)) {
                return null
            }
            val bytes: ByteArray = Base64.decode(data, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        }

        /**
         * Reads only the image header and scales so that the longer side fits maxSize while the
         * aspect ratio is kept: 3000x2000 with maxSize 1500 gives scale 0.5 and 1500x1000. Smaller
         * images keep their size.
         */
        fun getScaledImageSize(filePath: String, maxSize: Int): Point {
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true //不返回bitmap
            BitmapFactory.decodeFile(filePath, option)
            val size: Float = if (option.outWidth > option.outHeight) {
                option.outWidth * 1.0f
            } else {
                option.outHeight * 1.0f
            }
            var scale = 1.0f
            if (size > maxSize) {
                scale = maxSize * 1.0f / size
            }
            val w = option.outWidth * scale
            val h = option.outHeight * scale
            return Point(w.toInt(), h.toInt())
        }

        /**
         * Decodes at the smallest power-of-two sample size that brings the longer side to maxSize
         * or below.
         */
        fun decodeSampledBitmap(filePath: String, maxSize: Int = 1500): Bitmap? {
            //只返回bound
            val option = BitmapFactory.Options()
            option.inJustDecodeBounds = true //不返回bitmap
            BitmapFactory.decodeFile(filePath, option)
            LogUtils.logDebug("size:${option.outWidth}x${option.outHeight}")
            val size: Int = if (option.outWidth > option.outHeight) {
                option.outWidth
            } else {
                option.outHeight
            }
            var sample = 1
            var newSize = size
            // Example: a longer side of 5000 with maxSize 1500 tries sample 2 (2500) and then
            // sample 4 (1250), so the image is decoded at a quarter of each dimension.
            while (newSize > maxSize) {
                sample *= 2
                newSize = size / sample
            }
            LogUtils.logDebug("userSample $sample")
            // The bounds-only flag must be cleared, or the second decodeFile would again return
            // only sizes and no bitmap.
            option.inJustDecodeBounds = false
            option.inSampleSize = sample

            return BitmapFactory.decodeFile(filePath, option)
        }


        /**
         * Creates or overwrites the file at path; IO errors propagate to the caller.
         */
        fun writeBytesToFile(bytes: ByteArray, path: String) {
            val file = File(path)
            val fos = FileOutputStream(file)
            val bos = BufferedOutputStream(fos)
            bos.write(bytes)
            bos.close()
            fos.close()
        }

        private fun queryDisplayName(context: Context, uri: Uri): String? {
            // use closes the cursor on every exit, including the return inside it. A null cursor
            // falls through to null.
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // Null when the provider returns no rows or lacks the display-name column.
                return if (cursor.moveToFirst() && columnIndex != -1) {
                    cursor.getString(columnIndex)
                } else {
                    null
                }
            }
            return null
        }

        /**
         * Copies the stream into outputDir/fileName, replacing any existing file, and returns that
         * file. It does not close inputStream, so closing it is left to the caller.
         */
        private fun writeStreamToFile(
            context: Context,
            inputStream: InputStream?,
            fileName: String,
            tempDir: File?,
        ): File? {
            if (inputStream == null) return null
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            val outputDir = tempDir ?: context.cacheDir
            val tempFile = File(outputDir, fileName)
            val basePath = outputDir.canonicalPath + File.separator
            // Returns null for names that resolve outside the output directory, such as ../x. The
            // trailing separator in basePath keeps a sibling such as cache2 from matching cache.
            if (!tempFile.canonicalPath.startsWith(basePath)) {
                return null
            }
            if (tempFile.exists()) {
                tempFile.delete()
            }
            val outputStream = FileOutputStream(tempFile)
            var read: Int
            // Copies in DEFAULT_BUFFER_SIZE chunks until read returns -1 at the end of the stream.
            while (inputStream.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
            try {
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return tempFile
        }

        /**
         * 将Uri指向的文件复制到指定目录（默认缓存目录），返回文件路径
         */
        fun copyUriToFile(
            context: Context, uri: Uri, fileName: String? = null,
            dir: File? = null,
        ): String? {
            // A file Uri already points at a local file, so its path is returned without copying;
            // other schemes are opened through the ContentResolver.
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                return uri.path
            }
            var path: String? = null
            var inputStream: InputStream? = null
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                // Name precedence: the explicit fileName first, then the provider's display name,
                // then the current milliseconds.
                val realName = fileName ?: (getFileName(context, uri) ?: System.currentTimeMillis().toString())
                val tempFile = writeStreamToFile(context, inputStream, realName, dir)
                path = tempFile?.let {
                    it.path
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Closes the stream opened here on every path, because writeStreamToFile leaves it
                // open.
                inputStream?.closeQuietly()
            }
            return path
        }

        fun getDownloadsDirPath(): String {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
        }

        private fun getDocTransDir(context: Context): String {
            return context.filesDir.path + "/docTrans"
        }

        /**
         * Removes the docTrans directory itself along with its contents, not just the files inside
         * it.
         */
        fun clearDocTrans(context: Context) {
            val dirPath = getDocTransDir(context)
            val dir = File(dirPath)
            deleteRecursively(dir)
        }

        /**
         * Returns true when dir is already absent and false for null or a non-directory. Otherwise
         * it deletes depth first, because a directory can only be removed once it is empty. The
         * first failed delete stops the walk and leaves the remaining entries in place.
         */
        fun deleteRecursively(dir: File?): Boolean {
            if (dir == null) return false
            if (!dir.exists()) return true
            if (!dir.isDirectory) return false
            dir.listFiles()!!.let { list ->
                if (list.isNotEmpty()) {
                    for (it in list) {
                        if (it.isFile) {
                            if (!it.delete()) {
                                // 删除失败就直接返回
                                return false
                            }
                        } else if (it.isDirectory) {
                            if (!deleteRecursively(it)) {
                                // 删除失败就直接返回
                                return false
                            }
                        }
                    }
                }
            }
            return dir.delete()
        }

        /**
         * Returns 0 for a missing file or a directory.
         */
        fun getFileSize(file: File): Long {
            var size: Long = 0
            if (file.exists() && file.isFile) {
                size = file.length()
            }
            return size
        }

        fun getFileName(context: Context, uri: Uri): String? {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                // Returns the last path segment, such as a.pdf from /x/a.pdf. Schemes other than
                // file and content return null.
                return uri.path?.substringAfterLast("/")
            }
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                return queryDisplayName(context, uri)
            }
            return null
        }

        /**
         * For a file Uri, the text after the last dot is matched against the values of
         * MimeTypes.supportedTypes, and the first matching key is returned, or null if none
         * matches. A content Uri asks its provider instead.
         */
        fun getMimeType(context: Context, uri: Uri): String? {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                // A path with no dot yields the whole path as the extension.
                val extension = uri.path?.substringAfterLast(".") ?: ""
                return MimeTypes.supportedTypes.entries.firstOrNull { it.value == extension }?.key
            }
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                return context.contentResolver.getType(uri)
            }
            return null
        }

        private fun ensureDirectory(dirPath: String) {
            val dir = File(dirPath)
            // A regular file sitting at the directory path is deleted and replaced with a
            // directory, so later writes into it can succeed.
            if (!dir.exists()) {
                dir.mkdirs()
            } else if (dir.isFile) {
                dir.delete()
                dir.mkdirs()
            }
        }


        fun parsePathToUri(context: Context, path: String): Uri {
            return if (path.startsWith("file://")) {
                Uri.parse(path)
            } else {
                Uri.fromFile(File(path))
            }
        }

        /**
         * Streams url into file asynchronously, and the listener runs on OkHttp's background
         * callback thread rather than the main thread.
         */
        fun downloadFile(url: String, file: File, callback: DownloadListener2?) {
            LogUtils.logDebug("download $url to ${file.path}")
            downloadClient.newCall(
                Request.Builder()
                    .url(url)
                    .get()
                    .build()
            ).enqueue(object : okhttp3.Callback {

                override fun onFailure(call: okhttp3.Call, e: IOException) {
                    LogUtils.logDebug("downloadFail:${call.request().url}")
                    callback?.onFailure()
                }

                override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                    LogUtils.logDebug("onResponse:${response.code}")
                    (if (response.isSuccessful) response.body else null)?.let { responseBody ->

                        try {
                            val const = 1024
                            var inputStream: InputStream = responseBody.byteStream()
                            val total: Double = responseBody.contentLength().toDouble()
                            var fos: OutputStream = FileOutputStream(file)
                            var sum = 0.0
                            inputStream = BufferedInputStream(inputStream)

                            val byteArray = ByteArray(const)
                            var len: Int
                            while (inputStream.read(byteArray).also { len = it } != -1) {
                                fos.write(byteArray, 0, len)
                                sum += len.toDouble()
                                LogUtils.logDebug("download office progress:$sum / $total")
                                // contentLength is -1 when the server sends no length, so progress
                                // is skipped in that case. With a known length, 512 of 2048 bytes
                                // reports 0.25.
                                if (total > 0) {
                                    callback?.onProgress(sum / total)
                                }
                            }
                            fos.flush()
                            fos.close()
                            inputStream.close()
                            responseBody.byteStream().close()

                            callback?.onSuccess(file.path)
                        } catch (e: Throwable) {
                            callback?.onFailure()
                        }
                    } ?: run {
                        callback?.onFailure()
                    }
                }
            })
        }

        /**
         * Hands the download to the system DownloadManager, saving under name in the public
         * Downloads folder, shows a tip, and waits for a completion event carrying this download's
         * id. onProgress is never called on this path.
         */
        fun downloadToExternalStorage(context: Context, url: String, name: String, callback: DownloadListener2?) {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val request = DownloadManager.Request(Uri.parse(url))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name)
            val downloadId = downloadManager.enqueue(request)
            showToast(R.string.downloading_tip)
            DownloadEvents.observe {
                // Events for other downloads are ignored by comparing ids.
                if (downloadId == it) {
                    // The broadcast also comes for a failed download, which has no file.
                    val uri = downloadManager.getUriForDownloadedFile(downloadId)
                    if (uri != null) callback?.onSuccess(uri.toString()) else callback?.onFailure()
                }
            }
        }

        /**
         * Both extensions include the leading dot, which the path builders append directly.
         */
        val docxExtension: String
            get() = DOCX_EXTENSION

        val pdfExtension: String
            get() = PDF_EXTENSION
    }
}
