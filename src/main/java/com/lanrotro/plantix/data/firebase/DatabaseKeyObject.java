/*
 * Declares a deprecated callback through which an object receives its string key.
 */
package com.lanrotro.plantix.data.firebase;

@Deprecated
public interface DatabaseKeyObject {
    void setKey(String key);
}
