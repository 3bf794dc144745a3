/*
 * Holds the two integer fields of an IBU response. parse returns null only for a null JSONObject
 * and sets any missing field to 0.
 */
package app.config;

import org.json.JSONObject;

/**
 * IBU 结果数据结构
 */
public class IbuResult {

    public static IbuResult parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        IbuResult result = new IbuResult();
        result.result = json.optInt("result", 0);
        result.iss = json.optInt("iss", 0);
        return result;
    }

    public int result;
    public int iss;
}
