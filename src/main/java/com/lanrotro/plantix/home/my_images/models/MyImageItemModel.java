/*
 * Holds the values of one "my images" entry, set once in the constructor and read through getters.
 * The diff callback in MyImageItem compares its item id, post key, state and pathogen id; the uri,
 * date string and crop key are only for display and navigation.
 */
package com.lanrotro.plantix.home.my_images.models;

import android.net.Uri;
import androidx.annotation.Nullable;

import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;

public class MyImageItemModel implements MyImageItem {

    private final Uri uri;
    private final int itemId;
    private final Pathogen pathogen;
    private final DiagnosisState state;
    private final String dateString;
    private final String postKey;
    private final String cropKey;

    /**
     * The id argument is stored as itemId, which the diff callback uses to match rows across
     * lists. Pathogen may be null, and then every diff treats the row as changed.
     */
    public MyImageItemModel(Uri uri, int id, @Nullable Pathogen pathogen, DiagnosisState state, String dateString, String postKey, String cropKey) {
        this.uri = uri;
        this.itemId = id;
        this.pathogen = pathogen;
        this.state = state;
        this.dateString = dateString;
        this.postKey = postKey;
        this.cropKey = cropKey;
    }

    public DiagnosisState getState() {
        return state;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPostKey() {
        return postKey;
    }

    public String getCropKey() {
        return cropKey;
    }

    public int getItemId() {
        return itemId;
    }

    public String getDateString() {
        return dateString;
    }

    public Pathogen getPathogen() {
        return pathogen;
    }
}
