package com.lanrotro.plantix.remote_config;

/**
 * One Remote Config entry: its key and the value the live config holds for it.
 */
public abstract class RemoteValue<T> {

    public final String key;

    protected RemoteValue(String key) {
        this.key = key;
    }

    public abstract T getValue();

    /** Same as {@link #getValue()}; older callers read it under this name. */
    public T value() {
        return getValue();
    }
}
