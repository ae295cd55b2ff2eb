package com.lanrotro.plantix.data.database.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lanrotro.plantix.data.database.room.migrations.Migration_69_70
import com.lanrotro.plantix.domain.CaughtExceptionHandler
import timber.log.Timber
import java.util.concurrent.Executors

/**
 * Builds [AppDatabase]: every migration the [MigrationProvider] gives (1 to 62) and 69 to 70. A
 * stored version with no path to [AppDatabase.VERSION] (63 to 68) is dropped and created anew.
 * A newly created file is filled with the languages and herbicides from the assets.
 */
class DatabaseInitializer(
    private val context: Context,
    private val migrationProvider: MigrationProvider,
    private val exceptionHandler: CaughtExceptionHandler
) {

    interface MigrationProvider {
        fun createMigrations(): Array<Migration>
    }

    interface PrePopulationHandler {
        fun prepopulate(peatDatabase: PeatDatabase)
    }

    fun setupDatabase(): AppDatabase {
        Timber.i("Create app database..")
        lateinit var database: AppDatabase
        database = Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME)
            .addMigrations(*migrationProvider.createMigrations())
            .addMigrations(Migration_69_70(context))
            .fallbackToDestructiveMigration()
            .addCallback(object : RoomDatabase.Callback() {
                // Runs only when the file is created, after the tables exist; the rows are
                // written off the opening thread, once the open has finished.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    prePopulationExecutor.execute {
                        listOf(
                            LanguagePrePopulationRunnable(context, database),
                            HerbicidePrePopulationRunnable(context, database, exceptionHandler)
                        ).forEach { population ->
                            try {
                                population.run()
                            } catch (error: Exception) {
                                exceptionHandler.report(error)
                            }
                        }
                    }
                }
            })
            .build()
        return database
    }

    private companion object {
        val prePopulationExecutor = Executors.newSingleThreadExecutor()
    }
}
