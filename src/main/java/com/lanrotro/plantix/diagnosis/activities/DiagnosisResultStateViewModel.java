/*
 * Turns an image id into an observable result model for the result screen. geById pushes the id
 * into idLiveData, switchMap swaps to the repository's LiveData for that upload, and map converts
 * each upload into a Resource. The map keeps the last state and model, so an emission with an
 * unchanged state reuses the previous object. storeCrop writes a chosen crop back for the id last
 * passed to geById.
 */
package com.lanrotro.plantix.diagnosis.activities;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.net.Uri;
import androidx.core.content.FileProvider;

import com.crashlytics.android.Crashlytics;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.base.repos.Repositories;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.database.repositories.diagnosis.DiagnosisState;
import com.lanrotro.plantix.diagnosis.model.ResultStateModel;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.common.Resource;

import java.io.File;

@Deprecated
public class DiagnosisResultStateViewModel extends ViewModel {

	/**
	 * Cached model from the last emission. It is rebuilt only when the mapped state changes, so
	 * repeated emissions with the same state return this same instance.
	 */
	private ResultStateModel lastResult;
	private DiagnosisState lastState;
	private MutableLiveData<Integer> idLiveData;
	private LiveData<DiagnosisImageUpload> uploadLiveData;
	private LiveData<Resource<ResultStateModel>> liveData;

	public DiagnosisResultStateViewModel() {
		idLiveData = new MutableLiveData<>();
		// switchMap drops the previous id's source whenever a new id is set, so only the latest
		// id's upload drives liveData.
		uploadLiveData = Transformations.switchMap(idLiveData, input -> {
			return Repositories.getDiagnosisImageRepo().getImageById(input);
		});

		liveData = Transformations.map(uploadLiveData, new Function<DiagnosisImageUpload, Resource<ResultStateModel>>() {
			@Override
			public Resource<ResultStateModel> apply(DiagnosisImageUpload diagnosisImageUpload) {
				// A null upload returns this empty resource. On the first null, lastState also
				// becomes NONE, so later nulls skip both branches.
				Resource<ResultStateModel> result = Resource.empty();

				if (lastState == null && diagnosisImageUpload == null) {
					lastState = DiagnosisState.NONE;
				} else if(diagnosisImageUpload != null) {
					DiagnosisState state = diagnosisImageUpload.getDiagnosisState();
					final int pathogenId = diagnosisImageUpload.getPathogenId();
					// The 999999 pathogen id rewrites PATHOGEN_DETECTED to HEALTHY_DETECTED and
					// PATHOGEN_SELECTED to HEALTHY_SELECTED. Every other state passes through
					// unchanged.
					if (pathogenId == 999999) {
						if (state == DiagnosisState.PATHOGEN_DETECTED) {
							state = DiagnosisState.HEALTHY_DETECTED;
						} else if(state == DiagnosisState.PATHOGEN_SELECTED) {
							state = DiagnosisState.HEALTHY_SELECTED;
						}
					}

					// Rebuilds the model, including its content Uri, only on the first upload or
					// when the mapped state differs. For example, two emissions that both map to
					// HEALTHY_DETECTED return the first model, even if other upload fields
					// changed.
					if ( lastState == null || lastResult == null || !lastState.equals(state)) {
						lastState = state;
						File file = new File(diagnosisImageUpload.getImageFileUri().getPath());
						// FileProvider.getUriForFile wraps the local path in a content Uri under
						// the given authority. It throws IllegalArgumentException if the file lies
						// outside the provider's configured paths.
						Uri uri = FileProvider.getUriForFile(App.get(), "com.peat.GartenBank.provider", file);
						lastResult = new ResultStateModel(diagnosisImageUpload, state, uri);
					}

					result = Resource.success(lastResult);
				}
				return result;
			}
		}::apply);
	}

	/**
	 * setValue must run on the main thread. Every call returns the same liveData, so all callers
	 * observe one shared stream.
	 */
	public LiveData<Resource<ResultStateModel>> geById(int imageId) {
		idLiveData.setValue(imageId);
		return liveData;
	}

	void storeCrop(Hosts crop) {
		// Reads the id last set by geById. Before any geById call it is null and no crop is
		// stored.
		final Integer value = idLiveData.getValue();

		if(value != null){
			Crashlytics.log("DiagnosisResultStateViewModel.storeCrop(" + crop + ")");
			Repositories.getDiagnosisImageRepo().updateSetUserStateAndUserCropKeyFor(value, crop.key);
		}
	}
}
