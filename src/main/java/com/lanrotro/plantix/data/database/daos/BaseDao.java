/*
 * Generic DAO base in which the two upsert methods build insert-or-update on top of the abstract
 * insert and update that subclasses supply. An insert that reports CONFLICT (-1) as its row id
 * leads to an update of that same entity.
 */
package com.lanrotro.plantix.data.database.daos;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {
    public static final int CONFLICT = -1;

    public abstract long insert(T entity);

    public abstract List<Long> insert(List<T> list);

    public abstract void update(T entity);

    public abstract void update(List<T> list);

    public abstract void delete(T t);

    public abstract void delete(List<T> list);

    public void upsert(T entity) {
        if (insert(entity) == CONFLICT) {
            update(entity);
        }
    }

    /**
     * Inserts all objects and updates those whose insert ran into a conflict.
     */
    @Keep
    public void upsert(List<T> objects) {
        if (objects.isEmpty()) {
            return;
        }

        List<Long> insertResult = insert(objects);

        List<T> toUpdate = new ArrayList<>();
        // This relies on insertResult having the same order and length as objects, so index i maps
        // a row id back to its entity. For example, results [5, -1, 7] update only the second
        // object.
        for (int i = 0; i < insertResult.size(); i++) {
            long rowId = insertResult.get(i);
            if (rowId == CONFLICT) {
                toUpdate.add(objects.get(i));
            }
        }

        if (!toUpdate.isEmpty()) {
            update(toUpdate);
        }
    }
}
