/*
 * When the target file is absent, renders an 800x800 QR code of the fragment's productQr, using
 * the launcher icon loaded at 150x150 as the logo. It writes the image to fragment.filePath and
 * asks the media scanner to index it. It then waits on the CyclicBarrier shared with
 * ShareImageSaveTask, which awaits the same barrier before checking for the QR file.
 */
package com.bellaria.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pinzhi.bshm.R;
import com.bellaria.util.QrCodeUtil;
import com.util.image.ImageLoader;

import java.io.File;
import java.util.concurrent.CyclicBarrier;

/**
 * 二维码生成任务。
 * 生成带LOGO的二维码图片，并通过 CyclicBarrier 与图片保存任务同步。
 */
class QrCodeGenerateTask implements Runnable {

	final CommunityContentFragment fragment;
	final File file;
	final CyclicBarrier barrier;

	QrCodeGenerateTask(CommunityContentFragment fragment, File file,
	                   CyclicBarrier barrier) {
		this.fragment = fragment;
		this.file = file;
		this.barrier = barrier;
	}

	@Override
	public void run() {
		// 生成二维码图片 ：保存到SD卡
		if (!file.exists()) {
			Bitmap logo = new ImageLoader().loadResourceBitmapSync(
				fragment.getThisContext(), R.drawable.ic_launcher,
				150, 150);
			QrCodeUtil.createQrCodeImage(fragment.productQr, 800, 800, logo,
				fragment.filePath);

			// This local shadows the file field and checks the path just written.
			File file = new File(fragment.filePath);
			if (file != null && file.exists()) {
				fragment.getThisContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					Uri.fromFile(file)));
			}
		}
		// Reached both when the file already existed and after generation, so the partner task is
		// released in either case.
		try {
			barrier.await();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
