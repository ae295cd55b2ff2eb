/*
 * Provides the Room database behind PeatDatabase: it creates the SQLite schema, checks that a
 * migrated file matches that schema exactly, reports table changes to observers, wipes all rows on
 * request and hands out one DAO object per kind. createOpenHelper wraps an anonymous
 * RoomOpenHelper.Delegate in a RoomOpenHelper. The SQLite open helper then calls back into
 * createAllTables, onCreate, onOpen, onPreMigrate and validateMigration as the file is created,
 * opened or upgraded. The same table names appear by hand in createAllTables, dropAllTables,
 * validateMigration, createInvalidationTracker and clearAllTables, in the same order, and a schema
 * change has to touch every one of them. DAO instances are cached in volatile fields and built
 * under this object's monitor, so every caller shares one instance per DAO type.
 */
package com.lanrotro.plantix.data.database.room;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
import com.lanrotro.plantix.data.database.room.daos.ImageDao;
import com.lanrotro.plantix.data.database.room.daos.ImageDao_Impl;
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
import com.lanrotro.plantix.data.database.room.daos.UserSelectedResultDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao;
import com.lanrotro.plantix.data.database.room.daos.WeatherDao_Impl;
import com.lanrotro.plantix.data.database.room.daos.CommentDao;
import com.lanrotro.plantix.data.database.room.daos.CommentDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete subclass whose DAO accessors implement the abstract ones declared on PeatDatabase and
 * whose other overrides are called by RoomDatabase while it initializes and runs. Apart from the
 * DAO cache fields it keeps no state of its own; every statement it issues goes through the
 * SupportSQLiteDatabase handed to a delegate callback or taken from the open helper.
 */
