/*
 * The save builds the image's metadata and inserts a new entry into the shared images collection.
 * It then copies the bytes into that entry through the content resolver. Once an entry exists, the
 * input stream is closed after the copy.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream

/**
 * Saves a picture into the device's shared Pictures collection, where the gallery shows it.
 */
object FileSaver {

    /**
     * Copies [input] into a new gallery image named [fileName], under Pictures/[dir] when a
     * folder is given; returns the new image's uri, or null when the store refuses it.
     */
    fun save(input: InputStream, context: Context, fileName: String, dir: String?): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            // Only a ".png" ending, in any letter case, gives image/png. Every other name is
            // stored as JPEG.
            put(MediaStore.Images.Media.MIME_TYPE, if (fileName.endsWith(".png", true)) "image/png" else "image/jpeg")
            // The relative path column exists from Android 10 onward. On older versions dir is
            // ignored. With dir "Scans", the path is Pictures/Scans.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + (dir?.let { "/$it" } ?: "")
                )
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        input.use { source ->
            resolver.openOutputStream(uri)?.use { source.copyTo(it) }
        }
        return uri
    }
}
