/*
 * Contract for loading an image from a caller-defined options object of type T.
 */
package com.teldaren.com.common.glide.strategy;

import android.support.annotation.NonNull;

public interface ILoadStrategy<T> {
    void loadImage(@NonNull T options);
}
