/*
 * Merges freshly fetched interaction data into the article list CommunityContentFragment already
 * holds: for each article in the reply it finds held articles with the same id and copies goods,
 * support flag, support count and comment count onto them, then calls initDate. The held objects
 * are changed in place, so the list itself is not replaced. A body field other than "1000", a null
 * body or a failed call ends in a long toast.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityGoodsCallback implements Callback<ResponseBody>
{
    final CommunityContentFragment fragment;
    /**
     * Raw list of CommunityListBean.CommunityBean shared with the caller; the loop below casts it
     * and mutates its elements.
     */
    final ArrayList articles;

    CommunityGoodsCallback(CommunityContentFragment fragment, ArrayList list)
    {
        this.fragment = fragment;
        articles = list;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            if("1000".equals(JsonUtil.getJsonField(body, "")))
            {
                for(CommunityListBean.CommunityBean communityBean : JsonUtil.fromJson2(body, CommunityListBean.class).getCommunityArticles())
                {
                    // Nested scan over both lists, so the work grows with reply size times held
                    // size; the inner loop does not stop at a match, so every held article with
                    // that id is updated.
                    for(CommunityListBean.CommunityBean article : (ArrayList<CommunityListBean.CommunityBean>) articles)
                    {
                        if(communityBean.getId() != article.getId())
                            continue;
                        article.setGoods(communityBean.getGoods());
                        article.setSupport(communityBean.getSupport());
                        article.setSupportCount(communityBean.getSupportCount());
                        article.setCommentCount(communityBean.getCommentCount());
                    }

                }

                fragment.initDate();
            } else
            {
                String msg = String.valueOf(JsonParser.getValue(body, "msg"));
                String s;
                if(NullableStrings.isEmptyOrNullLiteral(msg))
                    s = "";
                else
                    s = msg;
                Toast.makeText(fragment.getThisContext(), s, Toast.LENGTH_LONG).show();
            }
        } else
        {
            Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_LONG).show();
    }
}
