// Stand-in for CameraX core (androidx.camera:camera-core), which no registry here serves: a plain
// device with a back and a front camera whose picture is ImageCapture.picture (a test may set its
// own; by default a plain grey frame). Capture writes that picture as a JPEG to the file asked for.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** A future that is complete from the start. */
internal class DoneFuture<T>(private val value: T) : ListenableFuture<T> {
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
    override fun get(): T = value
    override fun get(timeout: Long, unit: TimeUnit): T = value
}

abstract class UseCase {
    /** The camera this use case is bound to, or null. */
    var boundCamera: Camera? = null
}

class CameraSelector private constructor(val lensFacing: Int) {
    class Builder {
        private var lensFacing = LENS_FACING_BACK
        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }
        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(LENS_FACING_BACK)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(LENS_FACING_FRONT)
    }
}

class CameraControl internal constructor() {
    var torchOn = false
        private set

    fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
        torchOn = torch
        return DoneFuture(null)
    }
}

class Camera(val lensFacing: Int) {
    val cameraControl = CameraControl()
}

class Preview private constructor() : UseCase() {
    fun interface SurfaceProvider {
        fun onPicture(picture: Bitmap)
    }

    /**
     * Hands ImageCapture.picture to the provider at once, bound or not; the library's Preview
     * instead asks for a surface through onSurfaceRequested(SurfaceRequest) once it is bound.
     */
    fun setSurfaceProvider(provider: SurfaceProvider?) {
        provider?.onPicture(ImageCapture.picture)
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageAnalysis private constructor() : UseCase() {
    class Builder {
        fun build() = ImageAnalysis()
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)

class ImageCapture private constructor(val captureMode: Int) : UseCase() {
    var flashMode: Int = FLASH_MODE_OFF

    class Builder {
        private var captureMode = CAPTURE_MODE_MINIMIZE_LATENCY
        fun setCaptureMode(captureMode: Int) = apply { this.captureMode = captureMode }
        fun build() = ImageCapture(captureMode)
    }

    class OutputFileOptions private constructor(val file: File) {
        class Builder(private val file: File) {
            fun build() = OutputFileOptions(file)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    /**
     * Ignores flashMode, captureMode and lens, and always writes the same picture at JPEG quality
     * 95, whereas the library captures a new frame from the bound camera.
     */
    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        if (boundCamera == null) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null)) }
            return
        }
        try {
            options.file.parentFile?.mkdirs()
            FileOutputStream(options.file).use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            executor.execute { callback.onImageSaved(OutputFileResults(Uri.fromFile(options.file))) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, e.message ?: "write failed", e)) }
        }
    }

    companion object {
        const val CAPTURE_MODE_MAXIMIZE_QUALITY = 0
        const val CAPTURE_MODE_MINIMIZE_LATENCY = 1
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val ERROR_FILE_IO = 1
        const val ERROR_INVALID_CAMERA = 4

        /** What the camera sees. */
        @JvmStatic
        var picture: Bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
    }
}
