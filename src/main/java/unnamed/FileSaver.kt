package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream

/**
 * Saves an image stream to the shared gallery (Pictures, or Pictures/dir when a folder is given)
 * through MediaStore, and closes the stream. Returns where it was saved.
 */
object FileSaver {
    fun save(input: InputStream, context: Context, name: String, dir: String?): Uri? {
        input.use { stream ->
            val folder = if (dir.isNullOrEmpty()) Environment.DIRECTORY_PICTURES
            else Environment.DIRECTORY_PICTURES + File.separator + dir
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                    put(MediaStore.Images.Media.RELATIVE_PATH, folder)
                }
                val resolver = context.contentResolver
                val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
                resolver.openOutputStream(uri)?.use { stream.copyTo(it) } ?: return null
                return uri
            }
            @Suppress("DEPRECATION")
            val target = File(Environment.getExternalStoragePublicDirectory(folder), name)
            target.parentFile?.mkdirs()
            target.outputStream().use { stream.copyTo(it) }
            return Uri.fromFile(target)
        }
    }
}
