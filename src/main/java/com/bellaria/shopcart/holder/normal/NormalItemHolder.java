/*
 * Holds the child views of one activity-group row, found once by infalteHolder so later binding
 * steps can use them without searching the layout again.
 */
package com.bellaria.shopcart.holder.normal;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellaria.shopcart.holder.ItemHolder;

public class NormalItemHolder implements ItemHolder {
    public RelativeLayout activityLayout;
    public TextView activityNameView;
    public TextView describeView;
    public TextView urlView;
    public LinearLayout productsLayout;
    public TextView addTextView;
    public TextView rightTextView;

}
