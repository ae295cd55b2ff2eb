/*
 * Abstract data access with insert, delete and update for single items and lists, plus an upsert
 * built from insert followed by update.
 */
package com.lanrotro.plantix.repositories.community;

import java.util.List;

public abstract class BaseDao<T> {

    public abstract long insert(T data);

    public abstract List<Long> insert(List<T> data);

    public abstract void delete(T data);

    public abstract void delete(List<T> data);

    public abstract void update(T data);

    public abstract void update(List<T> data);

    /**
     * Treats -1 from insert as a failed insert and falls back to update; any other returned id
     * means the row was inserted and update is skipped.
     */
    public void upsert(T data) {
        long id = insert(data);
        if(id == -1) {
            update(data);
        }
    }
}
