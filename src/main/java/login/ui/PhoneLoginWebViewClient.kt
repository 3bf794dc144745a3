/*
 * Drives the protocol web activity's WebView. Each page start shows the activity's resourceHolder
 * when there is one, and each navigation request is loaded again in the same WebView instead of
 * being passed to the system.
 */
package login.ui

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class PhoneLoginWebViewClient(private val activity: PhoneLoginWebClientActivity) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.resourceHolder?.show()
    }

    /**
     * Returning true tells WebView that the app has handled the navigation itself, after loadUrl
     * has already started it here.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        view?.loadUrl(request?.url.toString())
        return true
    }
}
