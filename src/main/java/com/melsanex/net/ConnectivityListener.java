package com.melsanex.net;

import android.content.Context;
import android.content.Intent;

/**
 * wap 网络监听器
 */
public interface ConnectivityListener {

    /**
     * 网络链接状态发生变化的提示
     */
    public void onConnectionChanged(Context ctx, Intent intent);
}
