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

    CommunityTabListCallback(CommunityFragment communityfragment)
    {
        fragment = communityfragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            if(fragment.isRetOK(body))
            {
                CommunityTabListBean obj = JsonUtil.fromJson2(body, CommunityTabListBean.class);
                if(obj != null && obj.getCommunityTabs() != null)
                {
                    fragment.initContent(obj.getCommunityTabs());
                    fragment.initTab();
                }
            } else
            {
                String msg = String.valueOf(JsonParser.getValue(body, "msg"));
                String s;
                if(fragment.isEmpty(msg) || "null".equals(msg))
                    s = "";
                else
                    s = msg;
                Toast.makeText(fragment.getThisContext(), s, 1).show();
            }
        } else
        {
            Toast.makeText(fragment.getThisContext(), "", 1).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Toast.makeText(fragment.getThisContext(), "", 1).show();
    }
}
