package com.lanrotro.plantix.database.util;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lanrotro.plantix.util.Require;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RawQueryHelper {

    public static void dropTables(SupportSQLiteDatabase database, String... tables) {
        // An empty varargs call throws instead of quietly doing nothing.
        if (tables.length == 0) {
            throw new IllegalArgumentException("Drop tables called without table names!");
        }

        for (String tableName : tables) {
            dropTable(database, tableName);
        }
    }

    public static void dropTable(SupportSQLiteDatabase database, String table) {
        Budgie.w("Dropping table: " + table);
        // IF EXISTS makes the drop a no-op when the table is absent, so a migration can repeat it.
        database.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public static void addColumnIfNotExists(SupportSQLiteDatabase database,
                                            String tableName,
                                            String columnName,
                                            String columnType,
                                            boolean notNull,
                                            String def) {
        final boolean columnNotExists = !isColumnExists(database, tableName, columnName);
        if (columnNotExists) {
            // def is always wrapped in single quotes, so the default is written as a text literal;
            // a null def becomes 'null'. SQLite requires a non-null default when adding a NOT NULL
            // column, which is why a DEFAULT clause is always emitted.
            database.execSQL(Budgie.t("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType
                    + (notNull ? " NOT NULL " : "") + " DEFAULT '" + def + "'"));
        }
    }

    public static void addColumnIfNotExists(SupportSQLiteDatabase database,
                                            String tableName,
                                            String columnName,
                                            String columnType) {
        final boolean columnNotExists = !isColumnExists(database, tableName, columnName);
        if (columnNotExists) {
            // Existing rows get NULL in the new column unless columnType carries its own DEFAULT.
            database.execSQL(Budgie.t("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType));
        }
    }

    public static boolean isTableExists(SupportSQLiteDatabase database, String tableName) {
        // table_info returns one row per column and no rows for an unknown table. Any row
        // therefore means the table exists.
        String query = "PRAGMA table_info(" + tableName + ")";

        try (Cursor cursor = database.query(query, null)) {
            // moveToFirst is false on an empty result, which falls through to false. Inside this
            // branch getCount is always at least 1.
            if(cursor.moveToFirst()) {
                Budgie.v(cursor);
                return cursor.getCount() > 0;
            }
        }
        return false;
    }

    private static boolean isColumnExists(SupportSQLiteDatabase database,
                                          String tableName,
                                          String column) {

        final String query = "PRAGMA table_info(" + tableName + ")";

        Cursor cursor = database.query(query, null);
        try {
            if(cursor != null) {
                while(cursor.moveToNext()) {
                    // Each row's name field holds one column name. The comparison ignores case,
                    // matching how SQLite treats identifiers.
                    if(column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                        return true;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    public static InsertIntoBuilder insertValuesInto(String destTableName) {
        return new InsertIntoBuilder(destTableName);
    }

    /**
     * Keeps keys and values in two parallel lists with the same order. build pairs them by index.
     */
    public static class InsertIntoBuilder {
        private List<String> keys = new ArrayList<>();
        private List<String> values = new ArrayList<>();
        private final String destTableName;

        public InsertIntoBuilder(String destTableName) {
            this.destTableName = Require.notEmpty(destTableName);
        }

        /**
         * The method is synchronized so the duplicate check and the two adds stay together when
         * threads share a builder. build is not synchronized.
         */
        public synchronized InsertIntoBuilder insert(String key, @Nullable Object value) {
            Require.notEmpty(key);
            String parsedValue;
            if(value != null) {
                if(value instanceof String) {
                    // Strings are quoted and inner quotes are doubled, so it's becomes 'it''s'.
                    parsedValue = "'" + doubleUpQuotas((String) value) + "'";
                } else if(value instanceof Boolean) {
                    // SQLite has no boolean type, so booleans become 1 or 0.
                    parsedValue = ((Boolean) value) ? "1" : "0";
                } else {
                    // Numbers and other types are written unquoted through toString, so 42 stays
                    // 42.
                    parsedValue = value.toString();
                }
            } else {
                parsedValue = "null";
            }

            // Only a non-string value whose toString is empty reaches here, since strings always
            // gain quotes. It is written as an empty string literal.
            if(parsedValue.isEmpty()) {
                parsedValue = "''";
            }

            // A duplicate key throws before either list changes, so the two lists never fall out
            // of step.
            if(keys.contains(key)) {
                throw new IllegalArgumentException("Column: " + key
                        + " already exists for insert query!");
            }

            keys.add(key);
            values.add(parsedValue);

            return this;
        }

        private String doubleUpQuotas(String text) {
            return text.replaceAll("'", "''");
        }


        public String build() {
            // An INSERT with no columns is not valid SQL.
            if(keys.isEmpty()) {
                throw new IllegalStateException("Can't create insert statement without any values!");
            }
            StringBuilder builder = new StringBuilder();
            builder.append("INSERT INTO `");
            builder.append(destTableName);
            builder.append("` (");
            // For keys a, b with values 1 and 'x', this gives INSERT INTO `t` (`a`, `b`) VALUES
            // (1, 'x');
            for (int i = 0; i < keys.size(); i++) {
                builder.append('`');
                builder.append(keys.get(i));
                builder.append('`');
                if(i < keys.size() - 1) {
                    builder.append(", ");
                } else {
                    builder.append(") VALUES (");
                }
            }
            for (int i = 0; i < values.size(); i++) {
                builder.append(values.get(i));
                if(i < values.size() - 1) {
                    builder.append(", ");
                } else {
                    builder.append(");");
                }
            }
            return builder.toString();
        }

    }

    public static SelectBuilder selectFrom(String destTableName) {
        return new SelectBuilder(destTableName);
    }

    /**
     * Collects column names and an optional where clause into one SELECT statement, using * when
     * no columns were given.
     */
    public static class SelectBuilder {
        private List<String> columns = new ArrayList<>();
        private final String table;
        private WhereBuilder whereBuilder;

        SelectBuilder(String table) {
            this.table = Require.notEmpty(table);
        }

        /**
         * Columns accumulate across calls, and duplicates are kept.
         */
        public SelectBuilder select(String... columnNames) {
            Require.nonNull(columnNames);
            Collections.addAll(columns, columnNames);
            return this;
        }

        /**
         * The where clause of this select; it is created on the first call and appended by build.
         */
        public WhereBuilder where() {
            if (whereBuilder == null) {
                whereBuilder = new WhereBuilder();
            }
            return whereBuilder;
        }

        public String build() {
            final StringBuilder builder = new StringBuilder();
            builder.append("SELECT ");
            if(!columns.isEmpty()) {
                for (int i = 0; i < columns.size(); i++) {
                    builder.append('`');
                    builder.append(columns.get(i));
                    builder.append('`');
                    if(i < columns.size() - 1) {
                        builder.append(", ");
                    }
                }
            } else {
                builder.append("*");
            }
            builder.append(" FROM `");
            builder.append(table);
            builder.append("`");

            // WhereBuilder ends its text with its own semicolon, so only the path without a where
            // clause adds one here.
            if (whereBuilder != null) {
                builder.append(whereBuilder.build());
            } else {
                builder.append(";");
            }

            return builder.toString();
        }
    }

    public static void dropIndex(SupportSQLiteDatabase database, String index) {
        Budgie.w("Dropping index: " + index);
        database.execSQL("DROP INDEX IF EXISTS " + index);
    }

    /**
     * Joins values with commas, for example [a, b] gives 'a', 'b' when escaping and a, b
     * otherwise. Escaping only adds the surrounding quotes and does not double inner quotes. An
     * empty collection yields an empty string.
     */
    public static String toValueList(Collection<String> values, boolean escapeValues) {
        if (values.size() == 0) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        final String escapeSymbol = escapeValues ? "'" : "";
        int counter = 0;
        for (String id : values) {
            builder.append(escapeSymbol);
            builder.append(id);
            builder.append(escapeSymbol);
            counter ++;
            // Comparing the counter with the size keeps a separator off the last item.
            if (counter < values.size()) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    public static class WhereBuilder {

        /**
         * This holds raw clause text. and() and or() add connectors without parentheses, so in
         * mixed chains SQL's precedence of AND over OR applies.
         */
        private StringBuilder builder = new StringBuilder();

        /**
         * Appends `column` operator value; the value is written as given.
         */
        public WhereBuilder statement(String column, String operator, String value) {
            // Nothing is inserted between consecutive statements, so a connector call is needed
            // between them.
            builder.append('`').append(column).append("` ").append(operator).append(' ').append(value);
            return this;
        }

        public WhereBuilder and() {
            builder.append(" AND ");
            return this;
        }

        public WhereBuilder or() {
            builder.append(" OR ");
            return this;
        }

        public boolean hasStatements() {
            return builder.length() != 0;
        }

        public String build() {
            // An empty clause renders only the terminator, so a where() call with no statements
            // still produces a valid SELECT.
            if (!hasStatements()) {
                return ";";
            }
            return " WHERE " + builder + ";";
        }
    }

}