public final class PeatDatabase_Impl extends PeatDatabase {
    /**
     * Each of these fields caches one DAO that its accessor builds on first request; null means
     * not built yet. Because they are volatile, the unsynchronized null check at the top of an
     * accessor sees a DAO that another thread finished building under the lock. They are public,
     * so any code can overwrite them, which would bypass the one-instance rule the accessors keep.
     */
    public volatile CommentDao _commentDao;
    /**
     * Filled by advisoryDao(), whose name does not follow this field's name, so a search for a
     * cropAdvisoryDao method finds nothing.
     */
    public volatile CropAdvisoryDao _cropAdvisoryDao;
    /**
     * Filled by cropDao(); the DAO it caches is built from this database object and shares its
     * connection and invalidation tracker with every other DAO here.
     */
    public volatile CropDao _cropDao;
    public volatile DeepLinkDao _deepLinkDao;
    public volatile FcmNotificationDao _fcmNotificationDao;
    public volatile FeedDao _feedDao;
    public volatile FocusCropDao _focusCropDao;
    public volatile ImageDao _imageDao;
    public volatile LanguageDao _languageDao;
    public volatile NpkCalculatorDao _npkCalculatorDao;
    /**
     * Filled by pathogenAlertDao(); like every other cache field it stays null until that accessor
     * is first called.
     */
    public volatile PathogenAlertDao _pathogenAlertDao;
    public volatile PathogenDao _pathogenDao;
    public volatile PesticideDao _pesticideDao;
    public volatile PostDao _postDao;
    public volatile SadeCropPathogensDao _sadeCropPathogensDao;
    /**
     * Filled by followDao(); like _cropAdvisoryDao, its accessor is not named after the field.
     */
    public volatile UserFollowDao _userFollowDao;
    public volatile UserProfileDao _userProfileDao;
    public volatile UserSelectedResultDao _userSelectedResultDao;
    public volatile WeatherDao _weatherDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The integer passed to Delegate is the version this delegate describes. RoomOpenHelper
        // compares it with the version stored in the file to choose between createAllTables on a
        // new file and migrations followed by validateMigration on an older one. A schema change
        // therefore has to change this value, createAllTables and validateMigration together.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(62) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // fcm_notification has no foreign keys and no indices, so lookups by post_key or
                // comment_key scan the whole table. Its id is AUTOINCREMENT, so SQLite never hands
                // out an id twice, even after the row holding the highest id has been deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fcm_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `sub_event_id` INTEGER NOT NULL, `user_id` TEXT, `user_name` TEXT, `post_key` TEXT, `comment_key` TEXT, `title` TEXT, `text` TEXT, `state` INTEGER NOT NULL)");
                // diagnosis_image is the parent of the eight tables that follow. Each child's
                // image_id must match one of these ids, and deleting an image row removes all of
                // its child rows through ON DELETE CASCADE, once onOpen has switched foreign keys
                // on. created_at, updated_at, synced_at and sync_needed are the only INTEGER
                // columns here that may hold NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `diagnosis_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `user_country` TEXT, `device_country` TEXT, `image_uid` TEXT, `session_uid` TEXT, `uri` TEXT, `file_name` TEXT, `from_gallery` INTEGER NOT NULL, `for_variety` TEXT, `notify_on_upload` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `position_accuracy` REAL NOT NULL, `position_provider` TEXT, `app_version_name` TEXT, `app_version` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `synced_at` INTEGER, `sync_needed` INTEGER, `cg_health_check` INTEGER NOT NULL, `cg_current_day` INTEGER NOT NULL)");
                // Each result row belongs to one image through image_id. ON UPDATE NO ACTION means
                // that changing an image's id while results still point at it fails at the end of
                // that statement instead of carrying the new id over to the results.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `disease_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // The index speeds up reading all results of one image, and also the lookups
                // SQLite does when a cascade delete has to find the children of a removed image.
                // Unlike the tables, the indices are created without IF NOT EXISTS, so this method
                // expects a database that does not have them yet.
                _db.execSQL("CREATE  INDEX `index_disease_net_result_image_id` ON `disease_net_result` (`image_id`)");
                // plant_net_result, environment_net_result and object_net_result repeat the
                // disease_net_result layout column for column, each with its own image_id foreign
                // key and non-unique index. A change to one of them is not carried over to the
                // others, and validateMigration checks each one separately.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `plant_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_plant_net_result_image_id` ON `plant_net_result` (`image_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `environment_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_environment_net_result_image_id` ON `environment_net_result` (`image_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `object_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_object_net_result_image_id` ON `object_net_result` (`image_id`)");
                // probability_result also hangs off diagnosis_image, but it carries
                // scientific_name, disease_name, probability and optical_match instead of
                // similarity and rank. reference_images is a single TEXT value, so whatever list
                // it holds is stored as one string that SQL cannot index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `probability_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, `scientific_name` TEXT, `disease_name` TEXT, `probability` INTEGER NOT NULL, `optical_match` INTEGER NOT NULL, `reference_images` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Non-unique, so one image may have any number of probability rows; ordering them
                // is up to the queries.
                _db.execSQL("CREATE  INDEX `index_probability_result_image_id` ON `probability_result` (`image_id`)");
                // user_selected_result stores cropkey and pathogen_peat_id as plain values with no
                // foreign key to crop or pathogen. SQLite therefore accepts any value there, and
                // the row survives the deletion of whatever those values name; only the image link
                // is enforced.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_selected_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `result_state_id` INTEGER NOT NULL, `cropkey` TEXT, `pathogen_peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // UNIQUE on image_id allows at most one selected result per image. A second INSERT
                // for the same image fails with a constraint error unless the statement carries a
                // conflict clause such as REPLACE, which in SQLite deletes the old row first.
                _db.execSQL("CREATE UNIQUE INDEX `index_user_selected_result_image_id` ON `user_selected_result` (`image_id`)");
                // feedforward_net_result has result_id and cause columns but no rank or
                // similarity. Like the other result tables, it is emptied automatically when its
                // image is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feedforward_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `result_id` INTEGER NOT NULL, `cause` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_feedforward_net_result_image_id` ON `feedforward_net_result` (`image_id`)");
                // image_additional_info holds names and a forum post key for an image.
                // forum_post_key is not a foreign key to post, so a deleted post leaves the value
                // behind.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `image_additional_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `origin_obj_name` TEXT, `translated_obj_name` TEXT, `translated_obj_lang` TEXT, `forum_post_key` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique, so each image has at most one additional-info row, the same
                // one-per-image rule as user_selected_result.
                _db.execSQL("CREATE UNIQUE INDEX `index_image_additional_info_image_id` ON `image_additional_info` (`image_id`)");
                // pathogen uses a plain INTEGER primary key without AUTOINCREMENT, so SQLite may
                // reuse the id of a deleted row when an insert omits the id. List-like values such
                // as crop_ids, symptoms and crop_stages are single TEXT columns, so no table here
                // can join on their contents.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen` (`id` INTEGER NOT NULL, `version_number` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `scientific_name` TEXT, `pathogen_class` TEXT, `spread_risk` TEXT, `is_translated` INTEGER NOT NULL, `crop_ids` TEXT, `bullet_points` TEXT, `symptoms` TEXT, `trigger` TEXT, `preventive_measure` TEXT, `chemical_treatment` TEXT, `alternative_treatment` TEXT, `pathogen_image_ids` TEXT, `default_image` TEXT, `crop_stages` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // pathogen_image rows are keyed by a TEXT id and belong to one pathogen; deleting
                // the pathogen deletes its image rows. Like pathogen's other references, crop_id
                // is an unchecked value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_image` (`id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `crop_id` TEXT, `image_names` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`pathogen_id`) REFERENCES `pathogen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_pathogen_image_pathogen_id` ON `pathogen_image` (`pathogen_id`)");
                // pathogen_crop's key is the pair (crop_id, pathogen_id), so one pathogen can be
                // tied to many crops, but each pair only once. It has no foreign key, so rows can
                // name pathogen ids absent from pathogen and stay after that pathogen is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_crop` (`crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `default_image` TEXT, `relevance` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`crop_id`, `pathogen_id`))");
                // This unique index covers the same two columns, in the same order, as the primary
                // key. validateMigration expects it by name, so removing it would make validation
                // fail even though the primary key would still enforce uniqueness.
                _db.execSQL("CREATE UNIQUE INDEX `index_pathogen_crop_crop_id_pathogen_id` ON `pathogen_crop` (`crop_id`, `pathogen_id`)");
                // pathogen_community_tag is keyed directly by pathogen_id, giving one tag row per
                // pathogen id, without a foreign key to pathogen.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_community_tag` (`pathogen_id` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `pathogen_class` TEXT, `default_image` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
                // pesticide_pathogen links a pesticide, a crop and a pathogen by plain values,
                // with no foreign keys, so removing a pesticide or pathogen does not touch these
                // rows. All three link columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pesticide_id` TEXT NOT NULL, `crop_id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL)");
                // The unique index orders its columns as pesticide_id, pathogen_id, crop_id, not
                // in table order. Since none of them can be NULL, a repeated triple such as ('p1',
                // 'maize', 7) always fails on the second insert.
                _db.execSQL("CREATE UNIQUE INDEX `index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id` ON `pesticide_pathogen` (`pesticide_id`, `pathogen_id`, `crop_id`)");
                // An index can only serve lookups on a leading prefix of its columns. The unique
                // index above starts with pesticide_id, so this separate index is what lets a
                // lookup by pathogen_id alone avoid a full scan.
                _db.execSQL("CREATE  INDEX `index_pesticide_pathogen_pathogen_id` ON `pesticide_pathogen` (`pathogen_id`)");
                // pesticide is keyed by a TEXT id that pesticide_pathogen.pesticide_id refers to
                // by value only. Numeric settings such as dosage, interval_days and toxicity are
                // NOT NULL integers, so a missing value has to be stored as some number.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pesticide` (`id` TEXT NOT NULL, `active_ingredient` TEXT, `application_method` TEXT, `brand_names` TEXT, `control_method` TEXT, `dilution` INTEGER NOT NULL, `dosage` INTEGER NOT NULL, `dosage_unit` TEXT, `interval_days` INTEGER NOT NULL, `pre_harvest_interval` INTEGER NOT NULL, `product_type` TEXT, `toxicity` INTEGER NOT NULL, `treatment_count` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // language is keyed by its iso string. crop_ids is one TEXT value, not a link to
                // crop or focus_crop.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `language` (`language_iso` TEXT NOT NULL, `language_name` TEXT, `crop_ids` TEXT, PRIMARY KEY(`language_iso`))");
                // crop_advisory_event references focus_crop, which is only created near the end of
                // this method. SQLite accepts such forward references because it checks a foreign
                // key when rows change, not when the table is created. Deleting a focus crop
                // removes its events, and through the next table's own cascade also their
                // preventive-pathogen rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `focus_crop_key` TEXT NOT NULL, `identifier` TEXT, `title` TEXT, `nutshell` TEXT, `description` TEXT, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `prevent_pathogens` TEXT, `event_type` TEXT, `event_category` TEXT, `image_captions` TEXT, `image_names` TEXT, `user_rating` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`focus_crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // identifier is nullable, and SQLite treats NULLs in a unique index as distinct.
                // Two events with the same focus_crop_key and server_id but a NULL identifier
                // therefore coexist, while the same pair with identifier 'a' on both rows makes
                // the second insert fail.
                _db.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_event_focus_crop_key_identifier_server_id` ON `crop_advisory_event` (`focus_crop_key`, `identifier`, `server_id`)");
                // crop_advisory_preventive_pathogen rows point at the autoincrement id of an
                // event, not at its server_id, so they must be written after their event row
                // exists and its local id is known. crop_key and pathogen_id are unchecked values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_preventive_pathogen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `crop_key` TEXT NOT NULL, `event_id` INTEGER NOT NULL, `pathogen_id` INTEGER NOT NULL, `default_image` TEXT NOT NULL, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`event_id`) REFERENCES `crop_advisory_event`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // All three columns are NOT NULL, so an event can list a given crop and pathogen
                // pair only once.
                _db.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_preventive_pathogen_event_id_crop_key_pathogen_id` ON `crop_advisory_preventive_pathogen` (`event_id`, `crop_key`, `pathogen_id`)");
                // crop_advisory_stage belongs to one focus crop and disappears with it. duration
                // is a NOT NULL integer, and nothing here limits its range.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_stage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `focus_crop_key` TEXT NOT NULL, `duration` INTEGER NOT NULL, `name` TEXT NOT NULL, FOREIGN KEY(`focus_crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Both columns are NOT NULL, so each focus crop can hold a given stage name at
                // most once; inserting the same name again for that crop fails unless a conflict
                // clause is used.
                _db.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_stage_focus_crop_key_name` ON `crop_advisory_stage` (`focus_crop_key`, `name`)");
                // user_profiles is keyed by a TEXT id. focus_crops, other_langs and most_rl_tags
                // are single TEXT values, and none of them is linked to focus_crop or language.
                // lat and lon are NOT NULL REAL columns, so a profile without a location still
                // stores numbers there.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_profiles` (`id` TEXT NOT NULL, `name` TEXT, `desc` TEXT, `img_url` TEXT, `title_img_url` TEXT, `country_iso` TEXT, `lang_iso` TEXT, `type` TEXT, `app_version` TEXT, `deleted` INTEGER NOT NULL, `registered_at` INTEGER NOT NULL, `rank` REAL NOT NULL, `view_count` INTEGER NOT NULL, `reputation` INTEGER NOT NULL, `other_langs` TEXT, `most_rl_tags` TEXT, `focus_crops` TEXT, `adminArea` TEXT, `lat` REAL NOT NULL, `lon` REAL NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // user_follow records one directed edge per row, without foreign keys to
                // user_profiles, so follow rows can name users whose profiles are not stored.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_follow` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `follower_uid` TEXT NOT NULL, `followed_uid` TEXT NOT NULL, `synced_at` INTEGER NOT NULL)");
                // The pair is ordered: (A, B) and (B, A) are different rows. The unique index only
                // stops the same follower from following the same user twice.
                _db.execSQL("CREATE UNIQUE INDEX `index_user_follow_follower_uid_followed_uid` ON `user_follow` (`follower_uid`, `followed_uid`)");
                // post is keyed by a TEXT key and is the parent of post_text_link, post_image and
                // post_comment. post_vote and feed_post_key refer to post keys without foreign
                // keys, so deleting a post does not clear them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `tags` TEXT, `upvote_ctn` INTEGER NOT NULL, `downvote_ctn` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `solve_comments` TEXT, `view_ctn` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // A text link marks a span of the post text by start and end. Both are NOT NULL
                // integers, and nothing here checks that start is not greater than end or that
                // either lies inside the text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_text_link` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_post_text_link_post_key` ON `post_text_link` (`post_key`)");
                // post_image orders images by a REAL position, which lets a new image sit between
                // two others without renumbering. Rows are removed with their post.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_image` (`key` TEXT NOT NULL, `post_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_post_image_post_key` ON `post_image` (`post_key`)");
                // post_comment ties a comment key to a post. Only post_key has a foreign key;
                // comment_key is not checked against the comment table, so a link can outlive its
                // comment.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_comment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Unique on comment_key, so one comment key can be linked to at most one post.
                _db.execSQL("CREATE UNIQUE INDEX `index_post_comment_comment_key` ON `post_comment` (`comment_key`)");
                // Lets all comment links of one post be found and cascaded without a scan, since
                // the unique index above starts with comment_key and cannot serve that lookup.
                _db.execSQL("CREATE  INDEX `index_post_comment_post_key` ON `post_comment` (`post_key`)");
                // post_vote has no foreign key, so votes stay when their post is deleted.
                // clearAllTables empties it with its own DELETE for that reason.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `post_vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL)");
                // One row per user and post: a second vote by the same user on the same post must
                // update or replace the row, since a plain insert fails.
                _db.execSQL("CREATE UNIQUE INDEX `index_post_vote_post_key_user_id` ON `post_vote` (`post_key`, `user_id`)");
                // comment is keyed by a TEXT key. post_key and parent_comment_key are NOT NULL but
                // carry no foreign key, so a comment row is not removed when its post or parent
                // comment is. It is the parent of comment_image and comment_text_link.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`key` TEXT NOT NULL, `creator_uid` TEXT NOT NULL, `post_key` TEXT NOT NULL, `parent_comment_key` TEXT NOT NULL, `text` TEXT NOT NULL, `upvote_ctn` INTEGER NOT NULL, `downvote_ctn` INTEGER NOT NULL, `view_ctn` INTEGER NOT NULL, `sub_comment_ctn` INTEGER NOT NULL, `is_answer` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                // comment_image has the same layout as post_image but belongs to a comment, and it
                // is removed when that comment is.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_image` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `position` REAL NOT NULL, `url` TEXT NOT NULL, `is_placeholder` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_comment_image_comment_key` ON `comment_image` (`comment_key`)");
                // comment_text_link has the same shape as post_text_link, scoped to a comment,
                // with the same unchecked start and end span.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_text_link` (`key` TEXT NOT NULL, `comment_key` TEXT NOT NULL, `text` TEXT NOT NULL, `item_id` TEXT NOT NULL, `item_type` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, PRIMARY KEY(`key`), FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE  INDEX `index_comment_text_link_comment_key` ON `comment_text_link` (`comment_key`)");
                // comment_vote mirrors post_vote for comments: no foreign key, and the unique pair
                // on the next line allows one vote per user per comment.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `comment_vote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `vote` INTEGER NOT NULL, `synced_at` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX `index_comment_vote_comment_key_user_id` ON `comment_vote` (`comment_key`, `user_id`)");
                // feed_post_key stores the post keys of one feed query together with the query
                // parameters and an order_id position. post_key is not a foreign key, so entries
                // can name posts not stored locally.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `feed_post_key` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filter_type_id` INTEGER NOT NULL, `feed_type_id` INTEGER NOT NULL, `lang_iso` TEXT, `add_lang_iso` TEXT, `country_iso` TEXT, `crops` TEXT, `focus_crops` TEXT, `peat_id` INTEGER NOT NULL, `query` TEXT, `order_id` INTEGER NOT NULL, `post_key` TEXT NOT NULL, `user_id` TEXT NOT NULL, `synced_at` INTEGER NOT NULL)");
                // The unique index spans every column except id and synced_at. lang_iso,
                // add_lang_iso, country_iso, crops, focus_crops and query are nullable, and NULLs
                // never equal each other in a unique index. Two identical rows with a NULL query
                // therefore do not conflict, while the same rows with query 'rice' do.
                _db.execSQL("CREATE UNIQUE INDEX `index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key_user_id` ON `feed_post_key` (`filter_type_id`, `feed_type_id`, `lang_iso`, `add_lang_iso`, `country_iso`, `crops`, `focus_crops`, `peat_id`, `query`, `order_id`, `post_key`, `user_id`)");
                // crop rows get an AUTOINCREMENT id, while other tables refer to crops by TEXT
                // keys. pH, temperature and cycle ranges are stored as separate NOT NULL min and
                // max columns with no check that min is not above max.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `host_id` TEXT, `cultivation_type` TEXT, `description` TEXT, `soil_description` TEXT, `labor_intensity` TEXT, `watering_intensity` TEXT, `ph_range_from` REAL NOT NULL, `ph_range_to` REAL NOT NULL, `temp_growth_min` INTEGER NOT NULL, `temp_growth_max` INTEGER NOT NULL, `cycle_length_min` INTEGER NOT NULL, `cycle_length_max` INTEGER NOT NULL)");
                // host_id and cultivation_type are both nullable, so the one-row-per-pair rule
                // only holds when both values are non-NULL.
                _db.execSQL("CREATE UNIQUE INDEX `index_crop_host_id_cultivation_type` ON `crop` (`host_id`, `cultivation_type`)");
                // deep_link rows queue links with a type and a done flag. Nothing here stops the
                // same link from being stored twice.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `deep_link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `link` TEXT, `type` INTEGER NOT NULL, `done` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)");
                // weather_day has no unique column beyond id, so several rows for the same time
                // can coexist; choosing among them is up to the queries.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `weather_day` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `icon` TEXT, `time` INTEGER NOT NULL, `temperature` REAL NOT NULL, `rain_prob` REAL NOT NULL, `sunset_time` INTEGER NOT NULL, `summary` TEXT, `forecast_summary` TEXT, `temp_high` REAL NOT NULL, `temp_low` REAL NOT NULL, `farm_act` TEXT, `created_at` INTEGER NOT NULL)");
                // teaser events reference focus_crop through a nullable host_id. A row with a NULL
                // host_id is never checked against focus_crop, so it has no parent and no cascade
                // will ever remove it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `crop_advisory_teaser_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `host_id` TEXT, `identifier` TEXT, `start_day` INTEGER NOT NULL, `end_day` INTEGER NOT NULL, `title` TEXT, `nutshell` TEXT, `description` TEXT, `prevent_pathogens` TEXT, `event_type` TEXT, `event_category` TEXT, `image_captions` TEXT, `image_names` TEXT, `synced_at` INTEGER NOT NULL, FOREIGN KEY(`host_id`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Same NULL rule as the event index above: rows whose host_id or identifier is
                // NULL never collide with one another.
                _db.execSQL("CREATE UNIQUE INDEX `index_crop_advisory_teaser_event_host_id_identifier_server_id` ON `crop_advisory_teaser_event` (`host_id`, `identifier`, `server_id`)");
                // focus_crop is keyed by crop_key and is the parent of crop_advisory_event,
                // crop_advisory_stage, crop_advisory_teaser_event and selected_crop_npk. Deleting
                // one focus crop cascades through all of them and, through selected_crop_npk, on
                // into the fertilizer scheme tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `focus_crop` (`crop_key` TEXT NOT NULL, `sowing_date` INTEGER, `crop_advisory_uid` TEXT, `plot_size_ha` REAL NOT NULL, `nitrogen_value` INTEGER NOT NULL, `phosphorus_value` INTEGER NOT NULL, `potassium_value` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, `is_advisory_requested` INTEGER NOT NULL, PRIMARY KEY(`crop_key`))");
                // pathogen_alert is keyed by pathogen_id, so each pathogen has at most one alert
                // row, and it carries its own name and image copies rather than a link to
                // pathogen.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_alert` (`pathogen_id` INTEGER NOT NULL, `count` INTEGER NOT NULL, `severity` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`pathogen_id`))");
                // crop_key is both primary key and foreign key here, so each focus crop has at
                // most one NPK row, and only crops present in focus_crop can have one. The NPK
                // columns duplicate names used on focus_crop itself but are separate values.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_crop_npk` (`crop_key` TEXT NOT NULL, `nitrogen_value` INTEGER NOT NULL, `phosphorus_value` INTEGER NOT NULL, `potassium_value` INTEGER NOT NULL, PRIMARY KEY(`crop_key`), FOREIGN KEY(`crop_key`) REFERENCES `focus_crop`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // This non-unique index covers the primary-key column again, and validateMigration
                // expects it by name alongside the key.
                _db.execSQL("CREATE  INDEX `index_selected_crop_npk_crop_key` ON `selected_crop_npk` (`crop_key`)");
                // fertilizer is keyed by a TEXT id that fertilizer_scheduled and
                // fertilizer_seasonal reference. Its ON DELETE RESTRICT rules there block deleting
                // a fertilizer that is still in use.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer` (`id` TEXT NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
                // fertilizer_scheme hangs off selected_crop_npk, not directly off focus_crop.
                // crop_key is nullable, and a scheme with a NULL crop_key has no parent, so the
                // cascade that clears a crop's schemes never reaches it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `selected` INTEGER NOT NULL, `unit` TEXT, `crop_key` TEXT, FOREIGN KEY(`crop_key`) REFERENCES `selected_crop_npk`(`crop_key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Lets the cascade from selected_crop_npk, and reads by crop, find a crop's
                // schemes without scanning.
                _db.execSQL("CREATE  INDEX `index_fertilizer_scheme_crop_key` ON `fertilizer_scheme` (`crop_key`)");
                // Each fertilizer_scheduled row is removed with its scheduled_input row, created
                // later in this method. For fertilizer, ON DELETE RESTRICT makes deleting a
                // still-referenced fertilizer fail, while ON UPDATE CASCADE rewrites fertilizer_id
                // here when a fertilizer's id changes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_scheduled` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `input_id` INTEGER NOT NULL, `fertilizer_id` TEXT, `amount` REAL NOT NULL, FOREIGN KEY(`input_id`) REFERENCES `scheduled_input`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fertilizer_id`) REFERENCES `fertilizer`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
                // fertilizer_id is nullable, so one input may hold any number of rows with a NULL
                // fertilizer, but each named fertilizer only once.
                _db.execSQL("CREATE UNIQUE INDEX `index_fertilizer_scheduled_input_id_fertilizer_id` ON `fertilizer_scheduled` (`input_id`, `fertilizer_id`)");
                // Lets the RESTRICT check and the ON UPDATE CASCADE find rows by fertilizer_id
                // quickly; the unique index above starts with input_id and cannot serve that
                // lookup.
                _db.execSQL("CREATE  INDEX `index_fertilizer_scheduled_fertilizer_id` ON `fertilizer_scheduled` (`fertilizer_id`)");
                // fertilizer_seasonal has the same two foreign-key rules as fertilizer_scheduled,
                // but it belongs directly to a scheme instead of a weekly input.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `fertilizer_seasonal` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_id` INTEGER NOT NULL, `fertilizer_id` TEXT, `amount` REAL NOT NULL, FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`fertilizer_id`) REFERENCES `fertilizer`(`id`) ON UPDATE CASCADE ON DELETE RESTRICT )");
                // As for scheduled rows, a NULL fertilizer_id escapes the one-per-scheme rule.
                _db.execSQL("CREATE UNIQUE INDEX `index_fertilizer_seasonal_scheme_id_fertilizer_id` ON `fertilizer_seasonal` (`scheme_id`, `fertilizer_id`)");
                _db.execSQL("CREATE  INDEX `index_fertilizer_seasonal_fertilizer_id` ON `fertilizer_seasonal` (`fertilizer_id`)");
                // scheduled_input groups fertilizer amounts by week within a scheme and is removed
                // with its scheme, taking its fertilizer_scheduled rows along through their
                // cascade.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `scheme_id` INTEGER NOT NULL, `week` INTEGER NOT NULL, FOREIGN KEY(`scheme_id`) REFERENCES `fertilizer_scheme`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Each scheme can hold a given week only once; both columns are NOT NULL, so no
                // NULL gap applies.
                _db.execSQL("CREATE UNIQUE INDEX `index_scheduled_input_scheme_id_week` ON `scheduled_input` (`scheme_id`, `week`)");
                // sade_crop_pathogen is a plain pair table with no foreign keys; rows are not
                // removed when a focus crop or pathogen goes away.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sade_crop_pathogen` (`crop_key` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, PRIMARY KEY(`crop_key`, `pathogen_id`))");
                // The unique index repeats the primary key, and validateMigration requires it by
                // name.
                _db.execSQL("CREATE UNIQUE INDEX `index_sade_crop_pathogen_crop_key_pathogen_id` ON `sade_crop_pathogen` (`crop_key`, `pathogen_id`)");
                // room_master_table holds Room's identity record. It does not appear in
                // dropAllTables, clearAllTables, validateMigration or the invalidation tracker's
                // list, so it survives a wipe of all data.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite a single row instead of adding
                // one each time. The string written here must be the same as the first hash passed
                // to RoomOpenHelper below; when the two differ, the open-time identity check sees
                // a file it does not accept.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4703ca5f635d0eff3c101c0e4a857188')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `fcm_notification`");
                _db.execSQL("DROP TABLE IF EXISTS `diagnosis_image`");
                _db.execSQL("DROP TABLE IF EXISTS `disease_net_result`");
                _db.execSQL("DROP TABLE IF EXISTS `plant_net_result`");
                _db.execSQL("DROP TABLE IF EXISTS `environment_net_result`");
                _db.execSQL("DROP TABLE IF EXISTS `object_net_result`");
                _db.execSQL("DROP TABLE IF EXISTS `probability_result`");
                _db.execSQL("DROP TABLE IF EXISTS `user_selected_result`");
                _db.execSQL("DROP TABLE IF EXISTS `feedforward_net_result`");
                _db.execSQL("DROP TABLE IF EXISTS `image_additional_info`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_image`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_crop`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_community_tag`");
                _db.execSQL("DROP TABLE IF EXISTS `pesticide_pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `pesticide`");
                _db.execSQL("DROP TABLE IF EXISTS `language`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_event`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_preventive_pathogen`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_stage`");
                _db.execSQL("DROP TABLE IF EXISTS `user_profiles`");
                _db.execSQL("DROP TABLE IF EXISTS `user_follow`");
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
                _db.execSQL("DROP TABLE IF EXISTS `crop`");
                _db.execSQL("DROP TABLE IF EXISTS `deep_link`");
                _db.execSQL("DROP TABLE IF EXISTS `weather_day`");
                _db.execSQL("DROP TABLE IF EXISTS `crop_advisory_teaser_event`");
                _db.execSQL("DROP TABLE IF EXISTS `focus_crop`");
                _db.execSQL("DROP TABLE IF EXISTS `pathogen_alert`");
                _db.execSQL("DROP TABLE IF EXISTS `selected_crop_npk`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_scheme`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_scheduled`");
                _db.execSQL("DROP TABLE IF EXISTS `fertilizer_seasonal`");
                _db.execSQL("DROP TABLE IF EXISTS `scheduled_input`");
                _db.execSQL("DROP TABLE IF EXISTS `sade_crop_pathogen`");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PeatDatabase_Impl.this.mCallbacks != null) {
                    int _size = PeatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PeatDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stored first so that the tracker set-up and any callback below that reach the
                // database through this object see this connection.
                PeatDatabase_Impl.this.mDatabase = _db;
                // SQLite keeps foreign_keys per connection, and it is off by default. Without this
                // line, every CASCADE, RESTRICT and reference check declared in createAllTables
                // would be ignored on this connection.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the change tracking of the InvalidationTracker from
                // createInvalidationTracker on this connection. It runs before user callbacks, so
                // writes they make are already tracked.
                PeatDatabase_Impl.this.internalInitInvalidationTracker(_db);
                // User callbacks run last, with foreign keys enforced and tracking in place.
                if (PeatDatabase_Impl.this.mCallbacks != null) {
                    int _size = PeatDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PeatDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes the FTS content-sync triggers that DBUtil manages, so migration steps
                // run on tables without them attached.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void validateMigration(SupportSQLiteDatabase _db) {
                // The map's initial capacity equals the column count of the table, 11 here.
                // Columns are keyed by name, so their order in the CREATE statement does not
                // matter to the comparison.
                HashMap<String, TableInfo.Column> _columnsFcmNotification = new HashMap<>(11);
                // The Column arguments are name, declared type, notNull and primary-key position.
                // A position of 1 marks the first primary-key column and 0 a column outside the
                // key; AUTOINCREMENT is not part of this description.
                _columnsFcmNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFcmNotification.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsFcmNotification.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
                _columnsFcmNotification.put("sub_event_id", new TableInfo.Column("sub_event_id", "INTEGER", true, 0));
                // notNull false matches a column declared without NOT NULL, so adding or removing
                // NOT NULL in a migration shows up here as a mismatch.
                _columnsFcmNotification.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
                _columnsFcmNotification.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
                _columnsFcmNotification.put("post_key", new TableInfo.Column("post_key", "TEXT", false, 0));
                _columnsFcmNotification.put("comment_key", new TableInfo.Column("comment_key", "TEXT", false, 0));
                _columnsFcmNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsFcmNotification.put("text", new TableInfo.Column("text", "TEXT", false, 0));
                _columnsFcmNotification.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
                // Empty sets state that the live table must have no foreign keys and no indices;
                // an index added to this table only in a migration makes validation fail.
                HashSet<TableInfo.ForeignKey> _foreignKeysFcmNotification = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFcmNotification = new HashSet<>(0);
                // The table name passed here must be the exact name used in createAllTables, since
                // the comparison includes it.
                TableInfo _infoFcmNotification = new TableInfo("fcm_notification", _columnsFcmNotification, _foreignKeysFcmNotification, _indicesFcmNotification);
                // Reads the table's current columns, foreign keys and indices from SQLite. A
                // missing table yields a description with no columns, which never equals the
                // expected one.
                TableInfo _existingFcmNotification = TableInfo.read(_db, "fcm_notification");
                // A mismatch in any column's type, nullability or key position, or in the foreign
                // key or index sets, is enough to throw.
                if (!_infoFcmNotification.equals(_existingFcmNotification)) {
                    // The message names the entity class in brackets and prints the expected and
                    // found descriptions, so the differing part can be read straight from the
                    // exception.
                    throw new IllegalStateException("Migration didn't properly handle fcm_notification(com.lanrotro.plantix.data.database.room.entities.FcmNotificationEntity).\n Expected:\n" + _infoFcmNotification + "\n Found:\n" + _existingFcmNotification);
                }
                // 25 columns. created_at, updated_at, synced_at and sync_needed are the INTEGER
                // columns expected with notNull false; a migration that added them as NOT NULL
                // would fail here.
                HashMap<String, TableInfo.Column> _columnsDiagnosisImage = new HashMap<>(25);
                _columnsDiagnosisImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDiagnosisImage.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
                _columnsDiagnosisImage.put("user_country", new TableInfo.Column("user_country", "TEXT", false, 0));
                _columnsDiagnosisImage.put("device_country", new TableInfo.Column("device_country", "TEXT", false, 0));
                _columnsDiagnosisImage.put("image_uid", new TableInfo.Column("image_uid", "TEXT", false, 0));
                _columnsDiagnosisImage.put("session_uid", new TableInfo.Column("session_uid", "TEXT", false, 0));
                _columnsDiagnosisImage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
                _columnsDiagnosisImage.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
                _columnsDiagnosisImage.put("from_gallery", new TableInfo.Column("from_gallery", "INTEGER", true, 0));
                _columnsDiagnosisImage.put("for_variety", new TableInfo.Column("for_variety", "TEXT", false, 0));
                _columnsDiagnosisImage.put("notify_on_upload", new TableInfo.Column("notify_on_upload", "INTEGER", true, 0));
                _columnsDiagnosisImage.put("upload_state", new TableInfo.Column("upload_state", "INTEGER", true, 0));
                _columnsDiagnosisImage.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
                _columnsDiagnosisImage.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
                _columnsDiagnosisImage.put("altitude", new TableInfo.Column("altitude", "REAL", true, 0));
                _columnsDiagnosisImage.put("position_accuracy", new TableInfo.Column("position_accuracy", "REAL", true, 0));
                _columnsDiagnosisImage.put("position_provider", new TableInfo.Column("position_provider", "TEXT", false, 0));
                _columnsDiagnosisImage.put("app_version_name", new TableInfo.Column("app_version_name", "TEXT", false, 0));
                _columnsDiagnosisImage.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0));
                // created_at is nullable here, unlike created_at on most other tables, which the
                // migration must keep.
                _columnsDiagnosisImage.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
                _columnsDiagnosisImage.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0));
                _columnsDiagnosisImage.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", false, 0));
                _columnsDiagnosisImage.put("sync_needed", new TableInfo.Column("sync_needed", "INTEGER", false, 0));
                _columnsDiagnosisImage.put("cg_health_check", new TableInfo.Column("cg_health_check", "INTEGER", true, 0));
                _columnsDiagnosisImage.put("cg_current_day", new TableInfo.Column("cg_current_day", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysDiagnosisImage = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDiagnosisImage = new HashSet<>(0);
                TableInfo _infoDiagnosisImage = new TableInfo("diagnosis_image", _columnsDiagnosisImage, _foreignKeysDiagnosisImage, _indicesDiagnosisImage);
                TableInfo _existingDiagnosisImage = TableInfo.read(_db, "diagnosis_image");
                if (!_infoDiagnosisImage.equals(_existingDiagnosisImage)) {
                    throw new IllegalStateException("Migration didn't properly handle diagnosis_image(com.lanrotro.plantix.data.database.room.entities.DiagnosisImageEntity).\n Expected:\n" + _infoDiagnosisImage + "\n Found:\n" + _existingDiagnosisImage);
                }
                // The four similarity-ranked result tables are checked one after another with
                // identical column lists, each under its own table and index names.
                HashMap<String, TableInfo.Column> _columnsDiseaseNetResult = new HashMap<>(6);
                _columnsDiseaseNetResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDiseaseNetResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsDiseaseNetResult.put("similarity", new TableInfo.Column("similarity", "INTEGER", true, 0));
                _columnsDiseaseNetResult.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsDiseaseNetResult.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsDiseaseNetResult.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysDiseaseNetResult = new HashSet<>(1);
                // The ForeignKey arguments are referenced table, on-delete action, on-update
                // action, local columns, referenced columns. The delete action comes first, the
                // reverse of the SQL text, so "CASCADE", "NO ACTION" matches ON UPDATE NO ACTION
                // ON DELETE CASCADE.
                _foreignKeysDiseaseNetResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesDiseaseNetResult = new HashSet<>(1);
                // The Index arguments are name, unique flag and column list. false matches CREATE
                // INDEX without UNIQUE, and the index name must match exactly, since indices are
                // compared by name as well as columns.
                _indicesDiseaseNetResult.add(new TableInfo.Index("index_disease_net_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoDiseaseNetResult = new TableInfo("disease_net_result", _columnsDiseaseNetResult, _foreignKeysDiseaseNetResult, _indicesDiseaseNetResult);
                TableInfo _existingDiseaseNetResult = TableInfo.read(_db, "disease_net_result");
                if (!_infoDiseaseNetResult.equals(_existingDiseaseNetResult)) {
                    throw new IllegalStateException("Migration didn't properly handle disease_net_result(com.lanrotro.plantix.data.database.room.entities.DiseaseNetResultEntity).\n Expected:\n" + _infoDiseaseNetResult + "\n Found:\n" + _existingDiseaseNetResult);
                }
                // Same shape as disease_net_result, checked separately so a mismatch names
                // plant_net_result.
                HashMap<String, TableInfo.Column> _columnsPlantNetResult = new HashMap<>(6);
                _columnsPlantNetResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPlantNetResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsPlantNetResult.put("similarity", new TableInfo.Column("similarity", "INTEGER", true, 0));
                _columnsPlantNetResult.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPlantNetResult.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsPlantNetResult.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPlantNetResult = new HashSet<>(1);
                _foreignKeysPlantNetResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesPlantNetResult = new HashSet<>(1);
                _indicesPlantNetResult.add(new TableInfo.Index("index_plant_net_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoPlantNetResult = new TableInfo("plant_net_result", _columnsPlantNetResult, _foreignKeysPlantNetResult, _indicesPlantNetResult);
                TableInfo _existingPlantNetResult = TableInfo.read(_db, "plant_net_result");
                if (!_infoPlantNetResult.equals(_existingPlantNetResult)) {
                    throw new IllegalStateException("Migration didn't properly handle plant_net_result(com.lanrotro.plantix.data.database.room.entities.PlantNetResultEntity).\n Expected:\n" + _infoPlantNetResult + "\n Found:\n" + _existingPlantNetResult);
                }
                // Same shape again; a migration that altered only one of the four result tables is
                // caught by the check for that table alone.
                HashMap<String, TableInfo.Column> _columnsEnvironmentNetResult = new HashMap<>(6);
                _columnsEnvironmentNetResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEnvironmentNetResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsEnvironmentNetResult.put("similarity", new TableInfo.Column("similarity", "INTEGER", true, 0));
                _columnsEnvironmentNetResult.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsEnvironmentNetResult.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsEnvironmentNetResult.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysEnvironmentNetResult = new HashSet<>(1);
                _foreignKeysEnvironmentNetResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesEnvironmentNetResult = new HashSet<>(1);
                _indicesEnvironmentNetResult.add(new TableInfo.Index("index_environment_net_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoEnvironmentNetResult = new TableInfo("environment_net_result", _columnsEnvironmentNetResult, _foreignKeysEnvironmentNetResult, _indicesEnvironmentNetResult);
                TableInfo _existingEnvironmentNetResult = TableInfo.read(_db, "environment_net_result");
                if (!_infoEnvironmentNetResult.equals(_existingEnvironmentNetResult)) {
                    throw new IllegalStateException("Migration didn't properly handle environment_net_result(com.lanrotro.plantix.data.database.room.entities.EnvironmentNetResultEntity).\n Expected:\n" + _infoEnvironmentNetResult + "\n Found:\n" + _existingEnvironmentNetResult);
                }
                // Last of the four similarity-ranked result tables checked here.
                HashMap<String, TableInfo.Column> _columnsObjectNetResult = new HashMap<>(6);
                _columnsObjectNetResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsObjectNetResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsObjectNetResult.put("similarity", new TableInfo.Column("similarity", "INTEGER", true, 0));
                _columnsObjectNetResult.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsObjectNetResult.put("rank", new TableInfo.Column("rank", "INTEGER", true, 0));
                _columnsObjectNetResult.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysObjectNetResult = new HashSet<>(1);
                _foreignKeysObjectNetResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesObjectNetResult = new HashSet<>(1);
                _indicesObjectNetResult.add(new TableInfo.Index("index_object_net_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoObjectNetResult = new TableInfo("object_net_result", _columnsObjectNetResult, _foreignKeysObjectNetResult, _indicesObjectNetResult);
                TableInfo _existingObjectNetResult = TableInfo.read(_db, "object_net_result");
                if (!_infoObjectNetResult.equals(_existingObjectNetResult)) {
                    throw new IllegalStateException("Migration didn't properly handle object_net_result(com.lanrotro.plantix.data.database.room.entities.ObjectNetResultEntity).\n Expected:\n" + _infoObjectNetResult + "\n Found:\n" + _existingObjectNetResult);
                }
                // Eight columns; reference_images is the only nullable column besides the two name
                // columns.
                HashMap<String, TableInfo.Column> _columnsProbabilityResult = new HashMap<>(8);
                _columnsProbabilityResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsProbabilityResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsProbabilityResult.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                _columnsProbabilityResult.put("scientific_name", new TableInfo.Column("scientific_name", "TEXT", false, 0));
                _columnsProbabilityResult.put("disease_name", new TableInfo.Column("disease_name", "TEXT", false, 0));
                _columnsProbabilityResult.put("probability", new TableInfo.Column("probability", "INTEGER", true, 0));
                _columnsProbabilityResult.put("optical_match", new TableInfo.Column("optical_match", "INTEGER", true, 0));
                _columnsProbabilityResult.put("reference_images", new TableInfo.Column("reference_images", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysProbabilityResult = new HashSet<>(1);
                _foreignKeysProbabilityResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesProbabilityResult = new HashSet<>(1);
                _indicesProbabilityResult.add(new TableInfo.Index("index_probability_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoProbabilityResult = new TableInfo("probability_result", _columnsProbabilityResult, _foreignKeysProbabilityResult, _indicesProbabilityResult);
                TableInfo _existingProbabilityResult = TableInfo.read(_db, "probability_result");
                if (!_infoProbabilityResult.equals(_existingProbabilityResult)) {
                    throw new IllegalStateException("Migration didn't properly handle probability_result(com.lanrotro.plantix.data.database.room.entities.ProbabilityResultEntity).\n Expected:\n" + _infoProbabilityResult + "\n Found:\n" + _existingProbabilityResult);
                }
                HashMap<String, TableInfo.Column> _columnsUserSelectedResult = new HashMap<>(5);
                _columnsUserSelectedResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserSelectedResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsUserSelectedResult.put("result_state_id", new TableInfo.Column("result_state_id", "INTEGER", true, 0));
                _columnsUserSelectedResult.put("cropkey", new TableInfo.Column("cropkey", "TEXT", false, 0));
                _columnsUserSelectedResult.put("pathogen_peat_id", new TableInfo.Column("pathogen_peat_id", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserSelectedResult = new HashSet<>(1);
                _foreignKeysUserSelectedResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesUserSelectedResult = new HashSet<>(1);
                // The unique flag is true here, so a migrated table whose image_id index is not
                // UNIQUE fails validation even if the columns match.
                _indicesUserSelectedResult.add(new TableInfo.Index("index_user_selected_result_image_id", true, Arrays.asList("image_id")));
                TableInfo _infoUserSelectedResult = new TableInfo("user_selected_result", _columnsUserSelectedResult, _foreignKeysUserSelectedResult, _indicesUserSelectedResult);
                TableInfo _existingUserSelectedResult = TableInfo.read(_db, "user_selected_result");
                if (!_infoUserSelectedResult.equals(_existingUserSelectedResult)) {
                    throw new IllegalStateException("Migration didn't properly handle user_selected_result(com.lanrotro.plantix.data.database.room.entities.UserSelectedResultEntity).\n Expected:\n" + _infoUserSelectedResult + "\n Found:\n" + _existingUserSelectedResult);
                }
                // Four columns, with a non-unique image_id index, so several feedforward rows per
                // image are allowed.
                HashMap<String, TableInfo.Column> _columnsFeedforwardNetResult = new HashMap<>(4);
                _columnsFeedforwardNetResult.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFeedforwardNetResult.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsFeedforwardNetResult.put("result_id", new TableInfo.Column("result_id", "INTEGER", true, 0));
                _columnsFeedforwardNetResult.put("cause", new TableInfo.Column("cause", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFeedforwardNetResult = new HashSet<>(1);
                _foreignKeysFeedforwardNetResult.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesFeedforwardNetResult = new HashSet<>(1);
                _indicesFeedforwardNetResult.add(new TableInfo.Index("index_feedforward_net_result_image_id", false, Arrays.asList("image_id")));
                TableInfo _infoFeedforwardNetResult = new TableInfo("feedforward_net_result", _columnsFeedforwardNetResult, _foreignKeysFeedforwardNetResult, _indicesFeedforwardNetResult);
                TableInfo _existingFeedforwardNetResult = TableInfo.read(_db, "feedforward_net_result");
                if (!_infoFeedforwardNetResult.equals(_existingFeedforwardNetResult)) {
                    throw new IllegalStateException("Migration didn't properly handle feedforward_net_result(com.lanrotro.plantix.data.database.room.entities.FeedForwardNetResultEntity).\n Expected:\n" + _infoFeedforwardNetResult + "\n Found:\n" + _existingFeedforwardNetResult);
                }
                // Like user_selected_result, this table is expected to keep a UNIQUE index on
                // image_id.
                HashMap<String, TableInfo.Column> _columnsImageAdditionalInfo = new HashMap<>(6);
                _columnsImageAdditionalInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsImageAdditionalInfo.put("image_id", new TableInfo.Column("image_id", "INTEGER", true, 0));
                _columnsImageAdditionalInfo.put("origin_obj_name", new TableInfo.Column("origin_obj_name", "TEXT", false, 0));
                _columnsImageAdditionalInfo.put("translated_obj_name", new TableInfo.Column("translated_obj_name", "TEXT", false, 0));
                _columnsImageAdditionalInfo.put("translated_obj_lang", new TableInfo.Column("translated_obj_lang", "TEXT", false, 0));
                _columnsImageAdditionalInfo.put("forum_post_key", new TableInfo.Column("forum_post_key", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysImageAdditionalInfo = new HashSet<>(1);
                _foreignKeysImageAdditionalInfo.add(new TableInfo.ForeignKey("diagnosis_image", "CASCADE", "NO ACTION", Arrays.asList("image_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesImageAdditionalInfo = new HashSet<>(1);
                _indicesImageAdditionalInfo.add(new TableInfo.Index("index_image_additional_info_image_id", true, Arrays.asList("image_id")));
                TableInfo _infoImageAdditionalInfo = new TableInfo("image_additional_info", _columnsImageAdditionalInfo, _foreignKeysImageAdditionalInfo, _indicesImageAdditionalInfo);
                TableInfo _existingImageAdditionalInfo = TableInfo.read(_db, "image_additional_info");
                if (!_infoImageAdditionalInfo.equals(_existingImageAdditionalInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle image_additional_info(com.lanrotro.plantix.data.database.room.entities.ImageAdditionalInfoEntity).\n Expected:\n" + _infoImageAdditionalInfo + "\n Found:\n" + _existingImageAdditionalInfo);
                }
                // 19 columns with id as the single primary-key column. synced_at and
                // version_number are expected NOT NULL, the list-like TEXT columns nullable.
                HashMap<String, TableInfo.Column> _columnsPathogen = new HashMap<>(19);
                _columnsPathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPathogen.put("version_number", new TableInfo.Column("version_number", "INTEGER", true, 0));
                _columnsPathogen.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPathogen.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0));
                _columnsPathogen.put("scientific_name", new TableInfo.Column("scientific_name", "TEXT", false, 0));
                _columnsPathogen.put("pathogen_class", new TableInfo.Column("pathogen_class", "TEXT", false, 0));
                _columnsPathogen.put("spread_risk", new TableInfo.Column("spread_risk", "TEXT", false, 0));
                _columnsPathogen.put("is_translated", new TableInfo.Column("is_translated", "INTEGER", true, 0));
                _columnsPathogen.put("crop_ids", new TableInfo.Column("crop_ids", "TEXT", false, 0));
                _columnsPathogen.put("bullet_points", new TableInfo.Column("bullet_points", "TEXT", false, 0));
                _columnsPathogen.put("symptoms", new TableInfo.Column("symptoms", "TEXT", false, 0));
                _columnsPathogen.put("trigger", new TableInfo.Column("trigger", "TEXT", false, 0));
                _columnsPathogen.put("preventive_measure", new TableInfo.Column("preventive_measure", "TEXT", false, 0));
                _columnsPathogen.put("chemical_treatment", new TableInfo.Column("chemical_treatment", "TEXT", false, 0));
                _columnsPathogen.put("alternative_treatment", new TableInfo.Column("alternative_treatment", "TEXT", false, 0));
                _columnsPathogen.put("pathogen_image_ids", new TableInfo.Column("pathogen_image_ids", "TEXT", false, 0));
                _columnsPathogen.put("default_image", new TableInfo.Column("default_image", "TEXT", false, 0));
                _columnsPathogen.put("crop_stages", new TableInfo.Column("crop_stages", "TEXT", false, 0));
                _columnsPathogen.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPathogen = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPathogen = new HashSet<>(0);
                TableInfo _infoPathogen = new TableInfo("pathogen", _columnsPathogen, _foreignKeysPathogen, _indicesPathogen);
                TableInfo _existingPathogen = TableInfo.read(_db, "pathogen");
                if (!_infoPathogen.equals(_existingPathogen)) {
                    throw new IllegalStateException("Migration didn't properly handle pathogen(com.lanrotro.plantix.data.database.room.entities.PathogenEntity).\n Expected:\n" + _infoPathogen + "\n Found:\n" + _existingPathogen);
                }
                // The primary key here is a TEXT id at position 1, so changing it to INTEGER would
                // be caught.
                HashMap<String, TableInfo.Column> _columnsPathogenImage = new HashMap<>(4);
                _columnsPathogenImage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPathogenImage.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0));
                _columnsPathogenImage.put("crop_id", new TableInfo.Column("crop_id", "TEXT", false, 0));
                _columnsPathogenImage.put("image_names", new TableInfo.Column("image_names", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPathogenImage = new HashSet<>(1);
                _foreignKeysPathogenImage.add(new TableInfo.ForeignKey("pathogen", "CASCADE", "NO ACTION", Arrays.asList("pathogen_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesPathogenImage = new HashSet<>(1);
                _indicesPathogenImage.add(new TableInfo.Index("index_pathogen_image_pathogen_id", false, Arrays.asList("pathogen_id")));
                TableInfo _infoPathogenImage = new TableInfo("pathogen_image", _columnsPathogenImage, _foreignKeysPathogenImage, _indicesPathogenImage);
                TableInfo _existingPathogenImage = TableInfo.read(_db, "pathogen_image");
                if (!_infoPathogenImage.equals(_existingPathogenImage)) {
                    throw new IllegalStateException("Migration didn't properly handle pathogen_image(com.lanrotro.plantix.data.database.room.entities.PathogenImageEntity).\n Expected:\n" + _infoPathogenImage + "\n Found:\n" + _existingPathogenImage);
                }
                // Positions 1 and 2 give the order of the composite key, crop_id then pathogen_id;
                // swapping them in PRIMARY KEY(...) would make validation fail.
                HashMap<String, TableInfo.Column> _columnsPathogenCrop = new HashMap<>(5);
                _columnsPathogenCrop.put("crop_id", new TableInfo.Column("crop_id", "TEXT", true, 1));
                _columnsPathogenCrop.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2));
                _columnsPathogenCrop.put("default_image", new TableInfo.Column("default_image", "TEXT", false, 0));
                _columnsPathogenCrop.put("relevance", new TableInfo.Column("relevance", "INTEGER", true, 0));
                _columnsPathogenCrop.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPathogenCrop = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPathogenCrop = new HashSet<>(1);
                // The explicitly named unique index is expected in addition to the composite key.
                _indicesPathogenCrop.add(new TableInfo.Index("index_pathogen_crop_crop_id_pathogen_id", true, Arrays.asList("crop_id", "pathogen_id")));
                TableInfo _infoPathogenCrop = new TableInfo("pathogen_crop", _columnsPathogenCrop, _foreignKeysPathogenCrop, _indicesPathogenCrop);
                TableInfo _existingPathogenCrop = TableInfo.read(_db, "pathogen_crop");
                if (!_infoPathogenCrop.equals(_existingPathogenCrop)) {
                    throw new IllegalStateException("Migration didn't properly handle pathogen_crop(com.lanrotro.plantix.data.database.room.entities.PathogenCropEntity).\n Expected:\n" + _infoPathogenCrop + "\n Found:\n" + _existingPathogenCrop);
                }
                // pathogen_community_tag is expected with pathogen_id as its only key column and
                // no indices.
                HashMap<String, TableInfo.Column> _columnsPathogenCommunityTag = new HashMap<>(6);
                _columnsPathogenCommunityTag.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 1));
                _columnsPathogenCommunityTag.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPathogenCommunityTag.put("name_en", new TableInfo.Column("name_en", "TEXT", false, 0));
                _columnsPathogenCommunityTag.put("pathogen_class", new TableInfo.Column("pathogen_class", "TEXT", false, 0));
                _columnsPathogenCommunityTag.put("default_image", new TableInfo.Column("default_image", "TEXT", false, 0));
                _columnsPathogenCommunityTag.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPathogenCommunityTag = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPathogenCommunityTag = new HashSet<>(0);
                TableInfo _infoPathogenCommunityTag = new TableInfo("pathogen_community_tag", _columnsPathogenCommunityTag, _foreignKeysPathogenCommunityTag, _indicesPathogenCommunityTag);
                TableInfo _existingPathogenCommunityTag = TableInfo.read(_db, "pathogen_community_tag");
                if (!_infoPathogenCommunityTag.equals(_existingPathogenCommunityTag)) {
                    throw new IllegalStateException("Migration didn't properly handle pathogen_community_tag(com.lanrotro.plantix.data.database.room.entities.PathogenCommunityTagEntity).\n Expected:\n" + _infoPathogenCommunityTag + "\n Found:\n" + _existingPathogenCommunityTag);
                }
                // Capacity 5 for 5 columns, and two expected indices with different unique flags.
                HashMap<String, TableInfo.Column> _columnsPesticidePathogen = new HashMap<>(5);
                _columnsPesticidePathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPesticidePathogen.put("pesticide_id", new TableInfo.Column("pesticide_id", "TEXT", true, 0));
                _columnsPesticidePathogen.put("crop_id", new TableInfo.Column("crop_id", "TEXT", true, 0));
                _columnsPesticidePathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0));
                _columnsPesticidePathogen.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPesticidePathogen = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPesticidePathogen = new HashSet<>(2);
                // The column list order is part of the index description: pesticide_id,
                // pathogen_id, crop_id, as in createAllTables.
                _indicesPesticidePathogen.add(new TableInfo.Index("index_pesticide_pathogen_pesticide_id_pathogen_id_crop_id", true, Arrays.asList("pesticide_id", "pathogen_id", "crop_id")));
                _indicesPesticidePathogen.add(new TableInfo.Index("index_pesticide_pathogen_pathogen_id", false, Arrays.asList("pathogen_id")));
                TableInfo _infoPesticidePathogen = new TableInfo("pesticide_pathogen", _columnsPesticidePathogen, _foreignKeysPesticidePathogen, _indicesPesticidePathogen);
                TableInfo _existingPesticidePathogen = TableInfo.read(_db, "pesticide_pathogen");
                if (!_infoPesticidePathogen.equals(_existingPesticidePathogen)) {
                    throw new IllegalStateException("Migration didn't properly handle pesticide_pathogen(com.lanrotro.plantix.data.database.room.entities.PesticidePathogenEntity).\n Expected:\n" + _infoPesticidePathogen + "\n Found:\n" + _existingPesticidePathogen);
                }
                // 14 columns, none indexed and no foreign keys.
                HashMap<String, TableInfo.Column> _columnsPesticide = new HashMap<>(14);
                _columnsPesticide.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsPesticide.put("active_ingredient", new TableInfo.Column("active_ingredient", "TEXT", false, 0));
                _columnsPesticide.put("application_method", new TableInfo.Column("application_method", "TEXT", false, 0));
                _columnsPesticide.put("brand_names", new TableInfo.Column("brand_names", "TEXT", false, 0));
                _columnsPesticide.put("control_method", new TableInfo.Column("control_method", "TEXT", false, 0));
                _columnsPesticide.put("dilution", new TableInfo.Column("dilution", "INTEGER", true, 0));
                _columnsPesticide.put("dosage", new TableInfo.Column("dosage", "INTEGER", true, 0));
                _columnsPesticide.put("dosage_unit", new TableInfo.Column("dosage_unit", "TEXT", false, 0));
                _columnsPesticide.put("interval_days", new TableInfo.Column("interval_days", "INTEGER", true, 0));
                _columnsPesticide.put("pre_harvest_interval", new TableInfo.Column("pre_harvest_interval", "INTEGER", true, 0));
                _columnsPesticide.put("product_type", new TableInfo.Column("product_type", "TEXT", false, 0));
                _columnsPesticide.put("toxicity", new TableInfo.Column("toxicity", "INTEGER", true, 0));
                _columnsPesticide.put("treatment_count", new TableInfo.Column("treatment_count", "INTEGER", true, 0));
                _columnsPesticide.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPesticide = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPesticide = new HashSet<>(0);
                TableInfo _infoPesticide = new TableInfo("pesticide", _columnsPesticide, _foreignKeysPesticide, _indicesPesticide);
                TableInfo _existingPesticide = TableInfo.read(_db, "pesticide");
                if (!_infoPesticide.equals(_existingPesticide)) {
                    throw new IllegalStateException("Migration didn't properly handle pesticide(com.lanrotro.plantix.data.database.room.entities.PesticideEntity).\n Expected:\n" + _infoPesticide + "\n Found:\n" + _existingPesticide);
                }
                // Three columns keyed by language_iso.
                HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<>(3);
                _columnsLanguage.put("language_iso", new TableInfo.Column("language_iso", "TEXT", true, 1));
                _columnsLanguage.put("language_name", new TableInfo.Column("language_name", "TEXT", false, 0));
                _columnsLanguage.put("crop_ids", new TableInfo.Column("crop_ids", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysLanguage = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesLanguage = new HashSet<>(0);
                TableInfo _infoLanguage = new TableInfo("language", _columnsLanguage, _foreignKeysLanguage, _indicesLanguage);
                TableInfo _existingLanguage = TableInfo.read(_db, "language");
                if (!_infoLanguage.equals(_existingLanguage)) {
                    throw new IllegalStateException("Migration didn't properly handle language(com.lanrotro.plantix.data.database.room.entities.LanguageEntity).\n Expected:\n" + _infoLanguage + "\n Found:\n" + _existingLanguage);
                }
                // 16 columns, one foreign key to focus_crop and one unique three-column index.
                HashMap<String, TableInfo.Column> _columnsCropAdvisoryEvent = new HashMap<>(16);
                _columnsCropAdvisoryEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCropAdvisoryEvent.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
                _columnsCropAdvisoryEvent.put("focus_crop_key", new TableInfo.Column("focus_crop_key", "TEXT", true, 0));
                _columnsCropAdvisoryEvent.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("nutshell", new TableInfo.Column("nutshell", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("start_day", new TableInfo.Column("start_day", "INTEGER", true, 0));
                _columnsCropAdvisoryEvent.put("end_day", new TableInfo.Column("end_day", "INTEGER", true, 0));
                _columnsCropAdvisoryEvent.put("prevent_pathogens", new TableInfo.Column("prevent_pathogens", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("event_category", new TableInfo.Column("event_category", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("image_captions", new TableInfo.Column("image_captions", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("image_names", new TableInfo.Column("image_names", "TEXT", false, 0));
                _columnsCropAdvisoryEvent.put("user_rating", new TableInfo.Column("user_rating", "INTEGER", true, 0));
                _columnsCropAdvisoryEvent.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryEvent = new HashSet<>(1);
                // Here the local column focus_crop_key maps to the referenced column crop_key; the
                // two lists are matched by position.
                _foreignKeysCropAdvisoryEvent.add(new TableInfo.ForeignKey("focus_crop", "CASCADE", "NO ACTION", Arrays.asList("focus_crop_key"), Arrays.asList("crop_key")));
                HashSet<TableInfo.Index> _indicesCropAdvisoryEvent = new HashSet<>(1);
                _indicesCropAdvisoryEvent.add(new TableInfo.Index("index_crop_advisory_event_focus_crop_key_identifier_server_id", true, Arrays.asList("focus_crop_key", "identifier", "server_id")));
                TableInfo _infoCropAdvisoryEvent = new TableInfo("crop_advisory_event", _columnsCropAdvisoryEvent, _foreignKeysCropAdvisoryEvent, _indicesCropAdvisoryEvent);
                TableInfo _existingCropAdvisoryEvent = TableInfo.read(_db, "crop_advisory_event");
                if (!_infoCropAdvisoryEvent.equals(_existingCropAdvisoryEvent)) {
                    throw new IllegalStateException("Migration didn't properly handle crop_advisory_event(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryEventEntity).\n Expected:\n" + _infoCropAdvisoryEvent + "\n Found:\n" + _existingCropAdvisoryEvent);
                }
                // default_image is expected NOT NULL here, unlike the default_image columns of the
                // pathogen tables.
                HashMap<String, TableInfo.Column> _columnsCropAdvisoryPreventivePathogen = new HashMap<>(6);
                _columnsCropAdvisoryPreventivePathogen.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCropAdvisoryPreventivePathogen.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 0));
                _columnsCropAdvisoryPreventivePathogen.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 0));
                _columnsCropAdvisoryPreventivePathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 0));
                _columnsCropAdvisoryPreventivePathogen.put("default_image", new TableInfo.Column("default_image", "TEXT", true, 0));
                _columnsCropAdvisoryPreventivePathogen.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryPreventivePathogen = new HashSet<>(1);
                // The foreign key refers to the event's local id column, not its server_id.
                _foreignKeysCropAdvisoryPreventivePathogen.add(new TableInfo.ForeignKey("crop_advisory_event", "CASCADE", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesCropAdvisoryPreventivePathogen = new HashSet<>(1);
                _indicesCropAdvisoryPreventivePathogen.add(new TableInfo.Index("index_crop_advisory_preventive_pathogen_event_id_crop_key_pathogen_id", true, Arrays.asList("event_id", "crop_key", "pathogen_id")));
                TableInfo _infoCropAdvisoryPreventivePathogen = new TableInfo("crop_advisory_preventive_pathogen", _columnsCropAdvisoryPreventivePathogen, _foreignKeysCropAdvisoryPreventivePathogen, _indicesCropAdvisoryPreventivePathogen);
                TableInfo _existingCropAdvisoryPreventivePathogen = TableInfo.read(_db, "crop_advisory_preventive_pathogen");
                if (!_infoCropAdvisoryPreventivePathogen.equals(_existingCropAdvisoryPreventivePathogen)) {
                    throw new IllegalStateException("Migration didn't properly handle crop_advisory_preventive_pathogen(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryPreventivePathogenEntity).\n Expected:\n" + _infoCropAdvisoryPreventivePathogen + "\n Found:\n" + _existingCropAdvisoryPreventivePathogen);
                }
                // Four columns, all NOT NULL, with a unique index on the pair (focus_crop_key,
                // name).
                HashMap<String, TableInfo.Column> _columnsCropAdvisoryStage = new HashMap<>(4);
                _columnsCropAdvisoryStage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCropAdvisoryStage.put("focus_crop_key", new TableInfo.Column("focus_crop_key", "TEXT", true, 0));
                _columnsCropAdvisoryStage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                _columnsCropAdvisoryStage.put("name", new TableInfo.Column("name", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryStage = new HashSet<>(1);
                _foreignKeysCropAdvisoryStage.add(new TableInfo.ForeignKey("focus_crop", "CASCADE", "NO ACTION", Arrays.asList("focus_crop_key"), Arrays.asList("crop_key")));
                HashSet<TableInfo.Index> _indicesCropAdvisoryStage = new HashSet<>(1);
                _indicesCropAdvisoryStage.add(new TableInfo.Index("index_crop_advisory_stage_focus_crop_key_name", true, Arrays.asList("focus_crop_key", "name")));
                TableInfo _infoCropAdvisoryStage = new TableInfo("crop_advisory_stage", _columnsCropAdvisoryStage, _foreignKeysCropAdvisoryStage, _indicesCropAdvisoryStage);
                TableInfo _existingCropAdvisoryStage = TableInfo.read(_db, "crop_advisory_stage");
                if (!_infoCropAdvisoryStage.equals(_existingCropAdvisoryStage)) {
                    throw new IllegalStateException("Migration didn't properly handle crop_advisory_stage(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryStageEntity).\n Expected:\n" + _infoCropAdvisoryStage + "\n Found:\n" + _existingCropAdvisoryStage);
                }
                // 21 columns. rank, lat and lon are REAL NOT NULL, and most descriptive fields are
                // nullable TEXT.
                HashMap<String, TableInfo.Column> _columnsUserProfiles = new HashMap<>(21);
                _columnsUserProfiles.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsUserProfiles.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsUserProfiles.put("desc", new TableInfo.Column("desc", "TEXT", false, 0));
                _columnsUserProfiles.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0));
                _columnsUserProfiles.put("title_img_url", new TableInfo.Column("title_img_url", "TEXT", false, 0));
                _columnsUserProfiles.put("country_iso", new TableInfo.Column("country_iso", "TEXT", false, 0));
                _columnsUserProfiles.put("lang_iso", new TableInfo.Column("lang_iso", "TEXT", false, 0));
                _columnsUserProfiles.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                _columnsUserProfiles.put("app_version", new TableInfo.Column("app_version", "TEXT", false, 0));
                _columnsUserProfiles.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
                _columnsUserProfiles.put("registered_at", new TableInfo.Column("registered_at", "INTEGER", true, 0));
                _columnsUserProfiles.put("rank", new TableInfo.Column("rank", "REAL", true, 0));
                _columnsUserProfiles.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0));
                _columnsUserProfiles.put("reputation", new TableInfo.Column("reputation", "INTEGER", true, 0));
                _columnsUserProfiles.put("other_langs", new TableInfo.Column("other_langs", "TEXT", false, 0));
                _columnsUserProfiles.put("most_rl_tags", new TableInfo.Column("most_rl_tags", "TEXT", false, 0));
                _columnsUserProfiles.put("focus_crops", new TableInfo.Column("focus_crops", "TEXT", false, 0));
                _columnsUserProfiles.put("adminArea", new TableInfo.Column("adminArea", "TEXT", false, 0));
                _columnsUserProfiles.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
                _columnsUserProfiles.put("lon", new TableInfo.Column("lon", "REAL", true, 0));
                _columnsUserProfiles.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserProfiles = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserProfiles = new HashSet<>(0);
                TableInfo _infoUserProfiles = new TableInfo("user_profiles", _columnsUserProfiles, _foreignKeysUserProfiles, _indicesUserProfiles);
                TableInfo _existingUserProfiles = TableInfo.read(_db, "user_profiles");
                if (!_infoUserProfiles.equals(_existingUserProfiles)) {
                    throw new IllegalStateException("Migration didn't properly handle user_profiles(com.lanrotro.plantix.data.database.room.entities.UserProfileEntity).\n Expected:\n" + _infoUserProfiles + "\n Found:\n" + _existingUserProfiles);
                }
                // No foreign keys are expected, only the unique pair index.
                HashMap<String, TableInfo.Column> _columnsUserFollow = new HashMap<>(4);
                _columnsUserFollow.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsUserFollow.put("follower_uid", new TableInfo.Column("follower_uid", "TEXT", true, 0));
                _columnsUserFollow.put("followed_uid", new TableInfo.Column("followed_uid", "TEXT", true, 0));
                _columnsUserFollow.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysUserFollow = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesUserFollow = new HashSet<>(1);
                _indicesUserFollow.add(new TableInfo.Index("index_user_follow_follower_uid_followed_uid", true, Arrays.asList("follower_uid", "followed_uid")));
                TableInfo _infoUserFollow = new TableInfo("user_follow", _columnsUserFollow, _foreignKeysUserFollow, _indicesUserFollow);
                TableInfo _existingUserFollow = TableInfo.read(_db, "user_follow");
                if (!_infoUserFollow.equals(_existingUserFollow)) {
                    throw new IllegalStateException("Migration didn't properly handle user_follow(com.lanrotro.plantix.data.database.room.entities.UserFollowEntity).\n Expected:\n" + _infoUserFollow + "\n Found:\n" + _existingUserFollow);
                }
                // 12 columns. title and text are expected NOT NULL TEXT, so an empty post must
                // still store a string there.
                HashMap<String, TableInfo.Column> _columnsPost = new HashMap<>(12);
                _columnsPost.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsPost.put("creator_uid", new TableInfo.Column("creator_uid", "TEXT", true, 0));
                _columnsPost.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                _columnsPost.put("text", new TableInfo.Column("text", "TEXT", true, 0));
                _columnsPost.put("tags", new TableInfo.Column("tags", "TEXT", false, 0));
                _columnsPost.put("upvote_ctn", new TableInfo.Column("upvote_ctn", "INTEGER", true, 0));
                _columnsPost.put("downvote_ctn", new TableInfo.Column("downvote_ctn", "INTEGER", true, 0));
                _columnsPost.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
                _columnsPost.put("solve_comments", new TableInfo.Column("solve_comments", "TEXT", false, 0));
                _columnsPost.put("view_ctn", new TableInfo.Column("view_ctn", "INTEGER", true, 0));
                _columnsPost.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsPost.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPost = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPost = new HashSet<>(0);
                TableInfo _infoPost = new TableInfo("post", _columnsPost, _foreignKeysPost, _indicesPost);
                TableInfo _existingPost = TableInfo.read(_db, "post");
                if (!_infoPost.equals(_existingPost)) {
                    throw new IllegalStateException("Migration didn't properly handle post(com.lanrotro.plantix.data.database.room.entities.PostEntity).\n Expected:\n" + _infoPost + "\n Found:\n" + _existingPost);
                }
                // Seven columns, all NOT NULL, keyed by a TEXT key.
                HashMap<String, TableInfo.Column> _columnsPostTextLink = new HashMap<>(7);
                _columnsPostTextLink.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsPostTextLink.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsPostTextLink.put("text", new TableInfo.Column("text", "TEXT", true, 0));
                _columnsPostTextLink.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0));
                _columnsPostTextLink.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0));
                _columnsPostTextLink.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
                _columnsPostTextLink.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPostTextLink = new HashSet<>(1);
                _foreignKeysPostTextLink.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                HashSet<TableInfo.Index> _indicesPostTextLink = new HashSet<>(1);
                _indicesPostTextLink.add(new TableInfo.Index("index_post_text_link_post_key", false, Arrays.asList("post_key")));
                TableInfo _infoPostTextLink = new TableInfo("post_text_link", _columnsPostTextLink, _foreignKeysPostTextLink, _indicesPostTextLink);
                TableInfo _existingPostTextLink = TableInfo.read(_db, "post_text_link");
                if (!_infoPostTextLink.equals(_existingPostTextLink)) {
                    throw new IllegalStateException("Migration didn't properly handle post_text_link(com.lanrotro.plantix.data.database.room.entities.PostTextLinkEntity).\n Expected:\n" + _infoPostTextLink + "\n Found:\n" + _existingPostTextLink);
                }
                // The position column is expected as REAL, matching the fractional ordering used
                // for images.
                HashMap<String, TableInfo.Column> _columnsPostImage = new HashMap<>(5);
                _columnsPostImage.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsPostImage.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsPostImage.put("position", new TableInfo.Column("position", "REAL", true, 0));
                _columnsPostImage.put("url", new TableInfo.Column("url", "TEXT", true, 0));
                _columnsPostImage.put("is_placeholder", new TableInfo.Column("is_placeholder", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPostImage = new HashSet<>(1);
                _foreignKeysPostImage.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                HashSet<TableInfo.Index> _indicesPostImage = new HashSet<>(1);
                _indicesPostImage.add(new TableInfo.Index("index_post_image_post_key", false, Arrays.asList("post_key")));
                TableInfo _infoPostImage = new TableInfo("post_image", _columnsPostImage, _foreignKeysPostImage, _indicesPostImage);
                TableInfo _existingPostImage = TableInfo.read(_db, "post_image");
                if (!_infoPostImage.equals(_existingPostImage)) {
                    throw new IllegalStateException("Migration didn't properly handle post_image(com.lanrotro.plantix.data.database.room.entities.PostImageEntity).\n Expected:\n" + _infoPostImage + "\n Found:\n" + _existingPostImage);
                }
                // Two indices are expected: unique on comment_key and non-unique on post_key.
                HashMap<String, TableInfo.Column> _columnsPostComment = new HashMap<>(3);
                _columnsPostComment.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPostComment.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsPostComment.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPostComment = new HashSet<>(1);
                _foreignKeysPostComment.add(new TableInfo.ForeignKey("post", "CASCADE", "NO ACTION", Arrays.asList("post_key"), Arrays.asList("key")));
                HashSet<TableInfo.Index> _indicesPostComment = new HashSet<>(2);
                _indicesPostComment.add(new TableInfo.Index("index_post_comment_comment_key", true, Arrays.asList("comment_key")));
                _indicesPostComment.add(new TableInfo.Index("index_post_comment_post_key", false, Arrays.asList("post_key")));
                TableInfo _infoPostComment = new TableInfo("post_comment", _columnsPostComment, _foreignKeysPostComment, _indicesPostComment);
                TableInfo _existingPostComment = TableInfo.read(_db, "post_comment");
                if (!_infoPostComment.equals(_existingPostComment)) {
                    throw new IllegalStateException("Migration didn't properly handle post_comment(com.lanrotro.plantix.data.database.room.entities.PostCommentEntity).\n Expected:\n" + _infoPostComment + "\n Found:\n" + _existingPostComment);
                }
                // No foreign key is expected, which keeps votes independent of post deletion.
                HashMap<String, TableInfo.Column> _columnsPostVote = new HashMap<>(5);
                _columnsPostVote.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsPostVote.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsPostVote.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsPostVote.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0));
                _columnsPostVote.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPostVote = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPostVote = new HashSet<>(1);
                _indicesPostVote.add(new TableInfo.Index("index_post_vote_post_key_user_id", true, Arrays.asList("post_key", "user_id")));
                TableInfo _infoPostVote = new TableInfo("post_vote", _columnsPostVote, _foreignKeysPostVote, _indicesPostVote);
                TableInfo _existingPostVote = TableInfo.read(_db, "post_vote");
                if (!_infoPostVote.equals(_existingPostVote)) {
                    throw new IllegalStateException("Migration didn't properly handle post_vote(com.lanrotro.plantix.data.database.room.entities.PostVoteEntity).\n Expected:\n" + _infoPostVote + "\n Found:\n" + _existingPostVote);
                }
                // 13 columns, none indexed; parent_comment_key is expected NOT NULL.
                HashMap<String, TableInfo.Column> _columnsComment = new HashMap<>(13);
                _columnsComment.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsComment.put("creator_uid", new TableInfo.Column("creator_uid", "TEXT", true, 0));
                _columnsComment.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsComment.put("parent_comment_key", new TableInfo.Column("parent_comment_key", "TEXT", true, 0));
                _columnsComment.put("text", new TableInfo.Column("text", "TEXT", true, 0));
                _columnsComment.put("upvote_ctn", new TableInfo.Column("upvote_ctn", "INTEGER", true, 0));
                _columnsComment.put("downvote_ctn", new TableInfo.Column("downvote_ctn", "INTEGER", true, 0));
                _columnsComment.put("view_ctn", new TableInfo.Column("view_ctn", "INTEGER", true, 0));
                _columnsComment.put("sub_comment_ctn", new TableInfo.Column("sub_comment_ctn", "INTEGER", true, 0));
                _columnsComment.put("is_answer", new TableInfo.Column("is_answer", "INTEGER", true, 0));
                _columnsComment.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0));
                _columnsComment.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                _columnsComment.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesComment = new HashSet<>(0);
                TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
                TableInfo _existingComment = TableInfo.read(_db, "comment");
                if (!_infoComment.equals(_existingComment)) {
                    throw new IllegalStateException("Migration didn't properly handle comment(com.lanrotro.plantix.data.database.room.entities.CommentEntity).\n Expected:\n" + _infoComment + "\n Found:\n" + _existingComment);
                }
                // Same check as post_image with comment_key in place of post_key.
                HashMap<String, TableInfo.Column> _columnsCommentImage = new HashMap<>(5);
                _columnsCommentImage.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsCommentImage.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0));
                _columnsCommentImage.put("position", new TableInfo.Column("position", "REAL", true, 0));
                _columnsCommentImage.put("url", new TableInfo.Column("url", "TEXT", true, 0));
                _columnsCommentImage.put("is_placeholder", new TableInfo.Column("is_placeholder", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCommentImage = new HashSet<>(1);
                _foreignKeysCommentImage.add(new TableInfo.ForeignKey("comment", "CASCADE", "NO ACTION", Arrays.asList("comment_key"), Arrays.asList("key")));
                HashSet<TableInfo.Index> _indicesCommentImage = new HashSet<>(1);
                _indicesCommentImage.add(new TableInfo.Index("index_comment_image_comment_key", false, Arrays.asList("comment_key")));
                TableInfo _infoCommentImage = new TableInfo("comment_image", _columnsCommentImage, _foreignKeysCommentImage, _indicesCommentImage);
                TableInfo _existingCommentImage = TableInfo.read(_db, "comment_image");
                if (!_infoCommentImage.equals(_existingCommentImage)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_image(com.lanrotro.plantix.data.database.room.entities.CommentImageEntity).\n Expected:\n" + _infoCommentImage + "\n Found:\n" + _existingCommentImage);
                }
                // Same layout as post_text_link, bound to comment through comment_key.
                HashMap<String, TableInfo.Column> _columnsCommentTextLink = new HashMap<>(7);
                _columnsCommentTextLink.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsCommentTextLink.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0));
                _columnsCommentTextLink.put("text", new TableInfo.Column("text", "TEXT", true, 0));
                _columnsCommentTextLink.put("item_id", new TableInfo.Column("item_id", "TEXT", true, 0));
                _columnsCommentTextLink.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0));
                _columnsCommentTextLink.put("start", new TableInfo.Column("start", "INTEGER", true, 0));
                _columnsCommentTextLink.put("end", new TableInfo.Column("end", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCommentTextLink = new HashSet<>(1);
                _foreignKeysCommentTextLink.add(new TableInfo.ForeignKey("comment", "CASCADE", "NO ACTION", Arrays.asList("comment_key"), Arrays.asList("key")));
                HashSet<TableInfo.Index> _indicesCommentTextLink = new HashSet<>(1);
                _indicesCommentTextLink.add(new TableInfo.Index("index_comment_text_link_comment_key", false, Arrays.asList("comment_key")));
                TableInfo _infoCommentTextLink = new TableInfo("comment_text_link", _columnsCommentTextLink, _foreignKeysCommentTextLink, _indicesCommentTextLink);
                TableInfo _existingCommentTextLink = TableInfo.read(_db, "comment_text_link");
                if (!_infoCommentTextLink.equals(_existingCommentTextLink)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_text_link(com.lanrotro.plantix.data.database.room.entities.CommentTextLinkEntity).\n Expected:\n" + _infoCommentTextLink + "\n Found:\n" + _existingCommentTextLink);
                }
                // One unique index over (comment_key, user_id) and no foreign keys.
                HashMap<String, TableInfo.Column> _columnsCommentVote = new HashMap<>(5);
                _columnsCommentVote.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCommentVote.put("comment_key", new TableInfo.Column("comment_key", "TEXT", true, 0));
                _columnsCommentVote.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsCommentVote.put("vote", new TableInfo.Column("vote", "INTEGER", true, 0));
                _columnsCommentVote.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCommentVote = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCommentVote = new HashSet<>(1);
                _indicesCommentVote.add(new TableInfo.Index("index_comment_vote_comment_key_user_id", true, Arrays.asList("comment_key", "user_id")));
                TableInfo _infoCommentVote = new TableInfo("comment_vote", _columnsCommentVote, _foreignKeysCommentVote, _indicesCommentVote);
                TableInfo _existingCommentVote = TableInfo.read(_db, "comment_vote");
                if (!_infoCommentVote.equals(_existingCommentVote)) {
                    throw new IllegalStateException("Migration didn't properly handle comment_vote(com.lanrotro.plantix.data.database.room.entities.CommentVoteEntity).\n Expected:\n" + _infoCommentVote + "\n Found:\n" + _existingCommentVote);
                }
                // 14 columns; the single unique index below lists 12 of them in a fixed order that
                // must match createAllTables exactly.
                HashMap<String, TableInfo.Column> _columnsFeedPostKey = new HashMap<>(14);
                _columnsFeedPostKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFeedPostKey.put("filter_type_id", new TableInfo.Column("filter_type_id", "INTEGER", true, 0));
                _columnsFeedPostKey.put("feed_type_id", new TableInfo.Column("feed_type_id", "INTEGER", true, 0));
                _columnsFeedPostKey.put("lang_iso", new TableInfo.Column("lang_iso", "TEXT", false, 0));
                _columnsFeedPostKey.put("add_lang_iso", new TableInfo.Column("add_lang_iso", "TEXT", false, 0));
                _columnsFeedPostKey.put("country_iso", new TableInfo.Column("country_iso", "TEXT", false, 0));
                _columnsFeedPostKey.put("crops", new TableInfo.Column("crops", "TEXT", false, 0));
                _columnsFeedPostKey.put("focus_crops", new TableInfo.Column("focus_crops", "TEXT", false, 0));
                _columnsFeedPostKey.put("peat_id", new TableInfo.Column("peat_id", "INTEGER", true, 0));
                _columnsFeedPostKey.put("query", new TableInfo.Column("query", "TEXT", false, 0));
                _columnsFeedPostKey.put("order_id", new TableInfo.Column("order_id", "INTEGER", true, 0));
                _columnsFeedPostKey.put("post_key", new TableInfo.Column("post_key", "TEXT", true, 0));
                _columnsFeedPostKey.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
                _columnsFeedPostKey.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFeedPostKey = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFeedPostKey = new HashSet<>(1);
                _indicesFeedPostKey.add(new TableInfo.Index("index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key_user_id", true, Arrays.asList("filter_type_id", "feed_type_id", "lang_iso", "add_lang_iso", "country_iso", "crops", "focus_crops", "peat_id", "query", "order_id", "post_key", "user_id")));
                TableInfo _infoFeedPostKey = new TableInfo("feed_post_key", _columnsFeedPostKey, _foreignKeysFeedPostKey, _indicesFeedPostKey);
                TableInfo _existingFeedPostKey = TableInfo.read(_db, "feed_post_key");
                if (!_infoFeedPostKey.equals(_existingFeedPostKey)) {
                    throw new IllegalStateException("Migration didn't properly handle feed_post_key(com.lanrotro.plantix.data.database.room.entities.FeedPostKeyEntity).\n Expected:\n" + _infoFeedPostKey + "\n Found:\n" + _existingFeedPostKey);
                }
                // 13 columns with a unique index over the two nullable columns host_id and
                // cultivation_type.
                HashMap<String, TableInfo.Column> _columnsCrop = new HashMap<>(13);
                _columnsCrop.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCrop.put("host_id", new TableInfo.Column("host_id", "TEXT", false, 0));
                _columnsCrop.put("cultivation_type", new TableInfo.Column("cultivation_type", "TEXT", false, 0));
                _columnsCrop.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsCrop.put("soil_description", new TableInfo.Column("soil_description", "TEXT", false, 0));
                _columnsCrop.put("labor_intensity", new TableInfo.Column("labor_intensity", "TEXT", false, 0));
                _columnsCrop.put("watering_intensity", new TableInfo.Column("watering_intensity", "TEXT", false, 0));
                _columnsCrop.put("ph_range_from", new TableInfo.Column("ph_range_from", "REAL", true, 0));
                _columnsCrop.put("ph_range_to", new TableInfo.Column("ph_range_to", "REAL", true, 0));
                _columnsCrop.put("temp_growth_min", new TableInfo.Column("temp_growth_min", "INTEGER", true, 0));
                _columnsCrop.put("temp_growth_max", new TableInfo.Column("temp_growth_max", "INTEGER", true, 0));
                _columnsCrop.put("cycle_length_min", new TableInfo.Column("cycle_length_min", "INTEGER", true, 0));
                _columnsCrop.put("cycle_length_max", new TableInfo.Column("cycle_length_max", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCrop = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesCrop = new HashSet<>(1);
                _indicesCrop.add(new TableInfo.Index("index_crop_host_id_cultivation_type", true, Arrays.asList("host_id", "cultivation_type")));
                TableInfo _infoCrop = new TableInfo("crop", _columnsCrop, _foreignKeysCrop, _indicesCrop);
                TableInfo _existingCrop = TableInfo.read(_db, "crop");
                if (!_infoCrop.equals(_existingCrop)) {
                    throw new IllegalStateException("Migration didn't properly handle crop(com.lanrotro.plantix.data.database.room.entities.CropEntity).\n Expected:\n" + _infoCrop + "\n Found:\n" + _existingCrop);
                }
                // Five columns, no indices.
                HashMap<String, TableInfo.Column> _columnsDeepLink = new HashMap<>(5);
                _columnsDeepLink.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsDeepLink.put("link", new TableInfo.Column("link", "TEXT", false, 0));
                _columnsDeepLink.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                _columnsDeepLink.put("done", new TableInfo.Column("done", "INTEGER", true, 0));
                _columnsDeepLink.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysDeepLink = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesDeepLink = new HashSet<>(0);
                TableInfo _infoDeepLink = new TableInfo("deep_link", _columnsDeepLink, _foreignKeysDeepLink, _indicesDeepLink);
                TableInfo _existingDeepLink = TableInfo.read(_db, "deep_link");
                if (!_infoDeepLink.equals(_existingDeepLink)) {
                    throw new IllegalStateException("Migration didn't properly handle deep_link(com.lanrotro.plantix.data.database.room.entities.DeepLinkEntity).\n Expected:\n" + _infoDeepLink + "\n Found:\n" + _existingDeepLink);
                }
                // 12 columns. The error message names WeatherEntity, not a name built from
                // weather_day, which helps when searching for the entity.
                HashMap<String, TableInfo.Column> _columnsWeatherDay = new HashMap<>(12);
                _columnsWeatherDay.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsWeatherDay.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
                _columnsWeatherDay.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
                _columnsWeatherDay.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0));
                _columnsWeatherDay.put("rain_prob", new TableInfo.Column("rain_prob", "REAL", true, 0));
                _columnsWeatherDay.put("sunset_time", new TableInfo.Column("sunset_time", "INTEGER", true, 0));
                _columnsWeatherDay.put("summary", new TableInfo.Column("summary", "TEXT", false, 0));
                _columnsWeatherDay.put("forecast_summary", new TableInfo.Column("forecast_summary", "TEXT", false, 0));
                _columnsWeatherDay.put("temp_high", new TableInfo.Column("temp_high", "REAL", true, 0));
                _columnsWeatherDay.put("temp_low", new TableInfo.Column("temp_low", "REAL", true, 0));
                _columnsWeatherDay.put("farm_act", new TableInfo.Column("farm_act", "TEXT", false, 0));
                _columnsWeatherDay.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysWeatherDay = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesWeatherDay = new HashSet<>(0);
                TableInfo _infoWeatherDay = new TableInfo("weather_day", _columnsWeatherDay, _foreignKeysWeatherDay, _indicesWeatherDay);
                TableInfo _existingWeatherDay = TableInfo.read(_db, "weather_day");
                if (!_infoWeatherDay.equals(_existingWeatherDay)) {
                    throw new IllegalStateException("Migration didn't properly handle weather_day(com.lanrotro.plantix.data.database.room.entities.WeatherEntity).\n Expected:\n" + _infoWeatherDay + "\n Found:\n" + _existingWeatherDay);
                }
                // host_id is expected nullable, which is what leaves teaser rows with no parent
                // when it is NULL.
                HashMap<String, TableInfo.Column> _columnsCropAdvisoryTeaserEvent = new HashMap<>(15);
                _columnsCropAdvisoryTeaserEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsCropAdvisoryTeaserEvent.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0));
                _columnsCropAdvisoryTeaserEvent.put("host_id", new TableInfo.Column("host_id", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("start_day", new TableInfo.Column("start_day", "INTEGER", true, 0));
                _columnsCropAdvisoryTeaserEvent.put("end_day", new TableInfo.Column("end_day", "INTEGER", true, 0));
                _columnsCropAdvisoryTeaserEvent.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("nutshell", new TableInfo.Column("nutshell", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("prevent_pathogens", new TableInfo.Column("prevent_pathogens", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("event_category", new TableInfo.Column("event_category", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("image_captions", new TableInfo.Column("image_captions", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("image_names", new TableInfo.Column("image_names", "TEXT", false, 0));
                _columnsCropAdvisoryTeaserEvent.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysCropAdvisoryTeaserEvent = new HashSet<>(1);
                _foreignKeysCropAdvisoryTeaserEvent.add(new TableInfo.ForeignKey("focus_crop", "CASCADE", "NO ACTION", Arrays.asList("host_id"), Arrays.asList("crop_key")));
                HashSet<TableInfo.Index> _indicesCropAdvisoryTeaserEvent = new HashSet<>(1);
                _indicesCropAdvisoryTeaserEvent.add(new TableInfo.Index("index_crop_advisory_teaser_event_host_id_identifier_server_id", true, Arrays.asList("host_id", "identifier", "server_id")));
                TableInfo _infoCropAdvisoryTeaserEvent = new TableInfo("crop_advisory_teaser_event", _columnsCropAdvisoryTeaserEvent, _foreignKeysCropAdvisoryTeaserEvent, _indicesCropAdvisoryTeaserEvent);
                TableInfo _existingCropAdvisoryTeaserEvent = TableInfo.read(_db, "crop_advisory_teaser_event");
                if (!_infoCropAdvisoryTeaserEvent.equals(_existingCropAdvisoryTeaserEvent)) {
                    throw new IllegalStateException("Migration didn't properly handle crop_advisory_teaser_event(com.lanrotro.plantix.data.database.room.entities.CropAdvisoryTeaserEventEntity).\n Expected:\n" + _infoCropAdvisoryTeaserEvent + "\n Found:\n" + _existingCropAdvisoryTeaserEvent);
                }
                // sowing_date is the only nullable INTEGER in focus_crop; the NPK and flag columns
                // are expected NOT NULL.
                HashMap<String, TableInfo.Column> _columnsFocusCrop = new HashMap<>(9);
                _columnsFocusCrop.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1));
                _columnsFocusCrop.put("sowing_date", new TableInfo.Column("sowing_date", "INTEGER", false, 0));
                _columnsFocusCrop.put("crop_advisory_uid", new TableInfo.Column("crop_advisory_uid", "TEXT", false, 0));
                _columnsFocusCrop.put("plot_size_ha", new TableInfo.Column("plot_size_ha", "REAL", true, 0));
                _columnsFocusCrop.put("nitrogen_value", new TableInfo.Column("nitrogen_value", "INTEGER", true, 0));
                _columnsFocusCrop.put("phosphorus_value", new TableInfo.Column("phosphorus_value", "INTEGER", true, 0));
                _columnsFocusCrop.put("potassium_value", new TableInfo.Column("potassium_value", "INTEGER", true, 0));
                _columnsFocusCrop.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0));
                _columnsFocusCrop.put("is_advisory_requested", new TableInfo.Column("is_advisory_requested", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFocusCrop = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFocusCrop = new HashSet<>(0);
                TableInfo _infoFocusCrop = new TableInfo("focus_crop", _columnsFocusCrop, _foreignKeysFocusCrop, _indicesFocusCrop);
                TableInfo _existingFocusCrop = TableInfo.read(_db, "focus_crop");
                if (!_infoFocusCrop.equals(_existingFocusCrop)) {
                    throw new IllegalStateException("Migration didn't properly handle focus_crop(com.lanrotro.plantix.data.database.room.entities.FocusCropEntity).\n Expected:\n" + _infoFocusCrop + "\n Found:\n" + _existingFocusCrop);
                }
                // Keyed by pathogen_id with no foreign key to pathogen.
                HashMap<String, TableInfo.Column> _columnsPathogenAlert = new HashMap<>(6);
                _columnsPathogenAlert.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 1));
                _columnsPathogenAlert.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
                _columnsPathogenAlert.put("severity", new TableInfo.Column("severity", "INTEGER", true, 0));
                _columnsPathogenAlert.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                _columnsPathogenAlert.put("image", new TableInfo.Column("image", "TEXT", false, 0));
                _columnsPathogenAlert.put("synced_at", new TableInfo.Column("synced_at", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysPathogenAlert = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPathogenAlert = new HashSet<>(0);
                TableInfo _infoPathogenAlert = new TableInfo("pathogen_alert", _columnsPathogenAlert, _foreignKeysPathogenAlert, _indicesPathogenAlert);
                TableInfo _existingPathogenAlert = TableInfo.read(_db, "pathogen_alert");
                if (!_infoPathogenAlert.equals(_existingPathogenAlert)) {
                    throw new IllegalStateException("Migration didn't properly handle pathogen_alert(com.lanrotro.plantix.data.database.room.entities.PathogenAlertEntity).\n Expected:\n" + _infoPathogenAlert + "\n Found:\n" + _existingPathogenAlert);
                }
                // crop_key is the primary key and also the foreign-key column to focus_crop, plus
                // a separately named index.
                HashMap<String, TableInfo.Column> _columnsSelectedCropNpk = new HashMap<>(4);
                _columnsSelectedCropNpk.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1));
                _columnsSelectedCropNpk.put("nitrogen_value", new TableInfo.Column("nitrogen_value", "INTEGER", true, 0));
                _columnsSelectedCropNpk.put("phosphorus_value", new TableInfo.Column("phosphorus_value", "INTEGER", true, 0));
                _columnsSelectedCropNpk.put("potassium_value", new TableInfo.Column("potassium_value", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysSelectedCropNpk = new HashSet<>(1);
                // Local and referenced columns share the name crop_key but live in different
                // tables.
                _foreignKeysSelectedCropNpk.add(new TableInfo.ForeignKey("focus_crop", "CASCADE", "NO ACTION", Arrays.asList("crop_key"), Arrays.asList("crop_key")));
                HashSet<TableInfo.Index> _indicesSelectedCropNpk = new HashSet<>(1);
                _indicesSelectedCropNpk.add(new TableInfo.Index("index_selected_crop_npk_crop_key", false, Arrays.asList("crop_key")));
                TableInfo _infoSelectedCropNpk = new TableInfo("selected_crop_npk", _columnsSelectedCropNpk, _foreignKeysSelectedCropNpk, _indicesSelectedCropNpk);
                TableInfo _existingSelectedCropNpk = TableInfo.read(_db, "selected_crop_npk");
                if (!_infoSelectedCropNpk.equals(_existingSelectedCropNpk)) {
                    throw new IllegalStateException("Migration didn't properly handle selected_crop_npk(com.lanrotro.plantix.data.database.room.entities.SelectedCropNpkEntity).\n Expected:\n" + _infoSelectedCropNpk + "\n Found:\n" + _existingSelectedCropNpk);
                }
                HashMap<String, TableInfo.Column> _columnsFertilizer = new HashMap<>(2);
                _columnsFertilizer.put("id", new TableInfo.Column("id", "TEXT", true, 1));
                _columnsFertilizer.put("name", new TableInfo.Column("name", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFertilizer = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesFertilizer = new HashSet<>(0);
                TableInfo _infoFertilizer = new TableInfo("fertilizer", _columnsFertilizer, _foreignKeysFertilizer, _indicesFertilizer);
                TableInfo _existingFertilizer = TableInfo.read(_db, "fertilizer");
                if (!_infoFertilizer.equals(_existingFertilizer)) {
                    throw new IllegalStateException("Migration didn't properly handle fertilizer(com.lanrotro.plantix.data.database.room.entities.FertilizerEntity).\n Expected:\n" + _infoFertilizer + "\n Found:\n" + _existingFertilizer);
                }
                // crop_key is expected nullable, and its foreign key points at selected_crop_npk.
                HashMap<String, TableInfo.Column> _columnsFertilizerScheme = new HashMap<>(4);
                _columnsFertilizerScheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFertilizerScheme.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
                _columnsFertilizerScheme.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
                _columnsFertilizerScheme.put("crop_key", new TableInfo.Column("crop_key", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerScheme = new HashSet<>(1);
                _foreignKeysFertilizerScheme.add(new TableInfo.ForeignKey("selected_crop_npk", "CASCADE", "NO ACTION", Arrays.asList("crop_key"), Arrays.asList("crop_key")));
                HashSet<TableInfo.Index> _indicesFertilizerScheme = new HashSet<>(1);
                _indicesFertilizerScheme.add(new TableInfo.Index("index_fertilizer_scheme_crop_key", false, Arrays.asList("crop_key")));
                TableInfo _infoFertilizerScheme = new TableInfo("fertilizer_scheme", _columnsFertilizerScheme, _foreignKeysFertilizerScheme, _indicesFertilizerScheme);
                TableInfo _existingFertilizerScheme = TableInfo.read(_db, "fertilizer_scheme");
                if (!_infoFertilizerScheme.equals(_existingFertilizerScheme)) {
                    throw new IllegalStateException("Migration didn't properly handle fertilizer_scheme(com.lanrotro.plantix.data.database.room.entities.FertilizerSchemeEntity).\n Expected:\n" + _infoFertilizerScheme + "\n Found:\n" + _existingFertilizerScheme);
                }
                // The error message names ScheduledFertilizerEntity for the fertilizer_scheduled
                // table.
                HashMap<String, TableInfo.Column> _columnsFertilizerScheduled = new HashMap<>(4);
                _columnsFertilizerScheduled.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFertilizerScheduled.put("input_id", new TableInfo.Column("input_id", "INTEGER", true, 0));
                _columnsFertilizerScheduled.put("fertilizer_id", new TableInfo.Column("fertilizer_id", "TEXT", false, 0));
                _columnsFertilizerScheduled.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerScheduled = new HashSet<>(2);
                _foreignKeysFertilizerScheduled.add(new TableInfo.ForeignKey("scheduled_input", "CASCADE", "NO ACTION", Arrays.asList("input_id"), Arrays.asList("id")));
                // "RESTRICT", "CASCADE" reads as ON DELETE RESTRICT, ON UPDATE CASCADE, given the
                // delete-then-update argument order.
                _foreignKeysFertilizerScheduled.add(new TableInfo.ForeignKey("fertilizer", "RESTRICT", "CASCADE", Arrays.asList("fertilizer_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesFertilizerScheduled = new HashSet<>(2);
                _indicesFertilizerScheduled.add(new TableInfo.Index("index_fertilizer_scheduled_input_id_fertilizer_id", true, Arrays.asList("input_id", "fertilizer_id")));
                _indicesFertilizerScheduled.add(new TableInfo.Index("index_fertilizer_scheduled_fertilizer_id", false, Arrays.asList("fertilizer_id")));
                TableInfo _infoFertilizerScheduled = new TableInfo("fertilizer_scheduled", _columnsFertilizerScheduled, _foreignKeysFertilizerScheduled, _indicesFertilizerScheduled);
                TableInfo _existingFertilizerScheduled = TableInfo.read(_db, "fertilizer_scheduled");
                if (!_infoFertilizerScheduled.equals(_existingFertilizerScheduled)) {
                    throw new IllegalStateException("Migration didn't properly handle fertilizer_scheduled(com.lanrotro.plantix.data.database.room.entities.ScheduledFertilizerEntity).\n Expected:\n" + _infoFertilizerScheduled + "\n Found:\n" + _existingFertilizerScheduled);
                }
                // The error message names SeasonalFertilizerEntity for the fertilizer_seasonal
                // table.
                HashMap<String, TableInfo.Column> _columnsFertilizerSeasonal = new HashMap<>(4);
                _columnsFertilizerSeasonal.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsFertilizerSeasonal.put("scheme_id", new TableInfo.Column("scheme_id", "INTEGER", true, 0));
                _columnsFertilizerSeasonal.put("fertilizer_id", new TableInfo.Column("fertilizer_id", "TEXT", false, 0));
                _columnsFertilizerSeasonal.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysFertilizerSeasonal = new HashSet<>(2);
                _foreignKeysFertilizerSeasonal.add(new TableInfo.ForeignKey("fertilizer_scheme", "CASCADE", "NO ACTION", Arrays.asList("scheme_id"), Arrays.asList("id")));
                _foreignKeysFertilizerSeasonal.add(new TableInfo.ForeignKey("fertilizer", "RESTRICT", "CASCADE", Arrays.asList("fertilizer_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesFertilizerSeasonal = new HashSet<>(2);
                _indicesFertilizerSeasonal.add(new TableInfo.Index("index_fertilizer_seasonal_scheme_id_fertilizer_id", true, Arrays.asList("scheme_id", "fertilizer_id")));
                _indicesFertilizerSeasonal.add(new TableInfo.Index("index_fertilizer_seasonal_fertilizer_id", false, Arrays.asList("fertilizer_id")));
                TableInfo _infoFertilizerSeasonal = new TableInfo("fertilizer_seasonal", _columnsFertilizerSeasonal, _foreignKeysFertilizerSeasonal, _indicesFertilizerSeasonal);
                TableInfo _existingFertilizerSeasonal = TableInfo.read(_db, "fertilizer_seasonal");
                if (!_infoFertilizerSeasonal.equals(_existingFertilizerSeasonal)) {
                    throw new IllegalStateException("Migration didn't properly handle fertilizer_seasonal(com.lanrotro.plantix.data.database.room.entities.SeasonalFertilizerEntity).\n Expected:\n" + _infoFertilizerSeasonal + "\n Found:\n" + _existingFertilizerSeasonal);
                }
                // Three columns, with a unique (scheme_id, week) index and a cascading link to
                // fertilizer_scheme.
                HashMap<String, TableInfo.Column> _columnsScheduledInput = new HashMap<>(3);
                _columnsScheduledInput.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsScheduledInput.put("scheme_id", new TableInfo.Column("scheme_id", "INTEGER", true, 0));
                _columnsScheduledInput.put("week", new TableInfo.Column("week", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> _foreignKeysScheduledInput = new HashSet<>(1);
                _foreignKeysScheduledInput.add(new TableInfo.ForeignKey("fertilizer_scheme", "CASCADE", "NO ACTION", Arrays.asList("scheme_id"), Arrays.asList("id")));
                HashSet<TableInfo.Index> _indicesScheduledInput = new HashSet<>(1);
                _indicesScheduledInput.add(new TableInfo.Index("index_scheduled_input_scheme_id_week", true, Arrays.asList("scheme_id", "week")));
                TableInfo _infoScheduledInput = new TableInfo("scheduled_input", _columnsScheduledInput, _foreignKeysScheduledInput, _indicesScheduledInput);
                TableInfo _existingScheduledInput = TableInfo.read(_db, "scheduled_input");
                if (!_infoScheduledInput.equals(_existingScheduledInput)) {
                    throw new IllegalStateException("Migration didn't properly handle scheduled_input(com.lanrotro.plantix.data.database.room.entities.ScheduledInputEntity).\n Expected:\n" + _infoScheduledInput + "\n Found:\n" + _existingScheduledInput);
                }
                // Last table checked; both columns form the primary key, at positions 1 and 2.
                HashMap<String, TableInfo.Column> _columnsSadeCropPathogen = new HashMap<>(2);
                _columnsSadeCropPathogen.put("crop_key", new TableInfo.Column("crop_key", "TEXT", true, 1));
                _columnsSadeCropPathogen.put("pathogen_id", new TableInfo.Column("pathogen_id", "INTEGER", true, 2));
                HashSet<TableInfo.ForeignKey> _foreignKeysSadeCropPathogen = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesSadeCropPathogen = new HashSet<>(1);
                _indicesSadeCropPathogen.add(new TableInfo.Index("index_sade_crop_pathogen_crop_key_pathogen_id", true, Arrays.asList("crop_key", "pathogen_id")));
                TableInfo _infoSadeCropPathogen = new TableInfo("sade_crop_pathogen", _columnsSadeCropPathogen, _foreignKeysSadeCropPathogen, _indicesSadeCropPathogen);
                TableInfo _existingSadeCropPathogen = TableInfo.read(_db, "sade_crop_pathogen");
                if (!_infoSadeCropPathogen.equals(_existingSadeCropPathogen)) {
                    throw new IllegalStateException("Migration didn't properly handle sade_crop_pathogen(com.lanrotro.plantix.data.database.room.entities.SadeCropPathogenEntity).\n Expected:\n" + _infoSadeCropPathogen + "\n Found:\n" + _existingSadeCropPathogen);
                }
            }
        }, "4703ca5f635d0eff3c101c0e4a857188", "fc24591fd343e52ac83a4a45468adc69");
        // Builds the low-level helper configuration from the context and database name in the Room
        // configuration, with openHelper as the callback, so SQLite's create, upgrade and open
        // events reach the delegate above. A null name gives an in-memory database under
        // SupportSQLiteOpenHelper's rules.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
        // The factory comes from the configuration, so the SQLite implementation in use is chosen
        // where the database is built, not here.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Empty, since none of the tables above is an FTS table with a shadow table to map.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        // Empty, since no views are declared, so no view has to be mapped to the tables it reads.
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "fcm_notification", "diagnosis_image", "disease_net_result", "plant_net_result", "environment_net_result", "object_net_result", "probability_result", "user_selected_result", "feedforward_net_result", "image_additional_info", "pathogen", "pathogen_image", "pathogen_crop", "pathogen_community_tag", "pesticide_pathogen", "pesticide", "language", "crop_advisory_event", "crop_advisory_preventive_pathogen", "crop_advisory_stage", "user_profiles", "user_follow", "post", "post_text_link", "post_image", "post_comment", "post_vote", "comment", "comment_image", "comment_text_link", "comment_vote", "feed_post_key", "crop", "deep_link", "weather_day", "crop_advisory_teaser_event", "focus_crop", "pathogen_alert", "selected_crop_npk", "fertilizer", "fertilizer_scheme", "fertilizer_scheduled", "fertilizer_seasonal", "scheduled_input", "sade_crop_pathogen");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Refuses to run on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        // Takes the writable connection, which may open the file and run creation or migration
        // first.
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Picks one of two ways to keep foreign-key rules from getting in the way of the mass
        // delete: deferring them inside the transaction on API 21 and later, or switching them off
        // entirely on older releases.
        boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= 21;
        try {
            // SQLite ignores a change to foreign_keys inside an open transaction, so on older
            // releases it is switched off here, before beginTransaction.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = FALSE");
            }
            // Every DELETE below runs inside this one transaction, so an exception leaves all
            // tables as they were.
            super.beginTransaction();
            // defer_foreign_keys switches the transaction's foreign-key constraints to deferred
            // mode, and SQLite turns the setting off again when the transaction ends, so it must
            // be issued after beginTransaction.
            if (_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            }
            // Tables are emptied in creation order. When foreign keys are enforced, a parent's
            // DELETE cascades into its children: deleting diagnosis_image on the next line already
            // empties disease_net_result and the other image result tables, so their own DELETEs
            // then find nothing left.
            _db.execSQL("DELETE FROM `fcm_notification`");
            _db.execSQL("DELETE FROM `diagnosis_image`");
            _db.execSQL("DELETE FROM `disease_net_result`");
            _db.execSQL("DELETE FROM `plant_net_result`");
            _db.execSQL("DELETE FROM `environment_net_result`");
            _db.execSQL("DELETE FROM `object_net_result`");
            _db.execSQL("DELETE FROM `probability_result`");
            _db.execSQL("DELETE FROM `user_selected_result`");
            _db.execSQL("DELETE FROM `feedforward_net_result`");
            _db.execSQL("DELETE FROM `image_additional_info`");
            _db.execSQL("DELETE FROM `pathogen`");
            _db.execSQL("DELETE FROM `pathogen_image`");
            _db.execSQL("DELETE FROM `pathogen_crop`");
            _db.execSQL("DELETE FROM `pathogen_community_tag`");
            _db.execSQL("DELETE FROM `pesticide_pathogen`");
            _db.execSQL("DELETE FROM `pesticide`");
            _db.execSQL("DELETE FROM `language`");
            _db.execSQL("DELETE FROM `crop_advisory_event`");
            _db.execSQL("DELETE FROM `crop_advisory_preventive_pathogen`");
            _db.execSQL("DELETE FROM `crop_advisory_stage`");
            _db.execSQL("DELETE FROM `user_profiles`");
            _db.execSQL("DELETE FROM `user_follow`");
            // Deleting post cascades into post_text_link, post_image and post_comment. post_vote
            // and feed_post_key have no foreign key to post and need their own DELETEs below.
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
            _db.execSQL("DELETE FROM `crop`");
            _db.execSQL("DELETE FROM `deep_link`");
            _db.execSQL("DELETE FROM `weather_day`");
            _db.execSQL("DELETE FROM `crop_advisory_teaser_event`");
            // Deleting focus_crop cascades through the advisory tables and, via selected_crop_npk,
            // into fertilizer_scheme, scheduled_input and the fertilizer amount tables, when
            // foreign keys are on.
            _db.execSQL("DELETE FROM `focus_crop`");
            _db.execSQL("DELETE FROM `pathogen_alert`");
            _db.execSQL("DELETE FROM `selected_crop_npk`");
            _db.execSQL("DELETE FROM `fertilizer`");
            _db.execSQL("DELETE FROM `fertilizer_scheme`");
            _db.execSQL("DELETE FROM `fertilizer_scheduled`");
            _db.execSQL("DELETE FROM `fertilizer_seasonal`");
            _db.execSQL("DELETE FROM `scheduled_input`");
            _db.execSQL("DELETE FROM `sade_crop_pathogen`");
            // Reached only when every DELETE succeeded; an exception skips it, and endTransaction
            // in the finally block then rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction whether or not the deletes succeeded, committing only if it was
            // marked successful above.
            super.endTransaction();
            // Restores enforcement on older releases, outside the transaction, for the same reason
            // it was turned off before beginTransaction.
            if (!_supportsDeferForeignKeys) {
                _db.execSQL("PRAGMA foreign_keys = TRUE");
            }
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. When clearAllTables is called within a
            // caller's outer transaction, endTransaction above only ends the inner level, and
            // compaction is then skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
    public FcmNotificationDao fcmNotificationDao() {
        FcmNotificationDao fcmNotificationDao;
        // A non-null volatile read means another call already built the DAO, so it is returned
        // without taking the lock.
        if (this._fcmNotificationDao != null) {
            return this._fcmNotificationDao;
        }
        // Locks on this database object, which every DAO accessor below shares, so building
        // different DAOs at the same time also serializes.
        synchronized (this) {
            // Checked again because another thread may have built the DAO between the first check
            // and taking the lock.
            if (this._fcmNotificationDao == null) {
                // The DAO is built with this database, so its queries go through the same open
                // helper and invalidation tracker.
                this._fcmNotificationDao = new FcmNotificationDao_Impl(this);
            }
            // Copied into a local while the lock is held, so the value returned is the one seen
            // under the lock.
            fcmNotificationDao = this._fcmNotificationDao;
        }
        return fcmNotificationDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
    public ImageDao imageDao() {
        ImageDao imageDao;
        // Fast path without locking once _imageDao is set.
        if (this._imageDao != null) {
            return this._imageDao;
        }
        synchronized (this) {
            if (this._imageDao == null) {
                this._imageDao = new ImageDao_Impl(this);
            }
            imageDao = this._imageDao;
        }
        return imageDao;
    }

    /**
     * Returns the UserSelectedResultDao, using the same lazy
     * single-instance pattern.
     */
    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
    public UserSelectedResultDao userSelectedResultDao() {
        UserSelectedResultDao userSelectedResultDao;
        // While the first call is still inside the synchronized block, other callers wait for the
        // lock and then get the same instance.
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
    public UserFollowDao followDao() {
        UserFollowDao userFollowDao;
        if (this._userFollowDao != null) {
            return this._userFollowDao;
        }
        synchronized (this) {
            if (this._userFollowDao == null) {
                this._userFollowDao = new UserFollowDao_Impl(this);
            }
            userFollowDao = this._userFollowDao;
        }
        return userFollowDao;
    }

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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
    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
    public CommentDao commentDao() {
        CommentDao commentDao;
        // Fast path: once _commentDao is set, every call returns it without touching the monitor.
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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

    @Override // com.lanrotro.plantix.data.database.room.PeatDatabase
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
}
