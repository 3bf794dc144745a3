/*
 * Forwards the WebView's load progress, a value from 0 to 100, to the web activity's
 * resourceHolder and skips it while that holder is null; received titles go only to the default
 * handler.
 */
package login.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class PhoneLoginWebChromeClient(private val activity: PhoneLoginWebClientActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.resourceHolder?.setProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
