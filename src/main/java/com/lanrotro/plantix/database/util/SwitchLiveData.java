/*
 * Republishes the values of a replaceable source LiveData. It observes the current source only
 * while it has active observers. onActive and onInactive attach and detach the source, and
 * replaceSource detaches the old source and attaches the new one only while isActive is true.
 */
package com.lanrotro.plantix.database.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public class SwitchLiveData<T> extends LiveData<T> implements Observer<T> {

    public LiveData<T> currentSource;
    public boolean isActive;

    public final void replaceSource(LiveData<T> newLiveData) {
        // Returning early keeps the same source from being detached and then attached again.
        if (currentSource == newLiveData) {
            return;
        }

        if (currentSource != null) {
            currentSource.removeObserver(this);
        }

        currentSource = newLiveData;

        if (currentSource != null && isActive) {
            currentSource.observeForever(this);
        }
    }

    @Override
    public void onActive() {
        isActive = true;

        if (currentSource != null) {
            currentSource.observeForever(this);
        }
    }

    @Override
    public void onInactive() {
        isActive = false;

        if (currentSource != null) {
            currentSource.removeObserver(this);
        }
    }

    @Override
    public void onChanged(T t) {
        setValue(t);
    }
}
