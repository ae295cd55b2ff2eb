/*
 * Moves the schema from 42 to 43 by replacing the old fertilizer tables with a normalized layout.
 * It drops fertilizer_combo and crop_cycle_to_fertilizer_combo with their indexes, then creates
 * npk_combination for unique N-P-K triples, npk_recipe for recipes of a combination,
 * recipe_ingredient for ingredient amounts per recipe, and crop_cycle_fertilizer_recipe linking
 * one combination and recipe to a crop cycle. All new foreign keys declare ON DELETE CASCADE, so
 * removing a cycle, combination, recipe or ingredient is set to remove the rows pointing at it.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_42_43 extends Migration {

    private Migration_42_43() {
        super(42, 43);
    }

    public static Migration_42_43 create() {
        return new Migration_42_43();
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);

        // Delete old fertilizer stuff
        RawQueryHelper.dropTable(database, "fertilizer_combo");
        // Dropping a table in SQLite already removes its indexes, so these index drops only act if
        // an index by that name is still left over.
        RawQueryHelper.dropIndex(database, "index_fertilizer_combo_nitrogen_value_phosphorus_value_potassium_value");
        RawQueryHelper.dropIndex(database, "index_fertilizer_combo_nitrogen_value_phosphorus_value_potassium_value_ingredient_id_1_ingredient_id_2_ingredient_id_3_ingredient_amount_1_ingredient_amount_2_ingredient_amount_3");
        RawQueryHelper.dropIndex(database, "index_fertilizer_combo_ingredient_id_1");
        RawQueryHelper.dropIndex(database, "index_fertilizer_combo_ingredient_id_2");
        RawQueryHelper.dropIndex(database, "index_fertilizer_combo_ingredient_id_3");
        RawQueryHelper.dropTable(database, "crop_cycle_to_fertilizer_combo");
        RawQueryHelper.dropIndex(database, "index_crop_cycle_to_fertilizer_combo_fertilizer_combo_id");

        // Create new fertilizer stuff
        database.execSQL("CREATE TABLE IF NOT EXISTS `crop_cycle_fertilizer_recipe` (`crop_cycle_id` TEXT NOT NULL, `npk_id` INTEGER NOT NULL, `recipe_id` INTEGER NOT NULL, PRIMARY KEY(`crop_cycle_id`), FOREIGN KEY(`crop_cycle_id`) REFERENCES `crop_cycle`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`npk_id`) REFERENCES `npk_combination`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipe_id`) REFERENCES `npk_recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_crop_cycle_fertilizer_recipe_npk_id` ON `crop_cycle_fertilizer_recipe` (`npk_id`)");
        database.execSQL("CREATE  INDEX `index_crop_cycle_fertilizer_recipe_recipe_id` ON `crop_cycle_fertilizer_recipe` (`recipe_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `npk_combination` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nitrogen_value` INTEGER NOT NULL, `phosphorus_value` INTEGER NOT NULL, `potassium_value` INTEGER NOT NULL)");
        // One row per (nitrogen, phosphorus, potassium) triple, e.g. a second 10-26-26 combination
        // would be rejected.
        database.execSQL("CREATE UNIQUE INDEX `index_npk_combination_nitrogen_value_phosphorus_value_potassium_value` ON `npk_combination` (`nitrogen_value`, `phosphorus_value`, `potassium_value`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `npk_recipe` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `npk_id` INTEGER NOT NULL, FOREIGN KEY(`npk_id`) REFERENCES `npk_combination`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_npk_recipe_npk_id` ON `npk_recipe` (`npk_id`)");

        // Ingredients
        database.execSQL("CREATE TABLE IF NOT EXISTS `recipe_ingredient` (`recipe_id` INTEGER NOT NULL, `ingredient_id` TEXT NOT NULL, `amount` REAL NOT NULL, PRIMARY KEY(`recipe_id`, `ingredient_id`), FOREIGN KEY(`ingredient_id`) REFERENCES `ingredient`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`recipe_id`) REFERENCES `npk_recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE UNIQUE INDEX `index_recipe_ingredient_recipe_id_ingredient_id` ON `recipe_ingredient` (`recipe_id`, `ingredient_id`)");
        database.execSQL("CREATE  INDEX `index_recipe_ingredient_recipe_id` ON `recipe_ingredient` (`recipe_id`)");
        // ingredient_id references the ingredient table created by the 32-to-33 step.
        database.execSQL("CREATE  INDEX `index_recipe_ingredient_ingredient_id` ON `recipe_ingredient` (`ingredient_id`)");
    }
}
