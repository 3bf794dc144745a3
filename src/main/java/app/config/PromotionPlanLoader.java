/*
 * ConfigLoader for the /abevent ad-plan endpoint. A response with a nonzero plan value sets
 * key_promotion_plan_load_complete and hands the plan to the listener; once that flag is set,
 * needsLoad blocks all further fetches. scheduleRetry reads the retry count stored under the
 * loader's name and either loads at once, delays the next load, or gives up by setting the same
 * flag.
 */
package app.config;

import androidx.annotation.NonNull;

import com.milavia.report.sdk.ConfigLoader;
import com.milavia.report.sdk.ReportSdk;

import org.json.JSONObject;

/**
 * 广告计划配置加载器。请求 /abevent 接口拉取广告计划，
 * 失败时按已重试次数延迟重试，超过次数上限后不再重试。
 */
public class PromotionPlanLoader extends ConfigLoader {

    public static final PromotionPlanLoader INSTANCE = new PromotionPlanLoader();

    @NonNull
    @Override
    public String getEndpoint() {
        return ReportSdk.getBaseUrl() + "/abevent";
    }

    @NonNull
    @Override
    public String getName() {
        return "PromotionPlanLoader";
    }

    @Override
    public boolean needsLoad() {
        //如果计划集合已经拉取完成了
        boolean promotionPlanLoadComplete = ReportPrefs.getPrefs().getBoolean("key_promotion_plan_load_complete", false);
        if (promotionPlanLoadComplete) {
            Logger.log(getName() + " 广告计划已经拉取完成，不再拉取");
        } else {
            Logger.log(getName() + " 广告计划还未拉取完成，需尝试拉取");
        }
        return !promotionPlanLoadComplete;
    }

    @Override
    public boolean onResponse(@NonNull JSONObject json) {
        PromotionPlan promotionPlan = PromotionPlan.parse(json);
        // A missing plan or a value of 0 returns false and leaves the completion flag unset.
        if (promotionPlan != null && promotionPlan.value != 0) {
            Logger.log(getName() + " 广告计划拉取完成");
            ReportPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            ReportListener listener = ReportSdk.getListener();
            if (listener != null) {
                listener.onPromotionPlanLoaded(promotionPlan);
            }
            return true;
        }
        return false;
    }

    @Override
    public void scheduleRetry(boolean retryNow) {
        int count = ReportPrefs.getEventCount(getName());
        // Counts 0 through 12 still retry. At 13 or above, the loader marks itself complete, which
        // also stops future loads through needsLoad.
        if (count > 12) {
            //重试次数已经用尽
            ReportPrefs.getPrefs().edit().putBoolean("key_promotion_plan_load_complete", true).apply();
            Logger.log(getName() + " retry load：重试次数已经用尽，后续不会再重试");
            return;
        }

        // 立即重试无延迟，前 5 次间隔 2 秒，之后间隔 10 秒
        long interval;
        // For example, count 3 waits 2 seconds and count 7 waits 10 seconds, while retryNow skips
        // the wait whatever the count.
        if (retryNow) {
            interval = 0L;
        } else if (count < 5) {
            interval = 2000L;
        } else {
            interval = 10000L;
        }
        Logger.log(getName() + " retry load：已重试 " + count + " 次，" + interval / 1000 + " 秒后重试");
        if (retryNow) {
            doLoad(count);
        } else {
            final int index = count;
            handler.postDelayed(() -> retryLoad(index), interval);
        }
    }

    private void retryLoad(int count) {
        // If the SDK is not ready when the delay ends, the load is kept in pendingTask; a later
        // retry kept the same way replaces an earlier one.
        if (sdkReady) {
            doLoad(count);
        } else {
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    doLoad(count);
                }
            };
        }
    }
}
