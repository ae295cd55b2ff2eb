/*
 * Builds the app's Room database after first moving data from an older database file to the file
 * name that Room opens. setupDatabase calls createNewDatabaseFromOldIfNeeded first, so a copied
 * old file is in place before Room opens it and runs migrations on that data. The builder
 * registers a chain of migrations and a creation callback. The callback runs each entry of
 * populations on the disk I/O executor when Room creates the database. If copying the old file
 * fails, setupDatabase throws before any builder is made.
 */
package com.lanrotro.plantix.database;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.database.migrations.Migration_10_11;
import com.lanrotro.plantix.database.migrations.Migration_11_12;
import com.lanrotro.plantix.database.migrations.Migration_15_16;
import com.lanrotro.plantix.database.migrations.Migration_16_17;
import com.lanrotro.plantix.database.migrations.Migration_20_21;
import com.lanrotro.plantix.database.migrations.Migration_22_23;
import com.lanrotro.plantix.database.migrations.Migration_25_26;
import com.lanrotro.plantix.database.migrations.Migration_27_28;
import com.lanrotro.plantix.database.migrations.Migration_29_30;
import com.lanrotro.plantix.database.migrations.Migration_31_32;
import com.lanrotro.plantix.database.migrations.Migration_34_35;
import com.lanrotro.plantix.database.migrations.Migration_36_37;
import com.lanrotro.plantix.database.migrations.Migration_37_38;
import com.lanrotro.plantix.database.migrations.Migration_38_39;
import com.lanrotro.plantix.database.migrations.Migration_39_40;
import com.lanrotro.plantix.database.migrations.Migration_43_44;
import com.lanrotro.plantix.database.migrations.Migration_45_46;
import com.lanrotro.plantix.database.migrations.Migration_46_47;
import com.lanrotro.plantix.database.migrations.Migration_47_48;
import com.lanrotro.plantix.database.migrations.Migration_48_49;
import com.lanrotro.plantix.database.migrations.Migration_50_51;
import com.lanrotro.plantix.database.migrations.Migration_51_52;
import com.lanrotro.plantix.database.migrations.Migration_52_53;
import com.lanrotro.plantix.database.migrations.Migration_53_54;
import com.lanrotro.plantix.database.migrations.Migration_54_55;
import com.lanrotro.plantix.database.migrations.Migration_55_56;
import com.lanrotro.plantix.database.migrations.Migration_56_57;
import com.lanrotro.plantix.database.migrations.Migration_57_58;
import com.lanrotro.plantix.database.migrations.Migration_58_59;
import com.lanrotro.plantix.database.migrations.Migration_59_60;
import com.lanrotro.plantix.database.migrations.Migration_60_61;
import com.lanrotro.plantix.database.migrations.Migration_61_62;
import com.lanrotro.plantix.database.migrations.Migration_7_8;
import com.lanrotro.plantix.database.migrations.Migration_8_9;
import com.lanrotro.plantix.database.migrations.Migration_9_10;
import com.lanrotro.plantix.database.migrations.Migration_Empty;
import com.lanrotro.plantix.database.populates.LanguagesPopulation;
import com.lanrotro.plantix.database.populates.PrePopulation;
import com.lanrotro.plantix.forum.firebase.crash.CatchedExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.BugReportLinkBuilder;
import com.lanrotro.plantix.util.BuildType;

import java.io.File;
import java.io.IOException;

public final class DatabaseInitializer {
    /**
     * Controls whether createNewDatabaseFromOldIfNeeded deletes an existing gartenbank_v2.db when
     * an old gartenbank.db is also present, which forces a fresh copy from the old file.
     */
    public static final boolean DELETE_NEW_DB_FOR_TESTING = BuildType.DEBUG.isCurrent() && false;

    /**
     * The creation callback runs these seed steps in array order. The field is public, static and
     * not final, so it can be replaced before the database is first created.
     */
    public static PrePopulation[] populations = new PrePopulation[]{new LanguagesPopulation()};

