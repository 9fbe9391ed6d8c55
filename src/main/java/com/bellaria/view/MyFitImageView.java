/*
 * Image view whose size comes from the screen width. The width is the available width (screen
 * width minus a margin) times a width ratio, and the height is that width times an aspect ratio;
 * both ratios are read from layout attributes. setSize stores the result and writes it into the
 * layout params, and onMeasure then reports it in place of the normal measurement.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pinzhi.bshm.R;
import com.bellaria.util.ScreenUtils;

/**
 * 类描述：按屏幕宽的比率和长宽的比率确定显示尺寸的ImageView
 */
public class MyFitImageView extends ImageView {

    private int displayWidth;
    private int displayHeight;
    private int screenWidth;

    private float screenWidthRatio;   // 屏幕宽的比率
    private float aspectRatio; // 长宽的比率

    public MyFitImageView(Context context) {
        this(context, null);
    }

    public MyFitImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // index 0 占屏幕宽的比率, index 1 高/宽 的比率，默认都是 1.0
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyFitImageView);
        screenWidthRatio = a.getFloat(0, 1.0f);
        aspectRatio = a.getFloat(1, 1.0f);
        a.recycle();
        // Read once at construction; the overloads without a width always use this value.
        screenWidth = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * 按屏幕宽的比率和长宽的比率计算显示尺寸
     */
    public void setSize() {
        setSize(screenWidth, 0);
    }

    /**
     * @param discountWidth 屏幕宽中要扣除的边距宽度
     */
    public void setSize(int discountWidth) {
        setSize(screenWidth, discountWidth);
    }

    /**
     * @param width         屏幕宽
     * @param discountWidth 边距宽度
     */
    public void setSize(int width, int discountWidth) {
        // 先扣边距再乘比率，高度跟随算出的宽度
        displayWidth = (int) ((width - discountWidth) * screenWidthRatio);
        // Casts truncate. Example: width 1080, margin 40 and ratios 0.5 and 0.75 give 520 by 390.
        displayHeight = (int) (displayWidth * aspectRatio);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = displayWidth;
            layoutParams.height = displayHeight;
            setLayoutParams(layoutParams);
        } else {
            // With no layout params yet, only a relayout is requested; onMeasure still applies the
            // stored size.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // setSize 之前按布局测量，之后用算出的尺寸
        if (displayWidth > 0 && displayHeight > 0) {
            // Both values must be positive, so a zero result keeps the normal measurement.
            setMeasuredDimension(displayWidth, displayHeight);
        }
    }
}
