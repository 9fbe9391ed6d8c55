/*
 * Base fragment that captures its activity in onAttach and tracks whether it is between onResume
 * and onPause. It stores arguments in a Bundle it reuses, and lets a layout set through setView
 * stand in for the view before the framework has one. A Handler assigned before onCreate is
 * registered with HandlerManager under the class's simple name and unregistered under the same
 * name in onDestroy. Touch events passed to dispatchTouchEvent go to an optional gesture listener.
 */
package coffee.frame.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bellaria.activity.HandlerManager;
import com.bellaria.view.OnGestureEvent;

import java.io.Serializable;

public abstract class FrameBaseFragment extends Fragment implements Handler.Callback {

    /**
     * Set in onAttach and returned by getContext; null before attachment.
     */
    protected Activity context;
    private final String TAG = "BaseFragment";
    public Object obj;
    protected FrameBaseFragment fragment;
    /**
     * Must be assigned before onCreate runs, because registration happens only there.
     */
    protected Handler mHandler = null;
    /**
     * True only between onResume and onPause; onStart and onPause both reset it.
     */
    protected boolean isResume = false;
    /**
     * Reused by every putArgument call, so each key adds to the same Bundle.
     */
    protected Bundle mArgs = new Bundle();
    private View layout;
    protected OnGestureEvent mOnGestureEvent;// 滑动事件

    @Override
    public boolean handleMessage(Message msg) {
        return false;

    }

    /**
     * Strings are stored as strings and other Serializable values as serializables. Any other
     * value, including null, is not stored, but setArguments is still called with the Bundle.
     */
    public void putArgument(String key, Object value) {
        if (value instanceof String) {
            mArgs.putString(key, String.valueOf(value));
        } else if (value instanceof Serializable) {
            mArgs.putSerializable(key, (Serializable) value);
        }
        this.setArguments(mArgs);
    }

    /**
     * Returns null when no arguments were set or the key is absent.
     */
    public Object getArgument(String key) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.get(key);
        } else {
            return null;
        }
    }

    @Override
    public Activity getContext() {
        return context;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * 将触摸事件转发给滑动事件监听
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (mOnGestureEvent != null)
            mOnGestureEvent.onTouch(getView(), ev);
    }

    public void onTouchEvent(MotionEvent event) {

    }

    /**
     * Returns the activity held by FragmentActivityHolder, not necessarily this fragment's own
     * activity.
     */
    protected FragmentActivity getMainFragment() {
        return FragmentActivityHolder.getActivity();
    }

    /**
     * 获取Fragment
     */
    @SuppressWarnings("unchecked")
    public <T> T getFragment(Class<T> clazz) {
        // Looks the instance up by class in FragmentHelper's cache; the unchecked cast trusts the
        // cache's mapping.
        return (T) FragmentHelper.getFragmentCache().get(clazz);
    }

    /**
     * Before the framework has attached a view, for example during onCreateView, this returns the
     * layout given to setView, which may be null.
     */
    @Override
    public View getView() {
        if (super.getView() != null) {
            return super.getView();
        } else {
            return layout;
        }
    }

    public void setView(View layout) {
        this.layout = layout;
    }

    /**
     * Throws if getView returns null, so setView must have been called when this is used before
     * the view exists.
     */
    public View findViewById(int id) {
        return getView().findViewById(id);
    }

    /***
     * 返回键的点击事件
     */
    public boolean onBackPressed() {
        // Default result; subclasses override it to change how the back key is reported.
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = this;
        // Registration is keyed by simple class name, so two instances of one class use the same
        // key.
        if (mHandler != null) {
            HandlerManager.registerHandler(this.getClass().getSimpleName(), mHandler);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onDestroy() {

        // Unregisters before the parent's onDestroy, using the same key as onCreate.
        if (mHandler != null) {
            HandlerManager.unregisterHandler(this.getClass().getSimpleName());
        }

        super.onDestroy();
    }

}
