/*
 * Implements AppDatabase on Room's RoomOpenHelper. The delegate built in createOpenHelper makes
 * the schema on a new file, drops it for a destructive migration and compares the listed tables
 * with their expected shape after migrations. On each open it adds the tables from
 * createTablesNoMigrationCreates before turning on foreign keys and starting the invalidation
 * tracker. The DAO getters fill one volatile field per DAO on the first call and return that field
 * afterwards. clearAllTables empties the entity tables in one transaction, then checkpoints and
 * vacuums the file.
 */
package com.lanrotro.plantix.data.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanrotro.plantix.data.database.room.daos.CropAdvisoryDao;
import com.lanrotro.plantix.data.database.room.daos.CropAdvisoryDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.CropDao;
import com.lanrotro.plantix.data.database.room.daos.CropDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao;
import com.lanrotro.plantix.data.database.room.daos.DeepLinkDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao;
import com.lanrotro.plantix.data.database.room.daos.FcmNotificationDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.FeedDao;
import com.lanrotro.plantix.data.database.room.daos.FeedDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.FocusCropDao;
import com.lanrotro.plantix.data.database.room.daos.FocusCropDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao;
import com.lanrotro.plantix.data.database.room.daos.LanguageDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.NpkCalculatorDao;
import com.lanrotro.plantix.data.database.room.daos.NpkCalculatorDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PathogenAlertDao;
import com.lanrotro.plantix.data.database.room.daos.PathogenAlertDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PathogenDao;
import com.lanrotro.plantix.data.database.room.daos.PathogenDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PesticideDao;
import com.lanrotro.plantix.data.database.room.daos.PesticideDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PostDao;
import com.lanrotro.plantix.data.database.room.daos.PostDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.SadeCropPathogensDao;
import com.lanrotro.plantix.data.database.room.daos.SadeCropPathogensDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao;
import com.lanrotro.plantix.data.database.room.daos.UserFollowDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao;
import com.lanrotro.plantix.data.database.room.daos.UserProfileDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.UserSelectedResultDao;
import com.lanrotro.plantix.data.database.room.daos.UserSurveyDao;
import com.lanrotro.plantix.data.database.room.daos.HerbicideDao;
import com.lanrotro.plantix.data.database.room.daos.HerbicideDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao;
import com.lanrotro.plantix.data.database.room.daos.DiagnosisImageDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao;
import com.lanrotro.plantix.data.database.room.daos.FertilizerDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao;
import com.lanrotro.plantix.data.database.room.daos.UserFeedbackDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PathogenTrendDao;
import com.lanrotro.plantix.data.database.room.daos.PathogenTrendDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao;
import com.lanrotro.plantix.data.database.room.daos.ProfitCalculatorDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao;
import com.lanrotro.plantix.data.database.room.daos.CommunityBlockDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.DukaanDao;
import com.lanrotro.plantix.data.database.room.daos.DukaanDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.SadeDao;
import com.lanrotro.plantix.data.database.room.daos.SadeDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.UserSelectedResultDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;
import com.lanrotro.plantix.data.database.room.daos.CommentDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao;
import com.lanrotro.plantix.data.database.room.daos.CommentCopyDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao;
import com.lanrotro.plantix.data.database.room.daos.PostCopyDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao;
import com.lanrotro.plantix.data.database.room.daos.PlantProtectionDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Concrete database for schema version 70: the tables of the entities in
 * data.database.room.entities that the DAOs of this database read and write (see createAllTables).
 * It creates, validates and opens the tables, and hands out one lazily created instance of each
 * DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is null until its getter first runs, then holds the single instance for this
     * database. volatile lets the unlocked check in the getters see a fully built DAO. Code
     * reading these fields directly may still see null.
     */
    public volatile CommentDao _commentDao;
    /**
     * Filled by advisoryDao(); that getter's name differs from this field's name.
     */
    public volatile CropAdvisoryDao _cropAdvisoryDao;
    public volatile CropDao _cropDao;
    public volatile DeepLinkDao _deepLinkDao;
    public volatile FcmNotificationDao _fcmNotificationDao;
    public volatile FeedDao _feedDao;
    public volatile FocusCropDao _focusCropDao;
    public volatile LanguageDao _languageDao;
    public volatile NpkCalculatorDao _npkCalculatorDao;
    public volatile PathogenAlertDao _pathogenAlertDao;
    public volatile PathogenDao _pathogenDao;
    public volatile PesticideDao _pesticideDao;
    public volatile PostDao _postDao;
    public volatile SadeCropPathogensDao _sadeCropPathogensDao;
    /**
     * Filled by followDao(). AppDatabase.userFollowDao() also calls followDao(), so both methods
     * share this one instance.
     */
    public volatile UserFollowDao _userFollowDao;
    public volatile UserProfileDao _userProfileDao;
    public volatile UserSelectedResultDao _userSelectedResultDao;
    public volatile WeatherDao _weatherDao;
    public volatile UserSurveyDao _userSurveyDao;
    public volatile HerbicideDao _herbicideDao;
    public volatile DiagnosisImageDao _diagnosisImageDao;
    public volatile FertilizerDao _fertilizerDao;
    public volatile UserFeedbackDao _userFeedbackDao;
    public volatile PathogenTrendDao _pathogenTrendDao;
    public volatile CommunityBlockDao _communityBlockDao;
    public volatile ProfitCalculatorDao _profitCalculatorDao;
    /**
     * DukaanDao_Impl, like SadeDao_Impl, CommentCopyDao_Impl, PostCopyDao_Impl and
     * PlantProtectionDao_Impl, also provides static TABLE_NAMES and CREATE_TABLE_QUERIES. This
     * class uses those lists to create, drop and clear the tables without building the DAO at all.
     */
    public volatile DukaanDao _dukaanDao;
    public volatile SadeDao _sadeDao;
    public volatile CommentCopyDao _commentCopyDao;
    public volatile PostCopyDao _postCopyDao;
    public volatile PlantProtectionDao _plantProtectionDao;


    /**
     * Room calls this once while building the database. Nothing touches the file here: the
     * returned helper opens it on first use, and the delegate callbacks below run at that point.
     * AppDatabase.clearTable and clearAllTables both reach the file through this helper.
     */
    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // A change to a table, column, index or foreign key needs a higher AppDatabase.VERSION, a
        // migration (or the destructive fallback) reaching it, and matching edits to
        // createAllTables, onValidateSchema, the identity hash and the invalidation tracker list.
        final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(AppDatabase.VERSION) {
            // Runs on a file that has no schema yet, and again after dropAllTables when a
            // destructive migration rebuilds the file. Each CREATE written here uses IF NOT
            // EXISTS, so running it over tables that already exist leaves them and their rows as
            // they are.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Identifiers are backquoted because several columns, such as `key`, `order`,
                // `trigger` and `end`, are SQL keywords.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop` (`crop_key` TEXT NOT NULL, `cultivation_type` TEXT, `description` TEXT NOT NULL, `soil_description` TEXT NOT NULL, `labor_intensity` TEXT, `watering_intensity` TEXT, `ph_range_from` REAL NOT NULL, `ph_range_to` REAL NOT NULL, `temp_growth_min` INTEGER NOT NULL, `temp_growth_max` INTEGER NOT NULL, `cycle_length_min` INTEGER NOT NULL, `cycle_length_max` INTEGER NOT NULL, `nitrogen_value` INTEGER NOT NULL, `phosphorus_value` INTEGER NOT NULL, `potassium_value` INTEGER NOT NULL, PRIMARY KEY(`crop_key`))");
                // One row per crop_key. A second insert with the same key hits the primary key,
                // and the insert's own conflict clause decides whether it fails, is ignored or
                // replaces the row. is_selected has no default, so every insert must supply it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `focus_crop` (`crop_key` TEXT NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`crop_key`))");
                // Keyed by crop_key alone, so a crop has at most one advisory row. is_requested is
                // the only column here with a default, so an insert that leaves it out stores 0.
                // advisory_uid and sowing_date may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory` (`crop_key` TEXT NOT NULL, `advisory_uid` TEXT, `sowing_date` INTEGER, `is_requested` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`crop_key`))");
                // With AUTOINCREMENT, SQLite records the highest id in sqlite_sequence and does
                // not hand an id out again, even after the row with the largest id is deleted.
                // crop_key has no foreign key to crop_advisory, so deleting an advisory leaves its
                // stages here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_stage` (`crop_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Non-unique, because many stages share a crop_key; it lets the stages of one crop
                // be found without a full scan. Its uniqueness and column list are part of what
                // onValidateSchema checks.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crop_advisory_stage_crop_key` ON `crop_advisory_stage` (`crop_key`)");
                // Its id is the parent key for crop_advisory_preventive_pathogen.event_id.
                // server_id is NOT NULL but has no unique index, so two rows may hold the same
                // server_id. prevent_pathogens, image_captions and image_names are NOT NULL TEXT,
                // while nutshell and description may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_event` (`server_id` INTEGER NOT NULL, `crop_key` TEXT NOT NULL, `identifier` TEXT NOT NULL, `title` TEXT NOT NULL, `nutshell` TEXT, `description` TEXT, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `prevent_pathogens` TEXT NOT NULL, `event_type` TEXT NOT NULL, `event_category` TEXT NOT NULL, `image_captions` TEXT NOT NULL, `image_names` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Lets the events of one crop_key be found without a scan; a crop may have many
                // events.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crop_advisory_event_crop_key` ON `crop_advisory_event` (`crop_key`)");
                // Key (event_id, pathogen_id) lets a pathogen appear at most once per event: rows
                // (7, 12) and (8, 12) can coexist, but a second (7, 12) cannot. With foreign keys
                // on, deleting event 7 removes its rows here. ON UPDATE NO ACTION makes SQLite
                // refuse a change to an event id that still has rows here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_preventive_pathogen` (`event_id` INTEGER NOT NULL, `pathogen_id` INTEGER NOT NULL, `crop_key` TEXT NOT NULL, `pathogen_name` TEXT NOT NULL, `pathogen_image_url` TEXT NOT NULL, PRIMARY KEY(`event_id`, `pathogen_id`), FOREIGN KEY(`event_id`) REFERENCES `crop_advisory_event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indexes crop_key. Lookups by event_id need no index of their own, because
                // event_id is the first column of the primary key.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_crop_advisory_preventive_pathogen_crop_key` ON `crop_advisory_preventive_pathogen` (`crop_key`)");
                // Keyed by the TEXT image_id. detected_pathogen_id, detected_crop,
                // crop_group_crops, booking_reminder_retailer_id, server_id, location_time and the
                // two admin-area columns may be NULL; every other column is NOT NULL, including
                // latitude, longitude, altitude, accuracy and provider. No foreign key starts
                // here, but diagnosis_pathogen points at this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `diagnosis_image` (`image_id` TEXT NOT NULL, `image_file_path` TEXT NOT NULL, `diagnosis_state` INTEGER NOT NULL, `selected_by_user` INTEGER NOT NULL, `detected_pathogen_id` INTEGER, `detected_crop` TEXT, `crop_group_crops` TEXT, `show_booking_reminder` INTEGER NOT NULL, `booking_reminder_retailer_id` INTEGER, `user_id` TEXT NOT NULL, `user_country` TEXT NOT NULL, `user_language` TEXT NOT NULL, `device_country` TEXT NOT NULL, `session_uid` TEXT NOT NULL, `image_file_name` TEXT NOT NULL, `is_from_gallery` INTEGER NOT NULL, `app_version_name` TEXT NOT NULL, `app_version` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `accuracy` REAL NOT NULL, `provider` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `server_id` TEXT, `location_time` INTEGER, `location_admin_1` TEXT, `location_admin_2` TEXT, PRIMARY KEY(`image_id`))");
                // Each row ties one image_id to one pathogen_id with an `order` value, quoted
                // because ORDER is a keyword. No unique constraint covers (image_id, pathogen_id),
                // so the same pair may be stored twice. Deleting a diagnosis_image row removes its
                // rows here through the cascade.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `diagnosis_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `order` INTEGER NOT NULL, `optical_matching_image_urls` TEXT NOT NULL, `is_matching` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`image_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Apart from lookups by image, this index lets the cascade from diagnosis_image
                // find the rows of a deleted image without scanning the whole table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_diagnosis_pathogen_image_id` ON `diagnosis_pathogen` (`image_id`)");
                // A single column: a row records that an image_id is present. There is no foreign
                // key, so the row stays after its diagnosis_image row is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `diagnosis_feedback` (`image_id` TEXT NOT NULL, PRIMARY KEY(`image_id`))");
                // One REAL plot size per crop_key. Storing a new size for the same crop needs an
                // update or a replacing insert, because a plain second insert hits the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_crop_plot_size` (`crop_key` TEXT NOT NULL, `plot_size_ha` REAL NOT NULL, PRIMARY KEY(`crop_key`))");
                // One nitrogen, phosphorus and potassium triple per crop_key, in NOT NULL INTEGER
                // columns with the same names and types as in crop.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_crop_npk` (`crop_key` TEXT NOT NULL, `nitrogen_value` INTEGER NOT NULL, `phosphorus_value` INTEGER NOT NULL, `potassium_value` INTEGER NOT NULL, PRIMARY KEY(`crop_key`))");
                // Keyed by a TEXT id. The three percentage columns are REAL, unlike the INTEGER
                // values in selected_crop_npk, so a share such as 12.5 is stored as given.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `nitrogen_percentage` REAL NOT NULL, `phosphorus_percentage` REAL NOT NULL, `potassium_percentage` REAL NOT NULL, PRIMARY KEY(`id`))");
                // The root of a two-level cascade: deleting scheme 3 removes the scheduled_input
                // and fertilizer_seasonal rows with scheme_id 3, and each removed scheduled_input
                // takes its fertilizer_scheduled rows with it. Several schemes can share a
                // crop_key, and no constraint limits selected to one of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop_key` TEXT NOT NULL, `selected` INTEGER NOT NULL, `unit` TEXT NOT NULL)");
                // Holds only week and scheme_id; the amounts for that week are in
                // fertilizer_scheduled under input_id. While foreign keys are on, scheme_id must
                // match an existing fertilizer_scheme.id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `week` INTEGER NOT NULL, `scheme_id` INTEGER NOT NULL, FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Lets the cascade from fertilizer_scheme, and lookups by scheme, find inputs
                // without a scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_input_scheme_id` ON `scheduled_input` (`scheme_id`)");
                // Key (input_id, fertilizer_id) allows one amount per fertilizer per scheduled
                // input. fertilizer_id has no foreign key to fertilizer, so deleting a fertilizer
                // leaves these rows in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheduled` (`input_id` INTEGER NOT NULL, `fertilizer_id` TEXT NOT NULL, `amount` REAL NOT NULL, PRIMARY KEY(`input_id`, `fertilizer_id`), FOREIGN KEY(`input_id`) REFERENCES `scheduled_input`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Repeats the leading column of the primary key, but onValidateSchema expects this
                // index, so it has to stay.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fertilizer_scheduled_input_id` ON `fertilizer_scheduled` (`input_id`)");
                // Keyed by its own AUTOINCREMENT id rather than by scheme and fertilizer, so one
                // scheme may list the same fertilizer_id more than once, each row with its own
                // amount.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_seasonal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fertilizer_id` TEXT NOT NULL, `amount` REAL NOT NULL, `scheme_id` INTEGER NOT NULL, FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from fertilizer_scheme and lookups of the seasonal rows of
                // one scheme.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_fertilizer_seasonal_scheme_id` ON `fertilizer_seasonal` (`scheme_id`)");
                // id is an INTEGER PRIMARY KEY without AUTOINCREMENT, so the caller may set it. If
                // it is left NULL, SQLite assigns a value above the current largest, and a deleted
                // largest id can come back. Forecast and spray-time rows hang off this table
                // through current_weather_id.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_current` (`icon` TEXT, `timestamp` INTEGER NOT NULL, `temperature` REAL NOT NULL, `rain_prob` REAL NOT NULL, `sunset_time` INTEGER NOT NULL, `summary` TEXT NOT NULL, `forecast_summary` TEXT, `temp_high` REAL NOT NULL, `temp_low` REAL NOT NULL, `created_at` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Forecast rows go when their weather_current row is deleted. temp_high is the
                // only temperature kept per forecast.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_forecast` (`icon` TEXT, `timestamp` INTEGER NOT NULL, `temp_high` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `current_weather_id` INTEGER NOT NULL, FOREIGN KEY(`current_weather_id`) REFERENCES `weather_current`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from weather_current and lookups of the forecasts for one
                // current row.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_weather_forecast_current_weather_id` ON `weather_forecast` (`current_weather_id`)");
                // Cascades from weather_current, like the forecast table. The schema does not
                // require start_time to come before end_time, and recommendation is NOT NULL TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_spray_time` (`start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `recommendation` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `current_weather_id` INTEGER NOT NULL, FOREIGN KEY(`current_weather_id`) REFERENCES `weather_current`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from weather_current and lookups by current_weather_id.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_weather_spray_time_current_weather_id` ON `weather_spray_time` (`current_weather_id`)");
                // id is supplied by the caller, not by AUTOINCREMENT. `trigger` is quoted because
                // TRIGGER is a keyword, and raw SQL on that column needs the quotes too.
                // invalidateLocalizedUserContent clears pathogen_image and pathogen_crop but not
                // this table, so pathogen rows outlive that call.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_en` TEXT, `default_image` TEXT NOT NULL, `scientific_name` TEXT, `pathogen_class` TEXT NOT NULL, `is_translated` INTEGER NOT NULL, `crop_ids` TEXT NOT NULL, `bullet_points` TEXT NOT NULL, `symptoms` TEXT, `trigger` TEXT, `preventive_measure` TEXT NOT NULL, `chemical_treatment` TEXT, `alternative_treatment` TEXT, `crop_stages` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Images cascade from pathogen through pathogen_id, so deleting pathogen 12
                // deletes its image rows. The key is the TEXT id, not (pathogen_id, crop_id), so
                // one pathogen and crop pair may have several rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_image` (`id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `crop_id` TEXT NOT NULL, `image_names` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`pathogen_id`) REFERENCES `pathogen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from pathogen and lookups of one pathogen's images.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pathogen_image_pathogen_id` ON `pathogen_image` (`pathogen_id`)");
                // Key (crop_id, pathogen_id) with no foreign key, so a row can outlive its
                // pathogen and can even name a pathogen that is not stored in pathogen.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_crop` (`crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `default_image` TEXT NOT NULL, `relevance` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`crop_id`, `pathogen_id`))");
                // One row per pathogen_id. name_en is NOT NULL here, although pathogen.name_en may
                // be NULL, so copying a pathogen without an English name into this table fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_community_tag` (`pathogen_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_en` TEXT NOT NULL, `pathogen_class` TEXT NOT NULL, `default_image` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
                // Key (crop, pathogen_id, event_type) lets the same crop and pathogen appear once
                // per event_type, so two rows that differ only in event_type coexist. An insert
                // that leaves out is_seen stores 0.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_trend` (`image` TEXT NOT NULL, `event_type` TEXT NOT NULL, `crop` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `pathogen_name` TEXT NOT NULL, `pathogen_class` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`crop`, `pathogen_id`, `event_type`))");
                // A single column: a row records that a pathogen_id is present. There is no link
                // to pathogen, so the row stays if the pathogen is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_feedback` (`pathogen_id` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
                // One row per feedback_category_key, which is the whole content of the table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_feedback` (`feedback_category_key` TEXT NOT NULL, PRIMARY KEY(`feedback_category_key`))");
                // Keyed by the TEXT `key`, quoted because KEY is a keyword. post_text_link,
                // post_image and post_comment cascade from this table. post_vote and feed_post_key
                // refer to post keys without a foreign key, so their rows stay when a post is
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `tags` TEXT NOT NULL, `upvote_ctn` INTEGER NOT NULL, `downvote_ctn` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `solve_comments` TEXT NOT NULL, `view_ctn` INTEGER NOT NULL, `video_urls` TEXT, `created_at` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // Deleted with their post. start and end are NOT NULL INTEGERs, with `end` quoted
                // as a keyword. The schema does not tie them to the length of text or require
                // start to be at most end.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_text_link` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from post and lookups of one post's links.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_text_link_post_key` ON `post_text_link` (`post_key`)");
                // Deleted with their post. position is REAL, so a value such as 1.5 is kept as is
                // and sorts between 1 and 2.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_image` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from post and lookups of one post's images.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_post_image_post_key` ON `post_image` (`post_key`)");
                // Links posts to comment keys. Deleting a post removes its links, but comment_key
                // has no foreign key to comment, so a link may name a comment that is not stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_comment` (`post_key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique. With ('p1', 'c1') stored, a second ('p1', 'c1') breaks the constraint,
                // while ('p1', 'c2') is accepted. The AUTOINCREMENT id does not relax this.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_comment_post_key_comment_key` ON `post_comment` (`post_key`, `comment_key`)");
                // Votes refer to post_key without a foreign key, so they stay when their post is
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_vote` (`post_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // At most one vote per user per post; two rows that differ only in vote or id
                // still collide here.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_post_vote_post_key_user_id` ON `post_vote` (`post_key`, `user_id`)");
                // post_key and parent_comment_key are nullable and have no foreign keys. So the
                // schema lets a comment name a post, a parent comment, both or neither, and keeps
                // the comment when that post is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `post_key` TEXT, `parent_comment_key` TEXT, `text` TEXT NOT NULL, `upvote_ctn` INTEGER NOT NULL, `downvote_ctn` INTEGER NOT NULL, `view_ctn` INTEGER NOT NULL, `sub_comment_ctn` INTEGER NOT NULL, `is_answer` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // Deleted with their comment, matched through comment_key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_image` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from comment and lookups of one comment's images.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_image_comment_key` ON `comment_image` (`comment_key`)");
                // Same columns and cascade as post_text_link, but tied to comment instead of post.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_text_link` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the cascade from comment and lookups of one comment's links.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_comment_text_link_comment_key` ON `comment_text_link` (`comment_key`)");
                // Like post_vote, there is no foreign key, so votes stay when their comment is
                // deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_vote` (`comment_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // At most one vote per user per comment.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_comment_vote_comment_key_user_id` ON `comment_vote` (`comment_key`, `user_id`)");
                // The AUTOINCREMENT id is the only key and there is no index, so one post_key may
                // appear in many rows, for example under different filter_type_id, feed_type_id or
                // order_id values. lang_iso, add_lang_iso, country_iso, crops, focus_crops and
                // query may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_post_key` (`filter_type_id` INTEGER NOT NULL, `feed_type_id` INTEGER NOT NULL, `lang_iso` TEXT, `add_lang_iso` TEXT, `country_iso` TEXT, `crops` TEXT, `focus_crops` TEXT, `peat_id` INTEGER NOT NULL, `query` TEXT, `order_id` INTEGER NOT NULL, `post_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // One row per user_id; the presence of the row is all it stores.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_user` (`user_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
                // Same shape as blocked_user; only the table a user_id is in tells the two sets
                // apart.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blocked_by_user` (`user_id` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
                // Both ids are TEXT with no foreign keys to user_profiles; the unique index below
                // stores each pair once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_follow` (`follower_uid` TEXT NOT NULL, `followed_uid` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Direction counts: a row for follower A and followed B does not block a row for
                // follower B and followed A, because the pair is ordered.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_follow_follower_uid_followed_uid` ON `user_follow` (`follower_uid`, `followed_uid`)");
                // link is the only nullable column. type, done and created_at must be supplied,
                // and the AUTOINCREMENT id fills itself.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `deep_link` (`link` TEXT, `type` INTEGER NOT NULL, `done` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // One row per pathogen_id. name and image may be NULL; count and severity may not.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_alert` (`pathogen_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `severity` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
                // Keyed by language_iso. crop_ids may be NULL here, unlike pathogen.crop_ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`language_iso` TEXT NOT NULL, `language_name` TEXT, `crop_ids` TEXT, PRIMARY KEY(`language_iso`))");
                // Keyed by a TEXT id. pesticide_pathogen refers to it by pesticide_id without a
                // foreign key, so deleting a pesticide leaves its links.
                // invalidateLocalizedUserContent clears both tables, so they are emptied together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide` (`id` TEXT NOT NULL, `active_ingredient` TEXT, `application_method` TEXT, `brand_names` TEXT, `control_method` TEXT, `dilution` INTEGER NOT NULL, `dosage` INTEGER NOT NULL, `dosage_unit` TEXT, `interval_days` INTEGER NOT NULL, `pre_harvest_interval` INTEGER NOT NULL, `product_type` TEXT, `is_biological` INTEGER NOT NULL, `toxicity` INTEGER NOT NULL, `treatment_count` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Keyed by an AUTOINCREMENT id; the unique index below stores each combination of
                // pesticide, pathogen and crop only once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pesticide_id` TEXT NOT NULL, `crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL)");
                // Unique over (pesticide_id, pathogen_id, crop_id), so the same pesticide and
                // pathogen may appear once per crop_id.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id` ON `pesticide_pathogen` (`pesticide_id`, `pathogen_id`, `crop_id`)");
                // The unique index starts with pesticide_id, so a lookup by pathogen_id alone can
                // use this second index instead.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pesticide_pathogen_pathogen_id` ON `pesticide_pathogen` (`pathogen_id`)");
                // AUTOINCREMENT id; every other column is NOT NULL, with ingredients as TEXT and
                // rank and toxicity as INTEGER.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `herbicide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop` TEXT NOT NULL, `emergence_stage` TEXT NOT NULL, `weed_type` TEXT NOT NULL, `toxicity` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `ingredients` TEXT NOT NULL)");
                // One six-column index in the listed order, which differs from the table's column
                // order: ingredients comes before rank. It helps filters that start from crop,
                // such as crop with emergence_stage, but not a filter on rank alone.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_herbicide_crop_emergence_stage_weed_type_toxicity_ingredients_rank` ON `herbicide` (`crop`, `emergence_stage`, `weed_type`, `toxicity`, `ingredients`, `rank`)");
                // The table name is plural, and adminArea is the only camel-case column. lat, lon
                // and rank are NOT NULL REAL, and deleted, registered_at, view_count and
                // reputation are NOT NULL INTEGER, so every insert needs numbers for them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profiles` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `img_url` TEXT, `title_img_url` TEXT, `country_iso` TEXT, `lang_iso` TEXT, `type` TEXT, `app_version` TEXT, `deleted` INTEGER NOT NULL, `registered_at` INTEGER NOT NULL, `rank` REAL NOT NULL, `view_count` INTEGER NOT NULL, `reputation` INTEGER NOT NULL, `other_langs` TEXT, `most_rl_tags` TEXT, `focus_crops` TEXT, `adminArea` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT id. user_id, post_key and comment_key are nullable TEXT without
                // foreign keys, so a notification keeps its row after the post or comment it names
                // is gone.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fcm_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `sub_event_id` INTEGER NOT NULL, `user_id` TEXT, `user_name` TEXT, `post_key` TEXT, `comment_key` TEXT, `title` TEXT, `text` TEXT, `state` INTEGER NOT NULL)");
                // Key (crop_key, pathogen_id) stores each pair at most once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sade_crop_pathogen` (`crop_key` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, PRIMARY KEY(`crop_key`, `pathogen_id`))");
                // Covers exactly the primary key columns, so it adds no rule that the key does not
                // already enforce. It stays because onValidateSchema expects it.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_sade_crop_pathogen_crop_key_pathogen_id` ON `sade_crop_pathogen` (`crop_key`, `pathogen_id`)");
                // Adds the tables defined outside this method in the same creation step, so a new
                // file has the full schema before the onCreate callbacks run.
                createTablesNoMigrationCreates(_db);
                // room_master_table is not an entity table; onValidateSchema does not check it and
                // clearAllTables does not empty it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on id 42 keeps a single row, so a second run overwrites the
                // hash instead of adding a row. The value must equal the first hash passed to
                // RoomOpenHelper below, or the next open fails the identity check.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb68075f928872af5357dba6ec01ff74')");
            }

            // Drops every entity table; their indexes go with them. room_master_table stays.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // The entity tables named in createAllTables are dropped in the same order they
                // are created. Every DROP uses IF EXISTS, so a file that never had one of these
                // tables still goes through without an error.
                _db.execSQL("DROP TABLE IF EXISTS `crop`");
                _db.execSQL("DROP TABLE IF EXISTS `focus_crop`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_stage`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_event`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_preventive_pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `diagnosis_image`");
                _db.execSQL("DROP TABLE IF EXISTS `diagnosis_pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `diagnosis_feedback`");
                _db.execSQL("DROP TABLE IF EXISTS `selected_crop_plot_size`");
                _db.execSQL("DROP TABLE IF EXISTS `selected_crop_npk`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_scheme`");
                _db.execSQL("DROP TABLE IF EXISTS `scheduled_input`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_scheduled`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_seasonal`");
                _db.execSQL("DROP TABLE IF EXISTS `weather_current`");
                _db.execSQL("DROP TABLE IF EXISTS `weather_forecast`");
                _db.execSQL("DROP TABLE IF EXISTS `weather_spray_time`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_image`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_crop`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_community_tag`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_trend`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_feedback`");
                _db.execSQL("DROP TABLE IF EXISTS `user_feedback`");
                _db.execSQL("DROP TABLE IF EXISTS `post`");
                _db.execSQL("DROP TABLE IF EXISTS `post_text_link`");
                _db.execSQL("DROP TABLE IF EXISTS `post_image`");
                _db.execSQL("DROP TABLE IF EXISTS `post_comment`");
                _db.execSQL("DROP TABLE IF EXISTS `post_vote`");
                _db.execSQL("DROP TABLE IF EXISTS `comment`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_image`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_text_link`");
                _db.execSQL("DROP TABLE IF EXISTS `comment_vote`");
                _db.execSQL("DROP TABLE IF EXISTS `feed_post_key`");
                _db.execSQL("DROP TABLE IF EXISTS `blocked_user`");
                _db.execSQL("DROP TABLE IF EXISTS `blocked_by_user`");
                _db.execSQL("DROP TABLE IF EXISTS `user_follow`");
                _db.execSQL("DROP TABLE IF EXISTS `deep_link`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_alert`");
                _db.execSQL("DROP TABLE IF EXISTS `language`");
                _db.execSQL("DROP TABLE IF EXISTS `pesticide`");
                _db.execSQL("DROP TABLE IF EXISTS `pesticide_pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `herbicide`");
                _db.execSQL("DROP TABLE IF EXISTS `user_profiles`");
                _db.execSQL("DROP TABLE IF EXISTS `fcm_notification`");
                _db.execSQL("DROP TABLE IF EXISTS `sade_crop_pathogen`");
                // calculator_crop and calculator_expense come from createTablesNoMigrationCreates,
                // not from the statements in createAllTables. They are dropped here so the rebuild
                // starts them empty as well.
                _db.execSQL("DROP TABLE IF EXISTS `calculator_crop`");
                _db.execSQL("DROP TABLE IF EXISTS `calculator_expense`");
                // Each TABLE_NAMES list has to name every table the matching CREATE_TABLE_QUERIES
                // creates; a table left off the list is not dropped here.
                for (String _table : DukaanDao_Impl.TABLE_NAMES) _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                for (String _table : CommentCopyDao_Impl.TABLE_NAMES) _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                for (String _table : PostCopyDao_Impl.TABLE_NAMES) _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                for (String _table : PlantProtectionDao_Impl.TABLE_NAMES) _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                for (String _table : SadeDao_Impl.TABLE_NAMES) _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                // mCallbacks holds the callbacks added on the database builder and may be null; it
                // is read once into a local for the loop.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Tells each callback that the old data was discarded; createAllTables
                        // rebuilds the schema after this method returns.
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once per file, on first creation only, after createAllTables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // Callback code runs after createAllTables has made every table, including
                        // those from createTablesNoMigrationCreates, so it can already read and
                        // write any of them.
                        _callback.onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation or migration has finished.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores this connection as the database's current one before the steps below run.
                mDatabase = _db;
                createTablesNoMigrationCreates(_db);
                // The cascades and restricts of createAllTables act only with foreign keys on.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up the invalidation tracker on this connection; it can watch the tables
                // named in createInvalidationTracker.
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        // The open callbacks run last, with foreign keys on and the tracker ready.
                        _callback.onOpen(_db);
                    }
                }
            }

            // RoomOpenHelper calls this before the migration steps of an upgrade, and calls
            // onPostMigrate after those steps and the schema check.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Drops any triggers Room keeps to sync FTS tables with their content tables, so
                // the migration steps run without them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing to rebuild: the schema has no FTS tables or views.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs after migrations. Each table's columns, foreign keys and indexes, as read from
            // the file, are compared with the definition here; the first mismatch fails the open.
            // Each definition must stay identical to its CREATE statement in createAllTables.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Runs first so that a file lacking the shop, calculator, copy, plant protection
                // or sade tables gets them before they are read. Without this call, TableInfo.read
                // would find no columns for calculator_crop, for example, and the check below
                // would fail.
                createTablesNoMigrationCreates(_db);
                // The map's capacity matches crop's 15 columns; only the entries matter. Each
                // Column gives the name, declared type, NOT NULL flag, position in the primary key
                // (0 when outside it), default value and origin. For example, crop_key is TEXT,
                // NOT NULL and first in the key.
                final HashMap<String, TableInfo.Column> _columnsCrop = new HashMap<String, TableInfo.Column>(15);
                _columnsCrop.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("cultivation_type", new TableInfo.Column("cultivation_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("soil_description", new TableInfo.Column("soil_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("labor_intensity", new TableInfo.Column("labor_intensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("watering_intensity", new TableInfo.Column("watering_intensity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("ph_range_from", new TableInfo.Column("ph_range_from", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("ph_range_to", new TableInfo.Column("ph_range_to", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("temp_growth_min", new TableInfo.Column("temp_growth_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("temp_growth_max", new TableInfo.Column("temp_growth_max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("cycle_length_min", new TableInfo.Column("cycle_length_min", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("cycle_length_max", new TableInfo.Column("cycle_length_max", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("nitrogen_value", new TableInfo.Column("nitrogen_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("phosphorus_value", new TableInfo.Column("phosphorus_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCrop.put("potassium_value", new TableInfo.Column("potassium_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty sets state that crop has no foreign keys and no indexes, so an index
                // added to the file with CREATE INDEX but not listed here makes the check fail.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCrop = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCrop = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCrop = new TableInfo("crop", _columnsCrop, _foreignKeysCrop, _indicesCrop);
                // Reads the shape the file actually has from SQLite's table_info, foreign key and
                // index lists. A table absent from the file comes back with no columns, which
                // fails the comparison.
                final TableInfo _existingCrop = TableInfo.read(_db, "crop");
                // equals checks the name, columns, foreign keys and indexes. Column types are
                // compared by SQLite affinity, so a column declared VARCHAR would pass as TEXT,
                // while a different NOT NULL flag or key position fails.
                if (!_infoCrop.equals(_existingCrop)) {
                    // The message names the table and its entity class and prints both shapes.
                    // RoomOpenHelper turns a false result into an exception, so the open fails.
                    return new RoomOpenHelper.ValidationResult(false, "crop(com.lanrotro.plantix.data.database.room.entities.CropEntity).\n"
                            + " Expected:\n" + _infoCrop + "\n Found:\n" + _existingCrop);
                }
                // Two columns: crop_key, which is the whole key, and is_selected, NOT NULL with no
                // default.
                final HashMap<String, TableInfo.Column> _columnsFocusCrop = new HashMap<String, TableInfo.Column>(2);
                _columnsFocusCrop.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFocusCrop.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFocusCrop = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFocusCrop = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFocusCrop = new TableInfo("focus_crop", _columnsFocusCrop, _foreignKeysFocusCrop, _indicesFocusCrop);
                final TableInfo _existingFocusCrop = TableInfo.read(_db, "focus_crop");
                if (!_infoFocusCrop.equals(_existingFocusCrop)) {
                    return new RoomOpenHelper.ValidationResult(false, "focus_crop(com.lanrotro.plantix.data.database.room.entities.FocusCropEntity).\n"
                            + " Expected:\n" + _infoFocusCrop + "\n Found:\n" + _existingFocusCrop);
                }
                final HashMap<String, TableInfo.Column> _columnsCropAdvisory = new HashMap<String, TableInfo.Column>(4);
                _columnsCropAdvisory.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisory.put("advisory_uid", new TableInfo.Column("advisory_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisory.put("sowing_date", new TableInfo.Column("sowing_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // "0" is the DEFAULT clause as SQLite reports it. It must match the DEFAULT 0 in
                // createAllTables, and a file whose is_requested column lacks that default fails
                // here.
                _columnsCropAdvisory.put("is_requested", new TableInfo.Column("is_requested", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCropAdvisory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCropAdvisory = new TableInfo("crop_advisory", _columnsCropAdvisory, _foreignKeysCropAdvisory, _indicesCropAdvisory);
                final TableInfo _existingCropAdvisory = TableInfo.read(_db, "crop_advisory");
                if (!_infoCropAdvisory.equals(_existingCropAdvisory)) {
                    return new RoomOpenHelper.ValidationResult(false, "crop_advisory(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEntity).\n"
                            + " Expected:\n" + _infoCropAdvisory + "\n Found:\n" + _existingCropAdvisory);
                }
                final HashMap<String, TableInfo.Column> _columnsCropAdvisoryStage = new HashMap<String, TableInfo.Column>(4);
                _columnsCropAdvisoryStage.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryStage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryStage.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // id is declared last but has position 1 as the only key column; positions follow
                // membership in PRIMARY KEY, not the order of the column list.
                _columnsCropAdvisoryStage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryStage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCropAdvisoryStage = new HashSet<TableInfo.Index>(1);
                // The Index arguments are name, unique flag, columns and their sort orders. The
                // unique flag, the column list and its order must agree with the index read from
                // the file.
                _indicesCropAdvisoryStage.add(new TableInfo.Index("index_crop_advisory_stage_crop_key", false, Arrays.asList("crop_key"), Arrays.asList("ASC")));
                final TableInfo _infoCropAdvisoryStage = new TableInfo("crop_advisory_stage", _columnsCropAdvisoryStage, _foreignKeysCropAdvisoryStage, _indicesCropAdvisoryStage);
                final TableInfo _existingCropAdvisoryStage = TableInfo.read(_db, "crop_advisory_stage");
                if (!_infoCropAdvisoryStage.equals(_existingCropAdvisoryStage)) {
                    return new RoomOpenHelper.ValidationResult(false, "crop_advisory_stage(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity).\n"
                            + " Expected:\n" + _infoCropAdvisoryStage + "\n Found:\n" + _existingCropAdvisoryStage);
                }
                // 15 columns. server_id has position 0, so it belongs to no key, and id at
                // position 1 is the whole key.
                final HashMap<String, TableInfo.Column> _columnsCropAdvisoryEvent = new HashMap<String, TableInfo.Column>(15);
                _columnsCropAdvisoryEvent.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("identifier", new TableInfo.Column("identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("nutshell", new TableInfo.Column("nutshell", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("start_day", new TableInfo.Column("start_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("end_day", new TableInfo.Column("end_day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("prevent_pathogens", new TableInfo.Column("prevent_pathogens", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("event_category", new TableInfo.Column("event_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("image_captions", new TableInfo.Column("image_captions", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("image_names", new TableInfo.Column("image_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryEvent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCropAdvisoryEvent = new HashSet<TableInfo.Index>(1);
                // Non-unique index on crop_key, matching the CREATE INDEX in createAllTables.
                _indicesCropAdvisoryEvent.add(new TableInfo.Index("index_crop_advisory_event_crop_key", false, Arrays.asList("crop_key"), Arrays.asList("ASC")));
                final TableInfo _infoCropAdvisoryEvent = new TableInfo("crop_advisory_event", _columnsCropAdvisoryEvent, _foreignKeysCropAdvisoryEvent, _indicesCropAdvisoryEvent);
                final TableInfo _existingCropAdvisoryEvent = TableInfo.read(_db, "crop_advisory_event");
                if (!_infoCropAdvisoryEvent.equals(_existingCropAdvisoryEvent)) {
                    return new RoomOpenHelper.ValidationResult(false, "crop_advisory_event(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity).\n"
                            + " Expected:\n" + _infoCropAdvisoryEvent + "\n Found:\n" + _existingCropAdvisoryEvent);
                }
                final HashMap<String, TableInfo.Column> _columnsCropAdvisoryPreventivePathogen = new HashMap<String, TableInfo.Column>(5);
                // Positions 1 and 2 give the key order (event_id, pathogen_id), which matches
                // PRIMARY KEY(`event_id`, `pathogen_id`). Swapping them would no longer match a
                // file made by createAllTables.
                _columnsCropAdvisoryPreventivePathogen.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryPreventivePathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryPreventivePathogen.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryPreventivePathogen.put("pathogen_name", new TableInfo.Column("pathogen_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCropAdvisoryPreventivePathogen.put("pathogen_image_url", new TableInfo.Column("pathogen_image_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryPreventivePathogen = new HashSet<TableInfo.ForeignKey>(1);
                // The ForeignKey arguments are the parent table, the ON DELETE action, the ON
                // UPDATE action, the child columns and the parent columns. CASCADE and NO ACTION
                // must equal the clauses in the CREATE statement.
                _foreignKeysCropAdvisoryPreventivePathogen.add(new TableInfo.ForeignKey("crop_advisory_event", "CASCADE", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesCropAdvisoryPreventivePathogen = new HashSet<TableInfo.Index>(1);
                // The table's only expected index is on crop_key; the primary key's own index is
                // not listed, since only indexes made with CREATE INDEX are compared.
                _indicesCropAdvisoryPreventivePathogen.add(new TableInfo.Index("index_crop_advisory_preventive_pathogen_crop_key", false, Arrays.asList("crop_key"), Arrays.asList("ASC")));
                final TableInfo _infoCropAdvisoryPreventivePathogen = new TableInfo("crop_advisory_preventive_pathogen", _columnsCropAdvisoryPreventivePathogen, _foreignKeysCropAdvisoryPreventivePathogen, _indicesCropAdvisoryPreventivePathogen);
                final TableInfo _existingCropAdvisoryPreventivePathogen = TableInfo.read(_db, "crop_advisory_preventive_pathogen");
                if (!_infoCropAdvisoryPreventivePathogen.equals(_existingCropAdvisoryPreventivePathogen)) {
                    return new RoomOpenHelper.ValidationResult(false, "crop_advisory_preventive_pathogen(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity).\n"
                            + " Expected:\n" + _infoCropAdvisoryPreventivePathogen + "\n Found:\n" + _existingCropAdvisoryPreventivePathogen);
                }
                // 28 columns and empty foreign key and index sets. diagnosis_pathogen's foreign
                // key into this table is checked with diagnosis_pathogen, not here.
                final HashMap<String, TableInfo.Column> _columnsDiagnosisImage = new HashMap<String, TableInfo.Column>(28);
                _columnsDiagnosisImage.put("image_id", new TableInfo.Column("image_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("image_file_path", new TableInfo.Column("image_file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("diagnosis_state", new TableInfo.Column("diagnosis_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("selected_by_user", new TableInfo.Column("selected_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // false marks a nullable column; if the file declared detected_pathogen_id NOT
                // NULL, this table would fail validation.
                _columnsDiagnosisImage.put("detected_pathogen_id", new TableInfo.Column("detected_pathogen_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("detected_crop", new TableInfo.Column("detected_crop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("crop_group_crops", new TableInfo.Column("crop_group_crops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("show_booking_reminder", new TableInfo.Column("show_booking_reminder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("booking_reminder_retailer_id", new TableInfo.Column("booking_reminder_retailer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("user_country", new TableInfo.Column("user_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("user_language", new TableInfo.Column("user_language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("device_country", new TableInfo.Column("device_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("session_uid", new TableInfo.Column("session_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("image_file_name", new TableInfo.Column("image_file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("is_from_gallery", new TableInfo.Column("is_from_gallery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("app_version_name", new TableInfo.Column("app_version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("server_id", new TableInfo.Column("server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("location_time", new TableInfo.Column("location_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("location_admin_1", new TableInfo.Column("location_admin_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisImage.put("location_admin_2", new TableInfo.Column("location_admin_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDiagnosisImage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDiagnosisImage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDiagnosisImage = new TableInfo("diagnosis_image", _columnsDiagnosisImage, _foreignKeysDiagnosisImage, _indicesDiagnosisImage);
                final TableInfo _existingDiagnosisImage = TableInfo.read(_db, "diagnosis_image");
                if (!_infoDiagnosisImage.equals(_existingDiagnosisImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "diagnosis_image(com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity).\n"
                            + " Expected:\n" + _infoDiagnosisImage + "\n Found:\n" + _existingDiagnosisImage);
                }
                // The map key "order" needs no quotes here; quoting matters only in SQL text.
                final HashMap<String, TableInfo.Column> _columnsDiagnosisPathogen = new HashMap<String, TableInfo.Column>(6);
                _columnsDiagnosisPathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisPathogen.put("image_id", new TableInfo.Column("image_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisPathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisPathogen.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisPathogen.put("optical_matching_image_urls", new TableInfo.Column("optical_matching_image_urls", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisPathogen.put("is_matching", new TableInfo.Column("is_matching", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDiagnosisPathogen = new HashSet<TableInfo.ForeignKey>(1);
                // Child and parent columns are paired by their position in the two lists; here
                // both are named image_id.
                _foreignKeysDiagnosisPathogen.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("image_id")));
                final HashSet<TableInfo.Index> _indicesDiagnosisPathogen = new HashSet<TableInfo.Index>(1);
                // Expected alongside the foreign key; it matches index_diagnosis_pathogen_image_id
                // in createAllTables.
                _indicesDiagnosisPathogen.add(new TableInfo.Index("index_diagnosis_pathogen_image_id", false, Arrays.asList("image_id"), Arrays.asList("ASC")));
                final TableInfo _infoDiagnosisPathogen = new TableInfo("diagnosis_pathogen", _columnsDiagnosisPathogen, _foreignKeysDiagnosisPathogen, _indicesDiagnosisPathogen);
                final TableInfo _existingDiagnosisPathogen = TableInfo.read(_db, "diagnosis_pathogen");
                if (!_infoDiagnosisPathogen.equals(_existingDiagnosisPathogen)) {
                    return new RoomOpenHelper.ValidationResult(false, "diagnosis_pathogen(com.lanrotro.plantix.data.database.room.entities.DiagnosisPathogenEntity).\n"
                            + " Expected:\n" + _infoDiagnosisPathogen + "\n Found:\n" + _existingDiagnosisPathogen);
                }
                // A single TEXT key column, and no foreign key to diagnosis_image.
                final HashMap<String, TableInfo.Column> _columnsDiagnosisFeedback = new HashMap<String, TableInfo.Column>(1);
                _columnsDiagnosisFeedback.put("image_id", new TableInfo.Column("image_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDiagnosisFeedback = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDiagnosisFeedback = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDiagnosisFeedback = new TableInfo("diagnosis_feedback", _columnsDiagnosisFeedback, _foreignKeysDiagnosisFeedback, _indicesDiagnosisFeedback);
                final TableInfo _existingDiagnosisFeedback = TableInfo.read(_db, "diagnosis_feedback");
                if (!_infoDiagnosisFeedback.equals(_existingDiagnosisFeedback)) {
                    return new RoomOpenHelper.ValidationResult(false, "diagnosis_feedback(com.lanrotro.plantix.data.database.room.entities.DiagnosisFeedbackEntity).\n"
                            + " Expected:\n" + _infoDiagnosisFeedback + "\n Found:\n" + _existingDiagnosisFeedback);
                }
                // plot_size_ha must be REAL and NOT NULL; an INTEGER column there would fail the
                // affinity comparison.
                final HashMap<String, TableInfo.Column> _columnsSelectedCropPlotSize = new HashMap<String, TableInfo.Column>(2);
                _columnsSelectedCropPlotSize.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSelectedCropPlotSize.put("plot_size_ha", new TableInfo.Column("plot_size_ha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedCropPlotSize = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSelectedCropPlotSize = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSelectedCropPlotSize = new TableInfo("selected_crop_plot_size", _columnsSelectedCropPlotSize, _foreignKeysSelectedCropPlotSize, _indicesSelectedCropPlotSize);
                final TableInfo _existingSelectedCropPlotSize = TableInfo.read(_db, "selected_crop_plot_size");
                if (!_infoSelectedCropPlotSize.equals(_existingSelectedCropPlotSize)) {
                    return new RoomOpenHelper.ValidationResult(false, "selected_crop_plot_size(com.lanrotro.plantix.data.database.room.entities.SelectedCropPlotSizeEntity).\n"
                            + " Expected:\n" + _infoSelectedCropPlotSize + "\n Found:\n" + _existingSelectedCropPlotSize);
                }
                // The entity class named in the message is SelectedCropNpkCombinationEntity, a
                // name that differs from the table name.
                final HashMap<String, TableInfo.Column> _columnsSelectedCropNpk = new HashMap<String, TableInfo.Column>(4);
                _columnsSelectedCropNpk.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSelectedCropNpk.put("nitrogen_value", new TableInfo.Column("nitrogen_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSelectedCropNpk.put("phosphorus_value", new TableInfo.Column("phosphorus_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSelectedCropNpk.put("potassium_value", new TableInfo.Column("potassium_value", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedCropNpk = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSelectedCropNpk = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSelectedCropNpk = new TableInfo("selected_crop_npk", _columnsSelectedCropNpk, _foreignKeysSelectedCropNpk, _indicesSelectedCropNpk);
                final TableInfo _existingSelectedCropNpk = TableInfo.read(_db, "selected_crop_npk");
                if (!_infoSelectedCropNpk.equals(_existingSelectedCropNpk)) {
                    return new RoomOpenHelper.ValidationResult(false, "selected_crop_npk(com.lanrotro.plantix.data.database.room.entities.SelectedCropNpkCombinationEntity).\n"
                            + " Expected:\n" + _infoSelectedCropNpk + "\n Found:\n" + _existingSelectedCropNpk);
                }
                // Five columns, three of them NOT NULL REAL.
                final HashMap<String, TableInfo.Column> _columnsFertilizer = new HashMap<String, TableInfo.Column>(5);
                _columnsFertilizer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizer.put("nitrogen_percentage", new TableInfo.Column("nitrogen_percentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizer.put("phosphorus_percentage", new TableInfo.Column("phosphorus_percentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizer.put("potassium_percentage", new TableInfo.Column("potassium_percentage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFertilizer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFertilizer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFertilizer = new TableInfo("fertilizer", _columnsFertilizer, _foreignKeysFertilizer, _indicesFertilizer);
                final TableInfo _existingFertilizer = TableInfo.read(_db, "fertilizer");
                if (!_infoFertilizer.equals(_existingFertilizer)) {
                    return new RoomOpenHelper.ValidationResult(false, "fertilizer(com.lanrotro.plantix.data.database.room.entities.FertilizerEntity).\n"
                            + " Expected:\n" + _infoFertilizer + "\n Found:\n" + _existingFertilizer);
                }
                // Has no foreign keys of its own; it is the parent table for the foreign keys
                // checked on scheduled_input and fertilizer_seasonal.
                final HashMap<String, TableInfo.Column> _columnsFertilizerScheme = new HashMap<String, TableInfo.Column>(4);
                _columnsFertilizerScheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerScheme.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerScheme.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerScheme.put("unit", new TableInfo.Column("unit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerScheme = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFertilizerScheme = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFertilizerScheme = new TableInfo("fertilizer_scheme", _columnsFertilizerScheme, _foreignKeysFertilizerScheme, _indicesFertilizerScheme);
                final TableInfo _existingFertilizerScheme = TableInfo.read(_db, "fertilizer_scheme");
                if (!_infoFertilizerScheme.equals(_existingFertilizerScheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "fertilizer_scheme(com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity).\n"
                            + " Expected:\n" + _infoFertilizerScheme + "\n Found:\n" + _existingFertilizerScheme);
                }
                final HashMap<String, TableInfo.Column> _columnsScheduledInput = new HashMap<String, TableInfo.Column>(3);
                _columnsScheduledInput.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduledInput.put("week", new TableInfo.Column("week", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScheduledInput.put("scheme_id", new TableInfo.Column("scheme_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScheduledInput = new HashSet<TableInfo.ForeignKey>(1);
                // scheduled_input.scheme_id must reference fertilizer_scheme.id with ON DELETE
                // CASCADE and ON UPDATE NO ACTION.
                _foreignKeysScheduledInput.add(new TableInfo.ForeignKey("fertilizer_scheme", "CASCADE", "NO ACTION", Arrays.asList("scheme_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesScheduledInput = new HashSet<TableInfo.Index>(1);
                // The index that backs that foreign key; a file without it fails here even though
                // queries would still run.
                _indicesScheduledInput.add(new TableInfo.Index("index_scheduled_input_scheme_id", false, Arrays.asList("scheme_id"), Arrays.asList("ASC")));
                final TableInfo _infoScheduledInput = new TableInfo("scheduled_input", _columnsScheduledInput, _foreignKeysScheduledInput, _indicesScheduledInput);
                final TableInfo _existingScheduledInput = TableInfo.read(_db, "scheduled_input");
                if (!_infoScheduledInput.equals(_existingScheduledInput)) {
                    return new RoomOpenHelper.ValidationResult(false, "scheduled_input(com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity).\n"
                            + " Expected:\n" + _infoScheduledInput + "\n Found:\n" + _existingScheduledInput);
                }
                final HashMap<String, TableInfo.Column> _columnsFertilizerScheduled = new HashMap<String, TableInfo.Column>(3);
                _columnsFertilizerScheduled.put("input_id", new TableInfo.Column("input_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                // Position 2, with input_id at 1, makes the key (input_id, fertilizer_id).
                // fertilizer_id is TEXT, the same type as fertilizer.id, though no foreign key
                // links the two.
                _columnsFertilizerScheduled.put("fertilizer_id", new TableInfo.Column("fertilizer_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerScheduled.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerScheduled = new HashSet<TableInfo.ForeignKey>(1);
                // The cascade from scheduled_input is the second level below fertilizer_scheme.
                _foreignKeysFertilizerScheduled.add(new TableInfo.ForeignKey("scheduled_input", "CASCADE", "NO ACTION", Arrays.asList("input_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesFertilizerScheduled = new HashSet<TableInfo.Index>(1);
                // Expected even though input_id already leads the primary key.
                _indicesFertilizerScheduled.add(new TableInfo.Index("index_fertilizer_scheduled_input_id", false, Arrays.asList("input_id"), Arrays.asList("ASC")));
                final TableInfo _infoFertilizerScheduled = new TableInfo("fertilizer_scheduled", _columnsFertilizerScheduled, _foreignKeysFertilizerScheduled, _indicesFertilizerScheduled);
                final TableInfo _existingFertilizerScheduled = TableInfo.read(_db, "fertilizer_scheduled");
                if (!_infoFertilizerScheduled.equals(_existingFertilizerScheduled)) {
                    return new RoomOpenHelper.ValidationResult(false, "fertilizer_scheduled(com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity).\n"
                            + " Expected:\n" + _infoFertilizerScheduled + "\n Found:\n" + _existingFertilizerScheduled);
                }
                // Four columns with id alone as the key, so fertilizer_id and scheme_id may repeat
                // across rows.
                final HashMap<String, TableInfo.Column> _columnsFertilizerSeasonal = new HashMap<String, TableInfo.Column>(4);
                _columnsFertilizerSeasonal.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerSeasonal.put("fertilizer_id", new TableInfo.Column("fertilizer_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerSeasonal.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFertilizerSeasonal.put("scheme_id", new TableInfo.Column("scheme_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerSeasonal = new HashSet<TableInfo.ForeignKey>(1);
                // The same cascade from fertilizer_scheme that scheduled_input has.
                _foreignKeysFertilizerSeasonal.add(new TableInfo.ForeignKey("fertilizer_scheme", "CASCADE", "NO ACTION", Arrays.asList("scheme_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesFertilizerSeasonal = new HashSet<TableInfo.Index>(1);
                _indicesFertilizerSeasonal.add(new TableInfo.Index("index_fertilizer_seasonal_scheme_id", false, Arrays.asList("scheme_id"), Arrays.asList("ASC")));
                final TableInfo _infoFertilizerSeasonal = new TableInfo("fertilizer_seasonal", _columnsFertilizerSeasonal, _foreignKeysFertilizerSeasonal, _indicesFertilizerSeasonal);
                final TableInfo _existingFertilizerSeasonal = TableInfo.read(_db, "fertilizer_seasonal");
                if (!_infoFertilizerSeasonal.equals(_existingFertilizerSeasonal)) {
                    return new RoomOpenHelper.ValidationResult(false, "fertilizer_seasonal(com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity).\n"
                            + " Expected:\n" + _infoFertilizerSeasonal + "\n Found:\n" + _existingFertilizerSeasonal);
                }
                // 11 columns; icon and forecast_summary are the nullable ones. TableInfo has no
                // field for AUTOINCREMENT, so switching an id between the plain and the
                // AUTOINCREMENT form would not be caught by these checks.
                final HashMap<String, TableInfo.Column> _columnsWeatherCurrent = new HashMap<String, TableInfo.Column>(11);
                _columnsWeatherCurrent.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("rain_prob", new TableInfo.Column("rain_prob", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("sunset_time", new TableInfo.Column("sunset_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("summary", new TableInfo.Column("summary", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("forecast_summary", new TableInfo.Column("forecast_summary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("temp_high", new TableInfo.Column("temp_high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("temp_low", new TableInfo.Column("temp_low", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherCurrent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherCurrent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWeatherCurrent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWeatherCurrent = new TableInfo("weather_current", _columnsWeatherCurrent, _foreignKeysWeatherCurrent, _indicesWeatherCurrent);
                final TableInfo _existingWeatherCurrent = TableInfo.read(_db, "weather_current");
                if (!_infoWeatherCurrent.equals(_existingWeatherCurrent)) {
                    return new RoomOpenHelper.ValidationResult(false, "weather_current(com.lanrotro.plantix.data.database.room.entities.WeatherCurrentEntity).\n"
                            + " Expected:\n" + _infoWeatherCurrent + "\n Found:\n" + _existingWeatherCurrent);
                }
                final HashMap<String, TableInfo.Column> _columnsWeatherForecast = new HashMap<String, TableInfo.Column>(5);
                _columnsWeatherForecast.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherForecast.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherForecast.put("temp_high", new TableInfo.Column("temp_high", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherForecast.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherForecast.put("current_weather_id", new TableInfo.Column("current_weather_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherForecast = new HashSet<TableInfo.ForeignKey>(1);
                // Forecasts reference weather_current.id through current_weather_id, with a
                // cascade on delete.
                _foreignKeysWeatherForecast.add(new TableInfo.ForeignKey("weather_current", "CASCADE", "NO ACTION", Arrays.asList("current_weather_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesWeatherForecast = new HashSet<TableInfo.Index>(1);
                _indicesWeatherForecast.add(new TableInfo.Index("index_weather_forecast_current_weather_id", false, Arrays.asList("current_weather_id"), Arrays.asList("ASC")));
                final TableInfo _infoWeatherForecast = new TableInfo("weather_forecast", _columnsWeatherForecast, _foreignKeysWeatherForecast, _indicesWeatherForecast);
                final TableInfo _existingWeatherForecast = TableInfo.read(_db, "weather_forecast");
                if (!_infoWeatherForecast.equals(_existingWeatherForecast)) {
                    return new RoomOpenHelper.ValidationResult(false, "weather_forecast(com.lanrotro.plantix.data.database.room.entities.WeatherForecastEntity).\n"
                            + " Expected:\n" + _infoWeatherForecast + "\n Found:\n" + _existingWeatherForecast);
                }
                final HashMap<String, TableInfo.Column> _columnsWeatherSprayTime = new HashMap<String, TableInfo.Column>(5);
                _columnsWeatherSprayTime.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherSprayTime.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherSprayTime.put("recommendation", new TableInfo.Column("recommendation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherSprayTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWeatherSprayTime.put("current_weather_id", new TableInfo.Column("current_weather_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWeatherSprayTime = new HashSet<TableInfo.ForeignKey>(1);
                // The same foreign key shape as weather_forecast, from weather_spray_time.
                _foreignKeysWeatherSprayTime.add(new TableInfo.ForeignKey("weather_current", "CASCADE", "NO ACTION", Arrays.asList("current_weather_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesWeatherSprayTime = new HashSet<TableInfo.Index>(1);
                _indicesWeatherSprayTime.add(new TableInfo.Index("index_weather_spray_time_current_weather_id", false, Arrays.asList("current_weather_id"), Arrays.asList("ASC")));
                final TableInfo _infoWeatherSprayTime = new TableInfo("weather_spray_time", _columnsWeatherSprayTime, _foreignKeysWeatherSprayTime, _indicesWeatherSprayTime);
                final TableInfo _existingWeatherSprayTime = TableInfo.read(_db, "weather_spray_time");
                if (!_infoWeatherSprayTime.equals(_existingWeatherSprayTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "weather_spray_time(com.lanrotro.plantix.data.database.room.entities.WeatherSprayTimeEntity).\n"
                            + " Expected:\n" + _infoWeatherSprayTime + "\n Found:\n" + _existingWeatherSprayTime);
                }
                // 16 columns. trigger, symptoms, scientific_name, name_en and the two treatment
                // columns may be NULL; the rest may not.
                final HashMap<String, TableInfo.Column> _columnsPathogen = new HashMap<String, TableInfo.Column>(16);
                _columnsPathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("default_image", new TableInfo.Column("default_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("scientific_name", new TableInfo.Column("scientific_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("pathogen_class", new TableInfo.Column("pathogen_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("is_translated", new TableInfo.Column("is_translated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("crop_ids", new TableInfo.Column("crop_ids", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("bullet_points", new TableInfo.Column("bullet_points", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("symptoms", new TableInfo.Column("symptoms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("trigger", new TableInfo.Column("trigger", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("preventive_measure", new TableInfo.Column("preventive_measure", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("chemical_treatment", new TableInfo.Column("chemical_treatment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("alternative_treatment", new TableInfo.Column("alternative_treatment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("crop_stages", new TableInfo.Column("crop_stages", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogen.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogen = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogen = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogen = new TableInfo("pathogen", _columnsPathogen, _foreignKeysPathogen, _indicesPathogen);
                final TableInfo _existingPathogen = TableInfo.read(_db, "pathogen");
                if (!_infoPathogen.equals(_existingPathogen)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen(com.lanrotro.plantix.data.database.room.entities.PathogenEntity).\n"
                            + " Expected:\n" + _infoPathogen + "\n Found:\n" + _existingPathogen);
                }
                final HashMap<String, TableInfo.Column> _columnsPathogenImage = new HashMap<String, TableInfo.Column>(4);
                // id is TEXT here while pathogen.id is INTEGER; the foreign key runs from
                // pathogen_id, not from id.
                _columnsPathogenImage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenImage.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenImage.put("crop_id", new TableInfo.Column("crop_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenImage.put("image_names", new TableInfo.Column("image_names", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenImage = new HashSet<TableInfo.ForeignKey>(1);
                // Deleting a pathogen cascades to its images; updating pathogen.id is NO ACTION.
                _foreignKeysPathogenImage.add(new TableInfo.ForeignKey("pathogen", "CASCADE", "NO ACTION", Arrays.asList("pathogen_id"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesPathogenImage = new HashSet<TableInfo.Index>(1);
                _indicesPathogenImage.add(new TableInfo.Index("index_pathogen_image_pathogen_id", false, Arrays.asList("pathogen_id"), Arrays.asList("ASC")));
                final TableInfo _infoPathogenImage = new TableInfo("pathogen_image", _columnsPathogenImage, _foreignKeysPathogenImage, _indicesPathogenImage);
                final TableInfo _existingPathogenImage = TableInfo.read(_db, "pathogen_image");
                if (!_infoPathogenImage.equals(_existingPathogenImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_image(com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity).\n"
                            + " Expected:\n" + _infoPathogenImage + "\n Found:\n" + _existingPathogenImage);
                }
                // Key positions 1 and 2 go to crop_id and pathogen_id; no foreign keys or indexes
                // are expected.
                final HashMap<String, TableInfo.Column> _columnsPathogenCrop = new HashMap<String, TableInfo.Column>(5);
                _columnsPathogenCrop.put("crop_id", new TableInfo.Column("crop_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCrop.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCrop.put("default_image", new TableInfo.Column("default_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCrop.put("relevance", new TableInfo.Column("relevance", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCrop.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenCrop = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogenCrop = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogenCrop = new TableInfo("pathogen_crop", _columnsPathogenCrop, _foreignKeysPathogenCrop, _indicesPathogenCrop);
                final TableInfo _existingPathogenCrop = TableInfo.read(_db, "pathogen_crop");
                if (!_infoPathogenCrop.equals(_existingPathogenCrop)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_crop(com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity).\n"
                            + " Expected:\n" + _infoPathogenCrop + "\n Found:\n" + _existingPathogenCrop);
                }
                // Every column is NOT NULL, and name_en has to stay that way to match the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsPathogenCommunityTag = new HashMap<String, TableInfo.Column>(6);
                _columnsPathogenCommunityTag.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCommunityTag.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCommunityTag.put("name_en", new TableInfo.Column("name_en", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCommunityTag.put("pathogen_class", new TableInfo.Column("pathogen_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCommunityTag.put("default_image", new TableInfo.Column("default_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenCommunityTag.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenCommunityTag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogenCommunityTag = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogenCommunityTag = new TableInfo("pathogen_community_tag", _columnsPathogenCommunityTag, _foreignKeysPathogenCommunityTag, _indicesPathogenCommunityTag);
                final TableInfo _existingPathogenCommunityTag = TableInfo.read(_db, "pathogen_community_tag");
                if (!_infoPathogenCommunityTag.equals(_existingPathogenCommunityTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_community_tag(com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity).\n"
                            + " Expected:\n" + _infoPathogenCommunityTag + "\n Found:\n" + _existingPathogenCommunityTag);
                }
                final HashMap<String, TableInfo.Column> _columnsPathogenTrend = new HashMap<String, TableInfo.Column>(8);
                _columnsPathogenTrend.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // event_type has position 3, crop 1 and pathogen_id 2, following PRIMARY
                // KEY(`crop`, `pathogen_id`, `event_type`) rather than the column list, where
                // event_type comes second.
                _columnsPathogenTrend.put("event_type", new TableInfo.Column("event_type", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenTrend.put("crop", new TableInfo.Column("crop", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenTrend.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenTrend.put("pathogen_name", new TableInfo.Column("pathogen_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenTrend.put("pathogen_class", new TableInfo.Column("pathogen_class", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenTrend.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default "0" must match DEFAULT 0 in the CREATE statement, as with
                // crop_advisory.is_requested.
                _columnsPathogenTrend.put("is_seen", new TableInfo.Column("is_seen", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenTrend = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogenTrend = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogenTrend = new TableInfo("pathogen_trend", _columnsPathogenTrend, _foreignKeysPathogenTrend, _indicesPathogenTrend);
                final TableInfo _existingPathogenTrend = TableInfo.read(_db, "pathogen_trend");
                if (!_infoPathogenTrend.equals(_existingPathogenTrend)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_trend(com.lanrotro.plantix.data.database.room.entities.PathogenTrendEntity).\n"
                            + " Expected:\n" + _infoPathogenTrend + "\n Found:\n" + _existingPathogenTrend);
                }
                // A single INTEGER key column, pathogen_id.
                final HashMap<String, TableInfo.Column> _columnsPathogenFeedback = new HashMap<String, TableInfo.Column>(1);
                _columnsPathogenFeedback.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenFeedback = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogenFeedback = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogenFeedback = new TableInfo("pathogen_feedback", _columnsPathogenFeedback, _foreignKeysPathogenFeedback, _indicesPathogenFeedback);
                final TableInfo _existingPathogenFeedback = TableInfo.read(_db, "pathogen_feedback");
                if (!_infoPathogenFeedback.equals(_existingPathogenFeedback)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_feedback(com.lanrotro.plantix.data.database.room.entities.PathogenFeedbackEntity).\n"
                            + " Expected:\n" + _infoPathogenFeedback + "\n Found:\n" + _existingPathogenFeedback);
                }
                // A single TEXT key column, feedback_category_key.
                final HashMap<String, TableInfo.Column> _columnsUserFeedback = new HashMap<String, TableInfo.Column>(1);
                _columnsUserFeedback.put("feedback_category_key", new TableInfo.Column("feedback_category_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserFeedback = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserFeedback = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserFeedback = new TableInfo("user_feedback", _columnsUserFeedback, _foreignKeysUserFeedback, _indicesUserFeedback);
                final TableInfo _existingUserFeedback = TableInfo.read(_db, "user_feedback");
                if (!_infoUserFeedback.equals(_existingUserFeedback)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_feedback(com.lanrotro.plantix.data.database.room.entities.UserFeedbackEntity).\n"
                            + " Expected:\n" + _infoUserFeedback + "\n Found:\n" + _existingUserFeedback);
                }
                // 13 columns; video_urls is the only nullable one.
                final HashMap<String, TableInfo.Column> _columnsPost = new HashMap<String, TableInfo.Column>(13);
                _columnsPost.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("creator_uid", new TableInfo.Column("creator_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("upvote_ctn", new TableInfo.Column("upvote_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("downvote_ctn", new TableInfo.Column("downvote_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("solve_comments", new TableInfo.Column("solve_comments", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("view_ctn", new TableInfo.Column("view_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("video_urls", new TableInfo.Column("video_urls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPost.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPost = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
                final TableInfo _existingPost = TableInfo.read(_db, "post");
                if (!_infoPost.equals(_existingPost)) {
                    return new RoomOpenHelper.ValidationResult(false, "post(com.lanrotro.plantix.data.database.room.entities.PostEntity).\n"
                            + " Expected:\n" + _infoPost + "\n Found:\n" + _existingPost);
                }
                // Seven NOT NULL columns with key as the whole primary key; start and end are
                // INTEGER.
                final HashMap<String, TableInfo.Column> _columnsPostTextLink = new HashMap<String, TableInfo.Column>(7);
                _columnsPostTextLink.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostTextLink.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostTextLink = new HashSet<TableInfo.ForeignKey>(1);
                // post_text_link.post_key references post.key, with a cascade on delete.
                _foreignKeysPostTextLink.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                final HashSet<TableInfo.Index> _indicesPostTextLink = new HashSet<TableInfo.Index>(1);
                _indicesPostTextLink.add(new TableInfo.Index("index_post_text_link_post_key", false, Arrays.asList("post_key"), Arrays.asList("ASC")));
                final TableInfo _infoPostTextLink = new TableInfo("post_text_link", _columnsPostTextLink, _foreignKeysPostTextLink, _indicesPostTextLink);
                final TableInfo _existingPostTextLink = TableInfo.read(_db, "post_text_link");
                if (!_infoPostTextLink.equals(_existingPostTextLink)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_text_link(com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity).\n"
                            + " Expected:\n" + _infoPostTextLink + "\n Found:\n" + _existingPostTextLink);
                }
                // position must stay REAL; an INTEGER column there fails the affinity check.
                final HashMap<String, TableInfo.Column> _columnsPostImage = new HashMap<String, TableInfo.Column>(5);
                _columnsPostImage.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostImage.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostImage.put("position", new TableInfo.Column("position", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostImage.put("is_placeholder", new TableInfo.Column("is_placeholder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostImage = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPostImage.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                final HashSet<TableInfo.Index> _indicesPostImage = new HashSet<TableInfo.Index>(1);
                _indicesPostImage.add(new TableInfo.Index("index_post_image_post_key", false, Arrays.asList("post_key"), Arrays.asList("ASC")));
                final TableInfo _infoPostImage = new TableInfo("post_image", _columnsPostImage, _foreignKeysPostImage, _indicesPostImage);
                final TableInfo _existingPostImage = TableInfo.read(_db, "post_image");
                if (!_infoPostImage.equals(_existingPostImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_image(com.lanrotro.plantix.data.database.room.entities.PostImageEntity).\n"
                            + " Expected:\n" + _infoPostImage + "\n Found:\n" + _existingPostImage);
                }
                // Three columns with the AUTOINCREMENT id as the key; the uniqueness of the pair
                // comes from the index below.
                final HashMap<String, TableInfo.Column> _columnsPostComment = new HashMap<String, TableInfo.Column>(3);
                _columnsPostComment.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostComment.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostComment = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysPostComment.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                final HashSet<TableInfo.Index> _indicesPostComment = new HashSet<TableInfo.Index>(1);
                // true marks the index UNIQUE; a non-unique index over the same columns would fail
                // the check.
                _indicesPostComment.add(new TableInfo.Index("index_post_comment_post_key_comment_key", true, Arrays.asList("post_key", "comment_key"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPostComment = new TableInfo("post_comment", _columnsPostComment, _foreignKeysPostComment, _indicesPostComment);
                final TableInfo _existingPostComment = TableInfo.read(_db, "post_comment");
                if (!_infoPostComment.equals(_existingPostComment)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_comment(com.lanrotro.plantix.data.database.room.entities.PostCommentEntity).\n"
                            + " Expected:\n" + _infoPostComment + "\n Found:\n" + _existingPostComment);
                }
                // Five columns; no foreign key is expected for post_vote.
                final HashMap<String, TableInfo.Column> _columnsPostVote = new HashMap<String, TableInfo.Column>(5);
                _columnsPostVote.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostVote.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostVote.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostVote.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPostVote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPostVote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPostVote = new HashSet<TableInfo.Index>(1);
                // Unique over (post_key, user_id), in that order.
                _indicesPostVote.add(new TableInfo.Index("index_post_vote_post_key_user_id", true, Arrays.asList("post_key", "user_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoPostVote = new TableInfo("post_vote", _columnsPostVote, _foreignKeysPostVote, _indicesPostVote);
                final TableInfo _existingPostVote = TableInfo.read(_db, "post_vote");
                if (!_infoPostVote.equals(_existingPostVote)) {
                    return new RoomOpenHelper.ValidationResult(false, "post_vote(com.lanrotro.plantix.data.database.room.entities.PostVoteEntity).\n"
                            + " Expected:\n" + _infoPostVote + "\n Found:\n" + _existingPostVote);
                }
                // 13 columns; post_key and parent_comment_key are the nullable ones, and no
                // foreign keys are expected.
                final HashMap<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(13);
                _columnsComment.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("creator_uid", new TableInfo.Column("creator_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("post_key", new TableInfo.Column("post_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("parent_comment_key", new TableInfo.Column("parent_comment_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("upvote_ctn", new TableInfo.Column("upvote_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("downvote_ctn", new TableInfo.Column("downvote_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("view_ctn", new TableInfo.Column("view_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("sub_comment_ctn", new TableInfo.Column("sub_comment_ctn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("is_answer", new TableInfo.Column("is_answer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsComment.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
                final TableInfo _existingComment = TableInfo.read(_db, "comment");
                if (!_infoComment.equals(_existingComment)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment(com.lanrotro.plantix.data.database.room.entities.CommentEntity).\n"
                            + " Expected:\n" + _infoComment + "\n Found:\n" + _existingComment);
                }
                // The comment_image columns mirror post_image, with comment_key in place of
                // post_key.
                final HashMap<String, TableInfo.Column> _columnsCommentImage = new HashMap<String, TableInfo.Column>(5);
                _columnsCommentImage.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentImage.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentImage.put("position", new TableInfo.Column("position", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentImage.put("is_placeholder", new TableInfo.Column("is_placeholder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentImage = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCommentImage.add(new TableInfo.ForeignKey("comment", "CASCADE", "NO ACTION", Arrays.asList("comment_key"), Arrays.asList("key")));
                final HashSet<TableInfo.Index> _indicesCommentImage = new HashSet<TableInfo.Index>(1);
                _indicesCommentImage.add(new TableInfo.Index("index_comment_image_comment_key", false, Arrays.asList("comment_key"), Arrays.asList("ASC")));
                final TableInfo _infoCommentImage = new TableInfo("comment_image", _columnsCommentImage, _foreignKeysCommentImage, _indicesCommentImage);
                final TableInfo _existingCommentImage = TableInfo.read(_db, "comment_image");
                if (!_infoCommentImage.equals(_existingCommentImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_image(com.lanrotro.plantix.data.database.room.entities.CommentImageEntity).\n"
                            + " Expected:\n" + _infoCommentImage + "\n Found:\n" + _existingCommentImage);
                }
                // The comment_text_link columns mirror post_text_link, with comment_key in place
                // of post_key.
                final HashMap<String, TableInfo.Column> _columnsCommentTextLink = new HashMap<String, TableInfo.Column>(7);
                _columnsCommentTextLink.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentTextLink.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentTextLink = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCommentTextLink.add(new TableInfo.ForeignKey("comment", "CASCADE", "NO ACTION", Arrays.asList("comment_key"), Arrays.asList("key")));
                final HashSet<TableInfo.Index> _indicesCommentTextLink = new HashSet<TableInfo.Index>(1);
                _indicesCommentTextLink.add(new TableInfo.Index("index_comment_text_link_comment_key", false, Arrays.asList("comment_key"), Arrays.asList("ASC")));
                final TableInfo _infoCommentTextLink = new TableInfo("comment_text_link", _columnsCommentTextLink, _foreignKeysCommentTextLink, _indicesCommentTextLink);
                final TableInfo _existingCommentTextLink = TableInfo.read(_db, "comment_text_link");
                if (!_infoCommentTextLink.equals(_existingCommentTextLink)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_text_link(com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity).\n"
                            + " Expected:\n" + _infoCommentTextLink + "\n Found:\n" + _existingCommentTextLink);
                }
                // Five columns; like post_vote, no foreign key.
                final HashMap<String, TableInfo.Column> _columnsCommentVote = new HashMap<String, TableInfo.Column>(5);
                _columnsCommentVote.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentVote.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentVote.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentVote.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCommentVote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCommentVote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCommentVote = new HashSet<TableInfo.Index>(1);
                // Unique over (comment_key, user_id), as for post_vote.
                _indicesCommentVote.add(new TableInfo.Index("index_comment_vote_comment_key_user_id", true, Arrays.asList("comment_key", "user_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoCommentVote = new TableInfo("comment_vote", _columnsCommentVote, _foreignKeysCommentVote, _indicesCommentVote);
                final TableInfo _existingCommentVote = TableInfo.read(_db, "comment_vote");
                if (!_infoCommentVote.equals(_existingCommentVote)) {
                    return new RoomOpenHelper.ValidationResult(false, "comment_vote(com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity).\n"
                            + " Expected:\n" + _infoCommentVote + "\n Found:\n" + _existingCommentVote);
                }
                // 14 columns with id alone as the key; no foreign keys or indexes are expected.
                final HashMap<String, TableInfo.Column> _columnsFeedPostKey = new HashMap<String, TableInfo.Column>(14);
                _columnsFeedPostKey.put("filter_type_id", new TableInfo.Column("filter_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("feed_type_id", new TableInfo.Column("feed_type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("lang_iso", new TableInfo.Column("lang_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("add_lang_iso", new TableInfo.Column("add_lang_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("country_iso", new TableInfo.Column("country_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("crops", new TableInfo.Column("crops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("focus_crops", new TableInfo.Column("focus_crops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFeedPostKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFeedPostKey = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFeedPostKey = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFeedPostKey = new TableInfo("feed_post_key", _columnsFeedPostKey, _foreignKeysFeedPostKey, _indicesFeedPostKey);
                final TableInfo _existingFeedPostKey = TableInfo.read(_db, "feed_post_key");
                if (!_infoFeedPostKey.equals(_existingFeedPostKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "feed_post_key(com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity).\n"
                            + " Expected:\n" + _infoFeedPostKey + "\n Found:\n" + _existingFeedPostKey);
                }
                // A single TEXT key column, user_id.
                final HashMap<String, TableInfo.Column> _columnsBlockedUser = new HashMap<String, TableInfo.Column>(1);
                _columnsBlockedUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlockedUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlockedUser = new TableInfo("blocked_user", _columnsBlockedUser, _foreignKeysBlockedUser, _indicesBlockedUser);
                final TableInfo _existingBlockedUser = TableInfo.read(_db, "blocked_user");
                if (!_infoBlockedUser.equals(_existingBlockedUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "blocked_user(com.lanrotro.plantix.data.database.room.entities.BlockedUserEntity).\n"
                            + " Expected:\n" + _infoBlockedUser + "\n Found:\n" + _existingBlockedUser);
                }
                // The same single-column shape as blocked_user; each check names its own entity
                // class in the message.
                final HashMap<String, TableInfo.Column> _columnsBlockedByUser = new HashMap<String, TableInfo.Column>(1);
                _columnsBlockedByUser.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBlockedByUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBlockedByUser = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBlockedByUser = new TableInfo("blocked_by_user", _columnsBlockedByUser, _foreignKeysBlockedByUser, _indicesBlockedByUser);
                final TableInfo _existingBlockedByUser = TableInfo.read(_db, "blocked_by_user");
                if (!_infoBlockedByUser.equals(_existingBlockedByUser)) {
                    return new RoomOpenHelper.ValidationResult(false, "blocked_by_user(com.lanrotro.plantix.data.database.room.entities.BlockedByUserEntity).\n"
                            + " Expected:\n" + _infoBlockedByUser + "\n Found:\n" + _existingBlockedByUser);
                }
                // Four columns with the AUTOINCREMENT id as the key; no foreign keys.
                final HashMap<String, TableInfo.Column> _columnsUserFollow = new HashMap<String, TableInfo.Column>(4);
                _columnsUserFollow.put("follower_uid", new TableInfo.Column("follower_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserFollow.put("followed_uid", new TableInfo.Column("followed_uid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserFollow.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserFollow.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserFollow = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserFollow = new HashSet<TableInfo.Index>(1);
                // Unique over (follower_uid, followed_uid), in that order.
                _indicesUserFollow.add(new TableInfo.Index("index_user_follow_follower_uid_followed_uid", true, Arrays.asList("follower_uid", "followed_uid"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoUserFollow = new TableInfo("user_follow", _columnsUserFollow, _foreignKeysUserFollow, _indicesUserFollow);
                final TableInfo _existingUserFollow = TableInfo.read(_db, "user_follow");
                if (!_infoUserFollow.equals(_existingUserFollow)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_follow(com.lanrotro.plantix.data.database.room.entities.UserFollowEntity).\n"
                            + " Expected:\n" + _infoUserFollow + "\n Found:\n" + _existingUserFollow);
                }
                // Five columns; only link may be NULL.
                final HashMap<String, TableInfo.Column> _columnsDeepLink = new HashMap<String, TableInfo.Column>(5);
                _columnsDeepLink.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeepLink.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeepLink.put("done", new TableInfo.Column("done", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeepLink.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDeepLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDeepLink = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDeepLink = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDeepLink = new TableInfo("deep_link", _columnsDeepLink, _foreignKeysDeepLink, _indicesDeepLink);
                final TableInfo _existingDeepLink = TableInfo.read(_db, "deep_link");
                if (!_infoDeepLink.equals(_existingDeepLink)) {
                    return new RoomOpenHelper.ValidationResult(false, "deep_link(com.lanrotro.plantix.data.database.room.entities.DeepLinkEntity).\n"
                            + " Expected:\n" + _infoDeepLink + "\n Found:\n" + _existingDeepLink);
                }
                // count and severity are NOT NULL INTEGER; name and image are nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsPathogenAlert = new HashMap<String, TableInfo.Column>(6);
                _columnsPathogenAlert.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenAlert.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenAlert.put("severity", new TableInfo.Column("severity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenAlert.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenAlert.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPathogenAlert.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathogenAlert = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathogenAlert = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPathogenAlert = new TableInfo("pathogen_alert", _columnsPathogenAlert, _foreignKeysPathogenAlert, _indicesPathogenAlert);
                final TableInfo _existingPathogenAlert = TableInfo.read(_db, "pathogen_alert");
                if (!_infoPathogenAlert.equals(_existingPathogenAlert)) {
                    return new RoomOpenHelper.ValidationResult(false, "pathogen_alert(com.lanrotro.plantix.data.database.room.entities.PathogenAlertEntity).\n"
                            + " Expected:\n" + _infoPathogenAlert + "\n Found:\n" + _existingPathogenAlert);
                }
                // Three columns; language_name and crop_ids are nullable.
                final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(3);
                _columnsLanguage.put("language_iso", new TableInfo.Column("language_iso", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLanguage.put("language_name", new TableInfo.Column("language_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLanguage.put("crop_ids", new TableInfo.Column("crop_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLanguage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
                final TableInfo _existingLanguage = TableInfo.read(_db, "language");
                if (!_infoLanguage.equals(_existingLanguage)) {
                    return new RoomOpenHelper.ValidationResult(false, "language(com.lanrotro.plantix.data.database.room.entities.LanguageEntity).\n"
                            + " Expected:\n" + _infoLanguage + "\n Found:\n" + _existingLanguage);
                }
                // 15 columns; dilution, dosage, interval_days, pre_harvest_interval,
                // is_biological, toxicity, treatment_count and synced_at are NOT NULL INTEGERs.
                final HashMap<String, TableInfo.Column> _columnsPesticide = new HashMap<String, TableInfo.Column>(15);
                _columnsPesticide.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("active_ingredient", new TableInfo.Column("active_ingredient", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("application_method", new TableInfo.Column("application_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("brand_names", new TableInfo.Column("brand_names", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("control_method", new TableInfo.Column("control_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("dilution", new TableInfo.Column("dilution", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("dosage", new TableInfo.Column("dosage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("dosage_unit", new TableInfo.Column("dosage_unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("interval_days", new TableInfo.Column("interval_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("pre_harvest_interval", new TableInfo.Column("pre_harvest_interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("is_biological", new TableInfo.Column("is_biological", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("toxicity", new TableInfo.Column("toxicity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("treatment_count", new TableInfo.Column("treatment_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticide.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPesticide = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPesticide = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPesticide = new TableInfo("pesticide", _columnsPesticide, _foreignKeysPesticide, _indicesPesticide);
                final TableInfo _existingPesticide = TableInfo.read(_db, "pesticide");
                if (!_infoPesticide.equals(_existingPesticide)) {
                    return new RoomOpenHelper.ValidationResult(false, "pesticide(com.lanrotro.plantix.data.database.room.entities.PesticideEntity).\n"
                            + " Expected:\n" + _infoPesticide + "\n Found:\n" + _existingPesticide);
                }
                // Five columns with the AUTOINCREMENT id as the key and no foreign keys.
                final HashMap<String, TableInfo.Column> _columnsPesticidePathogen = new HashMap<String, TableInfo.Column>(5);
                _columnsPesticidePathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticidePathogen.put("pesticide_id", new TableInfo.Column("pesticide_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticidePathogen.put("crop_id", new TableInfo.Column("crop_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticidePathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPesticidePathogen.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPesticidePathogen = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPesticidePathogen = new HashSet<TableInfo.Index>(2);
                // Two indexes are expected for pesticide_pathogen: the unique three-column one and
                // the single pathogen_id one.
                _indicesPesticidePathogen.add(new TableInfo.Index("index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id", true, Arrays.asList("pesticide_id", "pathogen_id", "crop_id"), Arrays.asList("ASC", "ASC", "ASC")));
                _indicesPesticidePathogen.add(new TableInfo.Index("index_pesticide_pathogen_pathogen_id", false, Arrays.asList("pathogen_id"), Arrays.asList("ASC")));
                final TableInfo _infoPesticidePathogen = new TableInfo("pesticide_pathogen", _columnsPesticidePathogen, _foreignKeysPesticidePathogen, _indicesPesticidePathogen);
                final TableInfo _existingPesticidePathogen = TableInfo.read(_db, "pesticide_pathogen");
                if (!_infoPesticidePathogen.equals(_existingPesticidePathogen)) {
                    return new RoomOpenHelper.ValidationResult(false, "pesticide_pathogen(com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity).\n"
                            + " Expected:\n" + _infoPesticidePathogen + "\n Found:\n" + _existingPesticidePathogen);
                }
                // Seven columns with the AUTOINCREMENT id as the key.
                final HashMap<String, TableInfo.Column> _columnsHerbicide = new HashMap<String, TableInfo.Column>(7);
                _columnsHerbicide.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("crop", new TableInfo.Column("crop", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("emergence_stage", new TableInfo.Column("emergence_stage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("weed_type", new TableInfo.Column("weed_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("toxicity", new TableInfo.Column("toxicity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHerbicide.put("ingredients", new TableInfo.Column("ingredients", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHerbicide = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHerbicide = new HashSet<TableInfo.Index>(1);
                // Column order inside the index counts: ingredients comes before rank, as in the
                // CREATE INDEX statement.
                _indicesHerbicide.add(new TableInfo.Index("index_herbicide_crop_emergence_stage_weed_type_toxicity_ingredients_rank", false, Arrays.asList("crop", "emergence_stage", "weed_type", "toxicity", "ingredients", "rank"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoHerbicide = new TableInfo("herbicide", _columnsHerbicide, _foreignKeysHerbicide, _indicesHerbicide);
                final TableInfo _existingHerbicide = TableInfo.read(_db, "herbicide");
                if (!_infoHerbicide.equals(_existingHerbicide)) {
                    return new RoomOpenHelper.ValidationResult(false, "herbicide(com.lanrotro.plantix.data.database.room.entities.HerbicideEntity).\n"
                            + " Expected:\n" + _infoHerbicide + "\n Found:\n" + _existingHerbicide);
                }
                // 21 columns; id is the only key column, and adminArea keeps its camel-case name.
                final HashMap<String, TableInfo.Column> _columnsUserProfiles = new HashMap<String, TableInfo.Column>(21);
                _columnsUserProfiles.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("title_img_url", new TableInfo.Column("title_img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("country_iso", new TableInfo.Column("country_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("lang_iso", new TableInfo.Column("lang_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("registered_at", new TableInfo.Column("registered_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("rank", new TableInfo.Column("rank", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("reputation", new TableInfo.Column("reputation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("other_langs", new TableInfo.Column("other_langs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("most_rl_tags", new TableInfo.Column("most_rl_tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("focus_crops", new TableInfo.Column("focus_crops", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("adminArea", new TableInfo.Column("adminArea", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("lon", new TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserProfiles.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfiles = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserProfiles = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserProfiles = new TableInfo("user_profiles", _columnsUserProfiles, _foreignKeysUserProfiles, _indicesUserProfiles);
                final TableInfo _existingUserProfiles = TableInfo.read(_db, "user_profiles");
                if (!_infoUserProfiles.equals(_existingUserProfiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_profiles(com.lanrotro.plantix.data.database.room.entities.UserProfileEntity).\n"
                            + " Expected:\n" + _infoUserProfiles + "\n Found:\n" + _existingUserProfiles);
                }
                // 11 columns; only id, created_at, event_id, sub_event_id and state are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsFcmNotification = new HashMap<String, TableInfo.Column>(11);
                _columnsFcmNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("sub_event_id", new TableInfo.Column("sub_event_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("post_key", new TableInfo.Column("post_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("comment_key", new TableInfo.Column("comment_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFcmNotification.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFcmNotification = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFcmNotification = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFcmNotification = new TableInfo("fcm_notification", _columnsFcmNotification, _foreignKeysFcmNotification, _indicesFcmNotification);
                final TableInfo _existingFcmNotification = TableInfo.read(_db, "fcm_notification");
                if (!_infoFcmNotification.equals(_existingFcmNotification)) {
                    return new RoomOpenHelper.ValidationResult(false, "fcm_notification(com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity).\n"
                            + " Expected:\n" + _infoFcmNotification + "\n Found:\n" + _existingFcmNotification);
                }
                // Two NOT NULL columns at key positions 1 and 2.
                final HashMap<String, TableInfo.Column> _columnsSadeCropPathogen = new HashMap<String, TableInfo.Column>(2);
                _columnsSadeCropPathogen.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSadeCropPathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSadeCropPathogen = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSadeCropPathogen = new HashSet<TableInfo.Index>(1);
                // The unique index over the key columns is checked like any other index.
                _indicesSadeCropPathogen.add(new TableInfo.Index("index_sade_crop_pathogen_crop_key_pathogen_id", true, Arrays.asList("crop_key", "pathogen_id"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoSadeCropPathogen = new TableInfo("sade_crop_pathogen", _columnsSadeCropPathogen, _foreignKeysSadeCropPathogen, _indicesSadeCropPathogen);
                final TableInfo _existingSadeCropPathogen = TableInfo.read(_db, "sade_crop_pathogen");
                if (!_infoSadeCropPathogen.equals(_existingSadeCropPathogen)) {
                    return new RoomOpenHelper.ValidationResult(false, "sade_crop_pathogen(com.lanrotro.plantix.data.database.room.entities.SadeCropPathogenEntity).\n"
                            + " Expected:\n" + _infoSadeCropPathogen + "\n Found:\n" + _existingSadeCropPathogen);
                }
                // calculator_crop has five NOT NULL columns, with crop_key as the key; its CREATE
                // statement is in createTablesNoMigrationCreates.
                final HashMap<String, TableInfo.Column> _columnsCalculatorCrop = new HashMap<String, TableInfo.Column>(5);
                _columnsCalculatorCrop.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorCrop.put("price_per_unit", new TableInfo.Column("price_per_unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorCrop.put("yield_amount", new TableInfo.Column("yield_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorCrop.put("yield_unit_id", new TableInfo.Column("yield_unit_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorCrop.put("revenue", new TableInfo.Column("revenue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The empty foreign key and index sets are built inline here, with the same effect
                // as the named empty sets used above.
                final TableInfo _infoCalculatorCrop = new TableInfo("calculator_crop", _columnsCalculatorCrop, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingCalculatorCrop = TableInfo.read(_db, "calculator_crop");
                if (!_infoCalculatorCrop.equals(_existingCalculatorCrop)) {
                    return new RoomOpenHelper.ValidationResult(false, "calculator_crop(com.lanrotro.plantix.data.database.room.entities.CalculatorCropEntity).\n"
                            + " Expected:\n" + _infoCalculatorCrop + "\n Found:\n" + _existingCalculatorCrop);
                }
                // calculator_expense has id as its INTEGER key; name and date may be NULL.
                final HashMap<String, TableInfo.Column> _columnsCalculatorExpense = new HashMap<String, TableInfo.Column>(6);
                _columnsCalculatorExpense.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorExpense.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorExpense.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorExpense.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorExpense.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalculatorExpense.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.Index> _indicesCalculatorExpense = new HashSet<TableInfo.Index>(1);
                // Must match index_calculator_expense_crop_key as made in
                // createTablesNoMigrationCreates.
                _indicesCalculatorExpense.add(new TableInfo.Index("index_calculator_expense_crop_key", false, Arrays.asList("crop_key"), Arrays.asList("ASC")));
                final TableInfo _infoCalculatorExpense = new TableInfo("calculator_expense", _columnsCalculatorExpense, new HashSet<TableInfo.ForeignKey>(0), _indicesCalculatorExpense);
                final TableInfo _existingCalculatorExpense = TableInfo.read(_db, "calculator_expense");
                if (!_infoCalculatorExpense.equals(_existingCalculatorExpense)) {
                    return new RoomOpenHelper.ValidationResult(false, "calculator_expense(com.lanrotro.plantix.data.database.room.entities.ExpenseEntity).\n"
                            + " Expected:\n" + _infoCalculatorExpense + "\n Found:\n" + _existingCalculatorExpense);
                }
                // 33 columns, checked against a table whose CREATE statement comes from
                // DukaanDao_Impl.CREATE_TABLE_QUERIES, so a change there needs the same change
                // here. The names are camel case, unlike the snake case of the older tables.
                final HashMap<String, TableInfo.Column> _columnsDukaanProductTable = new HashMap<String, TableInfo.Column>(33);
                _columnsDukaanProductTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("localizedName", new TableInfo.Column("localizedName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("propertyMap", new TableInfo.Column("propertyMap", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("imageThumbnailUrl", new TableInfo.Column("imageThumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("companyName", new TableInfo.Column("companyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("companyImageURL", new TableInfo.Column("companyImageURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("lastUpdatedTimeStamp", new TableInfo.Column("lastUpdatedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("cropIds", new TableInfo.Column("cropIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("isQualityChecked", new TableInfo.Column("isQualityChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("compoundName", new TableInfo.Column("compoundName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("plantProtectionProductId", new TableInfo.Column("plantProtectionProductId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("pesticideSubCategory", new TableInfo.Column("pesticideSubCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("spectrum", new TableInfo.Column("spectrum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("controlMethod", new TableInfo.Column("controlMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("waysOfApplication", new TableInfo.Column("waysOfApplication", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("modeOfAction", new TableInfo.Column("modeOfAction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("pathogenIds", new TableInfo.Column("pathogenIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("timeOfApplication", new TableInfo.Column("timeOfApplication", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("weed", new TableInfo.Column("weed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("fertilizerSubCategory", new TableInfo.Column("fertilizerSubCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("formulation", new TableInfo.Column("formulation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("nitrogen", new TableInfo.Column("nitrogen", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("phosphorus", new TableInfo.Column("phosphorus", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("potassium", new TableInfo.Column("potassium", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("breedingType", new TableInfo.Column("breedingType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("minDurationDays", new TableInfo.Column("minDurationDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductTable.put("maxDurationDays", new TableInfo.Column("maxDurationDays", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indexes are expected.
                final TableInfo _infoDukaanProductTable = new TableInfo("dukaan_product_table", _columnsDukaanProductTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanProductTable = TableInfo.read(_db, "dukaan_product_table");
                if (!_infoDukaanProductTable.equals(_existingDukaanProductTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_product_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductEntity).\n"
                            + " Expected:\n" + _infoDukaanProductTable + "\n Found:\n" + _existingDukaanProductTable);
                }
                // Key (productId, userId) allows one isLiked value per product and user.
                final HashMap<String, TableInfo.Column> _columnsDukaanProductLikeTable = new HashMap<String, TableInfo.Column>(3);
                _columnsDukaanProductLikeTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductLikeTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductLikeTable.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanProductLikeTable = new TableInfo("dukaan_product_like_table", _columnsDukaanProductLikeTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanProductLikeTable = TableInfo.read(_db, "dukaan_product_like_table");
                if (!_infoDukaanProductLikeTable.equals(_existingDukaanProductLikeTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_product_like_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductLikeEntity).\n"
                            + " Expected:\n" + _infoDukaanProductLikeTable + "\n Found:\n" + _existingDukaanProductLikeTable);
                }
                // Key (productId, url): a product may have several videos, but each url only once.
                // `order` is a NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsDukaanProductVideoTable = new HashMap<String, TableInfo.Column>(8);
                _columnsDukaanProductVideoTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("url", new TableInfo.Column("url", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("durationSeconds", new TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductVideoTable.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanProductVideoTable = new TableInfo("dukaan_product_video_table", _columnsDukaanProductVideoTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanProductVideoTable = TableInfo.read(_db, "dukaan_product_video_table");
                if (!_infoDukaanProductVideoTable.equals(_existingDukaanProductVideoTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_product_video_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductVideoEntity).\n"
                            + " Expected:\n" + _infoDukaanProductVideoTable + "\n Found:\n" + _existingDukaanProductVideoTable);
                }
                // One row per productId; date is NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsDukaanRecentlyViewedProductTable = new HashMap<String, TableInfo.Column>(2);
                _columnsDukaanRecentlyViewedProductTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanRecentlyViewedProductTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanRecentlyViewedProductTable = new TableInfo("dukaan_recently_viewed_product_table", _columnsDukaanRecentlyViewedProductTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanRecentlyViewedProductTable = TableInfo.read(_db, "dukaan_recently_viewed_product_table");
                if (!_infoDukaanRecentlyViewedProductTable.equals(_existingDukaanRecentlyViewedProductTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_recently_viewed_product_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductRecentlyViewedEntity).\n"
                            + " Expected:\n" + _infoDukaanRecentlyViewedProductTable + "\n Found:\n" + _existingDukaanRecentlyViewedProductTable);
                }
                // productId alone is the key, so a product has at most one stored request;
                // requestId is NOT NULL but is not a key.
                final HashMap<String, TableInfo.Column> _columnsDukaanProductRequestTable = new HashMap<String, TableInfo.Column>(7);
                _columnsDukaanProductRequestTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("requestId", new TableInfo.Column("requestId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("pathogenId", new TableInfo.Column("pathogenId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("crop", new TableInfo.Column("crop", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("userPhoneNumber", new TableInfo.Column("userPhoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductRequestTable.put("requestTimeStamp", new TableInfo.Column("requestTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanProductRequestTable = new TableInfo("dukaan_product_request_table", _columnsDukaanProductRequestTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanProductRequestTable = TableInfo.read(_db, "dukaan_product_request_table");
                if (!_infoDukaanProductRequestTable.equals(_existingDukaanProductRequestTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_product_request_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductRequestEntity).\n"
                            + " Expected:\n" + _infoDukaanProductRequestTable + "\n Found:\n" + _existingDukaanProductRequestTable);
                }
                // shopId is the INTEGER key. village, ownerName, latitude and longitude may be
                // NULL; shopImagesMap may not.
                final HashMap<String, TableInfo.Column> _columnsDukaanShopTable = new HashMap<String, TableInfo.Column>(11);
                _columnsDukaanShopTable.put("shopId", new TableInfo.Column("shopId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("village", new TableInfo.Column("village", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("isFromPartner", new TableInfo.Column("isFromPartner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("ownerPhoneNumber", new TableInfo.Column("ownerPhoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("shopImagesMap", new TableInfo.Column("shopImagesMap", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanShopTable.put("lastUpdatedTimeStamp", new TableInfo.Column("lastUpdatedTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanShopTable = new TableInfo("dukaan_shop_table", _columnsDukaanShopTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanShopTable = TableInfo.read(_db, "dukaan_shop_table");
                if (!_infoDukaanShopTable.equals(_existingDukaanShopTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_shop_table(com.lanrotro.plantix.data.database.room.entities.DukaanShopEntity).\n"
                            + " Expected:\n" + _infoDukaanShopTable + "\n Found:\n" + _existingDukaanShopTable);
                }
                // Key (dukaanProductId, plantProtectionProductId) stores each pair once.
                final HashMap<String, TableInfo.Column> _columnsDukaanProductToPlantProtectionProductTable = new HashMap<String, TableInfo.Column>(2);
                _columnsDukaanProductToPlantProtectionProductTable.put("dukaanProductId", new TableInfo.Column("dukaanProductId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDukaanProductToPlantProtectionProductTable.put("plantProtectionProductId", new TableInfo.Column("plantProtectionProductId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDukaanProductToPlantProtectionProductTable = new TableInfo("dukaan_product_to_plant_protection_product_table", _columnsDukaanProductToPlantProtectionProductTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDukaanProductToPlantProtectionProductTable = TableInfo.read(_db, "dukaan_product_to_plant_protection_product_table");
                if (!_infoDukaanProductToPlantProtectionProductTable.equals(_existingDukaanProductToPlantProtectionProductTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "dukaan_product_to_plant_protection_product_table(com.lanrotro.plantix.data.database.room.entities.DukaanProductToPlantProtectionProductEntity).\n"
                            + " Expected:\n" + _infoDukaanProductToPlantProtectionProductTable + "\n Found:\n" + _existingDukaanProductToPlantProtectionProductTable);
                }
                // diagnosisId alone is the key, so each diagnosis has one selected productId.
                final HashMap<String, TableInfo.Column> _columnsDiagnosisSelectedDukaanProductTable = new HashMap<String, TableInfo.Column>(2);
                _columnsDiagnosisSelectedDukaanProductTable.put("diagnosisId", new TableInfo.Column("diagnosisId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDiagnosisSelectedDukaanProductTable.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoDiagnosisSelectedDukaanProductTable = new TableInfo("diagnosis_selected_dukaan_product_table", _columnsDiagnosisSelectedDukaanProductTable, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingDiagnosisSelectedDukaanProductTable = TableInfo.read(_db, "diagnosis_selected_dukaan_product_table");
                if (!_infoDiagnosisSelectedDukaanProductTable.equals(_existingDiagnosisSelectedDukaanProductTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "diagnosis_selected_dukaan_product_table(com.lanrotro.plantix.data.database.room.entities.DiagnosisSelectedDukaanProductEntity).\n"
                            + " Expected:\n" + _infoDiagnosisSelectedDukaanProductTable + "\n Found:\n" + _existingDiagnosisSelectedDukaanProductTable);
                }
                // Reached once every checked table has matched. Tables without a block above, such
                // as comment_copy or sade_order, are not compared here.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        // The identity hash is the MD5 of every CREATE statement of the schema (joined with "?:?");
        // the second one is the hash files were stamped with before the shop and calculator tables
        // joined version 70: such files still open, and onOpen adds those tables to them.
        }, "eb68075f928872af5357dba6ec01ff74", "55c098b60ba352c73ec5d6366c100eb8");
        // Installs the RoomOpenHelper as the SQLite open callback, so its create, upgrade and open
        // handling runs whenever the helper opens the file named in configuration.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The factory from configuration chooses the SQLite implementation; Room uses the
        // framework one unless the builder set another.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * The version 70 tables that no given migration creates (the shop, profit calculator,
     * post/comment copy and plant protection tables; the migrations 62 to 69 that made them are not in the code; the sade order
     * and config tables, which no migration makes). A file brought to
     * version 70 by Migration_69_70, or written before these tables joined the schema, gets them
     * here, empty, before it is validated and on every open; existing tables are left as they are.
     */
    static void createTablesNoMigrationCreates(SupportSQLiteDatabase _db) {
        // Runs each string in array order. Because this method runs on every open and before each
        // validation, every statement has to succeed on a file that already has its table.
        for (String _sql : DukaanDao_Impl.CREATE_TABLE_QUERIES) _db.execSQL(_sql);
        for (String _sql : CommentCopyDao_Impl.CREATE_TABLE_QUERIES) _db.execSQL(_sql);
        for (String _sql : PostCopyDao_Impl.CREATE_TABLE_QUERIES) _db.execSQL(_sql);
        for (String _sql : PlantProtectionDao_Impl.CREATE_TABLE_QUERIES) _db.execSQL(_sql);
        for (String _sql : SadeDao_Impl.CREATE_TABLE_QUERIES) _db.execSQL(_sql);
        // calculator_crop has one row per crop_key and NOT NULL INTEGER value columns; IF NOT
        // EXISTS lets this statement run on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calculator_crop` (`crop_key` TEXT NOT NULL, `price_per_unit` INTEGER NOT NULL, `yield_amount` INTEGER NOT NULL, `yield_unit_id` INTEGER NOT NULL, `revenue` INTEGER NOT NULL, PRIMARY KEY(`crop_key`))");
        // id is a plain INTEGER PRIMARY KEY. An insert that leaves it NULL gets a value above the
        // current largest, and a deleted largest id may be handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `calculator_expense` (`id` INTEGER NOT NULL, `crop_key` TEXT NOT NULL, `type_id` INTEGER NOT NULL, `name` TEXT, `price` INTEGER NOT NULL, `date` INTEGER, PRIMARY KEY(`id`))");
        // The name and column must equal the Index entry checked for calculator_expense in
        // onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_calculator_expense_crop_key` ON `calculator_expense` (`crop_key`)");
    }

    /**
     * Room calls this once while setting up the database. Both maps are empty: there are no FTS
     * shadow tables and no views whose reads would have to be mapped to base tables.
     */
    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table that observed queries (LiveData, Flow) can watch.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "crop", "focus_crop", "crop_advisory", "crop_advisory_stage", "crop_advisory_event", "crop_advisory_preventive_pathogen", "diagnosis_image", "diagnosis_pathogen", "diagnosis_feedback", "selected_crop_plot_size", "selected_crop_npk", "fertilizer", "fertilizer_scheme", "scheduled_input", "fertilizer_scheduled", "fertilizer_seasonal", "weather_current", "weather_forecast", "weather_spray_time", "pathogen", "pathogen_image", "pathogen_crop", "pathogen_community_tag", "pathogen_trend", "pathogen_feedback", "user_feedback", "post", "post_text_link", "post_image", "post_comment", "post_vote", "comment", "comment_image", "comment_text_link", "comment_vote", "feed_post_key", "blocked_user", "blocked_by_user", "user_follow", "deep_link", "pathogen_alert", "language", "pesticide", "pesticide_pathogen", "herbicide", "user_profiles", "fcm_notification", "sade_crop_pathogen", "calculator_crop", "calculator_expense", "dukaan_product_table", "dukaan_product_like_table", "dukaan_product_video_table", "dukaan_recently_viewed_product_table", "dukaan_product_request_table", "dukaan_shop_table", "dukaan_product_to_plant_protection_product_table", "diagnosis_selected_dukaan_product_table", "comment_copy", "comment_copy_text_link", "comment_copy_image", "post_copy", "post_copy_text_link", "post_copy_image", "plant_protection_product_table", "plant_protection_target_crop_pathogens_table", "sade_order", "sade_config");
    }

    /**
     * Empties every entity table in one transaction; foreign keys are checked only at commit, when
     * every table is empty.
     */
    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        // Opens the file if no connection is open yet, which runs the helper's create, upgrade and
        // onOpen steps first.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Uses Room's beginTransaction rather than the connection's, so the invalidation
            // tracker syncs before the transaction and refreshes once it ends, and observers hear
            // of the emptied tables.
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `crop`");
            _db.execSQL("DELETE FROM `focus_crop`");
            _db.execSQL("DELETE FROM `crop_advisory`");
            _db.execSQL("DELETE FROM `crop_advisory_stage`");
            // With foreign keys on, this DELETE already cascades into
            // crop_advisory_preventive_pathogen, so the next statement has nothing left that
            // belongs to an event.
            _db.execSQL("DELETE FROM `crop_advisory_event`");
            _db.execSQL("DELETE FROM `crop_advisory_preventive_pathogen`");
            // The cascade empties diagnosis_pathogen here in the same way.
            _db.execSQL("DELETE FROM `diagnosis_image`");
            _db.execSQL("DELETE FROM `diagnosis_pathogen`");
            _db.execSQL("DELETE FROM `diagnosis_feedback`");
            _db.execSQL("DELETE FROM `selected_crop_plot_size`");
            _db.execSQL("DELETE FROM `selected_crop_npk`");
            _db.execSQL("DELETE FROM `fertilizer`");
            // Deleting the schemes also cascades through scheduled_input into fertilizer_scheduled
            // and into fertilizer_seasonal, so the three DELETEs after this one find those tables
            // already cleared of linked rows.
            _db.execSQL("DELETE FROM `fertilizer_scheme`");
            _db.execSQL("DELETE FROM `scheduled_input`");
            _db.execSQL("DELETE FROM `fertilizer_scheduled`");
            _db.execSQL("DELETE FROM `fertilizer_seasonal`");
            _db.execSQL("DELETE FROM `weather_current`");
            _db.execSQL("DELETE FROM `weather_forecast`");
            _db.execSQL("DELETE FROM `weather_spray_time`");
            _db.execSQL("DELETE FROM `pathogen`");
            _db.execSQL("DELETE FROM `pathogen_image`");
            _db.execSQL("DELETE FROM `pathogen_crop`");
            _db.execSQL("DELETE FROM `pathogen_community_tag`");
            _db.execSQL("DELETE FROM `pathogen_trend`");
            _db.execSQL("DELETE FROM `pathogen_feedback`");
            _db.execSQL("DELETE FROM `user_feedback`");
            // Cascades into post_text_link, post_image and post_comment; post_vote has no foreign
            // key and is emptied by its own statement.
            _db.execSQL("DELETE FROM `post`");
            _db.execSQL("DELETE FROM `post_text_link`");
            _db.execSQL("DELETE FROM `post_image`");
            _db.execSQL("DELETE FROM `post_comment`");
            _db.execSQL("DELETE FROM `post_vote`");
            _db.execSQL("DELETE FROM `comment`");
            _db.execSQL("DELETE FROM `comment_image`");
            _db.execSQL("DELETE FROM `comment_text_link`");
            _db.execSQL("DELETE FROM `comment_vote`");
            _db.execSQL("DELETE FROM `feed_post_key`");
            _db.execSQL("DELETE FROM `blocked_user`");
            _db.execSQL("DELETE FROM `blocked_by_user`");
            _db.execSQL("DELETE FROM `user_follow`");
            _db.execSQL("DELETE FROM `deep_link`");
            _db.execSQL("DELETE FROM `pathogen_alert`");
            _db.execSQL("DELETE FROM `language`");
            _db.execSQL("DELETE FROM `pesticide`");
            _db.execSQL("DELETE FROM `pesticide_pathogen`");
            _db.execSQL("DELETE FROM `herbicide`");
            _db.execSQL("DELETE FROM `user_profiles`");
            _db.execSQL("DELETE FROM `fcm_notification`");
            _db.execSQL("DELETE FROM `sade_crop_pathogen`");
            // The calculator tables are cleared here even though createTablesNoMigrationCreates,
            // not createAllTables, creates them.
            _db.execSQL("DELETE FROM `calculator_crop`");
            _db.execSQL("DELETE FROM `calculator_expense`");
            // These loops must cover every table the DAO classes create, or clearAllTables leaves
            // that table's rows in place.
            for (String _table : DukaanDao_Impl.TABLE_NAMES) _db.execSQL("DELETE FROM `" + _table + "`");
            for (String _table : CommentCopyDao_Impl.TABLE_NAMES) _db.execSQL("DELETE FROM `" + _table + "`");
            for (String _table : PostCopyDao_Impl.TABLE_NAMES) _db.execSQL("DELETE FROM `" + _table + "`");
            for (String _table : PlantProtectionDao_Impl.TABLE_NAMES) _db.execSQL("DELETE FROM `" + _table + "`");
            for (String _table : SadeDao_Impl.TABLE_NAMES) _db.execSQL("DELETE FROM `" + _table + "`");
            // If a DELETE throws, this line is skipped and endTransaction rolls everything back,
            // so no table is left half cleared.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure, closing the transaction before the maintenance steps
            // below.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file and does
            // nothing on a file not in WAL mode; the returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when clearAllTables is called within an
            // outer transaction the file is not compacted.
            if (!_db.inTransaction()) {
                // Rebuilds the file so the space freed by the deletes is given back to the system.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation. The unlocked read serves every call after the first, and the
     * second check inside the lock makes racing first calls share one instance. All getters lock
     * on this database, so first calls to different getters briefly wait on each other.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public FcmNotificationDao fcmNotificationDao() {
        FcmNotificationDao fcmNotificationDao;
        if (this._fcmNotificationDao != null) {
            return this._fcmNotificationDao;
        }
        synchronized (this) {
            if (this._fcmNotificationDao == null) {
                this._fcmNotificationDao = new FcmNotificationDao_Impl(this);
            }
            // Read into a local inside the lock, so the return does not read the volatile field
            // again.
            fcmNotificationDao = this._fcmNotificationDao;
        }
        return fcmNotificationDao;
    }

    /**
     * Returns the UserSelectedResultDao, using the same lazy
     * single-instance pattern.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public UserSelectedResultDao userSelectedResultDao() {
        UserSelectedResultDao userSelectedResultDao;
        if (this._userSelectedResultDao != null) {
            return this._userSelectedResultDao;
        }
        synchronized (this) {
            if (this._userSelectedResultDao == null) {
                this._userSelectedResultDao = new UserSelectedResultDao_Impl(this);
            }
            userSelectedResultDao = this._userSelectedResultDao;
        }
        return userSelectedResultDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PathogenDao pathogenDao() {
        PathogenDao pathogenDao;
        if (this._pathogenDao != null) {
            return this._pathogenDao;
        }
        synchronized (this) {
            if (this._pathogenDao == null) {
                this._pathogenDao = new PathogenDao_Impl(this);
            }
            pathogenDao = this._pathogenDao;
        }
        return pathogenDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public LanguageDao languageDao() {
        LanguageDao languageDao;
        if (this._languageDao != null) {
            return this._languageDao;
        }
        synchronized (this) {
            if (this._languageDao == null) {
                this._languageDao = new LanguageDao_Impl(this);
            }
            languageDao = this._languageDao;
        }
        return languageDao;
    }

    /**
     * Returns the CropAdvisoryDao, created once and shared like the others.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public CropAdvisoryDao advisoryDao() {
        CropAdvisoryDao cropAdvisoryDao;
        if (this._cropAdvisoryDao != null) {
            return this._cropAdvisoryDao;
        }
        synchronized (this) {
            if (this._cropAdvisoryDao == null) {
                this._cropAdvisoryDao = new CropAdvisoryDao_Impl(this);
            }
            cropAdvisoryDao = this._cropAdvisoryDao;
        }
        return cropAdvisoryDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public UserProfileDao userProfileDao() {
        UserProfileDao userProfileDao;
        if (this._userProfileDao != null) {
            return this._userProfileDao;
        }
        synchronized (this) {
            if (this._userProfileDao == null) {
                this._userProfileDao = new UserProfileDao_Impl(this);
            }
            userProfileDao = this._userProfileDao;
        }
        return userProfileDao;
    }

    /**
     * Returns the UserFollowDao, created once and shared like the others.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public UserFollowDao followDao() {
        UserFollowDao userFollowDao;
        if (this._userFollowDao != null) {
            return this._userFollowDao;
        }
        synchronized (this) {
            if (this._userFollowDao == null) {
                // followDao() is the one getter with a second caller: AppDatabase.userFollowDao()
                // lands here too, so whichever name runs first creates the instance.
                this._userFollowDao = new UserFollowDao_Impl(this);
            }
            userFollowDao = this._userFollowDao;
        }
        return userFollowDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PostDao postDao() {
        PostDao postDao;
        if (this._postDao != null) {
            return this._postDao;
        }
        synchronized (this) {
            if (this._postDao == null) {
                this._postDao = new PostDao_Impl(this);
            }
            postDao = this._postDao;
        }
        return postDao;
    }

    /**
     * CommentDao follows the same lazy single-instance pattern.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public CommentDao commentDao() {
        CommentDao commentDao;
        if (this._commentDao != null) {
            return this._commentDao;
        }
        synchronized (this) {
            if (this._commentDao == null) {
                this._commentDao = new CommentDao_Impl(this);
            }
            commentDao = this._commentDao;
        }
        return commentDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public FeedDao feedDao() {
        FeedDao feedDao;
        if (this._feedDao != null) {
            return this._feedDao;
        }
        synchronized (this) {
            if (this._feedDao == null) {
                this._feedDao = new FeedDao_Impl(this);
            }
            feedDao = this._feedDao;
        }
        return feedDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public CropDao cropDao() {
        CropDao cropDao;
        if (this._cropDao != null) {
            return this._cropDao;
        }
        synchronized (this) {
            if (this._cropDao == null) {
                this._cropDao = new CropDao_Impl(this);
            }
            cropDao = this._cropDao;
        }
        return cropDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public DeepLinkDao deepLinkDao() {
        DeepLinkDao deepLinkDao;
        if (this._deepLinkDao != null) {
            return this._deepLinkDao;
        }
        synchronized (this) {
            if (this._deepLinkDao == null) {
                this._deepLinkDao = new DeepLinkDao_Impl(this);
            }
            deepLinkDao = this._deepLinkDao;
        }
        return deepLinkDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public WeatherDao weatherDao() {
        WeatherDao weatherDao;
        if (this._weatherDao != null) {
            return this._weatherDao;
        }
        synchronized (this) {
            if (this._weatherDao == null) {
                this._weatherDao = new WeatherDao_Impl(this);
            }
            weatherDao = this._weatherDao;
        }
        return weatherDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PesticideDao pesticideDao() {
        PesticideDao pesticideDao;
        if (this._pesticideDao != null) {
            return this._pesticideDao;
        }
        synchronized (this) {
            if (this._pesticideDao == null) {
                this._pesticideDao = new PesticideDao_Impl(this);
            }
            pesticideDao = this._pesticideDao;
        }
        return pesticideDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public FocusCropDao focusCropDao() {
        FocusCropDao focusCropDao;
        if (this._focusCropDao != null) {
            return this._focusCropDao;
        }
        synchronized (this) {
            if (this._focusCropDao == null) {
                this._focusCropDao = new FocusCropDao_Impl(this);
            }
            focusCropDao = this._focusCropDao;
        }
        return focusCropDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PathogenAlertDao pathogenAlertDao() {
        PathogenAlertDao pathogenAlertDao;
        if (this._pathogenAlertDao != null) {
            return this._pathogenAlertDao;
        }
        synchronized (this) {
            if (this._pathogenAlertDao == null) {
                this._pathogenAlertDao = new PathogenAlertDao_Impl(this);
            }
            pathogenAlertDao = this._pathogenAlertDao;
        }
        return pathogenAlertDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public NpkCalculatorDao npkCalculatorDao() {
        NpkCalculatorDao npkCalculatorDao;
        if (this._npkCalculatorDao != null) {
            return this._npkCalculatorDao;
        }
        synchronized (this) {
            if (this._npkCalculatorDao == null) {
                this._npkCalculatorDao = new NpkCalculatorDao_Impl(this);
            }
            npkCalculatorDao = this._npkCalculatorDao;
        }
        return npkCalculatorDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public SadeCropPathogensDao sadeCropPathogensDao() {
        SadeCropPathogensDao sadeCropPathogensDao;
        if (this._sadeCropPathogensDao != null) {
            return this._sadeCropPathogensDao;
        }
        synchronized (this) {
            if (this._sadeCropPathogensDao == null) {
                this._sadeCropPathogensDao = new SadeCropPathogensDao_Impl(this);
            }
            sadeCropPathogensDao = this._sadeCropPathogensDao;
        }
        return sadeCropPathogensDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public UserSurveyDao userSurveyDao() {
        if (this._userSurveyDao != null) {
            return this._userSurveyDao;
        }
        synchronized (this) {
            if (this._userSurveyDao == null) {
                this._userSurveyDao = new UserSurveyDao() {
                };
            }
            return this._userSurveyDao;
        }
    }

    /**
     * From here through dukaanDao, the getters return from inside the lock instead of through a
     * local. In this class the field is written only inside this lock, so the value read there is
     * the one just stored or found.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public HerbicideDao herbicideDao() {
        if (this._herbicideDao != null) {
            return this._herbicideDao;
        }
        synchronized (this) {
            if (this._herbicideDao == null) {
                this._herbicideDao = new HerbicideDao_Impl(this);
            }
            return this._herbicideDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public DiagnosisImageDao diagnosisImageDao() {
        if (this._diagnosisImageDao != null) {
            return this._diagnosisImageDao;
        }
        synchronized (this) {
            if (this._diagnosisImageDao == null) {
                this._diagnosisImageDao = new DiagnosisImageDao_Impl(this);
            }
            return this._diagnosisImageDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public ProfitCalculatorDao profitCalculatorDao() {
        if (this._profitCalculatorDao != null) {
            return this._profitCalculatorDao;
        }
        synchronized (this) {
            if (this._profitCalculatorDao == null) {
                this._profitCalculatorDao = new ProfitCalculatorDao_Impl(this);
            }
            return this._profitCalculatorDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public FertilizerDao fertilizerDao() {
        if (this._fertilizerDao != null) {
            return this._fertilizerDao;
        }
        synchronized (this) {
            if (this._fertilizerDao == null) {
                this._fertilizerDao = new FertilizerDao_Impl(this);
            }
            return this._fertilizerDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public UserFeedbackDao userFeedbackDao() {
        if (this._userFeedbackDao != null) {
            return this._userFeedbackDao;
        }
        synchronized (this) {
            if (this._userFeedbackDao == null) {
                this._userFeedbackDao = new UserFeedbackDao_Impl(this);
            }
            return this._userFeedbackDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PathogenTrendDao pathogenTrendDao() {
        if (this._pathogenTrendDao != null) {
            return this._pathogenTrendDao;
        }
        synchronized (this) {
            if (this._pathogenTrendDao == null) {
                this._pathogenTrendDao = new PathogenTrendDao_Impl(this);
            }
            return this._pathogenTrendDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public CommunityBlockDao communityBlockDao() {
        if (this._communityBlockDao != null) {
            return this._communityBlockDao;
        }
        synchronized (this) {
            if (this._communityBlockDao == null) {
                this._communityBlockDao = new CommunityBlockDao_Impl(this);
            }
            return this._communityBlockDao;
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public SadeDao sadeDao() {
        if (this._sadeDao != null) {
            return this._sadeDao;
        }
        synchronized (this) {
            if (this._sadeDao == null) {
                this._sadeDao = new SadeDao_Impl(this);
            }
            return this._sadeDao;
        }
    }

    /**
     * createTablesNoMigrationCreates, dropAllTables and clearAllTables use DukaanDao_Impl's static
     * table lists without this getter, so the shop tables exist and are cleared whether or not it
     * is ever called.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public DukaanDao dukaanDao() {
        if (this._dukaanDao != null) {
            return this._dukaanDao;
        }
        synchronized (this) {
            if (this._dukaanDao == null) {
                this._dukaanDao = new DukaanDao_Impl(this);
            }
            return this._dukaanDao;
        }
    }

    /**
     * Back to the local-variable form; both forms return the same single instance.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public CommentCopyDao commentCopyDao() {
        CommentCopyDao commentCopyDao;
        if (this._commentCopyDao != null) {
            return this._commentCopyDao;
        }
        synchronized (this) {
            if (this._commentCopyDao == null) {
                this._commentCopyDao = new CommentCopyDao_Impl(this);
            }
            commentCopyDao = this._commentCopyDao;
        }
        return commentCopyDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PostCopyDao postCopyDao() {
        PostCopyDao postCopyDao;
        if (this._postCopyDao != null) {
            return this._postCopyDao;
        }
        synchronized (this) {
            if (this._postCopyDao == null) {
                this._postCopyDao = new PostCopyDao_Impl(this);
            }
            postCopyDao = this._postCopyDao;
        }
        return postCopyDao;
    }

    /**
     * PlantProtectionDao_Impl's static lists likewise feed the create, drop and clear steps
     * independently of the instance built here.
     */
    @Override // com.lanrotro.plantix.data.database.room.AppDatabase
    public PlantProtectionDao plantProtectionDao() {
        PlantProtectionDao plantProtectionDao;
        if (this._plantProtectionDao != null) {
            return this._plantProtectionDao;
        }
        synchronized (this) {
            if (this._plantProtectionDao == null) {
                this._plantProtectionDao = new PlantProtectionDao_Impl(this);
            }
            plantProtectionDao = this._plantProtectionDao;
        }
        return plantProtectionDao;
    }
}
