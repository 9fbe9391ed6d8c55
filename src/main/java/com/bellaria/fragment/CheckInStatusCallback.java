package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.CheckInBean;
import com.util.json.JsonParser;
import com.bellaria.util.ResponseBodyUtil;

import http.Call;
import http.Response;
import http.ResponseCallback;
import okhttp3.ay;

class CheckInStatusCallback implements ResponseCallback<ay>
{
    final MemberFragment fragment;

    CheckInStatusCallback(MemberFragment memberfragment)
    {
        fragment = memberfragment;
    }

    @Override
    public void onResponse(Call<ay> call, Response<ay> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            if(fragment.isRetOK(body))
            {
                fragment.sign = JsonParser.toBean(body, CheckInBean.class);
                if("1".equals(fragment.sign.getIsCheckIn()))
                {
                    fragment.mSignText.setText("");
                } else
                {
                    fragment.mSignText.setText("");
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
            Toast.makeText(fragment.getThisContext(), "", 0).show();
        }
    }

    @Override
    public void onFailure(Call<ay> call, Throwable t)
    {
        Toast.makeText(fragment.getThisContext(), "", 0).show();
    }
}
