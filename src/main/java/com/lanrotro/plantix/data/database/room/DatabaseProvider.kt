/*
 * Lazily builds the process-wide AppDatabase through DatabaseInitializer, with double-checked
 * locking, and returns that same instance on every later call.
 */
package com.lanrotro.plantix.data.database.room

import android.content.Context
import com.lanrotro.plantix.database.MigrationProviderImpl
import com.lanrotro.plantix.domain.CaughtExceptionHandler

/**
 * Holds the one [AppDatabase] of the process; the first call builds it.
 */
object DatabaseProvider {

    @Volatile
    private var instance: AppDatabase? = null

    @JvmStatic
    fun getInstance(context: Context, exceptionHandler: CaughtExceptionHandler): AppDatabase {
        return instance ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both missed the fast
            // path from building two databases.
            instance ?: DatabaseInitializer(
                context.applicationContext,
                MigrationProviderImpl(exceptionHandler),
                exceptionHandler
            ).setupDatabase().also { instance = it }
        }
    }
}