    /**
     * The returned instance is not passed to the creation callback. That callback looks the
     * database up through App.get().getPeatDatabase() when it runs.
     */
    public static PeatDatabase setupDatabase(final App app) {
        FcmExecutors.nonNull(app, "Can't create Database without Application!");

        Budgie.i("Create Peat database..");
        Budgie.t();

        // This must run before the builder: it places a copy of the old database at
        // gartenbank_v2.db, so Room migrates that data instead of starting empty.
        createNewDatabaseFromOldIfNeeded(app);

        // When no migration path covers the stored version, Room drops and recreates the tables,
        // losing their data, instead of throwing. Each Migration_Empty(n, target) lets a version
        // inside a gap jump to the next version that has a real step. For example, version 13 goes
        // 13→15 via Migration_Empty(13, 15), then through Migration_15_16.
        PeatDatabase newDatabase = Room.databaseBuilder(app,
                PeatDatabase.class,
                "gartenbank_v2.db"
        ).fallbackToDestructiveMigration(
        // Empty migrations bridge the versions without own migration steps
        ).addMigrations(
                new Migration_Empty(1, 7),
                new Migration_Empty(2, 7),
                new Migration_Empty(3, 7),
                new Migration_Empty(4, 7),
                new Migration_Empty(5, 7),
                new Migration_Empty(6, 7),
                new Migration_7_8(),
                new Migration_8_9(),
                new Migration_9_10(),
                new Migration_10_11(),
                new Migration_11_12(),
                new Migration_Empty(12, 15),
                new Migration_Empty(13, 15),
                new Migration_Empty(14, 15),
                new Migration_15_16(),
                new Migration_16_17(),
                new Migration_Empty(17, 20),
                new Migration_Empty(18, 20),
                new Migration_Empty(19, 20),
                new Migration_20_21(),
                new Migration_Empty(21, 22),
                new Migration_22_23(),
                new Migration_Empty(23, 25),
                new Migration_Empty(24, 25),
                new Migration_25_26(),
                new Migration_Empty(26, 27),
                new Migration_27_28(),
                new Migration_Empty(28, 29),
                new Migration_29_30(),
                new Migration_Empty(30, 31),
                new Migration_31_32(),
                new Migration_Empty(32, 34),
                new Migration_Empty(33, 34),
                new Migration_34_35(),
                new Migration_Empty(35, 36),
                new Migration_36_37(),
                new Migration_37_38(),
                new Migration_38_39(),
                new Migration_39_40(),
                new Migration_Empty(40, 43),
                new Migration_Empty(41, 43),
                new Migration_Empty(42, 43),
                new Migration_43_44(),
                new Migration_Empty(44, 45),
                new Migration_45_46(),
                new Migration_46_47(),
                new Migration_47_48(),
                new Migration_48_49(),
                new Migration_Empty(49, 50),
                new Migration_50_51(),
                new Migration_51_52(),
                new Migration_52_53(),
                new Migration_53_54(),
                new Migration_54_55(),
                new Migration_55_56(),
                new Migration_56_57(),
                new Migration_57_58(),
                new Migration_58_59(),
                new Migration_59_60(),
                new Migration_60_61(),
                new Migration_61_62()
        ).addCallback(new RoomDatabase.Callback() {
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                // Prepopulate
                final PeatDatabase database = App.get().getPeatDatabase();
                // Seeding is handed to the disk I/O executor, so onCreate returns without waiting
                // for it. Queries made right after creation may therefore still find the seeded
                // tables empty.
                App.get().getAppExecutors().diskIO.execute(() -> {
                    for (PrePopulation prePopulation : populations) {
                        // A failing population is reported, and the loop goes on with the next
                        // one, so one bad seed step does not block the rest.
                        try {
                            prePopulation.prePopulate(database);
                        } catch (Exception error) {
                            CatchedExceptionHandler.printAndReport(error);
                        }
                    }
                });
            }
        }).build();

        Budgie.d("Database created.");
        return newDatabase;
    }

    /**
     * When only gartenbank.db exists, it is copied to gartenbank_v2.db and then deleted. When both
     * exist, the new file is kept and the old one is only deleted. When the old file is absent,
     * nothing happens.
     */
    private static void createNewDatabaseFromOldIfNeeded(@NonNull final App instance) {
        FcmExecutors.nonNull(instance, "Object required to be non null!");

        // Define known Database files
        File oldDatabaseFile = instance.getDatabasePath("gartenbank.db");
        File newDatabaseFile = instance.getDatabasePath("gartenbank_v2.db");

        if (oldDatabaseFile.exists()) {
            Budgie.i("Found old database...");

            if (DELETE_NEW_DB_FOR_TESTING) {
                if (newDatabaseFile.exists()) {
                    Budgie.w("Will delete ROOM Database: gartenbank_v2.db");
                    Budgie.w("Delete success: " + newDatabaseFile.delete());
                }
            }

            // Copying happens only when the target is missing, so an existing Room database is not
            // overwritten with older data.
            if (!newDatabaseFile.exists()) {
                Budgie.i("But... no new room database. Copy to new destination file");

                // Copy the old Database to its new location
                try {
                    long start = System.currentTimeMillis();
                    BugReportLinkBuilder.copyFile(oldDatabaseFile, newDatabaseFile);
                    long copyTime = System.currentTimeMillis() - start;
                    Budgie.i("Database copied in " + copyTime + "ms.");
                } catch (IOException e) {
                    // This is rethrown unchecked, so setupDatabase fails outright. The old file is
                    // not deleted on this path, so the copy is tried again on the next start.
                    throw new IllegalStateException("Could not preInitialize the database!", e);
                }
            } else {
                Budgie.d("But...new room database already exist! No createNewDatabaseFromOld needed!");
            }

            // Delete the old database
            if (oldDatabaseFile.delete()) {
                Budgie.i("Old database deleted!");
            } else {
                // A failed delete is only logged. On the next start the old file is found again,
                // but since gartenbank_v2.db now exists it is not copied again; only another
                // delete is tried.
                Budgie.e("Could not delete old database.");
            }
        } else {
            Budgie.d("Old database does not exist! No createNewDatabaseFromOld needed.");
        }
    }
}
