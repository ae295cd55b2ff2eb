/*
 * Blocks the calling thread until a LiveData emits a value that the listener calls finished, or
 * the timeout passes. The observer is attached with observeForever and removed on each of the
 * three outcomes: finished, timeout, interruption. The last value seen is returned, finished or
 * not.
 */
package com.lanrotro.plantix.repositories.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BlockingLiveData<T> {

    private final LiveData<T> liveData;

    public BlockingLiveData(LiveData<T> liveData) {
        this.liveData = liveData;
    }

    public T await(long timeout, TimeUnit unit, OnChangeListener<T> onChangeListener) throws InterruptedException {
        // One-element array so the anonymous observer can store the value it receives.
        final Object[] data = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        Observer<T> liveDataObserver = new Observer<T>() {
            @Override
            public void onChanged(T tResource) {
                data[0] = tResource;
                if (onChangeListener.isFinished(tResource)) {
                    latch.countDown();
                    liveData.removeObserver(this);
                }
            }
        };
        liveData.observeForever(liveDataObserver);

        try {
            // The observer is removed once a finished value arrives, the wait times out, or the
            // wait is interrupted.
            if (!latch.await(timeout, unit)) {
                liveData.removeObserver(liveDataObserver);
            }
        } catch (InterruptedException e) {
            if (liveData.hasActiveObservers()) {
                liveData.removeObserver(liveDataObserver);
            }
            throw e;
        }
        // Returns the last value seen, or null if nothing arrived before the timeout.
        return (T) data[0];
    }

    public interface OnChangeListener<T> {

        boolean isFinished(T result);
    }
}
