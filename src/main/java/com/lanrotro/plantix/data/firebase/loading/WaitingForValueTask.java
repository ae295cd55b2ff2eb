/*
 * Listens on a database reference until a usable value arrives, a timeout fires or the listener is
 * cancelled, and completes a continuable task with the resulting DataSnapshot. run arms a timeout
 * on a single-thread scheduler and then registers this object as a value listener. onDataChange
 * delivers a non-null value right away. A null value either fails, delivers null or keeps waiting,
 * depending on failIfNotExists and waitIfNotExists. Every terminal path removes the listener and
 * shuts the scheduler down, and flags keep those steps and result delivery to at most once. The
 * timeout posts its decision to the main looper and chooses based on what has arrived so far.
 */
package com.lanrotro.plantix.data.firebase.loading;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.lanrotro.plantix.data.firebase.taskApi.AbstractAsynchronousContinuableTask;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class WaitingForValueTask extends AbstractAsynchronousContinuableTask<DatabaseReference, DataSnapshot> implements ValueEventListener {
    /**
     * Default is 60 seconds in milliseconds (60000), the same unit setTimeout expects.
     */
    private long timeout = TimeUnit.SECONDS.toMillis(60);
    /**
     * One scheduler per instance; stopTimeOut shuts it down, so an instance can arm its timeout
     * only once.
     */
    private final ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> timeOutFuture;
    private boolean resultDelivered;
    private boolean stopped;
    private boolean waitForFreshResult = false;
    /**
     * An absent value fails with NullValueException by default; in onDataChange waitIfNotExists
     * takes precedence over this flag.
     */
    private boolean failIfNotExists = true;
    private boolean waitIfNotExists;
    /**
     * Latest non-null snapshot held back instead of delivered; reset to null whenever the server
     * reports no value.
     */
    private DataSnapshot receivedSnapshot;
    /**
     * Counts every onDataChange call; the timeout uses a non-zero count to tell "server answered
     * with null" from "server never answered".
     */
    private int dataChangedCount;

    public WaitingForValueTask() {

    }

    public WaitingForValueTask(@NonNull final DatabaseReference previousResult) {
        super(previousResult);
    }

    @NonNull
    public WaitingForValueTask setTimeout(final long timeout) {
        this.timeout = timeout;
        return this;
    }

    @NonNull
    public WaitingForValueTask setFailIfNotExists(final boolean failIfNotExists) {
        this.failIfNotExists = failIfNotExists;
        return this;
    }

    @NonNull
    public WaitingForValueTask setWaitIfNotExists(final boolean waitIfNotExists) {
        this.waitIfNotExists = waitIfNotExists;
        return this;
    }

    @Override
    public void run(DatabaseReference dbReference) throws Exception {
        // The timeout is armed before the listener is added, so even an immediate callback finds a
        // future to cancel.
        timeOutFuture = executorService.schedule(this::handleTimeout, timeout, TimeUnit.MILLISECONDS);
        dbReference.addValueEventListener(this);
    }

    @Override
    public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
        dataChangedCount++;
        if (dataSnapshot.getValue() != null) {
            // Delivers unless waitForFreshResult is set and this is the first change; in that case
            // the value is only stored and the second change delivers.
            if (!waitForFreshResult || dataChangedCount >= 2) {
                stopListening();
                stopTimeOut();
                dispenseResult(dataSnapshot);
            } else {
                receivedSnapshot = dataSnapshot;
            }
        } else {
            receivedSnapshot = null;
            // Keeps listening through null values; at the timeout this ends in NullValueException
            // or a null result, depending on failIfNotExists.
            if (waitIfNotExists) {
                Timber.d("Server returned null, but will wait for " + previousResult.toString() + " to return fresh result.");
            } else {
                if (failIfNotExists) {
                    stopListening();
                    stopTimeOut();
                    setException(new NullValueException());
                } else {
                    stopListening();
                    stopTimeOut();
                    dispenseResult(dataSnapshot);
                }
            }
        }
    }

    @Override
    public void onCancelled(@NonNull final DatabaseError databaseError) {
        stopListening();
        stopTimeOut();
        // A cancelled listener, e.g. a read denied by database rules, fails the task with the
        // DatabaseError converted to an exception.
        setException(databaseError.toException());
    }

    private void dispenseResult(final DataSnapshot dataSnapshot) {
        // Guards setResult, which throws if the underlying completion source is already completed.
        if (!resultDelivered) {
            resultDelivered = true;
            setResult(dataSnapshot);
        }
    }

    private void stopListening() {
        if (!stopped) {
            stopped = true;
            // Removes this listener from previousResult; the stopped flag makes repeated calls
            // harmless.
            previousResult.removeEventListener(this);
        }
    }

    private void stopTimeOut() {
        if (timeOutFuture != null) {
            // cancel(false) lets an already running timeout finish; its posted block then sees
            // stopped set and does nothing.
            timeOutFuture.cancel(false);
            timeOutFuture = null;
        }
        // Shutting the scheduler down after cancelling ends its thread; a repeated shutdown has no
        // effect.
        executorService.shutdown();
    }

    private void handleTimeout() {
        // This check runs on the scheduler thread and only avoids a needless post; the deciding
        // re-check runs on the main looper.
        if (!stopped && !resultDelivered) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!stopped) {
                    stopListening();
                    stopTimeOut();
                    if (!resultDelivered) {
                        // Order of outcomes: a held-back value is delivered first; if only nulls
                        // arrived, failIfNotExists decides; only if nothing arrived at all does
                        // the task fail with TimeoutException.
                        if (receivedSnapshot != null && receivedSnapshot.getValue() != null) {
                            Timber.i("Found dataSnapshot that is not yet delivered!");
                            dispenseResult(receivedSnapshot);
                        } else if (dataChangedCount > 0) {
                            if (failIfNotExists) {
                                setException(new NullValueException());
                            } else {
                                dispenseResult(null);
                            }
                        } else {
                            setException(new TimeoutException(timeout));
                        }
                    }
                }
            });
        }
    }

    @NonNull
    public WaitingForValueTask setWaitForFreshResult(final boolean waitForFreshResult) {
        return this;
    }

    public static class TimeoutException extends IOException {
        private TimeoutException(final long timeout) {
            // The message gives whole seconds, e.g. 60000 ms gives "60sec"; anything under 1000 ms
            // shows as 0.
            super("Timeout occurred after " + TimeUnit.MILLISECONDS.toSeconds(timeout) + "sec.");
        }
    }

    public static class NullValueException extends Exception {
        private NullValueException() {
            super("Could not gather value for reference.");
        }
    }
}
