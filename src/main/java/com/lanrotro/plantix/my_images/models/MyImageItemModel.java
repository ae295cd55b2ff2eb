package com.lanrotro.plantix.my_images.models;

import android.net.Uri;

import com.lanrotro.plantix.domain.DiagnosisState;
import com.lanrotro.plantix.domain.Pathogen;

/**
 * Row data for one image in the list. Every field is assigned once from the constructor arguments,
 * with no checks, so nulls pass through.
 */
public class MyImageItemModel {

	public final Uri uri;
	public final int itemId;
	public final Pathogen pathogen;
	public final DiagnosisState state;
	public final String dateString;
	public final String postKey;
	public final String cropKey;

	public MyImageItemModel(Uri uri, int itemId, Pathogen pathogen, DiagnosisState state, String dateString, String postKey, String cropKey) {
		this.uri = uri;
		this.itemId = itemId;
		this.pathogen = pathogen;
		this.state = state;
		this.dateString = dateString;
		this.postKey = postKey;
		this.cropKey = cropKey;
	}
}
