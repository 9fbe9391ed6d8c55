/*
 * Shows a dialog whose confirm button stays unclickable while a countdown of about five seconds
 * runs. Each timer tick posts the remaining time to a CountdownHandler, which updates the label
 * "确定(Ns)". The handler also drives the last second itself by calling onTick(1000), onTick(0) and
 * onFinish in turn. onFinish makes the button clickable; cancel, detaching from the window and the
 * timer's end all call it.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.util.log.LogUtil;

import java.lang.ref.WeakReference;

public class CountDownDialog extends Dialog{
    private String mTitle;
    private String mContent;
    private TextView textViewSure;

    /**
     * 6*1000-936 gives 5064 ms, so the first label reads about 5s.
     */
    private long mStopTimeInFuture = 6*1000-936;
    /**
     * Holds the latest remaining time from onTick; the handler reads it to pick the next
     * last-second step.
     */
    private long mLeftMillis;

    CountDownConfirmListener onMyDissmissClickListener;
    CountDownTimerImpl downTimer;
    private Handler mHandler;

    public CountDownDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        mTitle = title;
        mContent = content;
    }

    public void setOnMyDissmissClickListener(CountDownConfirmListener l){
        this.onMyDissmissClickListener = l;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_countdown_dialog);

        TextView title = (TextView) findViewById(R.id.layout_countdown_dialog_title);
        TextView content = (TextView) findViewById(R.id.layout_countdown_dialog_content);
        TextView textViewCancle = (TextView) findViewById(R.id.layout_countdown_dialog_cancle);
        textViewSure = (TextView) findViewById(R.id.layout_countdown_dialog_sure);

        title.setText(mTitle);
        content.setText(mContent);

        downTimer = new CountDownTimerImpl();
        // The handler binds to the looper of the thread running onCreate and holds the dialog only
        // weakly, so a queued message does not keep the dialog alive.
        mHandler = new CountdownHandler(this);

        textViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before either button is clicked; it receives
                // MYSURE_CLICK or MYCANCLE_CLICK.
                onMyDissmissClickListener.onClick(MYSURE_CLICK);
            }
        });
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first enables the confirm button through onFinish, then reports the
                // click.
                downTimer.onFinish();
                onMyDissmissClickListener.onClick(MYCANCLE_CLICK);
            }
        });
        // Must follow setOnClickListener, which makes the view clickable again; this keeps confirm
        // inert until onFinish.
        textViewSure.setClickable(false);
        downTimer.start();
    }

    public static final int MYSURE_CLICK = 1;
    public static final int MYCANCLE_CLICK = 2;

    class CountDownTimerImpl extends CountDownTimer{

        private CountDownTimerImpl() {
            super(mStopTimeInFuture,1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mLeftMillis = millisUntilFinished;

            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putLong("time",millisUntilFinished);
            message.setData(bundle);
            // A zero reading, as produced by the handler's onTick(0), is delayed one second, so
            // the "(1s)" label stays up before the final update.
            if(millisUntilFinished != 0){
                mHandler.sendMessage(message);
            } else {
                mHandler.sendMessageDelayed(message, 1000);
            }
            LogUtil.log("onTick===========",millisUntilFinished);
        }

        @Override
        public void onFinish() {
            textViewSure.setText("   确定     ");
            textViewSure.setTextColor(ContextCompat.getColor(getContext(),R.color.login_button_unpressed));
            textViewSure.setClickable(true);
        }

    }

    public static class CountdownHandler extends Handler {
        private final WeakReference<CountDownDialog> dialogRef;

        CountdownHandler(CountDownDialog activity) {
            this.dialogRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            synchronized (CountDownDialog.class) {
                // Example for a tick reporting 1064 ms: the value lies in (1000, 2000], so
                // onTick(1000) runs at once and posts 1000. That message finds exactly 1000 and
                // calls onTick(0), which is posted a second later, and the 0 message calls
                // onFinish.
                if (dialog.mLeftMillis <= 2000 && dialog.mLeftMillis > 1000){
                    dialog.downTimer.onTick(1000);
                }else if (dialog.mLeftMillis == 1000){
                    dialog.downTimer.onTick(0);
                }else if (dialog.mLeftMillis == 0){
                    dialog.downTimer.onFinish();
                }
                // The label uses the message's own time in whole seconds: 2064 shows "确定(2s)", and
                // anything under 1000 shows the plain enabled text.
                if(msg.getData().getLong("time") / 1000 == 0){
                    dialog.textViewSure.setTextColor(ContextCompat.getColor(dialog.getContext(),R.color.login_button_unpressed));
                    dialog.textViewSure.setText("   确定     ");
                } else {
                    dialog.textViewSure.setText("确定("+msg.getData().getLong("time") / 1000 + "s)");
                }
            }
            super.handleMessage(msg);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        downTimer.onFinish();
        super.onDetachedFromWindow();
    }
}
