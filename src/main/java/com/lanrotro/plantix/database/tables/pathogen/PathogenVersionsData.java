package com.lanrotro.plantix.database.tables.pathogen;

/**
 * POJO holding the id and the version number of one element.
 */

public class PathogenVersionsData {
    /**
     * No constructor; both fields default to 0 until set.
     */
    public int id;
    public int versionNumber;
}
