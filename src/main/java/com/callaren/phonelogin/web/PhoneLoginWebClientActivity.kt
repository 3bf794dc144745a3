/*
 * Loads the page named by the launching intent's "url" extra into a WebView that it adds to the
 * inflated loading layout's overlay frame, and shows the "title" extra as the heading. onCreate
 * sets up the window, content view and insets, then calls initWebView, which finishes the activity
 * at once when no url was passed. The icon image closes the screen. onDestroy blanks, detaches and
 * destroys the WebView, then empties and drops the progress controller's pending lists before
 * calling super.
 */
package com.callaren.phonelogin.web

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat

import com.callaren.phonelogin.PhoneLoginHelper

import login.ui.AdjustResizeHelper
import login.ui.LoadingLayoutBinding
import login.ui.PhoneLoginWebChromeClient
import login.ui.PhoneLoginWebViewClient
import login.ui.ProgressController
import loginui.WindowHelper

/**
 * webView Activity
 */
class PhoneLoginWebClientActivity: Activity() {
    private val binding: LoadingLayoutBinding by lazy {
        LoadingLayoutBinding.inflate(layoutInflater)
    }

    private val webView: WebView by lazy {
        WebView(this)
    }

    /**
     * Read once from the intent; null when the extra is absent, and that null makes initWebView
     * finish the activity.
     */
    private val url by lazy { intent.getStringExtra("url") }

    /**
     * Built around the loading bar in initWebView and released in onDestroy.
     */
    internal var resourceHolder: ProgressController? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.setupWindow(this)
        setContentView(binding.root)
        AdjustResizeHelper(this)

        setupInsets()

        initWebView()
    }

    private fun setupInsets() {
        binding.contentLayout?.let { layout ->
            ViewCompat.setOnApplyWindowInsetsListener(layout, topMarginInsetsListener(layout))
        }
    }

    private fun initWebView() {
        // The loading bar starts hidden, before the ProgressController is given it.
        binding.loadingBar?.visibility = View.INVISIBLE

        resourceHolder = ProgressController(binding.loadingBar)
        binding.titleText?.text = intent.getStringExtra("title")

        binding.iconImage?.setOnClickListener { iconImageClickCancel(this, it) }
        // The lambda ends in an if statement, so let yields Unit and never null; finish() runs
        // only when url itself is null.
        url?.let {
            // Fills the overlay frame it is added to on the next line.
            webView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            binding.overlayFrame?.addView(webView)

            webView.settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                useWideViewPort= true
                loadWithOverviewMode= true
                // A fixed 100 percent keeps page text at its own size whatever font scale the
                // system uses.
                textZoom= 100
                // Pinch zoom stays possible, but the next two settings hide the on-screen zoom
                // buttons.
                setSupportZoom(true)
                builtInZoomControls= false
                displayZoomControls= false
                cacheMode= WebSettings.LOAD_DEFAULT
                domStorageEnabled= true
                databaseEnabled= true
                allowFileAccess= true
                savePassword= false
                loadsImagesAutomatically= true
                defaultTextEncodingName= "utf-8"
            }
            webView.loadUrl(it)
            webView.webViewClient = PhoneLoginWebViewClient(this)
            webView.webChromeClient = PhoneLoginWebChromeClient(this)
            // This switch is static and applies to every WebView in the process, and it is turned
            // on only when the log flag is set.
            if (PhoneLoginHelper.isLogPrint) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        } ?: finish()
    }


    override fun onDestroy() {
        webView.apply {
            // The WebView shows an empty page and drops its history before it is detached and
            // destroyed.
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            clearHistory()
            binding.overlayFrame?.removeAllViews()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        // Both lists are emptied and nulled, then the controller reference itself is cleared.
        resourceHolder?.let {
            it.pendingAnimations?.clear()
            it.pendingAnimations = null
            it.pendingUpdates?.clear()
            it.pendingUpdates = null
            resourceHolder = null
        }

        // super runs last, after the WebView and controller cleanup.
        super.onDestroy()
    }

    companion object {
        /**
         * cancel h5
         */
        private fun iconImageClickCancel(activity: PhoneLoginWebClientActivity,view: View) {
            activity.finish()
        }

        /**
         * Uses the top system window inset as the layout's top margin
         */
        private fun topMarginInsetsListener(
            layout: ConstraintLayout
        ): OnApplyWindowInsetsListener =
            OnApplyWindowInsetsListener { _, insets ->
                (layout.layoutParams as ViewGroup.MarginLayoutParams).also {
                    // The top system inset becomes the top margin; for example, a 24 px status bar
                    // gives a 24 px margin. Assigning layoutParams back makes the layout take the
                    // new margin.
                    it.topMargin = insets.systemWindowInsetTop
                    layout.layoutParams = it
                }
                // Returns the insets unconsumed, so child views still receive them.
                insets
            }
    }
}
