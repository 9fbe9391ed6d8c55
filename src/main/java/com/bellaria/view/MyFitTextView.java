/*
 * A TextView whose measured size comes from two layout-attribute ratios, not from its text. The
 * constructor reads the ratios and caches the screen size. A setSize call then fills displayWidth
 * and displayHeight and pushes the layout params, and onMeasure reports those two fields. Until a
 * setSize overload runs, both fields are 0, so the view measures 0 by 0.
 */
package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.util.ScreenUtils;

/**
 * 类描述：按屏幕宽的比率和长宽的比率确定显示尺寸的TextView
 */
public class MyFitTextView extends TextView{

    private int displayWidth;
    private int displayHeight;
    private int screenWidth;
    private int screenHeight;

    private float screenWidthRatio;   // 屏幕宽的比率
    private float aspectRatio; // 长宽的比率

    public MyFitTextView(Context context) {
        this(context, null);
    }

    public MyFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyFitImageView);
        // Index 0 is the width ratio and index 1 the height-to-width ratio; a missing attribute
        // gives 1.0, which keeps the full width and makes a square.
        screenWidthRatio = a.getFloat(0, 1.0f);
        aspectRatio = a.getFloat(1, 1.0f);
        a.recycle();
        init();
    }

    private void init() {
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }

    /**
     * 按屏幕宽的比率和长宽的比率计算显示尺寸
     */
    public void setSize() {
        displayWidth = screenWidth;
        displayHeight = screenHeight;
        displayWidth = (int)(screenWidth * screenWidthRatio);
        displayHeight = (int)(displayWidth * aspectRatio);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        // setLayoutParams requests a new layout, so onMeasure runs again with the new size; the
        // params must be margin params or the cast above throws.
        this.setLayoutParams(layoutParams);
    }

    /**
     * @param width         屏幕宽
     * @param discountWidth 边距宽度
     */
    public void setSize(int width, int discountWidth) {
        // Example: width 1080, discountWidth 40, width ratio 0.5 and aspect 1.2 give 1040, then
        // 520, then a height of 624; the casts truncate toward zero.
        displayWidth = width - discountWidth;
        displayWidth = (int)(displayWidth * screenWidthRatio);
        displayHeight = (int)(displayWidth * aspectRatio);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        this.setLayoutParams(layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(displayWidth, displayHeight);
    }
}
