/*
 * Shows a PDF in the reader view, choosing the source by the url's prefix: content URIs after a
 * storage permission request, http URLs through a downloaded file at a path from
 * AudioHelper.hashedDocPath, and anything else as a local file path. loadFile is the entry point
 * overriding LoadFileFragment, and every branch ends in the same reader builder chain with the
 * shared page listener. If permission is refused, a dialog either retries at once or opens app
 * settings and retries after the fragment pauses and resumes.
 */
package com.tools.app.ui

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cysalio.translate.master.App
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.audio.AudioHelper
import com.tools.app.common.FileUtils
import com.tools.app.utils.FileDeleter
import com.tools.app.utils.LogUtils
import app.ui.binding.PdfReaderBinding
import phonelogin.dialog.MessageDialog
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class PdfViewFragment : LoadFileFragment() {

    /**
     * Lazy, so onCreateView and loadFile share one inflated layout; whichever reads binding first
     * inflates it with the fragment's layoutInflater.
     */
    private val binding by lazy {
        PdfReaderBinding.inflate(layoutInflater)
    }
    /**
     * Ends the spinner started by showLoading once the reader reports a page, so the indicator
     * stays up until the document shows content.
     */
    private val pageListener = OnPageChangeListener { _, _ ->
        hideLoading()
    }

    override fun loadFile(url: String, format: String) {
        LogUtils.logDebug("loadFile $format $url")
        // Only a prefix check, so any url beginning with "content" takes the permission path, for
        // example content URIs from a document picker.
        if (url.startsWith("content")) {
            val msg = App.instance.getString(R.string.permission_apply_external_storage)
            // The first lambda loads on grant; the second gets a Boolean, where true leads to the
            // settings dialog and false to a plain retry dialog.
            PermissionTool.requestPermission(
                requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, msg, {
                    showLoading()
                    binding.reader.fromUri(Uri.parse(url))
                        .enableSwipe(true)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .onPageChange(pageListener)
                        .load()

                }, {
                    if (it) {
                        MessageDialog(requireActivity()).setContent(
                            App.instance.getString(R.string.permission_to_settings, "存储")
                        ).setRightButton(App.instance.getString(R.string.go_to_setting)) {
                            // Launched before openAppSettings, so the observer is registered in
                            // time to see the pause that leaving for the settings screen causes.
                            activity?.lifecycleScope?.launch {
                                suspendCancellableCoroutine<Unit> { continuation ->
                                    var paused = false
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
                                                        this@PdfViewFragment.lifecycle.removeObserver(
                                                            this
                                                        )
                                                        // runCatching makes an exception from the reload
                                                        // resume the coroutine as a failure instead of
                                                        // escaping from the lifecycle callback.
                                                        continuation.resumeWith(runCatching {
                                                            loadFile(url, format)
                                                        })
                                                    }
                                                }
                                                Lifecycle.Event.ON_DESTROY -> {
                                                    this@PdfViewFragment.lifecycle.removeObserver(
                                                        this
                                                    )
                                                    // Without this the coroutine would stay suspended
                                                    // forever once the fragment is gone; the observer is
                                                    // removed first so no later event touches the
                                                    // finished continuation.
                                                    continuation.resumeWithException(LifecycleDestroyedException())
                                                }
                                                else -> {}
                                            }
                                        }
                                    }

                                    this@PdfViewFragment.lifecycle.addObserver(observer)
                                    // If the activity's scope is cancelled first, this unregisters
                                    // the observer so it does not outlive the wait.
                                    continuation.invokeOnCancellation {
                                        this@PdfViewFragment.lifecycle.removeObserver(
                                            observer
                                        )
                                    }
                                }
                            }
                            PermissionTool.openAppSettings() // 跳转到系统权限设置页
                        }.show()
                    } else {
                        MessageDialog(requireActivity()).setContent(
                            App.instance.getString(R.string.plz_grant_storage)
                        ).setRightButton(App.instance.getString(R.string.ok)) {
                            // Retrying re-enters loadFile, which requests the permission again
                            // rather than loading directly.
                            loadFile(url, format)
                        }.show()
                    }
                })
        } else if (url.startsWith("http")) {
            // The file path depends only on the url, so a second open of the same url finds the
            // earlier download and skips the network and the spinner.
            val fl = File(AudioHelper.hashedDocPath(url, "pdf"))
            if (fl.exists()) {
                binding.reader.fromFile(fl)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onPageChange(pageListener)
                    .load()
            } else {
                showLoading()
                FileUtils.downloadFile(
                    url,
                    fl,
                    object : FileUtils.Companion.DownloadListener2 {
                        override fun onProgress(progress: Double) {

                        }

                        override fun onSuccess(path: String) {
                            hideLoading()
                            LogUtils.logDebug("download HTML finish:$path")
                            // The download is now at fl, so loading again by url can find the
                            // existing file.
                            loadFile(url)
                        }

                        override fun onFailure() {
                            // Deleting the partial file keeps the fl.exists() check from treating
                            // a failed download as cached next time.
                            FileDeleter.delete(fl.path)
                            hideLoading()
                        }

                    },
                )
            }
        } else {
            // Neither prefix matched, so url is used as a plain file path; no spinner is shown for
            // this branch.
            binding.reader.fromFile(File(url))
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .onPageChange(pageListener)
                .load()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns the root of the shared lazy binding, which loadFile may already have inflated.
        return binding.root
    }
}
