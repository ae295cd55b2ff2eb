package com.lanrotro.plantix.my_images;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.base.repos.DiagnosisRepository;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisRepositoryImpl;

public class DebugResultViewModel extends ViewModel {

	public final LiveData<DiagnosisImageUpload> imageLiveData;

	public DebugResultViewModel(DiagnosisRepository repository, int id) {
		// Only a DiagnosisRepositoryImpl can be passed; any other DiagnosisRepository throws
		// ClassCastException.
		DiagnosisRepositoryImpl repositoryImpl = (DiagnosisRepositoryImpl) repository;
		// Queried once at construction. The same LiveData is returned for the model's lifetime.
		imageLiveData = repositoryImpl.getImageById(id);
	}

	public LiveData<DiagnosisImageUpload> getImage() {
		return imageLiveData;
	}

	public static class Factory implements ViewModelProvider.Factory {

		public final int id;

		public Factory(int id) {
			this.id = id;
		}

		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			// Creates DebugResultViewModel or a supertype of it; any other class throws.
			if (modelClass.isAssignableFrom(DebugResultViewModel.class)) {
				return (T) new DebugResultViewModel(DiagnosisRepositoryImpl.getInstance(), id);
			}
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
	}
}
