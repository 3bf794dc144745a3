/*
 * Shows a live camera preview once the camera permission is held. Otherwise it offers a clickable
 * permission text that leads either to a new request or to the app settings. Startup calls
 * checkCameraPermission, which either goes to prepareCamera or asks through PermissionTool, and a
 * final denial shows the permission text. After a trip to settings, a lifecycle observer re-checks
 * the permission when the fragment resumes after a pause. prepareCamera hides the text and defers
 * startCamera, which hands the preview view to CameraHelper inside a coroutine.
 */
package com.tools.app.ui

import android.Manifest
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.base.BaseFragment
import com.tools.app.common.CameraHelper
import com.tools.app.common.showToast
import app.ui.binding.FragmentCameraBinding
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * 摄像头流预览
 *
 */
class CameraFragment : BaseFragment() {

    /**
     * Inflated on first access, so every onCreateView call returns the same root view.
     */
    private val binding by lazy { FragmentCameraBinding.inflate(layoutInflater) }

    private fun onPermissionClick(v: View) {
        // A true rationale result means the system can still show its request dialog, so asking
        // again is enough; false takes the settings route.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.CAMERA
            )
        ) {
            checkCameraPermission()
        } else {
            lifecycleScope.launch {
                // Re-check the permission once the user returns from the settings screen
                suspendCancellableCoroutine<Unit> { cont ->
                    var paused = false
                    // On an already resumed lifecycle, addObserver replays ON_CREATE through
                    // ON_RESUME at once while paused is still false, so that replay is ignored and
                    // only a resume after leaving for settings triggers the re-check.
                    val observer = object : LifecycleEventObserver {
                        override fun onStateChanged(
                            source: LifecycleOwner,
                            event: Lifecycle.Event
                        ) {
                            when (event) {
                                Lifecycle.Event.ON_PAUSE -> {
                                    paused = true
                                }

                                Lifecycle.Event.ON_RESUME -> {
                                    if (paused) {
                                        lifecycle.removeObserver(this)
                                        // runCatching turns any exception from
                                        // checkCameraPermission into the coroutine's failed result
                                        // instead of throwing inside the observer.
                                        cont.resumeWith(runCatching {
                                            checkCameraPermission()
                                        })
                                    }
                                }

                                // If the fragment is destroyed before returning, the wait ends
                                // with an exception and the observer is dropped.
                                Lifecycle.Event.ON_DESTROY -> {
                                    lifecycle.removeObserver(this)
                                    cont.resumeWithException(LifecycleDestroyedException())
                                }

                                else -> {}
                            }
                        }
                    }
                    lifecycle.addObserver(observer)
                    // Cancelling lifecycleScope also detaches the observer.
                    cont.invokeOnCancellation { lifecycle.removeObserver(observer) }
                }
            }
            // lifecycleScope starts on the immediate main dispatcher, so the observer is already
            // registered by the time settings open.
            PermissionTool.openAppSettings()
        }
    }

    private fun checkCameraPermission() {
        if (PermissionTool.isPermissionGranted(Manifest.permission.CAMERA)) {
            prepareCamera()
        } else {
            // Only the deniedAndDontAsk outcome brings the permission text back; ok follows the
            // same path as an already granted permission.
            PermissionTool.requestPermission(
                requireHostActivity() as FragmentActivity, Manifest.permission.CAMERA,
                getString(R.string.permission_apply_camera),
                ok = {
                    prepareCamera()
                },
                deniedAndDontAsk = {
                    showToast(R.string.please_allow_camera_permission)
                    binding.permission.visibility = View.VISIBLE
                }
            )
        }
    }

    private fun prepareCamera() {
        binding.permission.visibility = View.GONE
        // post runs startCamera on a later turn of the UI thread's queue rather than during this
        // call.
        binding.previewView.post { startCamera() }
    }

    private fun startCamera() {
        // The start runs in the fragment's lifecycle scope, so it is cancelled when the fragment
        // is destroyed.
        lifecycleScope.launch {
            CameraHelper.instance.start(requireContext(), binding.previewView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flags are ORed in so existing ones stay, and the underline makes the text read as a
        // link.
        binding.permission.paintFlags =
            binding.permission.paintFlags or Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.permission.setOnClickListener(::onPermissionClick)
        checkCameraPermission()
    }
}
