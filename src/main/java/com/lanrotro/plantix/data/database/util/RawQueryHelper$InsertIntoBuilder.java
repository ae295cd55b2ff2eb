/*
 * Builds the text of one SQL INSERT statement by collecting column names and literal values one
 * pair at a time. insert turns each value into an SQL literal right away and stores it at the same
 * index as its column, so build can write both lists in matching order. build needs at least one
 * insert first, and the lists are kept afterwards, so later inserts add to any later output.
 */
package com.lanrotro.plantix.data.database.util;

import com.lanrotro.plantix.util.FcmExecutors;

import java.util.ArrayList;
import java.util.List;

public class RawQueryHelper$InsertIntoBuilder {
    public final String destTableName;
    /**
     * Parallel to columns: values.get(i) is the SQL literal for columns.get(i).
     */
    public List<String> columns = new ArrayList();
    public List<String> values = new ArrayList();

    public RawQueryHelper$InsertIntoBuilder(String destTableName) {
        FcmExecutors.notEmpty(destTableName, "String must not be empty!");
        this.destTableName = destTableName;
    }

    public synchronized RawQueryHelper$InsertIntoBuilder insert(String column, Object value) {
        String columnValue = "null";
        FcmExecutors.notEmpty(column, "String must not be empty!");
        if (value != null) {
            if (value instanceof String) {
                // Single quotes are doubled, so it's becomes 'it''s'.
                columnValue = "'" + ((String)value).replaceAll("'", "''") + "'";
            } else if (value instanceof Boolean) {
                // Booleans are written as 1 or 0.
                columnValue = ((Boolean)value).booleanValue() ? "1" : "0";
            } else {
                columnValue = value.toString();
            }
        }

        // Reached only when a non-String value's toString is empty; it then becomes an empty
        // string literal.
        if (columnValue.isEmpty()) {
            columnValue = "''";
        }

        // A repeated column throws before anything is added, so the two lists stay the same
        // length.
        if (this.columns.contains(column)) {
            throw new IllegalArgumentException("Column: " + column + " already exists for insert query!");
        } else {
            this.columns.add(column);
            this.values.add(columnValue);
            return this;
        }
    }

    /**
     * Example: insert("a", 1) then insert("b", "x") on table t gives INSERT INTO `t` (`a`, `b`)
     * VALUES (1, 'x');
     */
    public String build() {
        if (this.columns.isEmpty()) {
            throw new IllegalStateException("Can't create insert statement without any values!");
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("INSERT INTO `").append(this.destTableName).append("` (");

            int i;
            for(i = 0; i < this.columns.size(); ++i) {
                builder.append('`').append(this.columns.get(i)).append('`');
                // The last column closes the name list and opens VALUES; the last value closes the
                // statement.
                if (i < this.columns.size() - 1) {
                    builder.append(", ");
                } else {
                    builder.append(") VALUES (");
                }
            }

            for(i = 0; i < this.values.size(); ++i) {
                builder.append(this.values.get(i));
                if (i < this.values.size() - 1) {
                    builder.append(", ");
                } else {
                    builder.append(");");
                }
            }

            return builder.toString();
        }
    }
}
