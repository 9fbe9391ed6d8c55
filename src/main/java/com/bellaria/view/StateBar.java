/*
 * A LinearLayout of ImageView children used as a position indicator. setConfig snapshots the
 * children, shows the first count and hides the rest, then marks child 0. setSelected gives every
 * child the default image and the chosen child the selected image. Each child must be an ImageView
 * or the casts throw.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 状态条，显示选中，未选中状态 使用方法：1.定义该子类，符合条件的子项目，都是StateBar的子项目。
 * 2.在Activity或者Fragment中，调用SetConfig，设置初始化属性，限制显示，选中图标，普通图标
 * 3.传入当前选中的位置，调用 SetSelected，设置选中的View，可以在主线程中调用。
 */
public class StateBar extends LinearLayout {
    // 所有的子控件
    private View[] children;
    // 选中的图标
    private int drawableSelected = -1;
    // 未选中的图标
    private int drawableDefault = -1;

    public StateBar(Context context) {
        super(context);
    }

    public StateBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 控件的显示模式
     * 
     * @param count
     *            当前显示的条目数
     * @param drawableSelected
     *            选中的bg
     * @param drawableDefault
     *            普通的bg
     */
    public void setConfig(int count, final int drawableSelected, final int drawableDefault) {
        this.drawableSelected = drawableSelected;
        this.drawableDefault = drawableDefault;

        // The array is a snapshot, so children added later are not tracked until setConfig runs
        // again.
        children = new View[getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = getChildAt(i);
            if (i < count) {
                children[i].setVisibility(View.VISIBLE);
            } else {
                children[i].setVisibility(View.GONE);
            }
        }
        // 重置状态
        resetState();
        // 默认第一个是选中的
        setSelected(0);
    }

    /**
     * 设置选中的模式
     */
    public void setSelected(int index) {
        // setConfig must run first, because children is null before that.
        if (index >= children.length || index < 0) {
            return;
        }
        resetState();
        if (drawableSelected != -1) {
            ((ImageView) children[index]).setImageResource(drawableSelected);
        }
    }

    /**
     * 重置状态，修改所有的背景图片为默认
     */
    private void resetState() {
            // Hidden children get the default image too; -1 means no image was configured, and
            // then nothing changes.
            if (drawableDefault != -1) {
                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null) {
                        ((ImageView) children[i]).setImageResource(drawableDefault);
                    }
                }
            }

    }
}
