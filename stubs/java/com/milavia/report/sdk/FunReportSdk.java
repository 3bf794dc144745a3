// Stand-in for the report SDK facade (com.milavia.report.sdk.FunReportSdk, an analytics/ad service),
// which no registry here serves: it records each event locally, sends nothing, and never marks the
// user as an IBU user.
package com.milavia.report.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.ReportConfig;

public final class FunReportSdk {
    public enum PaymentCurrency { CNY }

    private static final FunReportSdk INSTANCE = new FunReportSdk();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private SharedPreferences prefs;

    private FunReportSdk() {
    }

    public static FunReportSdk getInstance() {
        return INSTANCE;
    }

    public void init(Application application, ReportConfig config) {
        prefs = application.getSharedPreferences("fun_report_sdk", Context.MODE_PRIVATE);
    }

    public void reportStartup() {
        onEvent("app_start");
    }

    public void onEvent(String key) {
        onEvent(key, Collections.emptyMap());
    }

    public void onEvent(String key, Map<String, ?> params) {
        String line = params.isEmpty() ? key : key + " " + new LinkedHashMap<>(params);
        events.add(line);
        Log.d("FunReportSdk", line);
    }

    /** Once per install: a key already sent is not recorded again. */
    public void onSingleEvent(String key) {
        if (prefs != null) {
            if (prefs.getBoolean("single_" + key, false)) return;
            prefs.edit().putBoolean("single_" + key, true).apply();
        }
        onEvent(key);
    }

    public void onPurchase(String key, double amount, PaymentCurrency currency, Map<String, ?> params) {
        Map<String, Object> all = new LinkedHashMap<>(params);
        all.put("amount", amount);
        all.put("currency", currency.name());
        onEvent(key, all);
    }

    public boolean isIbuUser() {
        return false;
    }

    /** The events recorded so far, oldest first. */
    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
