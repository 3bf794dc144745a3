/*
 * Sends one ad-tracking event each time execute is called. It wraps the event key, the device
 * clock time and the optional extras in a one-element JSON array, then posts it through
 * HttpRequest to the /adtrack path of the configured server.
 */
package app.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.milavia.report.sdk.AdTrackCallback;
import com.milavia.report.sdk.EventTracker;
import com.milavia.report.sdk.HttpRequest;
import com.milavia.report.sdk.ReportSdk;
import com.milavia.report.sdk.ServerTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 广告追踪上报任务，向 /adtrack 上报事件 key、时间戳及附加数据。
 */
public class AdTrackTask implements Sku {

    /**
     * 广告 Key
     */
    private final String eventKey;
    /**
     * 数据
     */
    private final Map extras;

    public AdTrackTask(ServerTime serverTime, String eventKey, Map extras) {
        this.eventKey = eventKey;
        this.extras = extras;
    }

    @Override
    public void execute(Object attempt) {
        // attempt must be an Integer or null; any other type makes this cast throw
        // ClassCastException.
        Integer retries = (Integer) attempt;

        String eventKey = this.eventKey;
        Map extras = this.extras;
        Handler handler = EventTracker.handler;

        ArrayList list = new ArrayList();
        Map jsonObject = new HashMap();
        jsonObject.put("key", eventKey);
        // ts is the local System.currentTimeMillis value at the moment execute runs, not the
        // moment the task was created.
        jsonObject.put("ts", System.currentTimeMillis());
        if (extras != null) {
            jsonObject.put("ext", extras);
        }
        list.add(jsonObject);
        Context context = ReportSdk.context;
        StringBuilder sb = new StringBuilder();
        ReportConfig config = ReportSdk.config;
        String baseUrl = config != null ? config.getServerUrl() : null;
        // Uses the fixed default host when ReportSdk.config is absent or its server URL is null or
        // empty; /adtrack is appended in both cases.
        sb.append(TextUtils.isEmpty(baseUrl) ? "https://adtrack.example" : baseUrl);
        sb.append("/adtrack");
        String url = UrlBuilder.buildUrl(context, sb.toString());
        new HttpRequest(url, new JSONArray(list), new AdTrackCallback(null)).send();
    }
}
