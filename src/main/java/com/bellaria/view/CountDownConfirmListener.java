/*
 * Callback for count-down dialog buttons; onClick forwards the clicked tag unchanged to onResult.
 */
package com.bellaria.view;

/**
 * 倒计时确认框的按钮回调；tag 为 CountDownDialog.MYSURE_CLICK 或 MYCANCLE_CLICK
 */
public interface CountDownConfirmListener {

    void onResult(int tag);

    /**
     * 对话框按钮点击时调用，把点击的按钮交给 onResult
     */
    default void onClick(int tag) {
        onResult(tag);
    }
}
