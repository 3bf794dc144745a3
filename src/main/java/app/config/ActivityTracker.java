/*
 * Tracks activity lifecycle callbacks to keep a creation-ordered list of weak references to live
 * activities, a count of created activities and a count of started activities. The started count
 * moving from 0 to 1 marks the app as foreground: it sets ConfigLoader.foreground, notifies
 * listeners and calls the SDK foreground hooks. Falling back to 0 marks background and notifies
 * listeners only. The first created activity emits xh_start when ReportSdk is initialized and
 * otherwise sets pendingInit. Activities finished while blocking are kept in a weak set so their
 * destroy callback leaves the created count alone.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milavia.report.sdk.AppLogReporter;
import com.milavia.report.sdk.AppStatus;
import com.milavia.report.sdk.ConfigLoader;
import com.milavia.report.sdk.EventTracker;
import com.milavia.report.sdk.ReportSdk;
import com.milavia.report.sdk.SdkState;
import com.milavia.report.sdk.SessionStats;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks activity lifecycle to determine app foreground/background state.
 *
 * Only counts STARTED/STOPPED for foreground detection.
 * RESUMED of an init Activity runs the pending action.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created activities, excluding blocked ones, that are not yet destroyed; its move from 0 to 1
     * in onActivityCreated detects an app start.
     */
    public int createdCount = 0;
    /**
     * Activities between onStart and onStop; 0 means the app is in the background.
     */
    public int startedCount = 0;
    /**
     * Weak references keep this list from holding destroyed activities alive; the order is
     * creation order, which finishAll walks backwards.
     */
    public final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();
    /**
     * Runs at most once, on the next resume of a configured init activity, and is then cleared.
     */
    public Runnable pendingAction = null;
    public Class<? extends Activity> currentActivityClass = null;
    public final List<LifecycleListener> listeners = new ArrayList<>();

    /**
     * Set to true when the first activity is created before ReportSdk is initialized; nothing in
     * this class resets it.
     */
    public @Nullable Boolean pendingInit = null;

    /** Activities finished in onActivityCreated without being counted */
    private final Set<Activity> blockedActivities = Collections.newSetFromMap(new WeakHashMap<>());

    /** Cached launcher Activity class name */
    public String launcherClassName = null;

    /**
     * 判断已记录的 Activity 中是否有 launcher Activity，有则触发 ReportSdk.onLauncherActivity()
     */
    public final void resolveLauncherClass() {
        // Any exception during the scan ends it quietly, with no launcher report.
        try {
            for (java.lang.ref.WeakReference<Activity> ref : activities) {
                Activity activity = ref.get();
                if (activity == null) continue;

                // 缓存 launcher class name
                if (launcherClassName == null) {
                    // The launcher class comes from the package manager's launch intent, looked up
                    // through the first live activity; a failed lookup leaves the field null.
                    try {
                        android.content.pm.PackageManager pm = activity.getPackageManager();
                        android.content.Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
                        if (intent != null) {
                            android.content.ComponentName component = intent.getComponent();
                            if (component != null) {
                                launcherClassName = component.getClassName();
                            }
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }

                // No Java class name is empty, so once a lookup has failed the equality check
                // below never matches again.
                if (launcherClassName == null) {
                    launcherClassName = ""; // 避免重试
                }

                // 当前页是 launcher 页
                if (android.text.TextUtils.equals(activity.getClass().getName(), launcherClassName)) {
                    // Only the first matching activity in creation order is reported, because the
                    // return stops the scan.
                    ReportSdk.onLauncherActivity(activity);
                    return;
                }
            }
        } catch(Exception ignored){

        }
    }

    /**
     * Finishes live activities from newest to oldest and removes their entries; cleared references
     * stay in the list, and createdCount is left to onActivityDestroyed.
     */
    public void finishAll(){
        // 倒序关闭 activities
        ListIterator<WeakReference<Activity>> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious()) {
            WeakReference<Activity> activityWeakReference = iterator.previous();
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                Activity activity = activityWeakReference.get();
                activity.finish();
                iterator.remove();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // 拦截时只允许 AppStatus 类型的 activity 启动
        if (!(activity instanceof AppStatus) && SdkState.blockActivities) {
            // A blocked activity is never added to the list or counted, so the counters reflect
            // only allowed activities.
            blockedActivities.add(activity);
            activity.finish();
            return;
        }
        activities.add(new WeakReference<>(activity));
        // The post-increment tests the old value: with count 0 the test passes and the count
        // becomes 1, so only the first activity after all were destroyed triggers start handling.
        if (createdCount++ == 0) {
            if (ReportSdk.initialized) {
                Logger.log("activity created, report start");
                ReportSdk.trackEvent("xh_start", null, false);
                resolveLauncherClass();
            } else {
                pendingInit = true;
                Logger.log("activity created, but not init");
            }
        }
        // Once initialized, a heartbeat is reported for every counted activity that is created,
        // not just the first one.
        if(ReportSdk.initialized) {
            HeartbeatReporter.reportHeartbeat();
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // remove returns true only for activities blocked in onActivityCreated; skipping them
        // keeps createdCount balanced because they were never counted.
        if (blockedActivities.remove(activity)) {
            return;
        }
        createdCount--;
        // activity destroyed， 清理 activities 列表
        Iterator<WeakReference<Activity>> activityWeakReferenceIterator = activities.iterator();
        while (activityWeakReferenceIterator.hasNext()) {
            WeakReference<Activity> activityWeakReference = activityWeakReferenceIterator.next();
            // The match is by identity and stops at the first hit; entries whose referent was
            // already collected are not pruned here.
            if (activityWeakReference != null) {
                Activity activityInList = activityWeakReference.get();
                if (activityInList == activity) {
                    activityWeakReferenceIterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // A starts (0→1) and the foreground handling runs; B starts (1→2) before A stops, so the
        // count never reaches 0 during the switch and no background flip happens.
        if (startedCount == 0) {
            // 切前台
            ConfigLoader.foreground = true;
            try {
                // An exception from one listener skips the remaining listeners but not the SDK
                // hooks below.
                for (LifecycleListener listener : listeners) {
                    listener.onForegroundChanged(true);
                }
            } catch (Exception ee) {

            }
            // 触发各 sdk 的前台切换事件
            EventTracker.onForeground();
            SessionStats.onForeground();
            AppLogReporter.onForeground();
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
        // The background transition notifies listeners only; there are no SDK background hooks
        // here.
        if (startedCount == 0) {
            // 切后台
            ConfigLoader.foreground = false;
            try {
                for (LifecycleListener listener : listeners) {
                    listener.onForegroundChanged(false);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    /**
     * 初始化 Activity onResume 时执行待处理任务。
     */
    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Recorded on every resume, whether or not the activity is an init activity.
        currentActivityClass = activity.getClass();
        // Without config the list is empty, so pendingAction is kept. contains compares exact
        // classes, so a subclass of an init activity does not match.
        List<Class<? extends Activity>> activities = ReportSdk.config != null ? ReportSdk.config.getInitActivities() : new ArrayList<>();
        boolean matched = activities.contains(activity.getClass());
        if (matched && pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }
}
