/*
 * Upgrades version 31 to 32 by creating the forum tables: post with its text links, images,
 * comment links and votes; comment with its text links, images and votes; and feed_post_key. Child
 * tables whose post_key or comment_key is a foreign key cascade from their parent, so removing a
 * post row removes its text links, images and post_comment rows when SQLite foreign-key
 * enforcement is on. Every table uses IF NOT EXISTS but no index does, so running this on a
 * database that already has one of these indexes fails at that statement.
 */
package com.lanrotro.plantix.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.forum.log.Budgie;

public final class Migration_31_32 extends Migration {
    public Migration_31_32() {
        super(31, 32);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase database) {
        Budgie.i(startVersion, endVersion);
        // post is keyed by its text key; the vote and view counters and deleted are NOT NULL
        // INTEGER columns, so every insert must supply them.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `post` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`creator_uid` TEXT NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`tags` TEXT, " +
                    "`upvote_ctn` INTEGER NOT NULL, " +
                    "`downvote_ctn` INTEGER NOT NULL, " +
                    "`deleted` INTEGER NOT NULL, " +
                    "`solve_comments` TEXT, " +
                    "`view_ctn` INTEGER NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`)" +
                ")");

        // Each text link belongs to one post through post_key; ON DELETE CASCADE removes it with
        // its post, and with ON UPDATE NO ACTION, changing the key of a post that still has links
        // fails under enforcement.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `post_text_link` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`item_id` TEXT NOT NULL, " +
                    "`item_type` INTEGER NOT NULL, " +
                    "`start` INTEGER NOT NULL, " +
                    "`end` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`), " +
                    "FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");

        // Indexes post_key so the cascade and per-post lookups need not scan the whole table.
        database.execSQL("" +
                "CREATE  INDEX `index_post_text_link_post_key` " +
                "ON `post_text_link` (`post_key`)");

        // Image rows also cascade with their post; position is REAL, and is_placeholder is an
        // INTEGER because SQLite has no boolean type.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `post_image` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`position` REAL NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "`is_placeholder` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`), " +
                    "FOREIGN KEY(`post_key`) " +
                    "REFERENCES `post`(`key`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");

        database.execSQL("" +
                "CREATE  INDEX `index_post_image_post_key` " +
                "ON `post_image` (`post_key`)");

        // Links a post to its comments by comment_key, with an autoincrement id as row key; only
        // post_key is a foreign key, so comment rows themselves are not tied to this table.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `post_comment` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`comment_key` TEXT NOT NULL, " +
                    "FOREIGN KEY(`post_key`) REFERENCES `post`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");

        // A comment key may appear only once here, so each comment links to at most one post.
        database.execSQL("" +
                "CREATE UNIQUE INDEX `index_post_comment_comment_key` " +
                "ON `post_comment` (`comment_key`)");

        database.execSQL("" +
                "CREATE  INDEX `index_post_comment_post_key` " +
                "ON `post_comment` (`post_key`)");

        // Votes carry no foreign key, so deleting a post leaves its post_vote rows in place.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `post_vote` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`user_id` TEXT NOT NULL, " +
                    "`vote` INTEGER NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL" +
                ")");
        // Allows one vote row per user and post: a second insert for the same post_key and user_id
        // violates this index.
        database.execSQL("" +
                "CREATE UNIQUE INDEX `index_post_vote_post_key_user_id` " +
                "ON `post_vote` (`post_key`, `user_id`)");

        // comment is keyed by its text key and, like post, keeps post_key and parent_comment_key
        // as NOT NULL columns without a foreign key.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `comment` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`creator_uid` TEXT NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`parent_comment_key` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`upvote_ctn` INTEGER NOT NULL, " +
                    "`downvote_ctn` INTEGER NOT NULL, " +
                    "`view_ctn` INTEGER NOT NULL, " +
                    "`sub_comment_ctn` INTEGER NOT NULL, " +
                    "`is_answer` INTEGER NOT NULL, " +
                    "`deleted` INTEGER NOT NULL, " +
                    "`created_at` INTEGER NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`)" +
                ")");

        // Comment text links mirror post_text_link but cascade from comment, not from post.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `comment_text_link` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`comment_key` TEXT NOT NULL, " +
                    "`text` TEXT NOT NULL, " +
                    "`item_id` TEXT NOT NULL, " +
                    "`item_type` INTEGER NOT NULL, " +
                    "`start` INTEGER NOT NULL, " +
                    "`end` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`key`), " +
                    "FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");

        database.execSQL("CREATE  INDEX `index_comment_text_link_comment_key` ON `comment_text_link` (`comment_key`)");

        // Comment images mirror post_image without the placeholder column and cascade from
        // comment.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `comment_image` " +
                "(" +
                    "`key` TEXT NOT NULL, " +
                    "`comment_key` TEXT NOT NULL, " +
                    "`position` REAL NOT NULL, " +
                    "`url` TEXT NOT NULL, " +
                    "PRIMARY KEY(`key`), " +
                    "FOREIGN KEY(`comment_key`) REFERENCES `comment`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");

        database.execSQL("CREATE  INDEX `index_comment_image_comment_key` ON `comment_image` (`comment_key`)");

        // Comment votes, like post votes, have no foreign key and are unique per comment and user
        // through the index below.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `comment_vote` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`comment_key` TEXT NOT NULL, " +
                    "`user_id` TEXT NOT NULL, " +
                    "`vote` INTEGER NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL" +
                ")");

        database.execSQL("" +
                "CREATE UNIQUE INDEX `index_comment_vote_comment_key_user_id` " +
                "ON `comment_vote` (`comment_key`, `user_id`)");

        // Each row ties a post_key to one combination of feed settings; the NOT NULL columns are
        // filter_type_id, feed_type_id, peat_id, order_id, post_key, user_id and synced_at.
        database.execSQL("" +
                "CREATE TABLE IF NOT EXISTS `feed_post_key` " +
                "(" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`filter_type_id` INTEGER NOT NULL, " +
                    "`feed_type_id` INTEGER NOT NULL, " +
                    "`lang_iso` TEXT, " +
                    "`add_lang_iso` TEXT, " +
                    "`country_iso` TEXT, " +
                    "`crops` TEXT, " +
                    "`focus_crops` TEXT, " +
                    "`peat_id` INTEGER NOT NULL, " +
                    "`query` TEXT, " +
                    "`order_id` INTEGER NOT NULL, " +
                    "`post_key` TEXT NOT NULL, " +
                    "`user_id` TEXT NOT NULL, " +
                    "`synced_at` INTEGER NOT NULL" +
                ")");
        // Uniqueness spans every column except id and synced_at. Six of these columns allow NULL,
        // and SQLite treats NULLs as distinct here, so two rows with the same values and a NULL
        // query do not count as duplicates.
        database.execSQL("" +
                "CREATE UNIQUE INDEX `index_feed_post_key_filter_type_id_feed_type_id_lang_iso_add_lang_iso_country_iso_crops_focus_crops_peat_id_query_order_id_post_key_user_id` " +
                "ON `feed_post_key` " +
                "(" +
                    "`filter_type_id`, " +
                    "`feed_type_id`, " +
                    "`lang_iso`, " +
                    "`add_lang_iso`, " +
                    "`country_iso`, " +
                    "`crops`, " +
                    "`focus_crops`, " +
                    "`peat_id`, " +
                    "`query`, " +
                    "`order_id`, " +
                    "`post_key`, " +
                    "`user_id`" +
                ")");
    }
}
