/*
 * Shared fragment base that adds a three-slot title bar, a loading progress bar, an empty-list
 * message and helpers for JSON replies and prices. onCreateView looks up the progress bar and
 * empty text by resource name and hides both before the view is handed on. Callers then toggle
 * them with showLoadingBar, cancelLoadingBar and setEmptyView. Server replies are judged by their
 * "ret" field, and showRetError maps that code to a toast through ErrorCodes.
 */
package coffee.frame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.util.file.DecimalUtil;
import com.util.framework.DialogUtil;
import com.util.log.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends FrameBaseFragment {

    /**
     * Title views that subclasses assign; any of them may be null, and setTitle skips the missing
     * ones.
     */
    protected View mTitleViewLeft, mTitleViewCenter, mTitleViewRight;

    protected Object mTitleContentleft, mTitleContentCenter, mTitleContentRight;

    /**
     * The content arguments are kept in the mTitleContent fields and shown in the title views.
     */
    public void setTitle(View.OnClickListener leftListener, View.OnClickListener rightListener, Object left,
                         Object center, Object right) {

        // A listener is attached only when the matching view exists.
        if (mTitleViewLeft != null)
            mTitleViewLeft.setOnClickListener(leftListener);

        if (mTitleViewRight != null)
            mTitleViewRight.setOnClickListener(rightListener);

        mTitleContentleft = left;
        mTitleContentCenter = center;
        mTitleContentRight = right;
        // Content is stored first, then shown, so the fields hold the last values passed even when
        // a view is null.
        setTitleViewContent(mTitleViewLeft, mTitleContentleft);
        setTitleViewContent(mTitleViewCenter, mTitleContentCenter);
        setTitleViewContent(mTitleViewRight, mTitleContentRight);
    }

    /**
     * 根据资源类型和名称获取资源id
     */
    protected int getIdentifier(String type, String stringName) {
        return getResources().getIdentifier(stringName, type, getContext().getPackageName());
    }

    /**
     * A null view or null content leaves the view untouched. Otherwise the view is made visible, a
     * String becomes a Button's text and an Integer becomes an ImageButton's image resource id.
     * Any other pairing only changes visibility.
     */
    private void setTitleViewContent(View view, Object obj) {

        if (view == null || obj == null)
            return;

        view.setVisibility(View.VISIBLE);
        if (obj instanceof String && view instanceof Button) {
            ((Button) view).setText(String.valueOf(obj));
        } else if (obj instanceof Integer && view instanceof ImageButton) {
            ((ImageButton) view).setImageResource(Integer.valueOf(String.valueOf(obj)));
        }
    }

    private ProgressBar mProgressBar;
    private TextView mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This runs before super.onCreateView, while the fragment's own view is still null, so
        // findViewById falls back to the layout given to setView. The progress bar and the empty
        // text's parent both start hidden.
        mProgressBar = (ProgressBar) findViewById(
                getResources().getIdentifier("loading_progressBar", "id", getContext().getPackageName()));
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
        mEmptyView = (TextView) findViewById(
                getResources().getIdentifier("empty_text", "id", getContext().getPackageName()));
        if (mEmptyView != null) {
            ((ViewGroup) mEmptyView.getParent()).setVisibility(View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public boolean isEmpty(Object obj) {
        // Whitespace-only values count as empty, so "  " gives true.
        if (obj == null || obj.toString().trim().length() == 0)
            return true;
        return false;
    }


    /**
     * Returns true only when the data parses as a JSON object whose "ret" value reads as the
     * string "1000". Empty input, a missing key or unparsable text all give false; parse errors
     * are only logged.
     */
    public boolean isRetOK(Object resultData) {
        boolean isOk = false;
        try {
            if (!isEmpty(resultData)) {
                JSONObject jSONObject = new JSONObject(resultData + "");
                if (jSONObject.has("ret")) {
                    String retStr = jSONObject.getString("ret");
                    if ("1000".equals(retStr)) {
                        isOk = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * Unlike isRetOK there is no empty check; unparsable data is logged and no toast is shown.
     */
    public void showRetError(Object resultData) {
        try {
            JSONObject jSONObject = new JSONObject(resultData + "");
            if (jSONObject.has("ret")) {
                String retStr = jSONObject.getString("ret");
                DialogUtil.showToast(ErrorCodes.messageFor(retStr));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key or bad JSON is logged and yields the empty string.
     */
    public String getJsonValue(Object jsonData, String keyName) {
        String value = "";
        try {
            JSONObject jSONObject = new JSONObject(jsonData + "");
            value = jSONObject.getString(keyName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Checks has first, so an absent key returns "" without reaching the exception path.
     */
    public String getJsonValue(JSONObject jSONObject, String keyName) {
        if (jSONObject == null)
            return "";
        String value = "";
        if (jSONObject.has(keyName)) {
            try {
                value = jSONObject.getString(keyName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * A null or blank price becomes "0" before DecimalUtil formats it with the pattern "0"; the
     * result is prefixed with "¥".
     */
    public String getPrice(String price) {
        if (isEmpty(price)) {
            price = "0";
        }
        return "¥" + DecimalUtil.formatDecimal(price, "0");
    }

    /**
     * Removes every "¥", e.g. "¥12" gives "12"; price must not be null.
     */
    public String getPriceNum(String price) {
        return price.replace("¥", "");
    }

    public void loadingStart() {
    }

    public void showLoadingBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void cancelLoadingBar() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the empty-text view found in onCreateView; setEmptyView then shows or hides this
     * view's parent.
     */
    protected void setEmptyTextView(TextView tv) {
        mEmptyView = tv;
    }

    /**
     * Does nothing when no empty view is known. It shows the empty view's parent when the list has
     * no adapter or no items and hides it otherwise. The text replaces the message only when
     * non-blank. Other ViewGroup types leave everything unchanged.
     */
    public void setEmptyView(ViewGroup listView, String text) {

        if (mEmptyView == null)
            return;

        if (listView instanceof ListView || listView instanceof GridView) {
            AbsListView mListView = (AbsListView) listView;
            if (mListView == null || mListView.getAdapter() == null || mListView.getAdapter().getCount() == 0) {
                ((View) mEmptyView.getParent()).setVisibility(View.VISIBLE);

                if (!isEmpty(text))
                    mEmptyView.setText(text);
            } else {
                ((View) mEmptyView.getParent()).setVisibility(View.GONE);
            }
        } else if (listView instanceof XListView) {
            XListView mListView = (XListView) listView;
            // Here the threshold is one, so an inner adapter reporting a count of 1 still shows
            // the empty view, while 2 hides it.
            if (mListView == null || mListView.getListView().getAdapter() == null || mListView.getListView().getAdapter().getCount() <= 1) {
                ((View) mEmptyView.getParent()).setVisibility(View.VISIBLE);

                if (!isEmpty(text))
                    mEmptyView.setText(text);
            } else {
                ((View) mEmptyView.getParent()).setVisibility(View.GONE);
            }
        }
    }

}
