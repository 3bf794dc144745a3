/*
 * Opens the user agreement in PhoneLoginWebClientActivity when the span is tapped. It passes the
 * URL from PhoneLoginHelper.mProtocolParams.protocolUrl() and the title held in titleRef, and
 * starts the activity from the dialog's context.
 */
package login.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref

internal class ProtocolClickSpan(
    color: Int,
    val dialog: PrivacyDialog,
    val titleRef: Ref.ObjectRef<String>,
    url: String?
) : ClickSpanBase(color) {
    override fun onClick(view: View) {
        try {
            val title = titleRef.element
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.protocolUrl())
            bundle.putString("title", title)
            val context = dialog.context
            val intent = Intent(context, PhoneLoginWebClientActivity::class.java)
            intent.putExtras(bundle)
            // Any exception from building or starting the intent is ignored, so the tap then does
            // nothing.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
