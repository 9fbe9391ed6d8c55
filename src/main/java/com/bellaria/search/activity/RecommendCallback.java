/*
 * Handles the recommendation response for the search result screen by writing straight into the
 * activity's fields. The loading bar is cancelled first on every path. A successful reply replaces
 * searchResultBean and swaps the search button's icon. If that reply has products, they replace
 * the whole list and the grid switches to two columns; otherwise the no-result view is shown.
 * Error replies show the server's msg, and network problems show a toast.
 */
package com.bellaria.search.activity;

import android.view.View;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RecommendCallback implements Callback<ResponseBody> {

    final SearchResultActivity activity;

    RecommendCallback(SearchResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        if(response.body() != null) {
            String result = ResponseBodyUtil.readBody(response);
            if(activity.isRetOK(result)){
                activity.searchResultBean = JsonUtil.fromJson2(result, SearchResultBean.class);
                activity.mSearchBtn.setImageResource(R.drawable.icon_activity_search_type_list);
                // Removing the listener leaves the button inert once its icon has changed.
                activity.mSearchBtn.setOnClickListener(null);
                List<SearchResultBean.SearchGoodBean> filters = activity.searchResultBean.getProducts();
                if(filters!=null && filters.size()>0){
                    activity.mRecommendTipLayout.setVisibility(View.VISIBLE);
                    activity.mFooterView.setVisibility(View.GONE);
                    activity.goodList.clear();
                    // The list is emptied and the adapter reference dropped before products are
                    // added, so earlier search results never mix with the recommendations.
                    activity.mAdapter = null;
                    if(activity.searchResultBean.getProducts() != null){
                        activity.goodList.addAll(activity.searchResultBean.getProducts());
                    }
                    // Style and column count are set together before initGoodList so the list is
                    // built in the two-column layout.
                    activity.style = 2;
                    activity.mGridView.setNumColumns(2);
                    activity.initGoodList();
                }else{
                    activity.mNoResult.setVisibility(View.VISIBLE);
                }
            }else{
                activity.showErrorMsg(result,"msg");
            }
        }else{
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
