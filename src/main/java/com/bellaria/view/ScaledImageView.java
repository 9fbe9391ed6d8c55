package com.bellaria.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {
    private int viewWidth = 0;
    private int viewHeight = 0;
    private String hint ;

    public ScaledImageView(Context context) {
        super(context);
    }

    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes( attrs, 
                new int[] { android.R.attr.id, android.R.attr.hint });   
        hint = a.getString(1);  
        a.recycle();  
    }
  
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Without a drawable the default measure is used. A drawable with no intrinsic size gives
        // a scale of 0 or NaN.
        if (getDrawable() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float drawableWidth = (float)getDrawable().getIntrinsicWidth();
        float drawableHeight = (float)getDrawable().getIntrinsicHeight();
        float scale = drawableWidth / drawableHeight;
        if (hint != null) {
            // For example, a width of 1080 with hint "3" gives 360, and the height follows from
            // that width. Both values only grow on later measures. A hint that is not a number
            // throws.
            int temphHeight = getMeasuredWidth()/Integer.valueOf(hint);
            if (temphHeight > viewWidth) {
                viewWidth = temphHeight;
            }
            int tempWidth = (int) (viewWidth / scale);
            if (tempWidth > viewHeight) {
                viewHeight = tempWidth ;
            }
        } else {
            viewWidth=getMeasuredWidth();
            // The height keeps the drawable's ratio. For example, a width of 1080 with a 2:1 image
            // gives 540.
            viewHeight=(int) (viewWidth / scale);  
        }
        final int arg1 = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        final int arg2 = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(arg1, arg2);
    }
}
