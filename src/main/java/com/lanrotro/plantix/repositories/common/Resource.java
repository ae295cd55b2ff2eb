/*
 * Older result holder with public final fields: success carries data, error carries a throwable,
 * and empty carries neither.
 */
package com.lanrotro.plantix.repositories.common;

import com.lanrotro.plantix.util.Require;

@Deprecated
public class Resource<T> {
    public final Status status;
    public final Throwable throwable;
    public final T data;

    /**
     * throwable is set to a new IllegalStateException rather than null, so code that reads it in
     * SUCCESS gets an exception that names the misuse.
     */
    private Resource(T data) {
        this.status = Status.SUCCESS;
        this.data = data;
        this.throwable = new IllegalStateException("Throwable used, although Resource state is SUCCESS!");
    }

    private Resource(Throwable throwable) {
        this.status = Status.ERROR;
        this.throwable = throwable;
        this.data = null;
    }

    /**
     * status is the only field set; data and throwable are both null.
     */
    private Resource() {
        this.status = Status.EMPTY;
        this.throwable = null;
        this.data = null;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Require.nonNull(data));
    }

    public static <T> Resource<T> error(Throwable throwable) {
        return new Resource<>(Require.nonNull(throwable));
    }

    public static <T> Resource<T> empty() {
        return new Resource<>();
    }
}
