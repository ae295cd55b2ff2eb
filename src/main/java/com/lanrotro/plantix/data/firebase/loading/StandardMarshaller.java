/*
 * Converts the DataSnapshot produced by a previous Task into an instance of a given class, for use
 * as a Task continuation. A missing snapshot, or a value that converts to null, either yields null
 * or fails the continuation, depending on the flag set by failIfNotExists. When the converted
 * object is a DatabaseKeyObject, the snapshot's key is copied into it. Conversion errors are
 * logged with context and rethrown.
 */
package com.lanrotro.plantix.data.firebase.loading;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseException;
import com.lanrotro.plantix.data.firebase.DatabaseKeyObject;

import timber.log.Timber;

public class StandardMarshaller<T> implements Continuation<DataSnapshot, T> {
    private final Class<T> clazz;
    /**
     * False unless failIfNotExists(true) is called, so absent data yields null by default.
     */
    private boolean shouldFailOnNull;

    public StandardMarshaller(@NonNull final Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Fluent setter; then reads the flag on each call, so set it before the marshaller is passed
     * to the task.
     */
    public StandardMarshaller<T> failIfNotExists(final boolean shouldFail) {
        this.shouldFailOnNull = shouldFail;
        return this;
    }

    @Override
    public T then(@NonNull final Task<DataSnapshot> task) throws Exception {
        // getResult throws if the previous task failed, so that failure propagates through this
        // continuation.
        final DataSnapshot snapshot = task.getResult();
        if (snapshot == null) {
            if (shouldFailOnNull) {
                throw new MarshalNullSnapshotException(clazz);
            } else {
                return null;
            }
        }
        try {
            // getValue maps the snapshot onto clazz; a location with no data converts to null.
            final T convertedObject = snapshot.getValue(clazz);
            if (convertedObject == null) {
                if (shouldFailOnNull) {
                    throw new MarshalNullValueException(task, clazz);
                } else {
                    return null;
                }
            } else if (convertedObject instanceof DatabaseKeyObject) {
                // Only the database root has a null key, and the root cannot map to a
                // DatabaseKeyObject, so this branch is a guard.
                final String key = snapshot.getKey();
                if (key == null) {
                    throw new IllegalStateException("This really should never happen! A null key will only be emitted on database root, which can not be a DatabaseKeyObject!");
                }
                ((DatabaseKeyObject) convertedObject).setKey(key);
            }
            return convertedObject;
        } catch (DatabaseException e) {
            // Logs the class and snapshot for diagnosis, then rethrows the original exception so
            // the resulting Task fails.
            Timber.e(new IllegalArgumentException("Can't marshal key-object of class " + clazz.getSimpleName() + " from " + snapshot, e));
            throw e;
        }
    }

    public static class MarshalNullSnapshotException extends Exception {
        public MarshalNullSnapshotException(@NonNull Class clazz) {
            super("No Snapshot found for class " + clazz.getSimpleName() + " in Task.");
        }
    }

    public static class MarshalNullValueException extends Exception {

        public MarshalNullValueException(@NonNull Task<DataSnapshot> task, @NonNull Class clazz) {
            super("No value found for class " + clazz.getSimpleName() + " in DataSnapshot. Not existent on server. Snapshot: " + task.getResult());
        }
    }
}
