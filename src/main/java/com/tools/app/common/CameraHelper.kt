/*
 * Wraps CameraX in one shared helper. start obtains the camera provider asynchronously, then on
 * the main thread binds preview, capture and analysis use cases to the context's lifecycle and
 * posts CameraReadyEvent. takePhoto and setFlashMode only act once that binding has stored
 * imageCapture and camera. Saved photos are reported with the orientation last set through
 * setOrientation.
 */
package com.tools.app.common

import android.content.Context
import android.net.Uri
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.tools.app.CameraReadyEvent
import com.tools.app.flowbus.postEvent
import com.tools.app.utils.LogUtils
import java.io.File

class CameraHelper {
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    private var camera: Camera? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Starts at 0 and is passed to the capture callback only when a save succeeds.
     */
    private var orientation: Int = 0

    /**
     * Gets a null uri and orientation 0 on any failure, or else the saved uri and the stored
     * orientation.
     */
    fun interface CaptureCallback {
        fun onCaptured(uri: Uri?, orientation: Int)
    }

    private fun bindUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        context: Context,
        view: PreviewView,
    ) {
        // This runs from the future's listener, so the future is already complete and get does not
        // block; it throws if loading the provider failed.
        cameraProvider = cameraProviderFuture.get()

        // This must follow the provider assignment, because both checks return false while
        // cameraProvider is null, which leads to the exception below.
        lensFacing = when {
            hasBackCamera() -> CameraSelector.LENS_FACING_BACK
            hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
            else -> throw IllegalStateException("Back and front camera are unavailable")
        }

        val preview = Preview.Builder().build()
        imageCapture = ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY).build()
        imageAnalysis = ImageAnalysis.Builder().build()

        val cameraSelector = CameraSelector.Builder().requireLensFacing(lensFacing).build()

        // A variable number of use-cases can be passed here -
        // camera provides access to CameraControl & CameraInfo
        val mCameraProvider = cameraProvider
        if (mCameraProvider == null) {
            throw IllegalStateException("Camera initialization failed.")
        }
        // The context must also be a LifecycleOwner or this cast throws; the camera then follows
        // that owner's lifecycle.
        camera = mCameraProvider.bindToLifecycle(
            context as LifecycleOwner,
            cameraSelector,
            preview,
            imageCapture,
            imageAnalysis,
        )
        // Attach the preview to preview  view
        preview.setSurfaceProvider(view.surfaceProvider)
        this.preview = preview
        // Posted only after binding succeeds, so listeners can rely on imageCapture and camera
        // being set.
        postEvent(CameraReadyEvent)
    }

    private fun hasBackCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false
    }

    private fun hasFrontCamera(): Boolean {
        return cameraProvider?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false
    }

    fun start(context: Context, view: PreviewView) {
        // This only schedules binding on the main executor, so the camera is not ready when start
        // returns.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            bindUseCases(cameraProviderFuture, context, view)
        }, ContextCompat.getMainExecutor(context))
    }

    fun takePhoto(context: Context, callback: CaptureCallback?) {
        // There is no early return, but the let below is skipped when imageCapture is null, so the
        // callback fires once either way.
        if (imageCapture == null) {
            callback?.onCaptured(null, 0)
        }
        // Get a stable reference of the modifiable image captuerd  use case
        imageCapture?.let { imageCapture ->
            // Setup image capture listener which is triggered after photo has
            // been taken
            val executor = ContextCompat.getMainExecutor(context)
            // Create output options object which contains the target file
            val options = ImageCapture.OutputFileOptions.Builder(
                File(FileUtils.createTempFilePath(context, "jpg")),
            )
                .build()

            imageCapture.takePicture(
                options,
                executor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        callback?.onCaptured(null, 0)
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                        // orientation is read when saving finishes, so a setOrientation call made
                        // after takePhoto changes the reported value.
                        callback?.onCaptured(output.savedUri, orientation)
                    }
                },
            )
        }
    }

    fun setFlashMode(flashMode: Int) {
        // Mode 3 switches the torch on instead of using a capture flash mode
        if (flashMode == 3) {
            camera?.cameraControl?.enableTorch(true)
        } else {
            camera?.cameraControl?.enableTorch(false)
            // The torch is turned off before the capture flash mode is applied; with nothing
            // bound, both calls are skipped.
            imageCapture?.flashMode = flashMode
        }
    }

    fun setOrientation(ori: Int) {
        // Logs the new value only when it changes.
        if (orientation != ori) {
            this.orientation = ori
            LogUtils.logDebug("setOritation:$orientation")
        }
    }

    companion object {
        /**
         * Created on first access under a lock, so every caller shares the same bound use cases.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CameraHelper() }
    }
}
