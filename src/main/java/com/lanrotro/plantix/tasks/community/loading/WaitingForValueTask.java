/*
 * Waits on a database reference for a value, acting as its value listener, and completes the
 * inherited source with a snapshot or an error. onDataChange, onCancelled and handleTimeout all
 * check the resultDelivered flag, so whichever reaches it first decides the outcome.
 * waitForFreshResult holds back the first non-empty snapshot until a second one arrives, and
 * waitIfNotExists holds back empty snapshots. handleTimeout runs on the main thread and stops
 * listening. It then falls back to a held snapshot, a null-value outcome or a TimeoutException.
 */
package com.lanrotro.plantix.tasks.community.loading;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.taskapi.AbstractAsynchronousContinuableTask;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WaitingForValueTask extends AbstractAsynchronousContinuableTask<DatabaseReference, DataSnapshot> implements ValueEventListener {

    /**
     * Counts every onDataChange call, empty snapshots included; handleTimeout uses it to tell "no
     * event yet" from "only empty values seen".
     */
    public int dataChangedCount;
    /**
     * Latest snapshot held back instead of delivered: either the first value under
     * waitForFreshResult or an empty one under waitIfNotExists.
     */
    public DataSnapshot receivedSnapshot;
    public ScheduledFuture<?> timeOutFuture;

    public boolean resultDelivered;
    public boolean stopped;
    public long timeout = TimeUnit.SECONDS.toMillis(60);

    public ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    public boolean waitForFreshResult = false;

    public boolean failIfNotExists = true;

    public boolean waitIfNotExists;

    public WaitingForValueTask(DatabaseReference databaseReference) {
        super(databaseReference);
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        dataChangedCount++;
        if (dataSnapshot.getValue() != null) {
            // With waitForFreshResult set, the first non-empty snapshot (count 1) is stored and
            // the next one (count 2) is delivered; if no second one comes, handleTimeout delivers
            // the stored one.
            if (waitForFreshResult) {
                // Wait for data to change at least once.
                if (dataChangedCount > 1) {
                    dispenseResult(dataSnapshot);
                } else {
                    receivedSnapshot = dataSnapshot;
                }
            } else {
                dispenseResult(dataSnapshot);
            }
        } else {
            if (waitIfNotExists) {
                receivedSnapshot = dataSnapshot;
            } else {
                dispenseResult(dataSnapshot);
            }
        }
    }

    /**
     * Guarded by resultDelivered because the source can be completed only once, and listener
     * events may keep arriving after a result.
     */
    public final void dispenseResult(final DataSnapshot dataSnapshot) {
        if (!resultDelivered) {
            resultDelivered = true;
            source.setResult(dataSnapshot);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        if (!resultDelivered) {
            resultDelivered = true;
            setException(databaseError.toException());
        }
    }


    public final void handleTimeout() {
        App.get().appExecutors.mainThread().execute(() -> {
            Budgie.t(previousResult);
            if (!stopped) {
                stopListening();
                if (!resultDelivered) {
                    // With the 60 s default: a held non-empty snapshot is delivered. If events
                    // came but all were empty, the result is NullValueException, or a null
                    // snapshot when failIfNotExists is false. If no event came at all, a
                    // TimeoutException reading "60sec" is set.
                    if (receivedSnapshot != null && receivedSnapshot.getValue() != null) {
                        Budgie.i("Found dataSnapshot that is not yet delivered!");
                        dispenseResult(receivedSnapshot);
                    } else if (dataChangedCount > 0) {
                        if (failIfNotExists) {
                            setException(new NullValueException(previousResult.toString()));
                        } else {
                            dispenseResult(null);
                        }
                    } else {
                        setException(new TimeoutException(previousResult.toString(), timeout));
                    }
                }
            }
        });
    }

    public final void stopListening() {
        if (!stopped) {
            stopped = true;
            // Unregisters this listener so no further onDataChange or onCancelled calls arrive;
            // the stopped flag keeps it from being removed twice.
            previousResult.removeEventListener(this);
        }

    }

    public final void stopTimeOut() {
        if (timeOutFuture != null) {
            timeOutFuture.cancel(false);
            timeOutFuture = null;
        }
        // Shuts down the executor even when no timeout was scheduled, so this instance's executor
        // cannot schedule anything afterwards.
        executorService.shutdown();
    }

    public static class TimeoutException extends IOException {
        public TimeoutException(String reference, long millis) {
            super("Timeout occurred after " + TimeUnit.MILLISECONDS.toSeconds(millis) + "sec. Reference: " + reference + '\'');
        }
    }

    public static class NullValueException extends Exception {
        public NullValueException(String ref) {
            super("Could not gather value for reference: '" + ref + "'. Value is NULL!");
        }
    }
}
