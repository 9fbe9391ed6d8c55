package com.bumptech.glide.g;

import android.view.View;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.Arrays;

/**
 * Provides the size of the first {@link View} it is given, once that size is known.
 */
public class ViewPreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {

    private ViewSizeTarget target;
    private int[] size;

    public ViewPreloadSizeProvider() {
    }

    /**
     * Constructor for a provider that will use the size of the given view.
     *
     * @param view The view whose size is requested.
     */
    public ViewPreloadSizeProvider(View view) {
        setView(view);
    }

    @Override
    public int[] getPreloadSize(T item, int adapterPosition, int itemPosition) {
        // Returns null until a size has been stored, and a copy afterwards so callers cannot alter
        // it.
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    @Override
    public void onSizeReady(int width, int height) {
        // Once the size is stored, target is dropped and later setView calls are ignored.
        size = new int[] {width, height};
        target = null;
    }

    /**
     * Set the view we want to measure to compute the size of preload images.
     *
     * @param view The view to measure.
     */
    public void setView(View view) {
        // Only the first view counts. A later call while a target exists, or after the size is
        // known, is ignored.
        if (size == null && target == null) {
            target = new ViewSizeTarget(view, this);
        }
    }

    private static final class ViewSizeTarget extends ViewTarget<View, Object> {
        public ViewSizeTarget(View view, SizeReadyCallback callback) {
            super(view);
            getSize(callback);
        }

        /**
         * Does nothing with a delivered resource; this target only carries the view and the
         * callback.
         */
        @Override public void onResourceReady(Object resource,
                                      com.bumptech.glide.request.animation.GlideAnimation<? super Object> transition) { }
    }
}
