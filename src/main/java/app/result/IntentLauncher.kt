/*
 * Starts an Intent or PendingIntent from a ComponentActivity and passes the ActivityResult to a
 * callback. It does this by registering a one-off launcher under a random key in the activity's
 * ActivityResultRegistry. Each call pairs that launcher with a lifecycle observer, and whichever
 * comes first, the result or ON_DESTROY, unregisters the launcher and removes the observer. The
 * Ref holders let the result lambda reach the launcher and observer, which are only assigned after
 * the lambda is built.
 */
package app.result

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import java.util.UUID
import app.billing.log.Logger
import kotlin.jvm.internal.Ref

/**
 * 通过 ActivityResultRegistry 启动 Intent 或 PendingIntent 并回调结果，结果返回或页面销毁时注销
 */
object IntentLauncher {
    fun launchForResult(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback:(ActivityResult) -> Unit,
    ):Boolean{
        // Returns false without launching when the activity is not a ComponentActivity or both
        // targets are null. When both are given, the PendingIntent is used.
        if(activity is ComponentActivity && (intent != null || pendingIntent != null)){
            val refLauncher =  Ref.ObjectRef<ActivityResultLauncher<*>>()
            val refObserver =  Ref.ObjectRef<LifecycleEventObserver?>()
            if(pendingIntent != null){
                // The UUID suffix makes each registration key distinct, so repeated calls never
                // reuse an existing registry entry.
                val launcher = activity.activityResultRegistry.register(
                    StringBuilder("activity_rq#").append(UUID.randomUUID()).toString(),
                    ActivityResultContracts.StartIntentSenderForResult(),
                    { result ->
                        Logger.log("ActivityResultContracts.StartIntentSenderForResult result=$result ")
                        callback.invoke(result)
                        refLauncher.element?.unregister()
                        refObserver.element?.let {
                            activity.lifecycle.removeObserver(it)
                        }
                    }
                )
                refLauncher.element = launcher
                launcher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            } else {
                val launcher = activity.activityResultRegistry.register(
                    StringBuilder("activity_rq#").append(UUID.randomUUID()).toString(),
                    ActivityResultContracts.StartActivityForResult(),
                    { result ->
                        Logger.log("ActivityResultContracts.StartActivityForResult result=$result ")
                        callback.invoke(result)
                        refLauncher.element?.unregister()
                        refObserver.element?.let {
                            activity.lifecycle.removeObserver(it)
                        }
                    }
                )
                refLauncher.element = launcher
                launcher.launch(intent)
            }
            // On ON_DESTROY the launcher is unregistered even if no result came back, and in that
            // case the callback is never invoked. Other events are ignored.
            refObserver.element = LifecycleEventObserver { source, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        refLauncher.element?.unregister()
                        refObserver.element?.let {
                            activity.lifecycle.removeObserver(it)
                        }
                    }

                    else -> {}
                }
            }
            // The !! cannot fail because the observer was assigned on the statement just above.
            activity.lifecycle.addObserver(refObserver.element!!)
            return true
        }
        return false
    }
}
