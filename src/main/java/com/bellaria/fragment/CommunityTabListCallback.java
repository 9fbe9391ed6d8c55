/*
 * Fetches the community tab list for CommunityFragment and, on a successful result, passes the
 * parsed tabs to initContent and then calls initTab. Failure results show the server's msg, or a
 * default text when it is missing, in a long toast; a null body and a failed call also end in a
 * long toast.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.community.bean.CommunityTabListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunityTabListCallback implements Callback<ResponseBody>
{
    final CommunityFragment fragment;

    CommunityTabListCallback(CommunityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            if(fragment.isRetOK(body))
            {
                CommunityTabListBean tabList = JsonUtil.fromJson2(body, CommunityTabListBean.class);
                // A parse result without a tab list is dropped silently: neither init method runs
                // and no toast appears.
                if(tabList != null && tabList.getCommunityTabs() != null)
                {
                    fragment.initContent(tabList.getCommunityTabs());
                    fragment.initTab();
                }
            } else
            {
                String msg = String.valueOf(JsonParser.getValue(body, "msg"));
                String toastText;
                // The "null" check covers String.valueOf applied to a missing msg value.
                if(fragment.isEmpty(msg) || "null".equals(msg))
                    toastText = "";
                else
                    toastText = msg;
                Toast.makeText(fragment.getThisContext(), toastText, Toast.LENGTH_LONG).show();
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
