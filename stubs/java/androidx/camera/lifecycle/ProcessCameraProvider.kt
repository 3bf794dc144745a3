// Stand-in for CameraX lifecycle (androidx.camera:camera-lifecycle), which no registry here serves:
// binds use cases to the plain stand-in camera until the owner's lifecycle is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.DoneFuture
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val bound = mutableListOf<UseCase>()

    /**
     * True for any back or front selector, unlike CameraX, which checks the cameras actually
     * present.
     */
    fun hasCamera(cameraSelector: CameraSelector) =
        cameraSelector.lensFacing == CameraSelector.LENS_FACING_BACK || cameraSelector.lensFacing == CameraSelector.LENS_FACING_FRONT

    fun bindToLifecycle(owner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        check(owner.lifecycle.currentState != Lifecycle.State.DESTROYED) { "Trying to create use case mediator with destroyed lifecycle." }
        val camera = Camera(cameraSelector.lensFacing)
        val cases = useCases.filterNotNull()
        cases.forEach { it.boundCamera = camera }
        bound.addAll(cases)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unbind(*cases.toTypedArray())
        })
        return camera
    }

    fun unbind(vararg useCases: UseCase) {
        useCases.forEach { it.boundCamera = null }
        bound.removeAll(useCases.toSet())
    }

    companion object {
        private val instance = ProcessCameraProvider()

        /**
         * The future is already done, where CameraX's completes only once camera initialisation
         * ends.
         */
        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = DoneFuture(instance)
    }
}
