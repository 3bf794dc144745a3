/*
 * Hosts the home screen: it picks one of several home fragments from skinStyle, starts
 * text-to-speech and payment state, and decides at launch whether to show a purchase screen first.
 * When Data.isSettingsEnabled() is false, a paywall opens at once, and URI handling plus startup
 * reporting wait until this activity resumes after that paywall has paused it. Otherwise both run
 * at once while SKUs load. On Honor builds this decision waits for the PaySdk setup callback, and
 * onDestroy releases the translator and the TTS engine.
 */
package com.cysalio.translate.master.ui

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
import app.ui.binding.MainBinding
import com.`milavia`.report.sdk.FunReportSdk
import com.cysalio.translate.master.a.activity.Purchase
import com.cysalio.translate.master.ui.vip.Vip
import com.tools.app.R
import com.tools.app.audio.TtsSpeaker
import com.tools.app.base.BaseActivity
import com.tools.app.base.BaseFragment
import com.tools.app.common.AppPreferences
import com.tools.app.common.Data
import com.tools.app.common.levelV2
import com.tools.app.common.levelV3
import com.tools.app.common.levelV4
import com.tools.app.common.levelV5
import com.tools.app.common.levelV6
import com.tools.app.common.levelV7
import com.tools.app.common.levelV8
import com.tools.app.common.showToast
import com.tools.app.common.skinStyle
import com.tools.app.request.getDefaultTranslator
import com.tools.app.ui.MainFragment
import com.tools.app.ui.MainFragment2
import com.tools.app.ui.MainFragment3
import com.tools.app.ui.MainFragment4
import com.tools.app.ui.MainFragment5
import com.tools.app.ui.MainFragment6
import com.tools.app.ui.MainFragment8
import com.tools.app.v7ui.activity.MainFragment7
import com.tools.pay.PaySdk
import com.tools.pay.platform.Honor
import com.tools.pay.platform.Huawei
import payment.setup
import features.FeatureFlags
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class Main : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate, so fragment_container exists
     * before initFragment uses it.
     */
    private val binding by lazy { MainBinding.inflate(layoutInflater) }

    /**
     * Set only by initFragment; onBackPressed asks it whether back should be swallowed.
     */
    private var currentFragment: BaseFragment? = null

    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private var lastBackPressTime = 0L

    companion object {
        fun start(context: Context, uri: Uri? = null, type: String? = null) {
            context.startActivity(Intent(context, Main::class.java).apply {
                setDataAndType(uri, type)
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }
    }

    private fun reportLaunch() {
        handleIntent()
        FunReportSdk.getInstance().reportStartup()
    }

    private fun showVipIfNot() {
        if (!Data.isSettingsEnabled()) {
            lifecycleScope.launch {
                // Run once when the activity resumes again after having been paused
                val owner: LifecycleOwner = this@Main
                // Suspends until an ON_PAUSE is followed by an ON_RESUME; a resume with no earlier
                // pause is ignored, so the paywall opened below must pause this activity first.
                suspendCancellableCoroutine<Unit> { continuation ->
                    var paused = false
                    val observer = object : LifecycleEventObserver {
                        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                            when (event) {
                                Lifecycle.Event.ON_PAUSE -> paused = true
                                Lifecycle.Event.ON_RESUME -> if (paused) {
                                    owner.lifecycle.removeObserver(this)
                                    // runCatching makes an exception from reportLaunch the
                                    // coroutine's result instead of letting it escape the observer
                                    // callback.
                                    continuation.resumeWith(runCatching { reportLaunch() })
                                }
                                // If the activity is destroyed first, the observer is detached and
                                // the wait ends with LifecycleDestroyedException, so reportLaunch
                                // never runs.
                                Lifecycle.Event.ON_DESTROY -> {
                                    owner.lifecycle.removeObserver(this)
                                    continuation.resumeWith(Result.failure(LifecycleDestroyedException()))
                                }
                                else -> {}
                            }
                        }
                    }
                    owner.lifecycle.addObserver(observer)
                    // Detaches the observer if lifecycleScope cancels the coroutine before either
                    // event arrives.
                    continuation.invokeOnCancellation { owner.lifecycle.removeObserver(observer) }
                }
            }
            // Runs right away without waiting for the coroutine; levelV7 uses Purchase and other
            // skins use Vip, both with "start".
            if (skinStyle == levelV7) {
                Purchase.start(this, "start")
            } else {
                Vip.launch(this@Main, "start")
            }
        } else {
            lifecycleScope.launch {
                Data.loadSkus()
            }
            // No waiting here: the URI is handled and startup reported immediately while SKUs load
            // in the background.
            reportLaunch()
        }
    }

    private fun handleIntent() {
        // Only an intent carrying a data URI opens Doc; a plain launch does nothing.
        intent?.data?.let { imageUri ->
            Doc.start(this, imageUri)
        }
    }

    private fun initData() {
        TtsSpeaker.init()
        lifecycleScope.launch {
            // The block restarts each time the activity reaches RESUMED and is cancelled when it
            // drops below, so the profile refreshes on every return to the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                PaySdk.getUserProfile()
            }
        }
        if (FeatureFlags.isHonorEnabled()) {
            // On Honor builds the paywall decision waits for this callback, whose two arguments
            // are ignored.
            PaySdk.setup(
                getString(R.string.honor_app_id),
                getString(R.string.honor_cp_id)
            ) { _, _ ->
                showVipIfNot()
            }
        } else {
            showVipIfNot()
        }
    }

    private fun initFragment() {
        // Any skinStyle not listed falls back to MainFragment.
        val newFragment = when (skinStyle) {
            levelV2 -> MainFragment2()
            levelV3 -> MainFragment3()
            levelV4 -> MainFragment4()
            levelV5 -> MainFragment5()
            levelV6 -> MainFragment6()
            levelV7 -> MainFragment7()
            levelV8 -> MainFragment8()
            else -> MainFragment()
        }
        currentFragment = newFragment
        // Attaches the fragment synchronously before initData runs, and does not throw if the
        // state was already saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, newFragment, "Main")
            .commitNowAllowingStateLoss()
    }

    override fun isLightStatusBarEnabled(): Boolean {
        return true
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun onBackPressed() {
        if (currentFragment?.isLazyLoadEnabled() == true) {
            return
        }
        // Exit needs two presses within 2000 ms. A press at 10000 with last 0 gives 10000 > 2000,
        // so it shows the toast and sets last to 10000. A press at 11500 gives 1500 and goes to
        // super.onBackPressed. A press at 12500 would give 2500 and show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(R.string.click_again_to_exit)
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initFragment()
        initData()
    }

    override fun onDestroy() {
        getDefaultTranslator().release()
        TtsSpeaker.shutdown()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces getIntent so handleIntent reads the new URI rather than the launch one.
        setIntent(intent)
        handleIntent()
    }

    override fun onResume() {
        super.onResume()
        if (AppPreferences.skuTypeInPaying > 0 && !Data.isSettingsEnabled()) {
            when {
                // Huawei is checked first, so with both flags on only Huawei is queried; with
                // neither, nothing happens.
                FeatureFlags.isHuaweiEnabled() -> {
                    lifecycleScope.launch {
                        val querySuccess = Huawei.querySkus(AppPreferences.skuTypeInPaying)
                        // Only a non-empty result refreshes the user profile.
                        if (querySuccess.isNotEmpty()) {
                            PaySdk.getUserProfile()
                        }
                    }
                }

                FeatureFlags.isHonorEnabled() -> {
                    lifecycleScope.launch {
                        val querySuccess = Honor.querySkus(AppPreferences.skuTypeInPaying)
                        if (querySuccess.isNotEmpty()) {
                            PaySdk.getUserProfile()
                        }
                    }
                }
            }
        }
    }
}
