/*
 * Moves the database from schema 54 to 55 by adding two TEXT columns through addColumnIfNotExists,
 * passing the crop cycle tables and advisory_teaser_event to dropTable, and creating four crop
 * advisory tables with their unique indexes plus lookup indexes on two fertilizer tables. Room
 * calls migrate with the open database when an upgrade crosses this step. Afterwards Room checks
 * the tables against the version 55 entities, so every column type, nullability and foreign key in
 * this SQL must match them.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;

public class Migration_54_55 extends Migration {

    public Migration_54_55() {
        super(54, 55);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "feedforward_net_result", "cause", "TEXT");
        FcmExecutors.dropTable(sqLiteDatabase, "crop_cycle_cultivation_type");
        FcmExecutors.dropTable(sqLiteDatabase, "available_crop_cycle_cultivation_type");
        FcmExecutors.dropTable(sqLiteDatabase, "crop_cycle");
        FcmExecutors.dropTable(sqLiteDatabase, "crop_cycle_stage");
        FcmExecutors.dropTable(sqLiteDatabase, "crop_cycle_event");
        FcmExecutors.dropTable(sqLiteDatabase, "available_crop_cycle");
        FcmExecutors.dropTable(sqLiteDatabase, "advisory_teaser_event");
        FcmExecutors.addColumnIfNotExists(sqLiteDatabase, "focus_crop", "crop_advisory_uid", "TEXT");

        // Each teaser row is tied to a focus_crop row through host_id; with foreign key
        // enforcement on, deleting that focus_crop row also deletes its teasers.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_teaser_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `host_id` TEXT, `identifier` TEXT, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `title` TEXT, `nutshell` TEXT, `description` TEXT, `prevent_pathogens` TEXT, `event_type` TEXT, `event_category` TEXT, `image_captions` TEXT, `image_names` TEXT, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`host_id`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Rejects a second row with the same host_id, identifier and server_id, though rows with a
        // NULL host_id or identifier never collide, since SQLite treats NULLs as distinct in
        // unique indexes. The index has no IF NOT EXISTS, so migrate throws if an index of that
        // name already exists.
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_teaser_event_host_id_identifier_server_id` ON `crop_advisory_teaser_event` (`host_id`, `identifier`, `server_id`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `focus_crop_key` TEXT NOT NULL, `identifier` TEXT, `title` TEXT, `nutshell` TEXT, `description` TEXT, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `prevent_pathogens` TEXT, `event_type` TEXT, `event_category` TEXT, `image_captions` TEXT, `image_names` TEXT, `user_rating` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`focus_crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_event_focus_crop_key_identifier_server_id` ON `crop_advisory_event` (`focus_crop_key`, `identifier`, `server_id`)");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_stage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `focus_crop_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`focus_crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_stage_focus_crop_key_name` ON `crop_advisory_stage` (`focus_crop_key`, `name`)");
        // Pathogen rows point at crop_advisory_event.id rather than at focus_crop. With
        // enforcement on, deleting a focus_crop row cascades twice: first to its events, then to
        // those events' pathogens.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_preventive_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop_key` TEXT NOT NULL, `event_id` INTEGER NOT NULL, `pathogen_id` INTEGER NOT NULL, `default_image` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`event_id`) REFERENCES `crop_advisory_event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        sqLiteDatabase.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_preventive_pathogen_event_id_crop_key_pathogen_id` ON `crop_advisory_preventive_pathogen` (`event_id`, `crop_key`, `pathogen_id`)");
        // Plain non-unique indexes on fertilizer_id; they add no constraint and only speed up
        // lookups by that column.
        sqLiteDatabase.execSQL("CREATE  INDEX `index_fertilizer_scheduled_fertilizer_id` ON `fertilizer_scheduled` (`fertilizer_id`)");
        sqLiteDatabase.execSQL("CREATE  INDEX `index_fertilizer_seasonal_fertilizer_id` ON `fertilizer_seasonal` (`fertilizer_id`)");
    }
}
