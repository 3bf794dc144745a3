/*
 * Mutable holder for a retry count, which is set through the constructor.
 */
package app.config;

/**
 * 重试信息
 */
public class RetryInfo {

    /**
     * 重试次数
     */
    public int count;

    public RetryInfo(int count, String use) {
        this.count = count;
    }
}
