/*
 * Uploads one file as a multipart/form-data POST over HttpURLConnection and routes the server
 * reply into the app's message handling. init must run first: it stores the URL, file path, file
 * name and request code in static fields and opens the connection that doUpload later configures
 * and writes to. upload then starts an AsyncTask whose background step calls doUpload, which sends
 * the file as part "file1" and passes the reply, or a fixed failure JSON, to
 * HandlerManager.dispatchMessage. Because this state is static, a later init changes what a
 * pending upload sends.
 */
package com.bellaria.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.activity.HandlerManager;
import com.bellaria.activity.base.BaseActivity;
import com.util.image.RequestResult;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Upload file with http post.
 */
public class HttpFileUploader {

	/**
	 * Shared by init and doUpload; init disconnects the previous one before opening a new one,
	 * since an HttpURLConnection carries a single request.
	 */
	private static HttpURLConnection connection;
	/**
	 * Set only on the first init call; later calls keep that first URL whatever urlAction they
	 * pass.
	 */
	private static URL url;
	private static Handler handler;
	private BaseActivity activity;
	private App app;
	private static int requestCode;

	private static String filePath;
	private static String fileName;
	final static String end = "\r\n";
	final static String twoHyphens = "--";
	/**
	 * Must match the boundary in the Content-Type header and the markers written around the file
	 * bytes.
	 */
	final static String boundary = "*****";

	/**
	 * Reused across init calls; only app is stored on it, everything else lives in static fields.
	 */
	private static HttpFileUploader instance;

	private HttpFileUploader() {

	}

	/**
	 * Uses the app stored by the latest init; the task holds only weak references, so nothing is
	 * sent if the activity is gone when the background step runs.
	 */
	public synchronized void upload(final BaseActivity activity) {
		this.activity = activity;
		new HttpUploadTask(app, activity).execute();
	}

	private static class HttpUploadTask extends AsyncTask<Void, Void, Integer> {

		private WeakReference<App> appRef;
		private WeakReference<BaseActivity> activityRef;

		HttpUploadTask(App app, BaseActivity activity) {
			appRef = new WeakReference<>(app);
			activityRef = new WeakReference<>(activity);
		}

		@Override
		protected void onPreExecute() {
			BaseActivity activity = activityRef.get();
			if (activity != null) {
				Toast.makeText(activity.getContext(), "开始上传", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			BaseActivity activity = activityRef.get();
			if (activity != null) {
				HttpFileUploader.doUpload(appRef.get(), activity);
			}
			// The result is always null, so onPostExecute hands null to onUploadResult.
			return null;
		}

		@Override
		protected void onPostExecute(Integer integer) {
			onUploadResult(integer);
		}

		@SuppressWarnings({"WeakerAccess", "unused"})
		protected void onUploadResult(Integer result) {
			// ignore
		}
	}

	/**
	 * Runs on the AsyncTask worker thread; it shares the class lock with init, so init cannot swap
	 * the static fields mid-upload.
	 */
	private static synchronized void doUpload(App app, BaseActivity activity) {
		try {
			activity.showLoadingBar();
			// Every request setting has to come before getOutputStream, which starts the request.
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false); // Don't use a Cached Copy
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary=" + boundary);

			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// Part header: opening boundary, a Content-Disposition naming field file1 and the file
			// name, then a blank line before the raw bytes.
			dos.writeBytes(twoHyphens + boundary + end);
			dos.writeBytes("Content-Disposition: form-data; name=\"file1\";" + "filename=" + "\"" + fileName + "\"" + end);
			dos.writeBytes(end);

			FileInputStream fis = new FileInputStream(filePath);

			byte[] buffer = new byte[1024];
			int len = -1;
			// Copies the file in 1024-byte chunks until read returns -1 at end of file.
			while ((len = fis.read(buffer)) != -1) {
				dos.write(buffer, 0, len);
			}
			dos.writeBytes(end);
			// The closing boundary ends with two extra hyphens, which marks the end of the
			// multipart body.
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			fis.close();
			dos.flush();

			// Reading the reply waits for the server; an error status throws IOException, which
			// the catch block turns into the failure message.
			InputStream is = connection.getInputStream();

			StringBuffer b = new StringBuffer();

			// Each byte read is appended as one char with a value from 0 to 255.
			while ((len = is.read()) != -1) {
				b.append((char) len);
			}

			Message msg = Message.obtain();
			HashMap<String, String> map = new HashMap<String, String>();

			// The RequestResult built from the init request code supplies the message's what and
			// arg1 values.
			RequestResult requestResult = new RequestResult(map, requestCode, app);
			requestResult.setFlag(false);
			msg.what = requestResult.getMessageWhat();
			msg.obj = b.toString().trim();
			msg.arg1 = requestResult.getMessageArg1();
			HandlerManager.dispatchMessage(msg, requestResult);
			
			dos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = Message.obtain();
			HashMap<String, String> map = new HashMap<String, String>();

			RequestResult requestResult = new RequestResult(map, requestCode, app);
			requestResult.setFlag(false);
			msg.what = requestResult.getMessageWhat();
			msg.obj = "{\"ret\":1001, \"msg\":\"上传失败\",\"apperr\":1}";
			msg.arg1 = requestResult.getMessageArg1();
			HandlerManager.dispatchMessage(msg, requestResult);
		} finally {
			// Runs after success and failure alike; the connection cannot be reused, so each
			// upload needs a new init.
			connection.disconnect();
		}
	}

	/**
	 * Must be called before upload; returns the shared instance with its fields refreshed.
	 */
	public static synchronized HttpFileUploader init(String urlAction, String file,
	        String filename, Handler handlerr, int code, App app) {
		if (instance == null) {
			instance = new HttpFileUploader();
		}

		if (url == null) {
			try {
				url = new URL(urlAction);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}

		filePath = file;
		fileName = filename;
		handler = handlerr;
		requestCode = code;
		instance.app = app;

		if (connection != null) {
			connection.disconnect();
		}
		
		try {
			// openConnection does not contact the server yet; the socket opens when doUpload calls
			// getOutputStream.
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return instance;
	}

	/**
	 * Scales photo to newWidth by newHeight, e.g. 800x600 to 400x300 uses factors 0.5 and 0.5; the
	 * doubles are cast to float first.
	 */
	public static Bitmap scaleBitmap(Bitmap photo, double newWidth, double newHeight) {
		// 获得图片的宽高
		float width = photo.getWidth();
		float height = photo.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(photo, 0, 0, (int) width,
		        (int) height, matrix, true);
		return bitmap;
	}

}
