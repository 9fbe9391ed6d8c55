// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no public registry serves.
// Billing stand-in: no payment is made. payV2 answers as a payment the user left unpaid
// (resultStatus "6001", user cancelled). Only a test's own call to setNextResultForTest may set
// another answer (for example a paid one, "9000"), and it is used by the next payV2 only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus of a payment the user cancelled: not paid. */
    public static final String STATUS_USER_CANCELLED = "6001";

    private static Map<String, String> nextResultForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order string; answers with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> forTest = takeNextResultForTest();
        if (forTest != null) {
            return forTest;
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }

    /** Test hook: the answer of the next payV2 call (once). Null clears it. */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResultForTest = result == null ? null : new HashMap<String, String>(result);
    }

    private static synchronized Map<String, String> takeNextResultForTest() {
        Map<String, String> result = nextResultForTest;
        nextResultForTest = null;
        return result;
    }
}
