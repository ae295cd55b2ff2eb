/*
 * Turns the result of a completed snapshot task into an object of the class given to the
 * constructor, for use as a Play Services Tasks continuation. then() reads the snapshot and
 * converts it with getValue. When the result is a DatabaseKeyObject, then() also sets the snapshot
 * key on it. The shouldFailOnNull flag decides whether a missing snapshot or a missing value
 * yields null or a checked exception.
 */
package com.lanrotro.plantix.tasks.community.loading;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.lanrotro.plantix.data.firebase.DatabaseKeyObject;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;

public class StandardMarshaller<T> implements Continuation<DataSnapshot, T> {
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    public final Class<T> clazz;
    /**
     * Defaults to false, so by default both a null snapshot and a null value make then() return
     * null.
     */
    public boolean shouldFailOnNull;

    public StandardMarshaller(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T then(Task<DataSnapshot> task) throws Exception {
        T itemObject = null;
        // If the task failed, getResult throws, so that failure passes to the chained task
        // unchanged.
        DataSnapshot dataSnapshot = task.getResult();
        if (dataSnapshot != null) {
            try {
                itemObject = dataSnapshot.getValue(clazz);
            } catch (DatabaseException exception) {
                // The conversion error is wrapped only to add the class name and snapshot to the
                // report; the original DatabaseException is what propagates.
                IllegalArgumentException newException = new IllegalArgumentException("Can't marshal key-object of class " + clazz.getSimpleName() + " from " + dataSnapshot, exception);
                exceptionHandler.report(newException);
                throw exception;
            }
            if (itemObject == null) {
                if (shouldFailOnNull) {
                    throw new MarshalNullValueException(task, clazz);
                }
            } else {
                if (itemObject instanceof DatabaseKeyObject) {
                    // The key is the last segment of the snapshot's path and is not part of the
                    // stored value, so it is set here after conversion.
                    String key = dataSnapshot.getKey();
                    if (key == null) {
                        throw new IllegalStateException("This really should never happen! A null key will only be emitted on database root, which can not be a DatabaseKeyObject!");
                    }
                    ((DatabaseKeyObject) itemObject).setKey(key);
                }
            }
        } else if (shouldFailOnNull) {
            throw new MarshalNullSnapshotException(clazz);
        }

        return itemObject;
    }


    public static class MarshalNullValueException extends Exception {
        public MarshalNullValueException(Task<DataSnapshot> task, Class<?> clazz) {
            super("No value found for class " + clazz.getSimpleName() + " in DataSnapshot. Not existent on server. Snapshot: " + task.getResult());
        }
    }

    public static class MarshalNullSnapshotException extends Exception {
        public MarshalNullSnapshotException(Class<?> clazz) {
            super("No Snapshot found for class " + clazz.getSimpleName() + " in Task.");
        }
    }

}
