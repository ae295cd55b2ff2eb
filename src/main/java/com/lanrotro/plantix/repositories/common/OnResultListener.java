/*
 * Callback that receives a finished Resource in a single call.
 */
package com.lanrotro.plantix.repositories.common;

public interface OnResultListener<T> {
    void onResult(Resource<T> resource);
}
