/*
 * Shows the current user's subscription and VIP status and lets the user open the subscription
 * records or cancel the subscription. onCreate styles the status bar, inflates the layout and then
 * calls init. init binds the buttons and starts collecting PaySdk.userStateFlow, which redraws the
 * name, avatar, badge and expiry text on every emission. onResume checks the profile each time the
 * screen returns: a confirmed non-VIP gets the empty state, and otherwise the content is shown and
 * loadSubInfo runs.
 */
package com.tools.pay.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.tools.pay.CancelSubscriptionAction
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.loadSubInfo
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.core.ConfirmDialog

class SubInfo : AppCompatActivity(){

    /**
     * Read from the launching intent on first access. When the extra is absent it defaults to a
     * single channel, 1.
     */
    val channels: IntArray by lazy {
        intent?.getIntArrayExtra("channels") ?: intArrayOf(1)
    }

    internal var selectedIndex = -1

    private fun init() {
        findViewById<View>(R.id.back).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.sub_list).setOnClickListener {
            val intent = Intent(this, SubRecord::class.java)
            // A non-Activity context needs a new task to start an activity
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        val btnCancelSub = findViewById<View>(R.id.cancel_sub)
        btnCancelSub.setOnClickListener {
            // The cancel request only runs after the user confirms in the dialog. It runs in
            // lifecycleScope, so it is cancelled if the activity is destroyed.
            ConfirmDialog(this).withMessage(getString(R.string.pay_sdk_cancel_sub_desc))
                .addButton(getString(R.string.ok)) {
                    lifecycleScope.launch {
                        CancelSubscriptionAction(this@SubInfo).execute()
                    }
                }
                .show()
        }
        btnCancelSub.setEnabled(false)
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val ivAvatar = findViewById<ImageView>(R.id.avatar)

        val badge = findViewById<ImageView>(R.id.vip_badge)
        lifecycleScope.launch {
            // collectLatest cancels work for an older emission when a new user state arrives. The
            // views always reflect the most recent state, and a null state shows the guest label.
            PaySdk.userStateFlow.collectLatest { info ->
                if (info != null) {
                    var id = info.bizId
                    // Shows bizId when it is set and falls back to the user id, e.g. bizId "" and
                    // id "42" gives "ID：42".
                    if (id.isEmpty()) id = info.id
                    name.text = "ID：" + id
                    PaySdk.payConfig.uiBridge?.let {
                        it.loadAvatar?.invoke(ivAvatar)
                    }
                } else {
                    name.text = "游客"
                    PaySdk.payConfig.uiBridge?.let {
                        it.loadAvatar?.invoke(ivAvatar)
                    }
                }
                // A null info counts as not VIP, so a guest hides the badge and sees the not-VIP
                // text.
                if (info?.isVip == true) {
                    badge.visibility = View.VISIBLE
                    if (info.isForeverVip) {
                        date.text = getString(R.string.pay_sdk_whole_life_vip)
                        date.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")));
                    } else {
                        var text = getString(R.string.pay_sdk_expire_date)
                        val spannable = SpannableString(
                            text + "  " + info.vipExpireDate
                        )
                        // Colours only the part after the label. For example, with a label of 4
                        // characters the span covers index 4 to the end, which is the two spaces
                        // plus the expiry date.
                        spannable.setSpan(
                            ForegroundColorSpan(Color.parseColor("#8D5814")),
                            text.length,
                            spannable.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        date.text = spannable
                    }
                } else {
                    badge.visibility = View.GONE
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A white status bar with the light-status-bar flag on API 23+ makes the system icons draw
        // dark, so they stay visible.
        window.setStatusBarColor(Color.WHITE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0+
            val decorView = window.decorView
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        setContentView(R.layout.pay_sdk_sub_info)
        // This must run after setContentView, because init looks up views that the layout creates.
        init()
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Only an explicit false shows the empty state. A null profile falls through to the
            // content view and reloads the data.
            if (PaySdk.getUserProfile()?.isVip == false) {
                showEmptyState(true)
            } else {
                showEmptyState(false)
                refreshData()
            }
        }
    }

    /**
     * Returns the launched Job, so callers can wait for or cancel the load.
     */
    internal fun refreshData() = lifecycleScope.launch {
        loadSubInfo()
    }

    /**
     * Switches the empty placeholder against both the content block and the records entry, so only
     * one of them is ever visible.
     */
    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<View>(R.id.empty).visibility = View.VISIBLE
            findViewById<View>(R.id.content).visibility = View.GONE
            findViewById<View>(R.id.sub_list).visibility = View.GONE
        } else {
            findViewById<View>(R.id.empty).visibility = View.GONE
            findViewById<View>(R.id.content).visibility = View.VISIBLE
            findViewById<View>(R.id.sub_list).visibility = View.VISIBLE
        }
    }

    companion object
}
