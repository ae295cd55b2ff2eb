/*
 * Declares no members; OperatorRepositoryImpl implements it and hands it out through getInstance.
 */
package com.lanrotro.plantix.repositories.operator;

public interface OperatorRepository {
}
