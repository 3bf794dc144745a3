/*
 * Base activity that sets up window colours and status bar style in `onCreate` from two
 * overridable flags. It also offers helpers for status-bar padding, the record-audio permission
 * request and a single reusable loading dialog. It clears the input method on destroy and drops
 * the saved fragment state so fragments are not restored after recreation.
 */
package com.tools.app.base

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.tools.app.PermissionTool
import com.tools.app.common.showToast
import phonelogin.dialog.LoadingDialog
import phonelogin.dialog.MessageDialog

/**
 * Subclasses override `isLightStatusBarEnabled` and `isTransparentStatusBar` to control styling;
 * both are read once, in `onCreate`.
 */
open class BaseActivity: AppCompatActivity() {
    private val mLoadingDialog by lazy { LoadingDialog(this) }

    open fun isLightStatusBarEnabled(): Boolean = true

    open fun isTransparentStatusBar(): Boolean = false

    fun addStatusBarHeightPaddingTop(view: View) {
        // The listener removes itself after the first inset pass, so the padding is applied once.
        // It replaces all existing padding with just the status-bar height on top.
        view.setOnApplyWindowInsetsListener { _, insets ->
            val statusBarInsets = WindowInsetsCompat.toWindowInsetsCompat(insets)
                .getInsets(WindowInsetsCompat.Type.statusBars())
            val topPadding = statusBarInsets.top
            view.setPadding(0, topPadding, 0, 0)
            view.setOnApplyWindowInsetsListener(null)
            insets
        }
    }

    protected fun setLightStatusBarIcons(isLightBg: Boolean) {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController?.isAppearanceLightStatusBars = isLightBg
    }

    protected fun setTransparentStatusBar() {
        // These flags let content draw under the status bar, so views near the top usually need
        // `addStatusBarHeightPaddingTop`.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.navigationBarColor = Color.WHITE
        if (isTransparentStatusBar()) {
            setTransparentStatusBar()
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
        setLightStatusBarIcons(isLightStatusBarEnabled())
    }

    override fun onDestroy() {
        InputMethodUtil.closeInputMethod(this)
        super.onDestroy()
    }

    /**
     * Returns the current grant state right away. When permission is missing, it starts a request
     * and returns false, and the request result is handled later in the callback.
     */
    fun hasRecordAudioPermission(): Boolean {
        val hasPermission = PermissionTool.isPermissionGranted(Manifest.permission.RECORD_AUDIO)
        if (!hasPermission) {
            PermissionTool.requestPermission(this, Manifest.permission.RECORD_AUDIO, getString(R.string.permission_apply_audio)) { dontAsk ->
                if (dontAsk) {
                    MessageDialog(this@BaseActivity).setContent(getString(R.string.permission_to_settings, "录音")).setOneButton(getString(R.string.go_to_setting)) {
                        PermissionTool.openAppSettings()
                    }.show()
                } else {
                    showToast(R.string.please_allow_audio_record_permission)
                }
            }
        }
        return hasPermission
    }

    fun showLoading(loadingText: String?) {
        // Dismissing first lets repeated calls just update the message on the single lazily
        // created dialog.
        dismissLoading()
        mLoadingDialog.setMessage(loadingText)
        mLoadingDialog.show()
    }

    fun dismissLoading() {
        mLoadingDialog.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Removing this key drops the fragment manager's saved state, so fragments are created
        // fresh instead of being restored after the activity is recreated.
        outState.remove("android:support:fragments")
    }
}
