/*
 * Builds a raw SQLite query that selects the summary columns of pathogen rows, filtered by an
 * optional name fragment, a set of crop ids and a set of pathogen classes. Each filter is added
 * through RawQueryHelper's where builder. Filters are joined by AND when matchAll is true and by
 * OR otherwise. The built SQL is logged and then wrapped in a SimpleSQLiteQuery.
 */
package com.lanrotro.plantix.database.repositories.pathogen;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.lanrotro.plantix.database.util.RawQueryHelper;
import com.lanrotro.plantix.forum.log.Budgie;

import java.util.Collection;

public final class PathogenQueryHelper {

    static SimpleSQLiteQuery getMinimalQueryFor(String nameLike, Collection<String> crops, Collection<String> pathogenClasses, boolean matchAll) {
        RawQueryHelper.SelectBuilder queryBuilder = RawQueryHelper.selectFrom("pathogen");
        RawQueryHelper.WhereBuilder whereBuilder = queryBuilder.where();

        queryBuilder.select("id", "is_translated", "name", "scientific_name", "pathogen_class",
                "default_image", "crop_ids");

        // A null or empty nameLike adds no condition; otherwise the fragment is matched as a
        // substring of either name or scientific_name.
        if (nameLike != null && !nameLike.isEmpty()) {
            String escapedName = escapeQuotes(nameLike);
            whereBuilder.statement("id", "IN", "(SELECT id FROM pathogen WHERE name LIKE '%" + escapedName
                    + "%' OR scientific_name LIKE '%" + escapedName + "%')");
        }
        // A connector is added only when an earlier filter exists, so the first condition never
        // starts with AND or OR. crops must not be null.
        if (!crops.isEmpty()) {
            if (whereBuilder.hasStatements()) {
                if (matchAll) {
                    whereBuilder.and();
                } else {
                    whereBuilder.or();
                }
            }

            // Crop ids are always OR-ed together, even when matchAll is true, so a pathogen
            // matches if its crop_ids text contains any of them.
            StringBuilder cropTerms = new StringBuilder();
            boolean first = true;
            for (String crop : crops) {
                if (!first) {
                    cropTerms.append(" OR ");
                }
                first = false;

                cropTerms.append("crop_ids LIKE '%").append(escapeQuotes(crop)).append("%'");
            }
            whereBuilder.statement("id", "IN", "(SELECT id FROM pathogen WHERE " + cropTerms + ")");
        }
        if (!pathogenClasses.isEmpty()) {
            if (whereBuilder.hasStatements()) {
                if (matchAll) {
                    whereBuilder.and();
                } else {
                    whereBuilder.or();
                }
            }
            whereBuilder.statement("pathogen_class", "IN", "(" + RawQueryHelper.toValueList(pathogenClasses, true) + ")");
        }

        String query = queryBuilder.build();
        Budgie.t(query);

        return new SimpleSQLiteQuery(query);
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
