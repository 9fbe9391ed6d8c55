/*
 * Cart group row for products with no promotion. The copy constructor takes over the fields of a
 * generic ActivityItem. getItemView inflates the row, fills the holder with its child views and
 * tags the row with it; that holder must be filled before initData runs, since every step reads
 * its fields. initData hides the activity header and gift title, then rebuilds the product list
 * from the wrappers handCartItem returns, with a divider line between items.
 */
package com.bellaria.shopcart.bean;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.shopcart.holder.ItemHolder;
import com.bellaria.shopcart.holder.normal.NormalItemHolder;

import java.util.ArrayList;

public class NormalActivityItem extends ActivityItem{

    /**
     * Copies every field through the accessors so this subclass can draw the data of the given
     * item.
     */
    public NormalActivityItem(ActivityItem item) {
        this.setActivityId(item.getActivityId());
        this.setActivityImg(item.getActivityImg());
        this.setActivity(item.getActivity());
        this.setCartItems(item.getCartItems());
        this.setDescription(item.getDescription());
        this.setPresents(item.getPresents());
        this.setState(item.getState());
        this.setStateDescription(item.getStateDescription());
        this.setDiffPrice(item.getDiffPrice());
        this.setFavourableMoney(item.getFavourableMoney());
        this.setActivityType(item.getActivityType());
        this.setActivityAppUrl(item.getActivityAppUrl());
        this.setActivityTitle(item.getActivityTitle());
    }

    //无活动shopcart_item布局
    @Override
    public View getItemView(ItemHolder holder,Activity context , ViewGroup parent){
        // attachToRoot is false because the list view adds the returned row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.shopcart_item, parent,false);
         //初始化holder 内控件
        infalteHolder(holder,itemView);
        // The tag lets the adapter get the holder back when this row is recycled.
        itemView.setTag(holder);
        return itemView ;
    }


   @Override
    public void infalteHolder(ItemHolder holder,View itemView){
       // The holder must be a NormalItemHolder or this cast throws; the adapter always creates
       // one.
       NormalItemHolder viewHolder  = (NormalItemHolder)holder;
       viewHolder.activityLayout      =(RelativeLayout)  itemView.findViewById(R.id.shopcart_item_activity);    //活动布局
       viewHolder.activityNameView   =(TextView)  itemView.findViewById(R.id.shopcart_item_activityname);     //活动名称
       viewHolder.describeView        =(TextView)  itemView.findViewById(R.id.shopcart_item_activity_describe);     //文字描述
       viewHolder.urlView              =(TextView)  itemView.findViewById(R.id.shopcart_item_activity_url);     //带链接的说明
       viewHolder.addTextView        =(TextView)  itemView.findViewById(R.id.shopcart_item_add_text);
       viewHolder.productsLayout    =(LinearLayout)  itemView.findViewById(R.id.shopcart_item_products);     //整个商品的最外层布局

    }

   //隐藏头部活动信息
    @Override
    public void  getHeaderView(ActivityItem newActivity, ItemHolder holder,Activity context){
        NormalItemHolder viewHolder  =(NormalItemHolder)holder;
        viewHolder.activityLayout.setVisibility(View.GONE);
    }

    //隐藏活动产品的标题
    @Override
    public void getPresentTitleView(ActivityItem newActivity,ItemHolder holder,Activity context){
        NormalItemHolder viewHolder  =(NormalItemHolder)holder;
        viewHolder.addTextView.setVisibility(View.GONE);

    }

    //设置活动下产品的集合
    @Override
    public void getCartItemView(ActivityItem activity,ItemHolder holder,ShopCartFragment context){
        NormalItemHolder viewHolder  =(NormalItemHolder)holder;
        // Clearing first stops products from an earlier bind of a reused holder being added twice.
        viewHolder.productsLayout.removeAllViews();//清空整个商品布局下面的所有控件
        ArrayList<CartItem>  items = CartItem.handCartItem(activity) ;
        for(int i = 0 ;i < items.size();i++){
            CartItem item = items.get(i);
            //返回子view
            View convertView = item.getItemView(item,viewHolder,context);
            viewHolder.productsLayout.addView(convertView);
            //画分割线
            if (i < items.size() - 1) {
                // The cast needs the divider layout's root to be a LinearLayout.
                LinearLayout results = (LinearLayout) LayoutInflater.from(
                        context.getThisContext()).inflate(
                        R.layout.shopcart_main_line, null);
                viewHolder.productsLayout.addView(results);
            }
        }
    }


    @Override
    public void getPresentView(ActivityItem activity,ItemHolder holder,  Activity context) {

    }

    @Override
    public void initData(ActivityItem activity,ItemHolder holder,ShopCartFragment context){
        // Header and gift title are hidden first, then the product rows are built; the Activity
        // comes from the fragment.
        getHeaderView(activity,holder,context.getThisContext());
        getPresentTitleView(activity,holder,context.getThisContext());
        getCartItemView(activity,holder,context);          //设置活动下产品的集合
    }
}
