package com.bumptech.glide.e;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.provider.DataLoadProvider;

/**
 * Supplies the model loader and the transcoder used for a load, on top of the
 * data load provider it extends.
 */
public interface LoadProvider<A, T, Z, R> extends DataLoadProvider<T, Z> {

    /**
     * Returns the model loader used to load data of type T.
     */
    ModelLoader<A, T> getModelLoader();

    /**
     * Returns the transcoder for the decoded resources.
     */
    com.bumptech.glide.load.resource.transcode.ResourceTranscoder<Z, R> getTranscoder();
}
