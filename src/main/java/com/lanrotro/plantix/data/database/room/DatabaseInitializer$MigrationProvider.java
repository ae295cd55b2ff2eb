/*
 * Marker interface that declares no members for its implementers.
 */
package com.lanrotro.plantix.data.database.room;

public interface DatabaseInitializer$MigrationProvider {
}
