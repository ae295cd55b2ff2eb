/*
 * Rewrites stored image names for schema 59 so each value begins with one shared media URL prefix;
 * no table structure changes. Columns holding an encoded list of strings go through
 * updatePrefixForJsonListOfStrings, which decodes, prefixes and re-encodes each row. Single text
 * columns go through updateAddPrefixToTextColumn.
 */
package com.lanrotro.plantix.database.migrations;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.database.util.StringListConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Migration_58_59 extends Migration {

    public Migration_58_59() {
        super(58, 59);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase sqLiteDatabase) {
        // Each table and column pair is handled exactly once. Nothing here tests whether a value
        // already starts with the prefix, so a value processed twice would carry the prefix twice.
        updatePrefixForJsonListOfStrings(
                sqLiteDatabase,
                "crop_advisory_event",
                "image_names",
                "id",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        updatePrefixForJsonListOfStrings(
                sqLiteDatabase,
                "crop_advisory_teaser_event",
                "image_names",
                "id",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );

        FcmExecutors.updateAddPrefixToTextColumn(
                sqLiteDatabase,
                "crop_advisory_preventive_pathogen",
                "default_image",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        FcmExecutors.updateAddPrefixToTextColumn(
                sqLiteDatabase,
                "pathogen",
                "default_image",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        updatePrefixForJsonListOfStrings(
                sqLiteDatabase,
                "pathogen_image",
                "image_names",
                "id",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        FcmExecutors.updateAddPrefixToTextColumn(
                sqLiteDatabase,
                "pathogen_alert",
                "image",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        FcmExecutors.updateAddPrefixToTextColumn(
                sqLiteDatabase,
                "pathogen_community_tag",
                "default_image",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
        FcmExecutors.updateAddPrefixToTextColumn(
                sqLiteDatabase,
                "pathogen_crop",
                "default_image",
                "https://media.example/__w-100-200-400-600-800-1000__/"
        );
    }

    /**
     * Prepends the prefix to every entry of the JSON string list stored in the given column.
     */
    public final void updatePrefixForJsonListOfStrings(@NonNull SupportSQLiteDatabase database, String tableName, String stringListColumnName, String idColumnName, String prefix) {
        // Collects id to new encoded list during the scan. The updates run only after the cursor
        // has read every row, so no row is written while the query over the same table is still
        // being read. A repeated id keeps only its last value.
        Map<String, String> patchMap = new HashMap<>();
        String query = "SELECT " + idColumnName + ", " + stringListColumnName + " FROM " + tableName;
        try (Cursor cursor = database.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                String idColumn;
                String stringListColumn;
                do {
                    // Ids are read as text: an INTEGER id of 12 becomes "12". The later "id = ?"
                    // with argument "12" still matches, because SQLite converts the text to the
                    // column's integer affinity when comparing.
                    idColumn = cursor.getString(0);
                    stringListColumn = cursor.getString(1);
                    // Rows with a null or empty id or list text are skipped and keep their value.
                    // A non-empty text that decodes to zero entries is still re-encoded and
                    // written back.
                    if (idColumn != null && !idColumn.isEmpty() && stringListColumn != null && !stringListColumn.isEmpty()) {
                        List<String> list = StringListConverter.fromString(stringListColumn);
                        for (int i = 0; i < list.size(); i++) {
                            // For example, entries a.jpg and b.jpg become prefix + "a.jpg" and
                            // prefix + "b.jpg"; the order and count of entries are kept.
                            list.set(i, prefix + list.get(i));
                        }
                        patchMap.put(idColumn, StringListConverter.fromArrayList(list));
                    }
                } while (cursor.moveToNext());
            }

            if (!patchMap.isEmpty()) {
                for (Map.Entry<String, String> entry : patchMap.entrySet()) {
                    String value = entry.getValue();
                    ContentValues values = new ContentValues();
                    values.put(stringListColumnName, value);
                    // Each row is matched by its id alone. CONFLICT_FAIL makes a constraint
                    // violation throw for that update instead of replacing or ignoring the row.
                    database.update(tableName, SQLiteDatabase.CONFLICT_FAIL, values, idColumnName + " = ?", new String[]{entry.getKey()});
                }
            }
        }
    }
}
