/*
 * Sends one file to a server as a multipart/form-data POST and hands the reply, or a fixed failure
 * JSON, to HandlerManager for dispatch. Callers run init first, which fills static fields with the
 * URL, file path, file name and request code and opens the connection. They then call upload,
 * which starts an AsyncTask whose worker step runs doUpload. doUpload configures the connection,
 * writes the file as part "file1", reads the reply as UTF-8 text and dispatches it. All of this
 * state is static and shared, so one init and upload pair should finish before the next init.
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
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import java.net.HttpURLConnection;

/**
 * Upload file with https post.
 */
public class HttpsFileUploader {

    /**
     * Opened by init and released by the finally block in doUpload; each connection serves one
     * request.
     */
    private static HttpURLConnection connection;
    /**
     * Assigned only when still null, so the first valid urlAction stays in use for every later
     * init.
     */
    private static URL url;
    private static Handler handler;
    private BaseActivity activity;
    private App app;
    private static int requestCode;

    /**
     * Path of the file streamed into the request body.
     */
    private static String filePath;
    /**
     * Only the filename sent in the part header; the bytes are read from filePath.
     */
    private static String fileName;
    final static String end = "\r\n";
    final static String twoHyphens = "--";
    /**
     * Same boundary for the Content-Type header, the opening marker and the closing marker;
     * changing one without the others breaks parsing on the server.
     */
    final static String boundary = "*****";

    /**
     * Created lazily by init; only app is stored on it.
     */
    private static HttpsFileUploader instance;

    private HttpsFileUploader() {

    }

    /**
     * The task holds weak references, so if the activity is gone by the time the worker step runs,
     * nothing is uploaded.
     */
    public synchronized void upload(final BaseActivity activity) {
        this.activity = activity;
        new HttpsUploadTask(app, activity).execute();
    }

    private static class HttpsUploadTask extends AsyncTask<Void, Void, Integer> {

        private WeakReference<App> appRef;
        private WeakReference<BaseActivity> activityRef;

        HttpsUploadTask(App app, BaseActivity activity) {
            appRef = new WeakReference<>(app);
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Runs on the main thread before the upload, so the toast appears before any bytes are
         * sent.
         */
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
                // appRef.get() may return null if the app object has been collected; doUpload
                // passes it straight into RequestResult.
                HttpsFileUploader.doUpload(appRef.get(), activity);
            }
            // Always null, so onUploadResult always receives null.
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
     * Static and synchronized on the class, like init, so at most one of them runs at a time.
     */
    private static synchronized void doUpload(App app, BaseActivity activity) {
        try {
            activity.showLoadingBar();
            // These settings must all precede getOutputStream, which starts the request.
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false); // Don't use a Cached Copy
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data;"
                    + "boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(
                    connection.getOutputStream());
            // Opening boundary, then the part header naming field file1 and the file, then a blank
            // line before the raw bytes.
            dos.writeBytes(twoHyphens + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"file1\";"
                    + "filename=" + "\"" + fileName + "\"" + end);
            dos.writeBytes(end);

            FileInputStream fis = new FileInputStream(filePath);

            byte[] buffer = new byte[1024];
            int len = -1;
            // Streams the file in 1024-byte chunks until read returns -1.
            while ((len = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, len);
            }
            dos.writeBytes(end);
            // A closing boundary with trailing hyphens ends the body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            fis.close();
            dos.flush();

            // Waits for the server reply; an error status throws IOException and leads to the
            // failure message.
            InputStream is = connection.getInputStream();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");

            StringBuffer b = new StringBuffer();

            while ((len = reader.read()) != -1) {
                // The reply is decoded as UTF-8, so multi-byte text is read as whole chars.
                b.append((char) len);
            }

            Message msg = Message.obtain();
            HashMap<String, String> map = new HashMap<String, String>();

            // A RequestResult built from the init request code supplies the message's what and
            // arg1 values.
            RequestResult requestResult = new RequestResult(map, requestCode, app);
            requestResult.setFlag(false);
            msg.what = requestResult.getMessageWhat();
            // The trimmed reply text becomes the message payload.
            msg.obj = b.toString().trim();
            msg.arg1 = requestResult.getMessageArg1();
            HandlerManager.dispatchMessage(msg, requestResult);

            dos.close();
        } catch (Exception e) {
            // Any exception, such as a missing file or a network failure, still dispatches a
            // message, with a fixed JSON body whose ret is 1001 and apperr is 1.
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
            // Runs on success and failure alike, so the next upload needs a fresh init.
            connection.disconnect();
        }
    }

    /**
     * Must run before upload; updates the shared static fields and returns the single instance.
     */
    public static synchronized HttpsFileUploader init(String urlAction, String file,
                                                      String filename, Handler handlerr, int code, App app) {
        if (instance == null) {
            instance = new HttpsFileUploader();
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
        // app is kept on the instance because upload passes it into the task.
        instance.app = app;

        try {
            // Uses the platform's default certificate and hostname checks
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any earlier connection is replaced here rather than disconnected; doUpload's finally
        // block is what releases each one.
        return instance;
    }

    /**
     * Scales photo to newWidth by newHeight, e.g. 1000x500 to 500x250 gives factors 0.5 and 0.5;
     * the doubles are cast to float before dividing.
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
