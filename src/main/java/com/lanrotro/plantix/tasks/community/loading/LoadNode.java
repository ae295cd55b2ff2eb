/*
 * Loads one Realtime Database node as a typed object by chaining Play Services tasks. The chain
 * starts with an already-finished task holding the reference, then waits for the node's value with
 * the community fetch timeout, and finally runs a marshaller that turns the snapshot into the node
 * type. tryGet switches off failing on a missing node both in the marshaller and in the waiting
 * step.
 */
package com.lanrotro.plantix.tasks.community.loading;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.lanrotro.plantix.Constants;
import com.lanrotro.plantix.data.firebase.loading.StandardMarshaller;
import com.lanrotro.plantix.data.firebase.loading.WaitingForValueTask;
import com.lanrotro.plantix.util.Require;

public final class LoadNode {
    public static <Node> Task<Node> tryGet(DatabaseReference nodeRef, Class<Node> nodeClass) {
        StandardMarshaller<Node> marshaller = new StandardMarshaller<>(nodeClass);
        return get(nodeRef, marshaller.failIfNotExists(false), false);
    }

    public static <Node> Task<Node> get(
            DatabaseReference nodeRef,
            Continuation<DataSnapshot, Node> marshaller,
            boolean failIfNotExists
    ) {
        // The reference is checked before any task is built.
        Require.nonNull(nodeRef);

        // Starting from Tasks.forResult lets the waiting step attach as an ordinary continuation;
        // the marshaller continuation runs once that waiting task has finished.
        return Tasks.forResult(nodeRef)
                .continueWithTask(
                        new WaitingForValueTask(nodeRef).setTimeout(Constants.Community.DEFAULT_FETCH_TIMEOUT).setFailIfNotExists(failIfNotExists)
                ).continueWith(Require.nonNull(marshaller));
    }
}
