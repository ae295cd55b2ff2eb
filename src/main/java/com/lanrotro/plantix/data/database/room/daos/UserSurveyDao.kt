package com.lanrotro.plantix.data.database.room.daos

import androidx.room.Dao

/**
 * Declares no queries: nothing reads or writes surveys through the database yet.
 */
@Dao
abstract class UserSurveyDao
