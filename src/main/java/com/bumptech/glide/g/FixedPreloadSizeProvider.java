package com.bumptech.glide.g;

import com.bumptech.glide.ListPreloader;

import java.util.Arrays;

/**
 * Always returns the same size (a copy made via
 * {@link Arrays#copyOf(int[], int)}) for all items.
 */
public class FixedPreloadSizeProvider<T> implements ListPreloader.PreloadSizeProvider<T> {
    private final int[] size;

    public FixedPreloadSizeProvider(int width, int height) {
        this.size = new int[] {width, height};
    }

    @Override
    public int[] getPreloadSize(T item, int adapterPosition, int itemPosition) {
        // Returns a fresh copy every call, so a caller altering it cannot change the size for
        // later items.
        return Arrays.copyOf(size, size.length);
    }
}
