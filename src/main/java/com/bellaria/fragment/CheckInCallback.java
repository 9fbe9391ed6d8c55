/*
 * Handles the reply to a check-in request from MemberFragment: a successful result is parsed into
 * the fragment's sign field, a toast is shown, and mSignText is updated when the bean's isCheckIn
 * is "1". Server errors end in a long toast, while a missing body and a failed call each end in a
 * short toast.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.CheckInBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.framework.DialogUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CheckInCallback implements Callback<ResponseBody>
{
    final MemberFragment fragment;

    CheckInCallback(MemberFragment memberfragment)
    {
        fragment = memberfragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            // isRetOK decides success from the body text, and the bean is parsed only on that
            // branch, so sign keeps its previous value after an error reply.
            if(fragment.isRetOK(body))
            {
                fragment.sign = JsonParser.toBean(body, CheckInBean.class);
                DialogUtil.showToast("");
                if("1".equals(fragment.sign.getIsCheckIn()))
                    fragment.mSignText.setText("");
            } else
            {
                // String.valueOf turns a missing msg into the text "null", which is why that
                // literal is checked along with isEmpty before the default toast text is chosen.
                String msg = String.valueOf(JsonParser.getValue(body, "msg"));
                String s;
                if(fragment.isEmpty(msg) || "null".equals(msg))
                    s = "";
                else
                    s = msg;
                Toast.makeText(fragment.getThisContext(), s, Toast.LENGTH_LONG).show();
            }
        } else
        {
            Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Toast.makeText(fragment.getThisContext(), "", Toast.LENGTH_SHORT).show();
    }
}
