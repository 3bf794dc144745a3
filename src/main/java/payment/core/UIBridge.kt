/*
 * Bundles optional caller-supplied hooks for avatar loading, showing and hiding loading,
 * navigation by string, a WxHandler and refund-contact display. Each hook defaults to null.
 */
package payment.core

import android.app.Activity
import android.widget.ImageView

import app.billing.model.SubscribeRecord

data class UIBridge(
    val loadAvatar: ((ImageView) -> Unit)? = null,
    val showLoading: ((Activity) -> Unit)? = null,
    val hideLoading: ((Activity) -> Unit)? = null,
    val navigator: ((String) -> Unit)? = null,
    val wxHandler: WxHandler? = null,
    val showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null,
)
