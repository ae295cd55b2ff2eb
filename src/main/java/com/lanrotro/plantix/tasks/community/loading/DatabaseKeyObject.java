package com.lanrotro.plantix.tasks.community.loading;

/**
 * Implementers receive their database key through setKey.
 */
@Deprecated
public interface DatabaseKeyObject {
    void setKey(String key);
}
