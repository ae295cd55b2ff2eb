/*
 * Declares the class only; it has no members or conversion methods.
 */
package com.lanrotro.plantix.data.database.room.converter

class EmergenceStageConverter
