/*
 * Holds the reporting SDK's settings, filled in by the nested Builder. build checks the token and
 * then copies every builder field into a new instance. The getters expose these values, and
 * getHookClasses and getExtra replace null with an empty list or string. Builder has no setter for
 * secret, region, channelCode, builder, userAgent, hookClasses, autoReport or extra, so built
 * configs carry the builder's initial values for these: null, an empty list, or true for
 * autoReport.
 */
package app.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import report.ReportInfo;
import report.ReportListener;

/**
 * Instances come only from Builder.build, which refuses an empty token.
 */
public class ReportConfig {

    private boolean logEnabled;
    private boolean debug;
    private boolean cacheEnabled;
    private String channelCode;
    private ReportBuilder builder;
    private String token;
    private String secret;
    private AdListener listener;
    @Nullable
    private List<Class<?>> hookClasses = null;
    private IdSource idSource;
    private String region;
    private String userAgent;
    private boolean autoReport = true;
    private String extra;
    private boolean loggedIn;
    private ReportListener reportListener;
    private ReportInfo infoProvider;
    private boolean testMode;

    private ReportConfig() {

    }


    public boolean getDebug() {
        return debug;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public String getUserAgent() {
        return userAgent;
    }

    @Nullable
    public ReportBuilder getBuilder() {
        return builder;
    }

    @NonNull
    public List<Class<?>> getHookClasses() {
        // When the field is null, a fresh list is returned, so additions to it are not kept.
        // Otherwise the stored list itself is returned, and it is the same object the builder
        // holds.
        return hookClasses == null ? new ArrayList<>() : hookClasses;
    }

    public String getRegion() {
        return region;
    }

    public String getSecret() {
        return secret;
    }

    @NonNull
    public String getExtra() {
        // Null becomes "", so callers can concatenate without a null check.
        return extra == null ? "" : extra;
    }

    public IdSource getIdSource() {
        return idSource;
    }

    public AdListener getListener() {
        return listener;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getToken() {
        return token;
    }

    public boolean getAutoReport() {
        return autoReport;
    }

    public boolean getLogEnabled() {
        return logEnabled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public ReportListener getReportListener() {
        return reportListener;
    }

    public ReportInfo getInfoProvider() {
        return infoProvider;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public static class Builder {

        private String token;
        private String secret;
        private AdListener listener;
        private boolean debug;
        private boolean cacheEnabled;
        private String region;
        private String channelCode;
        private IdSource idSource;
        private ReportBuilder builder;
        private boolean logEnabled;
        private String userAgent;
        /**
         * Starts as an empty list, and build hands this same reference to the config, so later
         * changes through either side are visible to both.
         */
        private List<Class<?>> hookClasses = new ArrayList<>();
        private boolean autoReport = true;
        private String extra;
        private boolean loggedIn;
        private ReportListener reportListener;
        private ReportInfo infoProvider;
        private boolean testMode;


        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setIdSource(IdSource idSource) {
            this.idSource = idSource;
            return this;
        }

        /**
         * Because setListener is overloaded for AdListener and ReportListener, a bare null
         * argument does not compile and must be cast to pick one.
         */
        public Builder setListener(@Nullable AdListener listener) {
            this.listener = listener;
            return this;
        }


        public Builder setToken(@NonNull String token) {
            this.token = token;
            return this;
        }

        public Builder setLoggedIn(boolean loggedIn) {
            this.loggedIn = loggedIn;
            return this;
        }

        public Builder setListener(@Nullable ReportListener listener) {
            this.reportListener = listener;
            return this;
        }

        public Builder setInfoProvider(@Nullable ReportInfo infoProvider) {
            this.infoProvider = infoProvider;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }


        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either one makes build throw
         * before any config is created.
         */
        public ReportConfig build() {
            if (TextUtils.isEmpty(token))
                throw new RuntimeException("token 不能为空");

            ReportConfig config = new ReportConfig();
            config.token = token;
            config.secret = secret;
            config.listener = listener;
            config.hookClasses = hookClasses;
            config.debug = debug;
            config.logEnabled = logEnabled;
            config.cacheEnabled = cacheEnabled;
            config.region = region;
            config.channelCode = channelCode;
            config.idSource = idSource;
            config.builder = builder;
            config.userAgent = userAgent;
            config.autoReport = autoReport;
            config.extra = extra;
            config.loggedIn = loggedIn;
            config.reportListener = reportListener;
            config.infoProvider = infoProvider;
            config.testMode = testMode;
            return config;
        }
    }
}
