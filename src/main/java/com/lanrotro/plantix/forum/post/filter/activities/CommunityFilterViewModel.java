/*
 * Builds the starting state of the community feed filter from a CommunityFilterRepository and the
 * user's language, and holds each part in its own LiveData for screens to observe and update. The
 * constructor reads the selected languages, filter crops, feed type and sort variant once. Later
 * repository changes reach these LiveData only if something sets them again. The nested Factory
 * supplies the repository from InjectorUtils and the UserRepositoryImpl instance.
 * SelectedLanguages pairs the user's Locale with the list of chosen language codes.
 */
package com.lanrotro.plantix.forum.post.filter.activities;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.di.InjectorUtils;
import com.lanrotro.plantix.domain.community.CommunityFeedSortVariant;
import com.lanrotro.plantix.domain.community.CommunityFeedType;
import com.lanrotro.plantix.domain.community.CommunityFilterRepository;
import com.lanrotro.plantix.domain.crop.Crop;
import com.lanrotro.plantix.domain.community.UserRepository;
import com.lanrotro.plantix.repositories.UserRepositoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CommunityFilterViewModel extends ViewModel {

	@NonNull
	public final CommunityFilterRepository communityFilterRepository;
	@NonNull
	public final MutableLiveData<SelectedLanguages> userLanguages = new MutableLiveData<>();
	@NonNull
	public final MutableLiveData<List<Crop>> filterCropsLiveData = new MutableLiveData<>();
	@NonNull
	public final MutableLiveData<CommunityFeedSortVariant> sortVariantLiveData = new MutableLiveData<>();
	@NonNull
	public final MutableLiveData<CommunityFeedType> feedLiveData = new MutableLiveData<>();

	/**
	 * Builds only CommunityFilterViewModel; any unrelated class passed to create ends in
	 * IllegalArgumentException.
	 */
	public static class Factory implements ViewModelProvider.Factory {
		@NonNull
		@Override
		@SuppressWarnings("unchecked")
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			// True when modelClass is CommunityFilterViewModel or one of its supertypes such as
			// ViewModel, which is what makes the unchecked cast to T hold.
			if (modelClass.isAssignableFrom(CommunityFilterViewModel.class)) {
				return (T) new CommunityFilterViewModel(
						InjectorUtils.getCommunityFilterRepo(),
						UserRepositoryImpl.getInstance()
				);
			}
			throw new IllegalArgumentException("Unknown ViewModel class");
		}
	}

	@SuppressWarnings("WeakerAccess")
	public CommunityFilterViewModel(@NonNull CommunityFilterRepository communityFilterRepository,
	                                @NonNull UserRepository userRepository) {
		this.communityFilterRepository = communityFilterRepository;
		// Read once and used twice: as the fallback list entry and as the Locale in
		// SelectedLanguages.
		String userLanguage = userRepository.getUserLanguage();
		// The selected languages come from a stored set, so the copy holds each once.
		List<String> languages = new ArrayList<>(communityFilterRepository.getSelectedLanguages());
		// Keeps the list non-empty: with no stored selection and a user language of "de", the list
		// becomes ["de"].
		if (languages.isEmpty()) {
			//Set user language to have at least one language
			languages.add(userLanguage);
		}
		// The user language becomes a Locale built from the code alone, while the selected
		// languages stay plain strings.
		userLanguages.setValue(new SelectedLanguages(new Locale(userLanguage), languages));
		// LiveData.setValue must run on the main thread, so the view model has to be created
		// there.
		filterCropsLiveData.setValue(communityFilterRepository.getFilterCrops());
		feedLiveData.setValue(communityFilterRepository.getFeed());
		sortVariantLiveData.setValue(communityFilterRepository.getSortVariant());
	}

	public static class SelectedLanguages {

		/**
		 * Locale.getDefault() is read once, when the class loads, so EMPTY keeps that locale even
		 * if the device locale changes later.
		 */
		@SuppressLint("ConstantLocale")
		public static final SelectedLanguages EMPTY = new SelectedLanguages(Locale.getDefault(),
				Collections.emptyList());
		public Locale userLanguage;
		public List<String> selectedLanguages;

		/**
		 * Keeps the given list reference as it is.
		 */
		public SelectedLanguages(Locale userLanguage, List<String> languages) {
			this.userLanguage = userLanguage;
			this.selectedLanguages = languages;
		}
	}
}
