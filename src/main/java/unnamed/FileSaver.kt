package unnamed

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream

/**
 * Saves a picture to the shared gallery (Pictures, or a folder under it) and closes the stream.
 */
object FileSaver {

    fun save(input: InputStream, context: Context, name: String, folder: String?): Uri? = input.use {
        val dir = if (folder.isNullOrEmpty()) Environment.DIRECTORY_PICTURES
        else "${Environment.DIRECTORY_PICTURES}/$folder"
        val mime = if (name.endsWith(".png", true)) "image/png" else "image/jpeg"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, mime)
                put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
            }
            val resolver = context.contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            resolver.openOutputStream(uri)?.use { out -> input.copyTo(out) }
            uri
        } else {
            @Suppress("DEPRECATION")
            val file = File(Environment.getExternalStoragePublicDirectory(dir), name)
            file.parentFile?.mkdirs()
            file.outputStream().use { out -> input.copyTo(out) }
            MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf(mime), null)
            Uri.fromFile(file)
        }
    }
}
