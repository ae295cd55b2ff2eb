/*
 * A remote configuration type that declares no members; RemoteConfigImpl implements it.
 */
package com.lanrotro.plantix.remote_config;

public interface RemoteConfig {
}
