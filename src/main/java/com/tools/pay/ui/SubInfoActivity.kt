/*
 * Shows the user's subscription status screen. The screen has a header with the ID, avatar, VIP
 * badge and expiry line, a link to SubRecordActivity, and a cancel action behind a confirmation
 * dialog. onCreate styles the status bar and inflates the layout before bindViews runs, because
 * bindViews looks up views in that layout. bindViews also starts a collector that redraws the
 * header each time PaySdk emits a user value. Every resume launches a subscription load and a user
 * info sync on the same lifecycle scope.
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
import androidx.lifecycle.lifecycleScope
import com.lalala.translate.tools.BaseActivity
import com.lalala.translate.tools.ConfirmDialog
import com.tools.pay.CancelSubscriptionTask
import com.tools.pay.LoadSubscriptionTask
import com.tools.pay.PaySdk
import com.tools.pay.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SubInfoActivity : BaseActivity() {

    /**
     * Read lazily from the "channels" int array extra, falling back to a single 1 when the intent
     * or the extra is missing.
     */
    val channels by lazy {
        intent?.getIntArrayExtra("channels") ?: intArrayOf(1)
    }

    var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = 0xFFFFFFFF.toInt()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // ORs the flag into the existing flags so dark icons show on the white bar without
            // clearing other UI flags; this applies only on API 23 and above.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.pay_sdk_sub_info)
        bindViews()
    }

    private fun bindViews() {
        findViewById<View>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.sub_list).setOnClickListener {
            val intent = Intent(this, SubRecordActivity::class.java)
            if (this !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        findViewById<View>(R.id.cancel_sub).apply {
            isEnabled = false
            setOnClickListener {
                ConfirmDialog(this@SubInfoActivity)
                    .setMessage(getString(R.string.pay_sdk_cancel_sub_desc))
                    .setPositiveButton(getString(R.string.ok)) {
                        // Runs CancelSubscriptionTask as the coroutine body in lifecycleScope, so
                        // it is cancelled if the activity is destroyed.
                        lifecycleScope.launch(block = CancelSubscriptionTask(this@SubInfoActivity, null))
                    }
                    .show()
            }
        }
        val name = findViewById<TextView>(R.id.name)
        val date = findViewById<TextView>(R.id.date)
        val avatar = findViewById<ImageView>(R.id.avatar)
        val vipTag = findViewById<ImageView>(R.id.vip_badge)
        // Keeps the header in sync with the current user
        lifecycleScope.launch {
            // collectLatest drops work on an older user value when a newer one arrives, and the
            // collector lives as long as the activity's lifecycle scope.
            PaySdk.userInfoFlow().collectLatest { u ->
                if (u != null) {
                    // Falls back to fallbackId when userId is empty; an empty userId with fallback
                    // "abc" shows "ID：abc".
                    name.text = "ID：" + (u.userId().takeIf { it.isNotEmpty() } ?: u.fallbackId())
                    PaySdk.config().profileUi()?.avatarLoader()?.invoke(avatar)
                } else {
                    // A null user gets a fixed label, and the avatar loader still runs in both
                    // branches.
                    name.text = "游客"
                    PaySdk.config().profileUi()?.avatarLoader()?.invoke(avatar)
                }
                if (u != null && u.isVip()) {
                    if (vipTag.visibility != View.VISIBLE) {
                        vipTag.visibility = View.VISIBLE
                    }
                    if (u.isLifetime()) {
                        date.setText(getString(R.string.pay_sdk_whole_life_vip))
                        date.setTextColor(ColorStateList.valueOf(Color.parseColor("#8D5814")))
                    } else {
                        val left = getString(R.string.pay_sdk_expire_date)
                        val right = "$left  ${u.expireDate()}"
                        val word = SpannableString(right).apply {
                            // The span starts at left.length, so only the two spaces and the date
                            // are coloured; a 4-character label with a 10-character date gives a
                            // span over 4 to 16.
                            setSpan(
                                ForegroundColorSpan(Color.parseColor("#8D5814")),
                                left.length,
                                right.length,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            )
                        }
                        date.text = word
                    }
                } else {
                    // A null or non-VIP user hides the badge and shows the not-VIP text.
                    if (vipTag.visibility != View.GONE) {
                        vipTag.visibility = View.GONE
                    }
                    date.setText(R.string.pay_sdk_not_vip)
                }
            }
        }
    }

    // Reloads the subscription state
    fun reloadSubscription() {
        // Launches the same load task that onResume launches.
        lifecycleScope.launch(block = LoadSubscriptionTask(this, null))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the state refreshes after returning from another screen; the
        // load and the sync run as separate coroutines with no ordering between them.
        lifecycleScope.launch(block = LoadSubscriptionTask(this, null))
        lifecycleScope.launch {
            PaySdk.syncUserInfo()
        }
    }
}
