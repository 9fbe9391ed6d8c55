/*
 * Makes the linear layout square: the measured width is passed as an exact spec for both axes, so
 * the children are laid out in a width-by-width box.
 */
package com.bellaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SquareLayoutView extends LinearLayout {
    public SquareLayoutView(Context context) {
        super(context);
    }

    public SquareLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width spec gives 0 here, and the layout then becomes 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int size = this.getMeasuredWidth();
        int meaureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(meaureSpec, meaureSpec);
    }
}
