/*
 * Marker type returned by OperatorRepositoryImpl.getInstance; it declares no methods.
 */
package com.lanrotro.plantix.database.repositories.operator;

public interface OperatorRepository {
}
