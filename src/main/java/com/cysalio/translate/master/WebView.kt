/*
 * Reads the title and url from the intent extras, with missing ones becoming empty, and loads the
 * url in the page's WebView. Back first steps through the page history and leaves the screen only
 * when there is none.
 */
package com.cysalio.translate.master

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import app.ui.binding.CommonWebActivityBinding
import com.tools.app.base.BaseActivity

/**
 * Shows a web page under a title bar: the user agreement, the privacy policy and the VIP terms.
 */
class WebView : BaseActivity() {

    private val binding by lazy { CommonWebActivityBinding.inflate(layoutInflater) }

    companion object {
        fun open(context: Context, title: String, url: String) {
            context.startActivity(Intent(context, WebView::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
                // A context that is not an Activity, such as the application, needs a new task to
                // start an activity.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.topBar.setTitle(intent.getStringExtra("title") ?: "")
        // Links inside the page open here rather than in a browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onBackPressed() {
        // Pages opened inside the WebView are undone one at a time.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
