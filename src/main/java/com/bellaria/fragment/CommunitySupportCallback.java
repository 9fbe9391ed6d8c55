/*
 * Finishes a like toggle for one community article: when the body field equals "1000" it flips the
 * bean's support flag, moves the count shown in countView and stored in the bean by one, and swaps
 * the left icon between the gray and the active support drawable. The TextView and bean are
 * captured at construction so the update lands on the row that started the request. Server errors,
 * a null body and failed calls end in a long toast.
 */
package com.bellaria.fragment;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CommunitySupportCallback implements Callback<ResponseBody>
{
    final CommunityContentFragment fragment;

    CommunitySupportCallback(CommunityContentFragment fragment, TextView textview, CommunityListBean.CommunityBean communitybean)
    {
        this.fragment = fragment;
        countView = textview;
        bean = communitybean;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if(response.body() != null)
        {
            String s = ResponseBodyUtil.readBody(response);
            if("1000".equals(JsonUtil.getJsonField(s, "")))
            {
                // The count is computed from the visible text rather than from the bean; for
                // example "12" becomes "11" when the article was supported and "13" when it was
                // not.
                String obj = countView.getText().toString();
                Drawable drawable;
                // The branch reads the state before the toggle: a supported article is being
                // un-liked, so it gets the gray icon and a decrement.
                if(bean.getSupport())
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.icon_fragment_community_support_gray);
                    try
                    {
                        Integer integer = Integer.valueOf(obj);
                        obj = String.valueOf(integer.intValue() - 1);
                        countView.setText(obj);
                        bean.setSupportCount(Integer.valueOf(obj).intValue());
                    }
                    catch(Exception exception)
                    {
                        // Non-numeric text makes Integer.valueOf throw; the text is written back
                        // unchanged and the bean's count is left as it was, while the flag and
                        // icon still change.
                        countView.setText(obj);
                    }
                } else
                {
                    drawable = fragment.getResources().getDrawable(R.drawable.icon_fragment_community_support);
                    try
                    {
                        Integer integer1 = Integer.valueOf(obj);
                        obj = String.valueOf(integer1.intValue() + 1);
                        countView.setText(obj);
                        bean.setSupportCount(Integer.valueOf(obj).intValue());
                    }
                    catch(Exception exception1)
                    {
                        countView.setText(obj);
                    }
                }
                // XOR with true inverts the flag; it comes after the count change because the
                // branch above must read the old value.
                bean.setSupport(bean.getSupport() ^ true);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                countView.setCompoundDrawables(drawable, null, null, null);
            } else
            {
                String msg = String.valueOf(JsonParser.getValue(s, "msg"));
                String text = "";
                if(!NullableStrings.isEmptyOrNullLiteral(msg))
                    text = msg;
                Toast.makeText(fragment.getThisContext(), text, Toast.LENGTH_LONG).show();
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

    final TextView countView;
    final CommunityListBean.CommunityBean bean;
}
