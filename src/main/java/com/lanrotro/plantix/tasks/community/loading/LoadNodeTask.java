/*
 * Loads one Realtime Database node as a Task. The reference is wrapped in an already-finished
 * task, then WaitingForValueTask waits for its value using the community fetch timeout, then a
 * marshaller turns the DataSnapshot into the requested type. get and tryGet differ only in whether
 * a missing node should fail the chain. The instance form stores a reference and class so that the
 * strict load can run later as a Callable.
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

import java.util.concurrent.Callable;

public final class LoadNodeTask<Node> implements Callable<Task<Node>> {

    private Class<Node> nodeClass;
    private DatabaseReference reference;

    public LoadNodeTask(DatabaseReference reference, Class<Node> nodeClass) {
        this.reference = reference;
        this.nodeClass = nodeClass;
    }

    @Override
    public Task<Node> call() throws Exception {
        // Uses get, the form that passes failIfNotExists true, never tryGet.
        return get(reference, nodeClass);
    }

    public static <Node> Task<Node> tryGet(DatabaseReference reference, Class<Node> nodeClass) {
        return get(reference, new StandardMarshaller<>(nodeClass).failIfNotExists(false), false);
    }

    public static <Node> Task<Node> get(DatabaseReference reference, Class<Node> nodeClass) {
        return get(reference, new StandardMarshaller<>(nodeClass).failIfNotExists(true), true);
    }

    public static <Node> Task<Node> get(DatabaseReference reference, Continuation<DataSnapshot, Node> marshaller, boolean failIfNotExists) {
        // Here the boolean reaches only the waiting step; get and tryGet also set it on their
        // StandardMarshaller.
        return Tasks.forResult(Require.nonNull(reference))
                .continueWithTask(new WaitingForValueTask()
                        .setTimeout(Constants.Community.DEFAULT_FETCH_TIMEOUT)
                        .setFailIfNotExists(failIfNotExists))
                .continueWith(Require.nonNull(marshaller));
    }
}
