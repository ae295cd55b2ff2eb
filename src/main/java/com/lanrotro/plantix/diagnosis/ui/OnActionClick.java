/*
 * Click callbacks for the compare list: the create-post row calls onCreatePost and pathogen rows
 * call openCompare.
 */
package com.lanrotro.plantix.diagnosis.ui;

import android.content.Context;

import com.lanrotro.plantix.database.repositories.pathogen.Pathogen;

public interface OnActionClick {

    void onCreatePost(Context context);

    void openCompare(Pathogen pathogen);

    void onPathogenChooseClicked(Context context, Pathogen pathogen);

}
