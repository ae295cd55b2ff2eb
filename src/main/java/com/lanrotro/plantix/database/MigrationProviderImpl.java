/*
 * Supplies Room with the full list of schema migrations, up to version 62, for DatabaseInitializer
 * to register. The CaughtExceptionHandler given to the constructor is kept in a field and handed
 * on only to Migration_15_16, the one entry built with something other than a version pair or no
 * argument. Room chains entries by their start and end versions, so a stored version is walked
 * step by step until it reaches the newest one. The order of entries in the array does not decide
 * the path.
 */
package com.lanrotro.plantix.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.data.database.room.DatabaseInitializer;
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
import com.lanrotro.plantix.database.migrations.Migration_Empty;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;

public class MigrationProviderImpl implements DatabaseInitializer.MigrationProvider {
    /**
     * Kept only so createMigrations can pass it to Migration_15_16; being final, it is set once in
     * the constructor and never replaced.
     */
    public final CaughtExceptionHandler exceptionHandler;

    /**
     * The handler is marked NonNull and stored as given; no migration is built until
     * createMigrations is called.
     */
    public MigrationProviderImpl(@NonNull CaughtExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    /**
     * Returns a new array of new Migration objects on every call. Versions 1 to 6 each have one
     * entry straight to 7, so a version-3 database runs the 3 to 7 entry, then 7 to 8, 8 to 9, 9
     * to 10 and each following step up to 61 to 62. Moving the schema to version 63 needs one more
     * entry starting at 62, and a stored version with no entry starting at it leaves Room without
     * a path.
     */
    @NonNull
    @Override
    public Migration[] createMigrations() {
        // Gaps where earlier versions jump ahead, such as 12, 13 and 14 to 15 or 40, 41 and 42 to
        // 43, are filled with Migration_Empty entries built from a start and end pair, so each
        // skipped version still has a route to the next numbered step.
        return new Migration[] {
                new Migration_Empty(1,7),
                new Migration_Empty(2,7),
                new Migration_Empty(3,7),
                new Migration_Empty(4,7),
                new Migration_Empty(5,7),
                new Migration_Empty(6,7),
                new Migration_7_8(),
                new Migration_8_9(),
                new Migration_Empty(9,10),
                new Migration_10_11(),
                new Migration_11_12(),
                new Migration_Empty(12,15),
                new Migration_Empty(13,15),
                new Migration_Empty(14,15),
                new Migration_15_16(exceptionHandler),
                new Migration_16_17(),
                new Migration_Empty(17,20),
                new Migration_Empty(18,20),
                new Migration_Empty(19,20),
                new Migration_20_21(),
                new Migration_Empty(21,22),
                new Migration_22_23(),
                new Migration_Empty(23,25),
                new Migration_Empty(24,25),
                new Migration_25_26(),
                new Migration_Empty(26,27),
                new Migration_27_28(),
                new Migration_Empty(28,29),
                new Migration_29_30(),
                new Migration_Empty(30,31),
                new Migration_31_32(),
                new Migration_Empty(32,34),
                new Migration_Empty(33,34),
                new Migration_34_35(),
                new Migration_Empty(35,36),
                new Migration_36_37(),
                new Migration_37_38(),
                new Migration_38_39(),
                new Migration_39_40(),
                new Migration_Empty(40,43),
                new Migration_Empty(41,43),
                new Migration_Empty(42,43),
                new Migration_43_44(),
                new Migration_Empty(44,45),
                new Migration_45_46(),
                new Migration_46_47(),
                new Migration_47_48(),
                new Migration_48_49(),
                new Migration_Empty(49,50),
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
        };
    }
}
