package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao

/**
 * Room generates the implementation, but no queries are declared here.
 */
@Dao
abstract class HerbicideDao
