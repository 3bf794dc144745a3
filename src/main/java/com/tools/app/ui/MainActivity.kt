/*
 * Hosts one main fragment chosen by a stored key and runs the startup sequence. onCreate installs
 * the fragment, then initData sets up reporting, purchase restoration and, on the
 * Platform.isHonor() branch, SDK initialisation. showVipIfNot then either opens a VIP or purchase
 * screen and waits for it to close, or refreshes data. Both paths end in checkPermissionAndStart,
 * which leads to startMain, and startMain handles any incoming document URI and starts reporting.
 * A back press goes to the fragment first, then to a two-press exit.
 */
package com.tools.app.ui

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleDestroyedException
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.`milavia`.report.sdk.FunReportSdk
import com.lalala.translate.tools.ActivityMainBinding
import com.lalala.translate.tools.BaseFragment
import com.lalala.translate.tools.DimenUtils
import com.lalala.translate.tools.Platform
import com.lalala.translate.tools.ReportTool
import com.lalala.translate.tools.SdkInitializer
import com.lalala.translate.tools.Store
import com.tools.app.PermissionTool
import com.tools.app.R
import com.tools.app.base.BaseActivity
import com.tools.app.common.Data
import com.tools.app.common.currentFragmentKey
import com.tools.app.common.fragment2Key
import com.tools.app.common.fragment3Key
import com.tools.app.common.fragment4Key
import com.tools.app.common.fragment5Key
import com.tools.app.common.fragment6Key
import com.tools.app.common.fragment7Key
import com.tools.app.common.fragment8Key
import com.tools.app.common.needsPermissionCheck
import com.tools.app.request.baseTranslator
import com.tools.app.ui.vip.VipActivity
import com.tools.app.v7ui.activity.MainFragment7
import com.tools.app.v7ui.activity.PurchaseActivity
import com.tools.pay.PaySdk
import com.tools.pay.platform.Honor
import com.tools.pay.platform.Huawei
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MainActivity : BaseActivity() {
    companion object Launcher {
        /**
         * setDataAndType sets the URI and MIME type together, so a null argument leaves that part
         * unset on the intent.
         */
        fun start(context: Context, uri: Uri? = null, type: String? = null) {
            Intent(context, MainActivity::class.java).apply {
                setDataAndType(uri, type)
                // A context that is not an Activity has no task to join, so Android needs
                // FLAG_ACTIVITY_NEW_TASK to start the activity from it.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        }
    }

    /**
     * Assigned in setupFragment during onCreate, so it is already set by the time the user can
     * press back.
     */
    private var currentFragment: BaseFragment? = null

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun isTransparentStatusBar() = true

    override fun isLightStatusBar() = true

    /**
     * Time of the last press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var lastBackPressTime = 0L

    override fun onBackPressed() {
        if (currentFragment?.handleBackPressed() == true) {
            return
        }
        // A press at 10000 ms shows the toast; a second press at 11500 ms is 1500 ms later, at
        // most 2000, so the activity closes. A second press at 12500 ms instead shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            DimenUtils.showToast(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set first so that R.id.fragment_container exists for
        // setupFragment's transaction.
        setContentView(binding.root)
        setupFragment()
        initData()
    }

    override fun onDestroy() {
        // Pending translator requests and the report tool are cleared before the activity is torn
        // down.
        baseTranslator().cancelAll()
        ReportTool.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleIntentData would read the data from the intent the activity was
        // first created with.
        setIntent(intent)
        handleIntentData()
    }

    override fun onResume() {
        super.onResume()
        // Owned purchases are only queried while pending items exist and the user is not VIP, and
        // PaySdk.restore runs only when the query returns something. Platforms other than the two
        // checked skip this.
        if (Store.pendingCount() > 0 && !Data.isVip()) {
            if (Platform.isHuawei()) {
                lifecycleScope.launch {
                    val purchases = Huawei.queryOwned(Store.pendingCount())
                    if (purchases.isNotEmpty()) {
                        PaySdk.restore()
                    }
                }
            } else if (Platform.isHonor()) {
                lifecycleScope.launch {
                    val purchases = Honor.queryOwned(Store.pendingCount())
                    if (purchases.isNotEmpty()) {
                        PaySdk.restore()
                    }
                }
            }
        }
    }

    private fun checkPermissionAndStart() {
        if (needsPermissionCheck()) {
            requestPermissions {
                startMain()
            }
        } else {
            startMain()
        }
    }

    private fun handleIntentData() {
        // Does nothing when the intent carries no data URI. It is reached from startMain and from
        // onNewIntent.
        intent?.data?.also {
            DocActivity.start(this, it)
        }
    }

    private fun initData() {
        ReportTool.setup()
        lifecycleScope.launch {
            // PaySdk.restore runs each time the activity enters RESUMED, and this block is
            // cancelled whenever the activity drops below that state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.restore()
            }
        }
        if (Platform.isHonor()) {
            val appId = getString(R.string.honor_app_id)
            val cpId = getString(R.string.honor_cp_id)
            // Both callback arguments are ignored, so the VIP flow continues whatever the
            // initialisation reports.
            SdkInitializer.initSdk(PaySdk, appId, cpId) { _, _ ->
                showVipIfNot()
            }
        } else {
            showVipIfNot()
        }
    }

    private fun setupFragment() {
        // Any key that matches none of the listed keys falls back to MainFragment.
        currentFragment = when (currentFragmentKey()) {
            fragment2Key() -> MainFragment2()
            fragment3Key() -> MainFragment3()
            fragment4Key() -> MainFragment4()
            fragment5Key() -> MainFragment5()
            fragment6Key() -> MainFragment6()
            fragment7Key() -> MainFragment7()
            fragment8Key() -> MainFragment8()
            else -> MainFragment()
        }
        // currentFragment was assigned just above, so the non-null assertion holds. The fragment
        // is added under the tag "Main".
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, currentFragment!!, "Main")
            .commit()
    }

    private fun startMain() {
        handleIntentData()
        FunReportSdk.getInstance().start()
    }

    private fun requestPermissions(onFinish: () -> Unit) {
        // Each permission is paired with the rationale text shown for it, and onFinish is handed
        // to PermissionTool.
        PermissionTool.requestPermissions(
            this,
            arrayOf(
                READ_PHONE_STATE to getString(R.string.permission_apply_phone_state),
                WRITE_EXTERNAL_STORAGE to getString(R.string.permission_apply_external_storage)
            ),
            onFinish
        )
    }

    private fun showVipIfNot() {
        if (!Data.isVip()) {
            lifecycleScope.launch {
                // Continue startup on the first resume that follows a pause, i.e. after the VIP screen closes
                suspendCancellableCoroutine<Unit> { continuation ->
                    var paused = false
                    val owner = this@MainActivity
                    // Adding an observer replays the lifecycle events up to the current state. The
                    // paused flag makes sure those replayed ON_RESUME events do not count.
                    val observer = object : LifecycleEventObserver {
                        override fun onStateChanged(
                            source: LifecycleOwner,
                            event: Lifecycle.Event
                        ) {
                            when (event) {
                                // Set when the VIP or purchase screen started below covers this
                                // activity.
                                Lifecycle.Event.ON_PAUSE -> {
                                    paused = true
                                }
                                Lifecycle.Event.ON_RESUME -> {
                                    if (paused) {
                                        owner.lifecycle.removeObserver(this)
                                        // The observer is removed first so that later resumes
                                        // cannot resume the continuation again. runCatching
                                        // carries any exception from checkPermissionAndStart into
                                        // the coroutine.
                                        continuation.resumeWith(runCatching { checkPermissionAndStart() })
                                    }
                                }
                                Lifecycle.Event.ON_DESTROY -> {
                                    owner.lifecycle.removeObserver(this)
                                    // Fails the suspension instead of leaving it waiting for a
                                    // resume that will never come.
                                    continuation.resumeWithException(LifecycleDestroyedException())
                                }
                                else -> {}
                            }
                        }
                    }
                    owner.lifecycle.addObserver(observer)
                    // If the coroutine is cancelled, the observer is detached so it cannot act
                    // afterwards.
                    continuation.invokeOnCancellation { owner.lifecycle.removeObserver(observer) }
                }
            }
            // lifecycleScope starts on the main dispatcher immediately, so the observer is already
            // registered before this screen is started.
            if (currentFragmentKey() == fragment7Key()) {
                PurchaseActivity.start(this, "start")
            } else {
                VipActivity.start(this, "start")
            }
        } else {
            lifecycleScope.launch {
                // checkPermissionAndStart runs straight away and does not wait for this refresh to
                // finish.
                Data.refresh()
            }
            checkPermissionAndStart()
        }
    }

}
