package com.lanrotro.plantix.database.tables;

/**
 * A focus crop's key with the uid of its crop advisory (columns crop_key and crop_advisory_uid).
 */
public class FocusCropAdvisoryData {
    public String cropKey;
    public String cropAdvisoryUid;
}
