/*
 * Room migration from schema 15 to 16. It creates the notification, diagnosis, pathogen and
 * language tables and copies each row of table_uploaded into the new diagnosis tables. It then
 * deletes obsolete SharedPreferences keys and drops six table_ tables. migrate sets the order: the
 * tables are created before the copy so the inserts have targets, and a failed copy is reported
 * through the CaughtExceptionHandler and answered by dropping and recreating the nine diagnosis
 * tables empty. Each old row is read into an OldUploadedTableMapping, turned into INSERT strings
 * by InsertIntoBuilder, collected in a list and executed in order. The four preference methods
 * share the preferences field, and each commits its own editor with apply().
 */
package com.lanrotro.plantix.database.migrations;

import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.api.models.diagnosis.NetResponse;
import com.lanrotro.plantix.api.models.diagnosis.ProbabilityResponse;
import com.lanrotro.plantix.database.util.RawQueryHelper.InsertIntoBuilder;
import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.forum.log.Budgie;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Migration_15_16 extends Migration {
    /**
     * Receives the wrapped exception when copying table_uploaded fails. migrate does not rethrow
     * it, so the migration still completes.
     */
    public final CaughtExceptionHandler exceptionHandler;
    /**
     * Read once, when the instance is built, from PeatPreferences.preferences. All four remove
     * methods edit this same instance, each through its own editor.
     */
    public SharedPreferences preferences = PeatPreferences.preferences;

    public Migration_15_16(CaughtExceptionHandler exceptionHandler) {
        // Fixes startVersion at 15 and endVersion at 16. Room uses them to choose this migration,
        // and migrate logs them.
        super(15, 16);
        this.exceptionHandler = exceptionHandler;
    }

    public void migrate(SupportSQLiteDatabase database) {
        // Passes the version pair, 15 and 16 here, to Budgie.i before any schema change.
        Budgie.i(Integer.valueOf(this.startVersion), Integer.valueOf(this.endVersion));
        database.execSQL("CREATE TABLE IF NOT EXISTS `fcm_notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created_at` INTEGER NOT NULL, `event_id` INTEGER NOT NULL, `sub_event_id` INTEGER NOT NULL, `user_id` TEXT, `user_name` TEXT, `post_key` TEXT, `comment_key` TEXT, `title` TEXT, `text` TEXT, `state` INTEGER NOT NULL)");
        // The diagnosis tables must exist before insertUploadedImagesIntoTables runs, because that
        // method inserts into them.
        createDiagnosisTables(database);
        // pathogen is created before pathogen_image because pathogen_image's foreign key
        // references pathogen(id). Deleting a pathogen cascades to its image rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `pathogen` (`id` INTEGER NOT NULL, `version_number` INTEGER NOT NULL, `name` TEXT, `name_en` TEXT, `scientific_name` TEXT, `pathogen_class` TEXT, `spread_risk` TEXT, `is_translated` INTEGER NOT NULL, `crop_ids` TEXT, `bullet_points` TEXT, `symptoms` TEXT, `trigger` TEXT, `preventive_measure` TEXT, `chemical_treatment` TEXT, `alternative_treatment` TEXT, `pathogen_image_ids` TEXT, `default_image` TEXT, `crop_stages` TEXT, `synced_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `pathogen_image` (`id` TEXT NOT NULL, `pathogen_id` INTEGER NOT NULL, `crop_id` TEXT, `image_names` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`pathogen_id`) REFERENCES `pathogen`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_pathogen_image_pathogen_id` ON `pathogen_image` (`pathogen_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `language` (`language_iso` TEXT NOT NULL, `language_name` TEXT, `crop_ids` TEXT, PRIMARY KEY(`language_iso`))");
        // Any exception thrown while copying rows ends up in the catch below, including one from
        // Gson parsing or a cursor read. Rows already inserted for earlier images are then removed
        // by clearDiagnosisTables.
        try {
            insertUploadedImagesIntoTables(database);
        } catch (Exception e) {
            exceptionHandler.report(new IllegalStateException("Exception occurred during image upload migration. Clear all tables.", e));
            // Drops and recreates the nine diagnosis tables. The database therefore ends at
            // version 16 with empty tables of the right schema, not a partial copy.
            clearDiagnosisTables(database);
        } finally {
            // Legacy preferences and tables are removed whether or not the image migration succeeded
            removeImagePathEntries();
            removeFcmPreferenceEntries();
            removeWeatherPreferenceEntries();
            removeObsoletePreferenceEntries();
            FcmExecutors.dropTable(database, "table_country");
            FcmExecutors.dropTable(database, "table_disease");
            FcmExecutors.dropTable(database, "table_info_card");
            FcmExecutors.dropTable(database, "table_language");
            FcmExecutors.dropTable(database, "table_upload");
            FcmExecutors.dropTable(database, "table_update");
        }
    }

    /**
     * Copies every row of table_uploaded into the diagnosis tables, one image at a time, and does
     * nothing when that table is absent. Each row produces a diagnosis_image row keyed by the old
     * id plus its dependent rows, so every child foreign key points at that id.
     */
    public final void insertUploadedImagesIntoTables(SupportSQLiteDatabase database) {
        if (FcmExecutors.isTableExists(database, "table_uploaded")) {
            List<String> columns = new ArrayList<>();
            FcmExecutors.notEmpty("table_uploaded", "String must not be empty!");
            String[] strArr = OldUploadedTableMapping.columns;
            FcmExecutors.nonNull(strArr, "Object required to be non null!");
            Collections.addAll(columns, strArr);
            StringBuilder builder = new StringBuilder("SELECT ");
            // The column array is fixed and non-empty, so the explicit list is always built and
            // cursor position i matches columns[i]. The index-based reads below depend on that
            // order. With the 26 names the query reads SELECT `id`, `upload_user_id`, ...,
            // `translated_obj_name` FROM `table_uploaded`;
            if (!columns.isEmpty()) {
                for (int i = 0; i < columns.size(); i++) {
                    builder.append('`');
                    builder.append(columns.get(i));
                    builder.append('`');
                    if (i < columns.size() - 1) {
                        builder.append(", ");
                    }
                }
            } else {
                builder.append("*");
            }
            builder.append(" FROM `").append("table_uploaded").append("`");
            builder.append(";");
            // The cast requires the database to be a FrameworkSQLiteDatabase. Any other
            // implementation throws ClassCastException, which migrate's catch reports before
            // clearing the diagnosis tables.
            Cursor cursor = ((FrameworkSQLiteDatabase) database).query(builder.toString());
            // The finally block closes the cursor even when an insert or a JSON parse throws
            // partway through the loop.
            try {
            if (cursor.moveToFirst()) {
                do {
                    OldUploadedTableMapping uploadedImage = new OldUploadedTableMapping();
                    // Index 0 is the old id. It is reused as diagnosis_image.id, so every child
                    // row built below can reference it as image_id.
                    uploadedImage.id = cursor.getInt(0);
                    uploadedImage.userId = cursor.getString(1);
                    uploadedImage.plaId = cursor.getString(2);
                    uploadedImage.picId = cursor.getString(3);
                    // Index 5 is upload_latitude and index 4 is upload_longitude, because columns
                    // lists longitude before latitude. Keep these two reads aligned with that
                    // array.
                    uploadedImage.latitude = cursor.getDouble(5);
                    uploadedImage.longitude = cursor.getDouble(4);
                    uploadedImage.altitude = cursor.getDouble(6);
                    Double accuracy = cursor.getDouble(7);
                    if (accuracy == null) {
                        accuracy = Double.valueOf(0.0d);
                    }
                    uploadedImage.accuracy = accuracy.doubleValue();
                    // The old table has no provider column, so every migrated image gets the fixed
                    // provider value unknown.
                    uploadedImage.provider = "unknown";
                    uploadedImage.versionCode = cursor.getInt(8);
                    uploadedImage.versionName = cursor.getString(9);
                    // A null date becomes an empty string, which getDateAsTimestamp turns into the
                    // current time.
                    String date = cursor.getString(10);
                    if (date == null) {
                        date = "";
                    }
                    uploadedImage.date = date;
                    uploadedImage.appLocale = cursor.getString(11);
                    uploadedImage.deviceLocale = cursor.getString(12);
                    uploadedImage.uri = cursor.getString(13);
                    uploadedImage.fileName = cursor.getString(14);
                    // Each JSON column is parsed by Gson into a typed list. A null column value
                    // yields a null list, and that is how missing results are detected below.
                    uploadedImage.probabilities = (List) new Gson().fromJson(cursor.getString(15), OldUploadedTableMapping.typeProbability);
                    uploadedImage.diseaseNet = (List) new Gson().fromJson(cursor.getString(16), OldUploadedTableMapping.typeResponse);
                    uploadedImage.plantNet = (List) new Gson().fromJson(cursor.getString(17), OldUploadedTableMapping.typeResponse);
                    uploadedImage.envNet = (List) new Gson().fromJson(cursor.getString(18), OldUploadedTableMapping.typeResponse);
                    uploadedImage.objNet = (List) new Gson().fromJson(cursor.getString(19), OldUploadedTableMapping.typeResponse);
                    uploadedImage.feedForward = cursor.getInt(20);
                    uploadedImage.userStateId = cursor.getInt(21);
                    uploadedImage.userCropKey = cursor.getString(22);
                    uploadedImage.userDiseaseId = cursor.getInt(23);
                    uploadedImage.forumPostKey = cursor.getString(24);
                    uploadedImage.translObjName = cursor.getString(25);
                    // Results count as available when at least one of the four net lists is
                    // non-null; probabilities are not considered. Example: only plantNet parsed
                    // gives true, while all four null gives false.
                    boolean resultsAvailable = !(uploadedImage.diseaseNet == null && uploadedImage.plantNet == null && uploadedImage.envNet == null && uploadedImage.objNet == null);
                    // Computed once, so created_at, updated_at and (with results) synced_at hold
                    // the same value. Without results, synced_at is 0.
                    long timestampCreated = uploadedImage.getDateAsTimestamp();
                    long timestampSynced = resultsAvailable ? timestampCreated : 0;
                    // All statements for one image are built before any is executed. An exception
                    // while building therefore runs none of this image's inserts.
                    List<String> statements = new ArrayList<>();
                    InsertIntoBuilder builderImage = new InsertIntoBuilder("diagnosis_image");
                    builderImage.insert("id", uploadedImage.id);
                    builderImage.insert("created_at", timestampCreated);
                    builderImage.insert("updated_at", timestampCreated);
                    builderImage.insert("sync_needed", !resultsAvailable);
                    builderImage.insert("synced_at", timestampSynced);
                    builderImage.insert("userId", uploadedImage.userId);
                    builderImage.insert("user_country", uploadedImage.appLocale);
                    builderImage.insert("device_country", uploadedImage.deviceLocale);
                    builderImage.insert("image_uid", uploadedImage.picId);
                    builderImage.insert("session_uid", uploadedImage.plaId);
                    builderImage.insert("uri", uploadedImage.uri);
                    builderImage.insert("file_name", uploadedImage.fileName);
                    // Columns with no old counterpart get constants: not from gallery, no upload
                    // notification, empty variety, no health check and cg_current_day set to -1.
                    builderImage.insert("from_gallery", false);
                    builderImage.insert("notify_on_upload", false);
                    builderImage.insert("latitude", uploadedImage.latitude);
                    builderImage.insert("longitude", uploadedImage.longitude);
                    builderImage.insert("altitude", uploadedImage.altitude);
                    builderImage.insert("position_accuracy", uploadedImage.accuracy);
                    builderImage.insert("position_provider", uploadedImage.provider);
                    builderImage.insert("app_version_name", uploadedImage.versionName);
                    builderImage.insert("app_version", uploadedImage.versionCode);
                    builderImage.insert("for_variety", "");
                    builderImage.insert("cg_health_check", false);
                    builderImage.insert("cg_current_day", -1);
                    // sync_needed and upload_state follow the same flag. An image with results
                    // gets sync_needed false and upload_state 2; one without gets true and 0.
                    builderImage.insert("upload_state", !resultsAvailable ? 0 : 2);
                    statements.add(builderImage.build());
                    // Each of the four net lists adds one row per response through
                    // addResultStatement. A list that is null adds nothing, even when the other
                    // lists made results available.
                    if (resultsAvailable) {
                        addResultStatement("disease_net_result", uploadedImage.diseaseNet, uploadedImage.id, statements);
                        addResultStatement("plant_net_result", uploadedImage.plantNet, uploadedImage.id, statements);
                        addResultStatement("environment_net_result", uploadedImage.envNet, uploadedImage.id, statements);
                        addResultStatement("object_net_result", uploadedImage.objNet, uploadedImage.id, statements);
                    }
                    // Each image with results gets exactly one feedforward row, holding the old
                    // integer column as result_id.
                    if (resultsAvailable) {
                        InsertIntoBuilder builderFeedForward = new InsertIntoBuilder("feedforward_net_result");
                        builderFeedForward.insert("image_id", uploadedImage.id);
                        builderFeedForward.insert("result_id", uploadedImage.feedForward);
                        statements.add(builderFeedForward.build());
                    }
                    // Probability rows need both available results and a parsed probability list.
                    // optical_match is false and reference_images is empty because the column list
                    // has neither field.
                    if (resultsAvailable && uploadedImage.probabilities != null) {
                        for (ProbabilityResponse prob : uploadedImage.probabilities) {
                            InsertIntoBuilder builderProbability = new InsertIntoBuilder("probability_result");
                            builderProbability.insert("image_id", uploadedImage.id);
                            builderProbability.insert("peat_id", prob.peatId);
                            builderProbability.insert("optical_match", false);
                            builderProbability.insert("probability", prob.probability);
                            builderProbability.insert("reference_images", "");
                            statements.add(builderProbability.build());
                        }
                    }
                    // user_selected_result and image_additional_info get one row per image, with
                    // or without results. Their unique indexes on image_id reject a second row for
                    // the same image.
                    InsertIntoBuilder builderUserSelected = new InsertIntoBuilder("user_selected_result");
                    builderUserSelected.insert("image_id", uploadedImage.id);
                    builderUserSelected.insert("result_state_id", uploadedImage.userStateId);
                    builderUserSelected.insert("cropkey", uploadedImage.userCropKey);
                    builderUserSelected.insert("pathogen_peat_id", uploadedImage.userDiseaseId);
                    statements.add(builderUserSelected.build());
                    InsertIntoBuilder builderAdditionalInfo = new InsertIntoBuilder("image_additional_info");
                    builderAdditionalInfo.insert("image_id", uploadedImage.id);
                    builderAdditionalInfo.insert("origin_obj_name", uploadedImage.translObjName);
                    // The old translated name fills both the origin and the translated column, and
                    // the language is fixed to en.
                    builderAdditionalInfo.insert("translated_obj_name", uploadedImage.translObjName);
                    builderAdditionalInfo.insert("translated_obj_lang", "en");
                    builderAdditionalInfo.insert("forum_post_key", uploadedImage.forumPostKey);
                    statements.add(builderAdditionalInfo.build());
                    // Executes this image's inserts in list order. The diagnosis_image row comes
                    // first, so every later image_id refers to an existing parent row.
                    for (String statement : statements) {
                        database.execSQL(statement);
                    }
                } while (cursor.moveToNext());
            }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Only appends one INSERT per response to `statements`; nothing is executed here. A null
     * netResults list adds no rows.
     */
    public final void addResultStatement(String tableName, List<NetResponse> netResults, int imageId, List<String> statements) {
        if (netResults == null) {
            return;
        }
        // Each response becomes one row with similarity, name, rank and peat_id copied unchanged.
        // An empty list adds nothing.
        for (NetResponse item : netResults) {
            InsertIntoBuilder builder = new InsertIntoBuilder(tableName);
            builder.insert("image_id", imageId);
            builder.insert("similarity", item.similarity);
            builder.insert("name", item.name);
            builder.insert("rank", item.rank);
            builder.insert("peat_id", item.peatId);
            statements.add(builder.build());
        }
    }

    /**
     * Creates diagnosis_image and eight child tables whose image_id references
     * diagnosis_image(id), with cascading delete. It is called from migrate before the copy and
     * again from clearDiagnosisTables after the drops.
     */
    public final void createDiagnosisTables(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `diagnosis_image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `user_country` TEXT, `device_country` TEXT, `image_uid` TEXT, `session_uid` TEXT, `uri` TEXT, `file_name` TEXT, `from_gallery` INTEGER NOT NULL, `for_variety` TEXT, `notify_on_upload` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `position_accuracy` REAL NOT NULL, `position_provider` TEXT, `app_version_name` TEXT, `app_version` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `synced_at` INTEGER, `sync_needed` INTEGER, `cg_health_check` INTEGER NOT NULL, `cg_current_day` INTEGER NOT NULL)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `disease_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_disease_net_result_image_id` ON `disease_net_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `plant_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_plant_net_result_image_id` ON `plant_net_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `environment_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_environment_net_result_image_id` ON `environment_net_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `object_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `similarity` INTEGER NOT NULL, `name` TEXT, `rank` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_object_net_result_image_id` ON `object_net_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `probability_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `peat_id` INTEGER NOT NULL, `scientific_name` TEXT, `disease_name` TEXT, `probability` INTEGER NOT NULL, `optical_match` INTEGER NOT NULL, `reference_images` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)");
        database.execSQL("CREATE  INDEX `index_probability_result_image_id` ON `probability_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_selected_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `result_state_id` INTEGER NOT NULL, `cropkey` TEXT, `pathogen_peat_id` INTEGER NOT NULL, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE UNIQUE INDEX `index_user_selected_result_image_id` ON `user_selected_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `feedforward_net_result` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `result_id` INTEGER NOT NULL, `cause` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE  INDEX `index_feedforward_net_result_image_id` ON `feedforward_net_result` (`image_id`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `image_additional_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `image_id` INTEGER NOT NULL, `origin_obj_name` TEXT, `translated_obj_name` TEXT, `translated_obj_lang` TEXT, `forum_post_key` TEXT, FOREIGN KEY(`image_id`) REFERENCES `diagnosis_image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE UNIQUE INDEX `index_image_additional_info_image_id` ON `image_additional_info` (`image_id`)");
    }

    /**
     * Removes the fixed weather keys first. For each city id in the known-city set, it removes
     * every key listed in that city's data set, then the data-set key itself, and finally the two
     * index keys. Example: city id 42 leads to reading
     * PreferenceWeatherPersistence_PREF_DATA_SET_42 and removing each key it lists.
     */
    public final void removeWeatherPreferenceEntries() {
        SharedPreferences.Editor editor = this.preferences.edit();
        String[] legacyWeatherSharePreferenceData = {
                "WeatherServicePREF_NEXT_RUN",
                "WeatherService_PREF_LAST_RUN",
                "WeatherApi_PREF_LAST_UPDATE",
                "WeatherSettings_PREF_SYNCHRONIZE_IN_BACKGROUND"};
        for (Object pref : legacyWeatherSharePreferenceData) {
            editor.remove((String) pref);
        }
        // The set is copied before iterating, because sets returned by getStringSet must not be
        // modified. An absent key yields an empty set, and then no city loop runs.
        HashSet cityIdStrings = new HashSet(this.preferences.getStringSet("PreferenceWeatherPersistencePREF_KNOWN_CITY_IDS", Collections.emptySet()));
        for (String cityIdString : (Set<String>) cityIdStrings) {
            String dataSetKey = "PreferenceWeatherPersistence_PREF_DATA_SET_" + cityIdString;
            HashSet weatherKeys = new HashSet(this.preferences.getStringSet(dataSetKey, Collections.emptySet()));
            for (String weatherKey : (Set<String>) weatherKeys) {
                editor.remove(weatherKey);
            }
            editor.remove(dataSetKey);
        }
        editor.remove("PreferenceWeatherPersistence_PREF_LAST_CITY_ID");
        editor.remove("PreferenceWeatherPersistencePREF_KNOWN_CITY_IDS");
        // apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        editor.apply();
    }

    /**
     * Each entry in FcmMessageStorage_List is itself a preference key. Those keys are removed,
     * then the list key and the two last-image notification keys.
     */
    public final void removeFcmPreferenceEntries() {
        SharedPreferences.Editor editor = this.preferences.edit();
        List<String> notifications = new ArrayList<>(this.preferences.getStringSet("FcmMessageStorage_List", Collections.emptySet()));
        for (String notification : notifications) {
            editor.remove(notification);
        }
        editor.remove("FcmMessageStorage_List").remove("up_i_last_uploaded_image_to_notify_image_id").remove("up_i_last_uploading_image_to_notify_image_id");
        editor.apply();
    }

    /**
     * Removes nine fixed keys in one editor. A key that is not present is simply ignored by
     * remove.
     */
    public final void removeObsoletePreferenceEntries() {
        this.preferences.edit().remove("diseases_completed").remove("disease_tagged").remove("thumb_fetch_done").remove("LastDiseasesViewed").remove("up_b_has_seen_community").remove("up_b_has_seen_library").remove("up_b_has_seen_weather").remove("up_b_has_statistics_post_migrated").remove("up_b_has_statistics_comment_migrated").apply();
    }

    /**
     * Removes the HD and thumbnail image path keys in a single apply.
     */
    public final void removeImagePathEntries() {
        this.preferences.edit().remove("image_hd_path").remove("image_thumbnail_path").apply();
    }

    /**
     * Drops all nine diagnosis tables and recreates them empty through createDiagnosisTables, so
     * the schema matches what migrate created even after a failed copy.
     */
    public final void clearDiagnosisTables(SupportSQLiteDatabase database) {
        FcmExecutors.dropTable(database, "diagnosis_image");
        FcmExecutors.dropTable(database, "disease_net_result");
        FcmExecutors.dropTable(database, "plant_net_result");
        FcmExecutors.dropTable(database, "environment_net_result");
        FcmExecutors.dropTable(database, "object_net_result");
        FcmExecutors.dropTable(database, "probability_result");
        FcmExecutors.dropTable(database, "user_selected_result");
        FcmExecutors.dropTable(database, "feedforward_net_result");
        FcmExecutors.dropTable(database, "image_additional_info");
        createDiagnosisTables(database);
    }

    /**
     * Holds one table_uploaded row while it is converted. The static members describe how that row
     * is read and parsed.
     */
    public static class OldUploadedTableMapping {
        /**
         * Gson needs these TypeTokens to deserialize JSON into ArrayLists of ProbabilityResponse
         * or NetResponse instead of untyped maps.
         */
        public static final Type typeProbability = new TypeToken<ArrayList<ProbabilityResponse>>() {
        }.getType();
        public static final Type typeResponse = new TypeToken<ArrayList<NetResponse>>() {
        }.getType();
        /**
         * Parses upload_date strings in the pattern yyyyMMdd_HHmmss, interpreted in the device's
         * default time zone.
         */
        public static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        /**
         * Order matters: the copy loop reads cursor positions 0 to 25 by index. Reordering these
         * names, or inserting one, shifts every later read.
         */
        public static final String[] columns = {
                "id",
                "upload_user_id",
                "upload_pla_id",
                "upload_pic_id",
                "upload_longitude",
                "upload_latitude",
                "upload_altitude",
                "upload_accuracy",
                "upload_version_code",
                "upload_version_name",
                "upload_date",
                "upload_app_locale",
                "upload_device_locale",
                "upload_image_uri",
                "upload_file_name",
                "uploaded_probability",
                "net_result_disease",
                "net_result_plant",
                "net_result_env",
                "net_result_object",
                "net_result_feedforward",
                "userDefinedResultStateId",
                "userDefinedCropKey",
                "userDefinedDiseaseId",
                "relatedForumPostKey",
                "translated_obj_name"};
        public double accuracy;
        public double altitude;
        public String appLocale;
        public String date;
        public String deviceLocale;
        public List<NetResponse> diseaseNet;
        public List<NetResponse> envNet;
        public int feedForward;
        public String fileName;
        public String forumPostKey;
        public int id;
        public double latitude;
        public double longitude;
        public List<NetResponse> objNet;
        public String picId;
        public String plaId;
        public List<NetResponse> plantNet;
        public List<ProbabilityResponse> probabilities;
        public String provider;
        public String translObjName;
        public String uri;
        public String userCropKey;
        public int userDiseaseId;
        public String userId;
        public int userStateId;
        public int versionCode;
        public String versionName;

        /**
         * Returns epoch milliseconds for date. A null or empty date falls back to the current
         * time, as does an unparseable one, which is also logged through Budgie.e.
         */
        public final long getDateAsTimestamp() {
            try {
                return (this.date == null || this.date.isEmpty()) ? System.currentTimeMillis() : sdf.parse(this.date).getTime();
            } catch (ParseException e) {
                Budgie.e((Throwable) e);
                return System.currentTimeMillis();
            }
        }
    }
}
