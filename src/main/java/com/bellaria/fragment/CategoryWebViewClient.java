/*
 * Intercepts link loads in the category page's WebView. A pzapp:categroylist link carrying cateid
 * opens SearchResultActivity with that category id and the decoded categroyName as title. When the
 * link also has columnTreePathString, it reports a Umeng "Category" event with the decoded path.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.util.WebLinkUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 分类页Web视图链接跳转拦截器。
 * 拦截"pzapp:categroylist"链接，跳转到搜索结果页。
 */
class CategoryWebViewClient extends WebViewClient {

    /**
     * Owning fragment; it supplies the context for the Intent and the analytics call, and it
     * starts the activity.
     */
    final CategoryFragment fragment;

    CategoryWebViewClient(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击分类后进入商品搜索
        if (url.contains("pzapp:categroylist?cateid=")) {
            String catId = WebLinkUtils.substringBetween(url, "cateid=", "&");
            // Stays null when the link has no categroyName, so the activity then receives a null
            // title extra.
            String title = null;
            if (url.contains("categroyName=")) {
                title = WebLinkUtils.substringBetween(url, "categroyName=","&");
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent();
            intent.putExtra("catId", catId);
            intent.putExtra("title", title);
            intent.putExtra("source", "catId");
            intent.setClass(fragment.getThisContext(), SearchResultActivity.class);
            fragment.startActivity(intent);

            // 友盟统计
            if(url.contains("columnTreePathString=")){
                // The event is sent only after the search activity has been started, and only when
                // the path parameter is present. A failed decode leaves the still-encoded text in
                // the map.
                String columnTreePathString = WebLinkUtils.substringBetween(url, "columnTreePathString=","&");
                try {
                    columnTreePathString = URLDecoder.decode(columnTreePathString, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("title", columnTreePathString);
                MobclickAgent.onEvent(fragment.getThisContext(), "Category",  map);
            }
        }
        // Returning true tells the WebView the app has handled the URL. As a result, links that
        // don't match the category pattern are not loaded either.
        return true;
    }
}
