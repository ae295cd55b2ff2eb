/*
 * Builds a LiveData that already holds a value when returned, so a new observer receives it right
 * away; getEmpty holds null. Both use setValue, so they must be called on the main thread.
 */
package com.lanrotro.plantix.database.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class FinishedLiveData {

    public static <T> LiveData<T> getEmpty() {
        final MutableLiveData<T> emptyLiveData = new MutableLiveData<>();
        emptyLiveData.setValue(null);
        return emptyLiveData;
    }

    public static <T> LiveData<T> forResult(T result) {
        final MutableLiveData<T> networkLevel = new MutableLiveData<>();
        networkLevel.setValue(result);
        return networkLevel;
    }
}
