/*
 * Wraps SystemUtils.getSystemProperty so that a failed lookup and an empty value both come back as
 * null.
 */
package app.config;

import android.text.TextUtils;

/**
 * 系统属性工具
 */
public class SystemPropertyUtils {

    /**
     * 获取系统属性值，为空则返回null
     *
     * @param key 属性名
     * @return 获取到的系统属性
     */
    public static String getSystemPropertyOrNull(String key) {
        String value = SystemUtils.getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            return value;
        }
    }
}
