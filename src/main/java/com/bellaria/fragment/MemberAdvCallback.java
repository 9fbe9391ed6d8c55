/*
 * Decides whether MemberFragment shows its advertisement banner. The body is parsed into the
 * fragment's memberAdvBean, and the banner becomes visible with its image loaded only when the
 * result is OK, the state is "have_activity" and the stored user info reports getIsDDMShop() equal
 * to 2. Every other outcome hides the banner layout, and errors are written to the log instead of
 * being shown to the user.
 */
package com.bellaria.fragment;

import android.view.View;

import com.pinzhi.bshm.R;
import com.bellaria.activity.bean.MemberAdvBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ResponseBodyUtil;
import com.util.image.ImageLoader;
import com.util.json.JsonParser;
import com.util.log.LogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class MemberAdvCallback implements Callback<ResponseBody>
{
    final MemberFragment fragment;

    MemberAdvCallback(MemberFragment memberfragment)
    {
        fragment = memberfragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String body = ResponseBodyUtil.readBody(response);
            // Parsing happens before the result check, so memberAdvBean is replaced even when the
            // reply reports an error.
            fragment.memberAdvBean = JsonParser.toBean(body, MemberAdvBean.class);
            if(fragment.isRetOK(body))
            {
                UserInfoBean userInfo = UserInfoPreferences.getUserInfo(fragment.getThisContext());
                // A missing stored user makes the condition false and hides the banner instead of
                // failing.
                if("have_activity".equals(fragment.memberAdvBean.getState()) && userInfo != null && userInfo.getIsDDMShop() == 2)
                {
                    fragment.mAdvImageLayout.setVisibility(View.VISIBLE);
                    // The placeholder drawable shows until the URL loads; setSize is called right
                    // after the load request is issued.
                    ImageLoader.loadUrlPlaceholderOnly(fragment.getThisContext(), fragment.memberAdvBean.getAdvImage(), fragment.mAdvImage, R.drawable.default_750_150);
                    fragment.mAdvImage.setSize();
                } else
                {
                    fragment.mAdvImageLayout.setVisibility(View.GONE);
                }
            } else
            {
                fragment.mAdvImageLayout.setVisibility(View.GONE);
                String msg = String.valueOf(JsonParser.getValue(body, "msg"));
                String s;
                if(fragment.isEmpty(msg) || "null".equals(msg))
                    s = "";
                else
                    s = msg;
                LogUtil.log("error", s);
            }
        } else
        {
            fragment.mAdvImageLayout.setVisibility(View.GONE);
            LogUtil.log("error", "");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        LogUtil.log("error", "");
        fragment.mAdvImageLayout.setVisibility(View.GONE);
    }
}
