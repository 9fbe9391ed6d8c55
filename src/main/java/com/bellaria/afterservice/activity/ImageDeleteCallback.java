/*
 * Handles the reply to an image-delete request from AfterServiceOrderDetailActivity. When isDelete
 * is true and the reply succeeds, the single upload slot is restored: it becomes clickable again,
 * gets the placeholder image, and its delete button is hidden. The image id is then dropped from
 * uploadImgPaths. A failure reply shows the server's msg only when isDelete is true, and a
 * transport failure toasts a request-failed notice.
 */
package com.bellaria.afterservice.activity;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class ImageDeleteCallback implements Callback<ResponseBody> {
    final AfterServiceOrderDetailActivity activity;
    final  boolean isDelete;

    ImageDeleteCallback(AfterServiceOrderDetailActivity activity, boolean isDelete) {
        this.activity=activity;
        this.isDelete=isDelete;


    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String str = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(str)) {
                if (isDelete) {
                    Toast.makeText(activity.getContext(), "删除完毕", Toast.LENGTH_SHORT).show();
                    // The reply's tag carries the deleted image's id, which is what gets removed
                    // from uploadImgPaths below.
                    String imgId = JsonParser2.getValue(str, "tag") + "";
                    activity.uploadImgOne
                            .setClickable(true);
                    activity.deleteImgLl.setVisibility(View.GONE);
                    activity.uploadImgOne.setImageResource(R.drawable.btn_pic_add);
                    activity.uploadImgPaths.remove(imgId);
                }
            } else {
                if (isDelete) {
                    activity.showErrorMsg(str, "msg");
                }

            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();

    }
}
