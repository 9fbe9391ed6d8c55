// Stand-in for the UnionPay payment SDK's UPPayAssistEx (com.unionpay), which no public registry
// serves. Billing stand-in: no payment is made. startPay answers the way a pay the user cancelled
// comes back: the calling activity's onActivityResult(REQUEST_CODE, RESULT_CANCELED, data) on the
// main thread, with data's "pay_result" extra "cancel". Only a test's own call to
// setNextResultForTest may set another pay_result ("success" / "fail"; then RESULT_OK), used by
// the next startPay only.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UPPayAssistEx {

    /** Request code the pay result comes back with. */
    public static final int REQUEST_CODE = 10;
    /** Extra of the result Intent that tells how the pay ended: "success", "fail" or "cancel". */
    public static final String EXTRA_PAY_RESULT = "pay_result";
    public static final String PAY_RESULT_CANCEL = "cancel";

    private static String nextResultForTest;

    private UPPayAssistEx() {
    }

    /**
     * Starts paying the order (tn) in the given mode ("00" production, "01" test).
     * Returns 0 when the pay screen was started.
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        final Activity activity = (Activity) context;
        String forTest = takeNextResultForTest();
        final String payResult = forTest != null ? forTest : PAY_RESULT_CANCEL;
        final int resultCode = forTest != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(EXTRA_PAY_RESULT, payResult);
                deliverResult(activity, REQUEST_CODE, resultCode, data);
            }
        });
        return 0;
    }

    /** Test hook: the pay_result of the next startPay ("success", "fail" or "cancel"). Null clears it. */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResultForTest = payResult;
    }

    private static synchronized String takeNextResultForTest() {
        String result = nextResultForTest;
        nextResultForTest = null;
        return result;
    }

    /** What the finished pay screen does: the caller's onActivityResult gets the result. */
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            // the app's own onActivityResult failed: let it fail as it would on the phone
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            Log.w("UPPayAssistEx", "pay result not delivered", e);
        }
    }
}
