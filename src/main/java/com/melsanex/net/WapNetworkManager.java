/*
 * Keeps one process-wide instance that switches the mobile connection's "wap" feature on and off
 * and forwards connectivity-change broadcasts to a listener. startWap registers the broadcast
 * receiver once, then stops any current use and requests the feature again; release unregisters
 * the receiver and stops the feature. The context from the first getInstance call is kept, and
 * later calls return the same instance and ignore their argument.
 */
package com.melsanex.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * wap网络管理类
 */
public class WapNetworkManager {
    private static WapNetworkManager instance = null;

    /**
     * True between a startUsingNetworkFeature call and its matching stop, so stopWap issues at
     * most one stop per start.
     */
    private boolean wapInUse = false;
    private boolean registered = false;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 连接管理者
     */
    private ConnectivityManager connectivityManager;

    /**
     * intent筛选器<br>
     * 用来监听联网状态改变时发出的广播
     */
    private IntentFilter filter;

    /**
     * 广播接收者
     */
    private BroadcastReceiver receiver;

    /**
     * 联网状态监听者
     */
    ConnectivityListener listener;

    /**
     * 构造方法
     *
     * @param ctx 上下文
     */
    private WapNetworkManager(Context ctx) {
        this.context = ctx;
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 获取单例
     *
     * @param ctx 上下文
     * @return wap网络管理类实例
     */
    public static WapNetworkManager getInstance(Context ctx) {
        if (null == instance) {
            instance = new WapNetworkManager(ctx);
        }
        return instance;
    }

    /**
     * 设置监听者
     *
     * @param listener 监听者
     */
    public void setListener(ConnectivityListener listener) {
        this.listener = null;
        // The receiver reads this field at each broadcast, so a new listener takes effect from the
        // next broadcast, and null turns forwarding off.
        this.listener = listener;
    }

    /**
     * 是否在使用wap 访问网络
     *
     * @return 是否在使用wap
     */
    public boolean isWapInUse() {
        return wapInUse;
    }

    /**
     * 获取连接管理者用来监听当前联网方式
     *
     * @return 连接管理者
     */
    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    /**
     * 使用wap 访问网络
     */
    public void startWap() {
        // registered is reset by release(), so the receiver is registered again on the next
        // startWap().
        if (!registered) {
            registered = true;
            registerReceiver();
        }
        // Stopping first makes a repeated startWap restart the feature instead of stacking a
        // second start.
        stopWap();
        wapInUse = true;
        connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");

    }

    /**
     * 停止使用wap 访问网络
     */
    public void stopWap() {
        if (wapInUse) {
            wapInUse = false;
            connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "wap");
        }

    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        if (null != context) {
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (null != listener) {
                        listener.onConnectionChanged(context, intent);
                    }
                }
            };
            // Registered on the stored context, which release then uses to unregister the same
            // receiver.
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 注销广播接收者并停止使用wap
     */
    public void release() {
        if (registered) {
            registered = false;
            // unregisterReceiver throws if the receiver is no longer registered. The exception is
            // only logged.
            try {
                if (null != context) {
                    context.unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not a receiver was registered, so release always ends wap use.
        stopWap();
    }

}
