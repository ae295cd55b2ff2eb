/*
 * Declares no members; OperatorRepositoryImpl.getOperatorAction returns an anonymous
 * implementation.
 */
package com.lanrotro.plantix.repositories.operator;

public interface OperatorAction {
}
