/*
 * Keeps the frame square: the width taken from the width spec becomes the exact width and height
 * for the frame and its children, so a 300 px width gives 300 by 300.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }
    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 returns 0 for an UNSPECIFIED spec, so the square then
        // collapses to 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
         
        int size = this.getMeasuredWidth();
        int meaureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(meaureSpec, meaureSpec);
    }
    
}
