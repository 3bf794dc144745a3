/*
 * Stores install attribution values and moves them to and from JSON. fromJson and toJson use the
 * same keys (ma, channel, cpid, aid, cid and so on). A field that is null in toJson is left out of
 * the output, and fromJson reads a missing key back as null, so null fields survive a round trip.
 * UrlBuilder reads the saved instance through ReportPrefs.getInitConfig.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportInitConfig {
    public String marketCode;
    public String channel;
    public String cpId;
    public String adId;
    public String campaignId;
    public String projectName;
    public String promotionName;
    public String adCpName;
    public String adAName;
    public String content;
    public String jKey;
    public String jAppKey;
    public static ReportInitConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        ReportInitConfig ri = new ReportInitConfig();
        // isNull covers a missing key and JSON null, and both map to Java null instead of the text
        // optString would return.
        ri.marketCode = jsonObject.isNull("ma") ? null : jsonObject.optString("ma");
        ri.channel = jsonObject.isNull("channel") ? null : jsonObject.optString("channel");
        ri.cpId = jsonObject.isNull("cpid") ? null : jsonObject.optString("cpid");
        ri.adId = jsonObject.isNull("aid") ? null : jsonObject.optString("aid");
        ri.campaignId = jsonObject.isNull("cid") ? null : jsonObject.optString("cid");

        ri.promotionName = jsonObject.isNull("promotion_name") ? null : jsonObject.optString("promotion_name");
        ri.projectName = jsonObject.isNull("project_name") ? null : jsonObject.optString("project_name");
        ri.adCpName = jsonObject.isNull("ad_cpname") ? null : jsonObject.optString("ad_cpname");
        ri.adAName = jsonObject.isNull("ad_aname") ? null : jsonObject.optString("ad_aname");

        ri.content = jsonObject.isNull("content") ? null : jsonObject.optString("content");
        ri.jKey = jsonObject.isNull("jkey") ? null : jsonObject.optString("jkey");
        ri.jAppKey = jsonObject.isNull("jappkey") ? null : jsonObject.optString("jappkey");
        return ri;
    }

    /**
     * ri must be non-null, otherwise the first field access throws NullPointerException. The catch
     * returns null, so callers must handle a null result.
     */
    public static JSONObject toJson(ReportInitConfig ri) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, putting a null value removes the key, so null fields are absent from
            // the output rather than stored as JSON null.
            jsonObject.put("ma", ri.marketCode);
            jsonObject.put("channel", ri.channel);
            jsonObject.put("cpid", ri.cpId);
            jsonObject.put("aid", ri.adId);
            jsonObject.put("cid", ri.campaignId);
            jsonObject.put("promotion_name", ri.promotionName);
            jsonObject.put("project_name", ri.projectName);
            jsonObject.put("ad_cpname", ri.adCpName);
            jsonObject.put("ad_aname", ri.adAName);
            jsonObject.put("content", ri.content);
            jsonObject.put("jkey", ri.jKey);
            jsonObject.put("jappkey", ri.jAppKey);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


}
