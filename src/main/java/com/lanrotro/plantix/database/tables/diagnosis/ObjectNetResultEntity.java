/*
 * Gives object network results their own NetResult type without adding anything.
 */
package com.lanrotro.plantix.database.tables.diagnosis;

import com.lanrotro.plantix.data.database.room.entities.NetResult;

public class ObjectNetResultEntity extends NetResult {}
