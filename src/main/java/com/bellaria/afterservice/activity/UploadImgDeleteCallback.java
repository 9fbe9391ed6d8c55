/*
 * Retrofit callback for deleting an uploaded image on ApplyAfterServiceActivity. On success it
 * reads the image id from the reply's tag. It removes the matching row from layoutUplaodImgLl and
 * uploadImgs, drops the id from uploadImgPaths and toasts a confirmation. A failure reply shows
 * the server's msg, and a transport failure toasts a request-failed notice.
 */
package com.bellaria.afterservice.activity;

import android.widget.LinearLayout;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class UploadImgDeleteCallback implements Callback<ResponseBody> {
    final ApplyAfterServiceActivity activity;


    UploadImgDeleteCallback(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String str = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(str)) {
                String tag = JsonParser2.getValue(str, "tag") + "";
                // addUplaodImg runs only while flag is true; clearing flag stops later deletes
                // from calling it again until flag is set elsewhere.
                if (activity.flag) {
                    activity.addUplaodImg();
                    activity.flag = false;
                }
                for (int i = 0; i < activity.uploadImgs.size(); i++) {
                    LinearLayout layout = (LinearLayout) activity.uploadImgs.get(i);
                    // Rows are matched on the tag stored under the afterservice_item_uplaod_img
                    // layout key. The loop breaks on the first match, so removing index i skips
                    // nothing. If no row matches, no view is removed, but uploadImgPaths is still
                    // updated.
                    if (layout.getTag(R.layout.afterservice_item_uplaod_img).equals(tag)) {
                        activity.layoutUplaodImgLl.removeView(layout);
                        activity.uploadImgs.remove(i);
                        break;
                    }
                }
                Toast.makeText(activity, "删除完毕", Toast.LENGTH_SHORT)
                        .show();
                activity.uploadImgPaths.remove(tag);

            } else {
                activity.showErrorMsg(str, "msg");
            }

        }


    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT)
                .show();
    }
}
