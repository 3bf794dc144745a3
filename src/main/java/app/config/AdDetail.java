/*
 * Holds ad attribution fields read from one JSON object, and is the type that
 * AdListener.onAdLoaded receives. fromJson returns null for a null object.
 */
package app.config;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class AdDetail {
    public int campaignIdNum;
    public String adCpId;
    public String adId;
    public String adCampaignId;

    public String projectName;
    public String promotionName;
    public String adCpName;
    public String adAName;

    @Nullable
    public static AdDetail fromJson(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        AdDetail detail = new AdDetail();
        // A missing or non-numeric cid becomes 0; optInt also coerces a numeric string such as
        // "12" to 12.
        detail.campaignIdNum = jsonObject.optInt("cid", 0);
        // isNull is true for a missing key and for JSON null, so both become Java null rather than
        // the text optString would return.
        detail.adCpId = jsonObject.isNull("ad_cpid") ? null : jsonObject.optString("ad_cpid");
        detail.adId = jsonObject.isNull("ad_aid") ? null : jsonObject.optString("ad_aid");
        detail.adCampaignId = jsonObject.isNull("ad_cid") ? null : jsonObject.optString("ad_cid");

        detail.promotionName = jsonObject.isNull("promotion_name") ? null : jsonObject.optString("promotion_name");
        detail.projectName = jsonObject.isNull("project_name") ? null : jsonObject.optString("project_name");
        detail.adCpName = jsonObject.isNull("ad_cpname") ? null : jsonObject.optString("ad_cpname");
        detail.adAName = jsonObject.isNull("ad_aname") ? null : jsonObject.optString("ad_aname");

        return detail;
    }
}
