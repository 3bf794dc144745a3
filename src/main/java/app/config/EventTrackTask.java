/*
 * Sends one event report each time execute is called. The event id and its optional attribute map
 * go into a one-element JSON array, which is posted to a fixed events host through HttpRequest
 * with an HttpCallback.
 */
package app.config;

import android.os.Handler;

import com.milavia.report.sdk.HttpCallback;
import com.milavia.report.sdk.HttpRequest;
import com.milavia.report.sdk.ReportHandler;
import com.milavia.report.sdk.ReportSdk;
import com.milavia.report.sdk.ServerTime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * 事件上报任务，上报 eventId 及其属性。
 */
public class EventTrackTask implements Sku {

    private final String eventId;
    private final Map attributes;

    public EventTrackTask(ServerTime serverTime, String eventId, Map attributes) {
        this.eventId = eventId;
        this.attributes = attributes;
    }

    @Override
    public void execute(Object attempt) {
        // attempt must be an Integer or null; any other type makes this cast throw.
        Integer retries = (Integer) attempt;

        String eventId = this.eventId;
        Map attributes = this.attributes;
        Handler handler = ReportHandler.handler;

        ArrayList list = new ArrayList();
        Map jsonObject = new HashMap();
        jsonObject.put("eventId", eventId);
        // When no map is given, the attributes key is left out entirely rather than sent as null.
        if (attributes != null) {
            jsonObject.put("attributes", attributes);
        }
        list.add(jsonObject);
        String url = UrlBuilder.buildUrl(ReportSdk.context, "https://events.example/");
        new HttpRequest(url, new JSONArray(list), new HttpCallback(null)).send();
    }
}
