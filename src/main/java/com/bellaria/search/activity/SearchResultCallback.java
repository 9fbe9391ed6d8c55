/*
 * Handles one page of search results for the search screen by writing straight into the activity's
 * fields. A successful reply is parsed, and filter attributes are taken from the first such reply
 * only. On page 1 the list is cleared first; each product is then tagged with the reply's sid and
 * appended. An empty first page of a keyword search with no filters chains to requestRecommend.
 * Other empty pages show the no-result view or just stop the loading bar. Error replies and
 * network failures also call resetSelectCondition.
 */
package com.bellaria.search.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResultCallback implements Callback<ResponseBody> {

    final SearchResultActivity activity;

    SearchResultCallback(SearchResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.body() != null) {
            String result = ResponseBodyUtil.readBody(response);
            if(activity.isRetOK(result)){
                activity.mFooterView.setVisibility(View.GONE);
                activity.searchResultBean = JsonUtil.fromJson2(result,SearchResultBean.class);
                // Setting the flag inside this block means later replies skip it while the flag
                // stays true, so the filter list comes from the first successful reply.
                if(!activity.initFilter){
                    activity.initFilter = true;
                    activity.attributeList = activity.searchResultBean.getFilterAttrs();
                    activity.initFilter();
                }
                int page = activity.searchResultBean.getCondition().getPage();
                if(page == 1){
                    activity.goodList.clear();
                    activity.mAdapter = null;
                }
                List<SearchResultBean.SearchGoodBean> filter = activity.searchResultBean.getProducts();
                if(filter != null && filter.size() != 0){
                    for(SearchResultBean.SearchGoodBean goods : activity.searchResultBean.getProducts()){
                        // Each product takes the sid of its own reply, so items from different
                        // pages can carry different sids.
                        goods.setSid(activity.searchResultBean.getSid());
                    }
                    activity.mNoResult.setVisibility(View.GONE);
                    activity.cancelLoadingBar();
                    activity.goodList.addAll(activity.searchResultBean.getProducts());
                    activity.handleDate();
                }else{
                    // For example, an empty page 1 from a keyword search with no brand or
                    // attribute selected chains to the recommendation request, while the same
                    // search with one brand selected shows the no-result view instead.
                    int a = activity.brandSet.size();
                    int b = activity.attrSet.size();
                    int pa = activity.searchResultBean.getCondition().getPage();
                    // no filters selected on a keyword search without results: show recommendations instead
                    if(a == 0 && b == 0 && pa==1 && "keyword".equals(activity.source)){
                        activity.mNoResult.setVisibility(View.GONE);
                        activity.mSortLayout.setVisibility(View.GONE);
                        // Unlike the other branches, this one does not cancel the loading bar.
                        activity.requestRecommend();
                    }else{
                        if(page == 1){
                            activity.cancelLoadingBar();
                            activity.goodList.clear();
                            activity.mAdapter = null;
                            activity.handleDate();
                            activity.mNoResult.setVisibility(View.VISIBLE);
                        }else{
                            activity.cancelLoadingBar();
                        }
                    }
                }
            }else{
                activity.cancelLoadingBar();
                activity.resetSelectCondition();
                activity.showErrorMsg(result,"msg");
            }
        }else{
            activity.cancelLoadingBar();
            activity.resetSelectCondition();
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.resetSelectCondition();
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
