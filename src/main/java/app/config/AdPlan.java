/*
 * Plain data holder for an ad plan. The constructor assigns its four public fields as given and
 * keeps the extras map by reference.
 */
package app.config;

import java.util.Map;

/**
 * 广告计划数据结构
 */
public class AdPlan {

    public long planId;
    public String planKey;
    public long startTime;
    public Map<String, Object> extras;

    public AdPlan(long planId, String planKey, long startTime, Map<String, Object> extras) {
        this.planId = planId;
        this.planKey = planKey;
        this.startTime = startTime;
        this.extras = extras;
    }
}
