/*
 * Checks that the database migrations keep rows and reach the schemas the app expects. The open
 * helper builds an in-memory database at a chosen version from one CREATE statement, the test
 * calls a single migration on it directly, and count reads a one-number query to check what was
 * kept or added. One test only checks that the migration set links every early version to 62.
 * Another test drops tables from a fresh Room file, marks it as version 69 and lets
 * DatabaseInitializer bring it up to version 70.
 */
package com.lanrotro.plantix.data.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import com.lanrotro.plantix.App
import com.lanrotro.plantix.AppTestRunner
import com.lanrotro.plantix.data.database.room.AppDatabase
import com.lanrotro.plantix.data.database.room.DatabaseInitializer
import com.lanrotro.plantix.data.database.room.daos.DukaanDao_Impl
import com.lanrotro.plantix.data.database.room.migrations.Migration_69_70
import com.lanrotro.plantix.database.MigrationProviderImpl
import com.lanrotro.plantix.database.migrations.Migration_15_16
import com.lanrotro.plantix.database.migrations.Migration_61_62
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The app's migrations bring a stored database up to the current schema and keep its rows.
 */
@RunWith(AppTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class DatabaseMigrationTest {

    /**
     * A null name makes the database in-memory, and the callback stamps it with the given version;
     * onUpgrade does nothing because each test runs its migration by hand.
     */
    private fun open(version: Int, create: String): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(version) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(create)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                }).build()
        ).writableDatabase

    /**
     * Reads column 0 of the first row, so the query must return a row, as COUNT(*) always does.
     */
    private fun count(db: SupportSQLiteDatabase, sql: String): Int =
        db.query(sql).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun everyStoredVersionUpTo62HasAPath() {
        // Only the migration graph is checked here, and no database is opened.
        val container = RoomDatabase.MigrationContainer()
        container.addMigrations(*MigrationProviderImpl(CaughtExceptionHandlerImpl()).createMigrations())
        // Covers versions 1 to 61; findMigrationPath gives null when no chain of migrations leads
        // from a version to 62, and the message names that version.
        for (version in 1 until 62) {
            assertNotNull("no path from $version", container.findMigrationPath(version, 62))
        }
    }

    @Test
    fun migration69To70AddsHerbicideTableAndKeepsRows() {
        // Before the migration only the language table exists, with one row whose survival is
        // checked afterwards.
        val db = open(69, "CREATE TABLE `language` (`iso` TEXT NOT NULL, PRIMARY KEY(`iso`))")
        db.execSQL("INSERT INTO language (iso) VALUES (?)", arrayOf("hi"))

        Migration_69_70(ApplicationProvider.getApplicationContext()).migrate(db)

        assertEquals(1, count(db, "SELECT COUNT(*) FROM language WHERE iso = 'hi'"))
        // Every entry of the herbicides asset is imported.
        val imported = ApplicationProvider.getApplicationContext<android.content.Context>().assets.open("herbicides.json")
            .bufferedReader().use { JSONArray(it.readText()).length() }
        // The table must hold one row per entry of the asset's JSON array; for example, an array
        // of 40 entries must give 40 rows.
        assertEquals(imported, count(db, "SELECT COUNT(*) FROM herbicide"))
        // A hand insert naming every one of these columns proves the new table accepts rows of
        // that shape, raising the count to the imported count plus one.
        db.execSQL("INSERT INTO herbicide (crop, emergence_stage, weed_type, toxicity, rank, ingredients) VALUES (?, ?, ?, ?, ?, ?)",
            arrayOf("RICE", "pre", "grass", 2, 1, "x"))
        assertEquals(imported + 1, count(db, "SELECT COUNT(*) FROM herbicide"))
        // Ties this migration to the current schema version, so a later version leaves the newest
        // step untested here.
        assertEquals(70, AppDatabase.VERSION)
    }

    @Test
    fun version69FileOpensAsVersion70WithTheTablesNoMigrationCreates() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Room creates the file at the current schema with every table, and one language row is
        // written before the file is closed.
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build().apply {
            openHelper.writableDatabase.execSQL("INSERT INTO language (language_iso, language_name) VALUES (?, ?)", arrayOf("hi", "Hindi"))
            close()
        }
        // Version 69 as the code knows it: no herbicide table, nor the shop and calculator tables.
        SQLiteDatabase.openDatabase(context.getDatabasePath(AppDatabase.NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            (listOf("herbicide", "calculator_crop", "calculator_expense") + DukaanDao_Impl.TABLE_NAMES).forEach { db.execSQL("DROP TABLE `$it`") }
            // Setting the version below 70 makes the next open go through the upgrade path from
            // 69.
            db.version = 69
        }
        val handler = CaughtExceptionHandlerImpl()
        // The asserts below give the expected outcome: version 70, the language row kept, and the
        // dropped shop and calculator tables present again with no rows.
        val database = DatabaseInitializer(context, MigrationProviderImpl(handler), handler).setupDatabase()
        val db = database.openHelper.writableDatabase

        assertEquals(70, db.version)
        assertEquals(1, count(db, "SELECT COUNT(*) FROM language WHERE language_iso = 'hi'"))
        assertEquals(0, count(db, "SELECT COUNT(*) FROM dukaan_shop_table"))
        assertEquals(0, count(db, "SELECT COUNT(*) FROM calculator_expense"))
        database.close()
    }

    /**
     * Only this test runs under App rather than the plain Application.
     */
    @Test
    @Config(sdk = [35], application = App::class)
    fun migration15To16CopiesUploadedImages() {
        // The table gets every column listed in OldUploadedTableMapping without types, so the
        // insert can fill just the four it needs.
        val columns = Migration_15_16.OldUploadedTableMapping.columns.joinToString(", ") { "`$it`" }
        val db = open(15, "CREATE TABLE `table_uploaded` ($columns)")
        // net_result_disease holds a JSON array, and its entry with peat_id 3 must become a
        // disease_net_result row for image 7.
        db.execSQL("INSERT INTO table_uploaded (id, upload_longitude, upload_latitude, net_result_disease) VALUES (7, 77.5, 12.9, ?)",
            arrayOf("""[{"peat_id": 3, "name": "blast"}]"""))

        Migration_15_16(CaughtExceptionHandlerImpl()).migrate(db)

        // Longitude was inserted before latitude, so this check shows the values are carried by
        // column name rather than by position.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM diagnosis_image WHERE id = 7 AND latitude = 12.9 AND longitude = 77.5"))
        assertEquals(1, count(db, "SELECT COUNT(*) FROM disease_net_result WHERE image_id = 7 AND peat_id = 3"))
    }

    @Test
    fun migration61To62ReplacesPesticideTables() {
        // The pesticide table starts in the layout used before 62, with a text id and a name.
        val db = open(61, "CREATE TABLE `pesticide` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("INSERT INTO pesticide (id, name) VALUES (?, ?)", arrayOf("p1", "old"))

        Migration_61_62().migrate(db)

        // The old layout and its rows are dropped; the new one takes rows with its columns.
        assertEquals(0, count(db, "SELECT COUNT(*) FROM pesticide"))
        // This insert would fail unless the migration created pesticide_pathogen with all four
        // named columns.
        db.execSQL("INSERT INTO pesticide_pathogen (pesticide_id, crop_id, pathogen_id, synced_at) VALUES ('p1', 'RICE', 7, 0)")
        assertEquals(1, count(db, "SELECT COUNT(*) FROM pesticide_pathogen WHERE pathogen_id = 7"))
    }
}
