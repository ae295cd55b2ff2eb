/*
 * Collects path-to-value writes under one Realtime Database root and sends them as a single
 * updateChildren call, and can be turned to and from JSON with Moshi. Keys in updateMap are paths
 * relative to root, which getMapNode can build. A null value stands for deleting that path, but
 * put refuses null, so a null can enter the map only by writing updateMap directly or through
 * fromJson.
 */
package com.lanrotro.plantix.repositories.community.api;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BuildType;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChildrenUpdate {
    public String root;

    public Map<String, Object> updateMap;

    /**
     * Rejects a null or empty root with IllegalArgumentException, so an instance built here always
     * has a usable root and an empty map.
     */
    public ChildrenUpdate(String rootNode) {
        updateMap = new HashMap<>();
        root = rootNode;

        if(root == null || root.isEmpty()) {
            throw new IllegalArgumentException("Root reference must not be null nor empty for ChildrenUpdate!");
        }
    }

    /**
     * Moshi fills the public fields by reflection, so root or updateMap may come back null or
     * empty; this is why execute checks both again.
     */
    public static ChildrenUpdate fromJson(final String json) throws IOException {
        Moshi moshi = new Moshi.Builder()
                .build();
        JsonAdapter<ChildrenUpdate> jsonAdapter = moshi.adapter(ChildrenUpdate.class)
                .serializeNulls();

        return jsonAdapter.fromJson(json);
    }

    /**
     * Bad input gives a failed Task instead of a thrown exception. The database call applies every
     * entry of the map together.
     */
    public Task<Void> execute() {
        if(root == null || root.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Can't execute ChildrenUpdate with root null or empty! " +
                    "Is null: " + (root == null)));
        }

        if(updateMap == null) {
            return Tasks.forException(new IllegalArgumentException("Can't execute ChildrenUpdate with null updateMap!"));
        }
        // An empty map gives an already finished Task, and nothing is written.
        if(updateMap.isEmpty()) {
            return Tasks.forResult(null);
        }

        if(BuildType.DEBUG.isCurrent()) {
            Budgie.d("Push children update to: " + root);
            Budgie.d("UpdateMap: ");
            // Debug builds log null values as deletions and all other values as puts.
            for (Map.Entry<String, Object> entry : updateMap.entrySet()) {
                if(entry.getValue() != null) {
                    Budgie.d("put: [" + entry.getKey() + "|" + entry.getValue() + "]");
                } else {
                    Budgie.d("del: [" + entry.getKey() + "]");
                }
            }
        }

        DatabaseReference rootReference = FirebaseDatabase.getInstance()
                .getReference(root);

        return rootReference.updateChildren(updateMap);
    }

    /**
     * Joins with a slash and does no escaping, so ("posts", "p1") gives "posts/p1".
     */
    public final String getMapNode(String parent, String child) {
        return parent + "/" + child;
    }

    /**
     * Putting to a node that is already present replaces its earlier value.
     */
    public void put(String node, Object value) {
        if(value == null) {
            throw new IllegalArgumentException("Can't put null as value to update map! Did you mean to use remove()? " +
                    "Node: " + root + "/" + node);
        }
        updateMap.put(node, value);
    }

    public String toJson() {
        Moshi moshi = new Moshi.Builder()
                .build();
        // serializeNulls keeps null map values in the JSON, so deletions survive a round trip
        // through fromJson.
        JsonAdapter<ChildrenUpdate> jsonAdapter = moshi.adapter(ChildrenUpdate.class)
                .serializeNulls();

        return jsonAdapter.toJson(this);
    }
}
