/*
 * A ClickSpanBase handler in the given color that passes the protocol name and privacy URL to the
 * fragment's clickPrivacy. The name is read from the Ref at click time, so later changes to it
 * take effect, and any exception, including a non-String name, is swallowed.
 */
package login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PrivacyClickListener(
    color: Int,
    private val fragment: PlPhoneInputFrag,
    private val protocolName: Ref.ObjectRef<*>,
    private val privacyUrl: String
) : ClickSpanBase(color) {

    override fun onClick(widget: View) {
        try {
            fragment.clickPrivacy(protocolName.element as String, privacyUrl)
        } catch (_: Exception) {
        }
    }
}
