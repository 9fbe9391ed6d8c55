/*
 * Loads a community article list for CommunityContentFragment and stores the parsed
 * CommunityListBean on the fragment. A non-empty list is passed on to
 * requestCommunityListGoodInfo, while an empty one goes straight to initDate. Errors show a long
 * toast, and the list view's footer is hidden or re-enabled depending on the outcome.
 */
package com.bellaria.fragment;

import android.view.View;
import android.widget.Toast;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityListCallback implements Callback<ResponseBody>
{
    final CommunityContentFragment fragment;

    CommunityListCallback(CommunityContentFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            if("1000".equals(JsonUtil.getJsonField(body, "")))
            {
                fragment.communityListBean = JsonUtil.fromJson2(body, CommunityListBean.class);
                // A null bean or null article list re-enables the footer and returns early, so
                // only this case skips the footer-hiding step at the end.
                if(fragment.communityListBean != null && fragment.communityListBean.getCommunityArticles() != null)
                {
                    if(fragment.communityListBean.getCommunityArticles().size() > 0)
                        fragment.requestCommunityListGoodInfo(fragment.communityListBean.getCommunityArticles());
                    else
                        fragment.initDate();
                } else
                {
                    fragment.mXlistView.setFooterLayoutEnable(true);
                    return;
                }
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
            // Reached after both the article branch and the error-toast branch; a null body never
            // gets here and leaves the footer as it was.
            fragment.mXlistView.mFooterLayout.setVisibility(View.GONE);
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
