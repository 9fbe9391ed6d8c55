/*
 * Image-load listener for one adapter row that moves its results onto the UI thread through the
 * adapter's context. onLoaded posts a SetImageRunnable carrying the loaded object, which is cast
 * to Bitmap there. onError first runs the parent handler, then, when a request is held, posts a
 * CallbackRunner that issues the same request again, so each error triggers another attempt.
 */
package coffee.frame.adapter;

import android.widget.ImageView;

import com.util.image.ImageLoadListener;
import com.util.image.ImageRequest;
import com.util.image.RequestResult;

class AdapterImageCallback extends ImageLoadListener {
    final ImageRequest request;
    /**
     * Tag the row's view had when the load was requested; SetImageRunnable matches against it to
     * find the view that should get the result.
     */
    final Object tag;
    final ImageView imageView;

    final BaseAdapterExt adapter;

    AdapterImageCallback(BaseAdapterExt adapter, ImageRequest request, Object tag,
                         ImageView imageView) {
        super();
        this.adapter = adapter;
        this.request = request;
        this.tag = tag;
        this.imageView = imageView;
    }

    @Override
    public void onError(RequestResult errorResult) {
        super.onError(errorResult);
        if (request != null) {
            adapter.context.runOnUiThread(new CallbackRunner(this));
        }
    }

    @Override
    public void onLoaded(Object result) {
        adapter.context.runOnUiThread(new SetImageRunnable(this, result));
    }
}
