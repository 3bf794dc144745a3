/*
 * A ClickSpanBase handler in the given color that passes the protocol name and protocol URL to the
 * fragment's clickProtocol. The name is read from the Ref at click time, so later changes to it
 * take effect, and any exception, including a non-String name, is swallowed.
 */
package login.ui

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class ProtocolClickListener(
    color: Int,
    private val fragment: PlPhoneInputFrag,
    private val protocolName: Ref.ObjectRef<*>,
    private val protocolUrl: String
) : ClickSpanBase(color) {

    override fun onClick(widget: View) {
        try {
            fragment.clickProtocol(protocolName.element as String, protocolUrl)
        } catch (_: Exception) {
        }
    }
}
