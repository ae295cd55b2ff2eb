package com.lanrotro.plantix.domain.common;

import androidx.lifecycle.LiveData;

/**
 * One stored value of type T. Reading a value that was never stored gives the default passed in.
 */
public interface Preference<T> {

    T get(T defaultValue);

    void set(T value);

    void remove();

    /**
     * Emits the current value (or the default) and again on every change of the stored value.
     */
    LiveData<T> getLiveData(T defaultValue);
}
