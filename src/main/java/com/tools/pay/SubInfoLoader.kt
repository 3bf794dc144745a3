/*
 * Fills the subscription detail screen by querying subscription info channel by channel, then
 * writing the next pay date, amount and channel name into text views, with a no-info string for
 * any missing value.
 */
package com.tools.pay

import android.widget.TextView
import app.billing.model.SubscribeInfo
import com.tools.pay.ui.SubInfo
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun SubInfo.loadSubInfo() {
    var info: SubscribeInfo? = null
    // Query the channels in order until one reports a pay channel
    channels.forEach {
        // Stops querying once a result has a pay channel; otherwise each later query replaces the
        // previous result, so the last one is kept.
        if (info == null || info?.payChannel == null) {
            info = PaySdk.querySubscription(it)
        }
    }
    val result = info ?: SubscribeInfo()
    selectedIndex = result.payChannel ?: -1
    findViewById<TextView>(R.id.next_pay_date).text = if (result.nextTime != null && result.nextTime!! > 0) {
        try {
            SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(result.nextTime!!)
        } catch (e: Exception) {
            ""
        }
    } else {
        getString(R.string.pay_sdk_no_sub_info)
    }
    // The amount is divided by 100 as a float, so 1999 shows as 19.99元.
    findViewById<TextView>(R.id.next_pay_amount).text = if (result.amount != null && result.amount!! > 0) {
        "${result.amount!! / 100f}元"
    } else {
        getString(R.string.pay_sdk_no_sub_info)
    }
    findViewById<TextView>(R.id.pay_channel).text = if (result.payChannel != null) {
        PaySdk.getChannelName(result.payChannel!!)
    } else {
        getString(R.string.pay_sdk_no_sub_info)
    }
    findViewById<TextView>(R.id.cancel_sub).isEnabled = (result.renewalStatus == 1)
}
