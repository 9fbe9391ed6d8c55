/*
 * Connectivity gate: check returns true when NetReceiver reports a connection. Otherwise it starts
 * this activity and returns false so the caller can stop. The activity only shows a short
 * network-error toast and finishes at once.
 */
package coffee.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import coffee.frame.App;

import com.util.net.NetReceiver;

public class NetActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(App.getAppContext(), "网络异常,请检查网络设置", Toast.LENGTH_SHORT).show();
        finish();
    }

    public static boolean check(Activity activity) {
        if (NetReceiver.isConnected()) {
            return true;
        } else {
            activity.startActivity(new Intent(activity, NetActivity.class));
            return false;
        }
    }

}
