/*
 * Loads each share image at width x height, saves it under filePrefix_index while collecting paths
 * in savedPaths, and asks the media scanner to index each saved file that exists. It then waits on
 * the barrier shared with QrCodeGenerateTask, re-enables the view, and reports through mHandler.
 * It sends PIC_SAVE_FAIL when no saved file exists, and QRCODE_SAVE_FAIL when a type 1 post by an
 * isDDMShop 2 user lacks the QR image. Otherwise it sends PIC_SAVE.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.bellaria.activity.bean.CommunityListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ScreenUtils;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CyclicBarrier;

/**
 * 社区分享图片保存任务。
 * 使用 CyclicBarrier 与二维码生成任务同步，完成后通过 Handler 通知保存结果。
 */
class ShareImageSaveTask implements Runnable {

	final CommunityContentFragment fragment;
	final ArrayList images;
	final int width;
	final int height;
	final int filePrefix;
	final ArrayList savedPaths;
	final CyclicBarrier barrier;
	final View view;
	final CommunityListBean.CommunityBean bean;

	ShareImageSaveTask(CommunityContentFragment fragment, ArrayList images,
	                   int width, int height, int filePrefix,
	                   ArrayList savedPaths, CyclicBarrier barrier,
	                   View view, CommunityListBean.CommunityBean bean) {
		this.fragment = fragment;
		this.images = images;
		this.width = width;
		this.height = height;
		this.filePrefix = filePrefix;
		this.savedPaths = savedPaths;
		this.barrier = barrier;
		this.view = view;
		this.bean = bean;
	}

	@Override
	public void run() {
		boolean isError = false;
		for (int i = 0; i < images.size(); i++) {
			Bitmap bitmap = ImageLoader.loadBitmapSync(
				fragment.getThisContext(), (String) images.get(i), width, height);
			// A null bitmap is not saved; the name still uses i, so a gap appears in the
			// numbering.
			if (bitmap != null) {
				//保存在内存卡中
				ImageLoader.saveBitmapAndCollectPath(bitmap, filePrefix + "_" + i, savedPaths);
			}
		}

		File file = null;
		for (String path_pic : (ArrayList<String>) savedPaths) {
			file = new File(path_pic);
			if (file != null && file.exists()) {
				// isError becomes true once any saved file exists, and it selects between the
				// success messages and PIC_SAVE_FAIL below.
				isError = true;
				fragment.getThisContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
			}
		}

		try {
			barrier.await();
		} catch (Exception e) {
			e.printStackTrace();
		}

		view.setClickable(true);
		if (isError) {
			UserInfoBean userInfo = UserInfoPreferences.getUserInfo(fragment.getThisContext());
			// Recomputes fragment.filePath, the field QrCodeGenerateTask writes to, from the
			// pictures directory and the user name.
			fragment.filePath = ScreenUtils.getPicturesDirectory() + File.separator + userInfo.getUserName() + "bshm_myQcode.jpg";
			file = new File(fragment.filePath);

			if (bean.getType() == 1 && userInfo.getIsDDMShop() == 2) {
				if (file != null && !file.exists()) {
					fragment.mHandler.sendEmptyMessage(fragment.QRCODE_SAVE_FAIL);
				} else {
					fragment.mHandler.sendEmptyMessage(fragment.PIC_SAVE);
				}
			} else {
				fragment.mHandler.sendEmptyMessage(fragment.PIC_SAVE);
			}
		} else {
			fragment.mHandler.sendEmptyMessage(fragment.PIC_SAVE_FAIL);
		}
	}
}
