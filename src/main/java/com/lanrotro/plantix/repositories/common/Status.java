/*
 * Three-state status for Resource with one test method per value; it has no LOADING.
 */
package com.lanrotro.plantix.repositories.common;

public enum Status {
    SUCCESS, EMPTY, ERROR;

    public boolean isSuccess() {
        return equals(SUCCESS);
    }

    public boolean isEmpty() {
        return equals(EMPTY);
    }

    public boolean isError() {
        return equals(ERROR);
    }
}
