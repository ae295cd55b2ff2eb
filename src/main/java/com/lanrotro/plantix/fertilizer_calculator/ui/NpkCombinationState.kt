/*
 * The state of the entered NPK values; INVALID shows the ratio error.
 */
package com.lanrotro.plantix.fertilizer_calculator.ui

enum class NpkCombinationState {
    EMPTY,
    VALID,
    INVALID,
}
