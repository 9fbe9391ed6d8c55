package com.bumptech.glide.e;

import com.bumptech.glide.load.b.o;

/**
 * Supplies the model loader and the transcoder used for a load, on top of the
 * data load provider it extends.
 */
public interface LoadProvider<A, T, Z, R> extends b_2<T, Z> {

    /**
     * Returns the model loader used to load data of type T.
     */
    o<A, T> getModelLoader();

    /**
     * Returns the transcoder for the decoded resources.
     */
    com.bumptech.glide.load.resource.f.f<Z, R> getTranscoder();
}
