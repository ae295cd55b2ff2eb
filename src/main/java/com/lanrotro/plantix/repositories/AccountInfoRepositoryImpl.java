/*
 * Holds one shared repository that turns the news and blog URLs into web page previews and exposes
 * them together as a single LiveData of AccountWebPreviews. Each URL lives in a MutableLiveData.
 * switchMap hands every URL to loadWebPage, which runs a GetWebPreviewTask on the network executor
 * and reports loading, success, error or empty. A MediatorLiveData then joins the two preview
 * streams. The instance also keeps the preference handles it was given and writes the red dot
 * flag.
 */
package com.lanrotro.plantix.repositories;

import androidx.lifecycle.Transformations;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.domain.common.AppExecutors;
import com.lanrotro.plantix.web_preview.api.WebPreviewService;
import com.lanrotro.plantix.domain.AccountInfoRepository;
import com.lanrotro.plantix.domain.AccountWebPreviews;
import com.lanrotro.plantix.news.WebPagePreview;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.common.Preference;
import com.lanrotro.plantix.news.GetWebPreviewTask;
import com.lanrotro.plantix.news.WebPagePreviewData;
import com.lanrotro.plantix.remote_config.RemoteValue;

public class AccountInfoRepositoryImpl implements AccountInfoRepository {

	public static String testSurveyUrl = null;

	/**
	 * volatile makes a fully constructed instance visible to other threads for the double-checked
	 * locking below.
	 */
	public static volatile AccountInfoRepositoryImpl instance;

	public final AppExecutors executors;
	public final WebPreviewService newsService;

	public final LiveData<AccountWebPreviews> webPreviewsLiveData;
	public final MutableLiveData<String> newsUrlLiveData;
	public final MutableLiveData<String> blogUrlLiveData;

	public final RemoteValue<String> remoteBlogUrl;
	public final RemoteValue<String> remoteNewsUrl;
	public final RemoteValue<String> remoteSurveyUrl;

	public final Preference<Boolean> showRedDotPref;
	public final Preference<String> surveyLastDoneUrlPref;
	public final Preference<Boolean> showDiagnosisFeedbackPref;

	public AccountInfoRepositoryImpl(
		AppExecutors executors,
		WebPreviewService newsService,
		RemoteValue<String> remoteBlogUrl,
		RemoteValue<String> remoteNewsUrl,
		RemoteValue<String> remoteSurveyUrl,
		Preference<Boolean> showRedDotPref,
		Preference<String> surveyLastDoneUrlPref,
		Preference<Boolean> showDiagnosisFeedbackPref
	) {
		this.executors = executors;
		this.newsService = newsService;
		this.remoteBlogUrl = remoteBlogUrl;
		this.remoteNewsUrl = remoteNewsUrl;
		this.remoteSurveyUrl = remoteSurveyUrl;
		this.showRedDotPref = showRedDotPref;
		this.surveyLastDoneUrlPref = surveyLastDoneUrlPref;
		this.showDiagnosisFeedbackPref = showDiagnosisFeedbackPref;

		// Seeded with the remote values read once at construction. Setting a new URL on either
		// LiveData later makes switchMap drop the old load and start a new one.
		newsUrlLiveData = new MutableLiveData<>(remoteNewsUrl.getValue());
		blogUrlLiveData = new MutableLiveData<>(remoteBlogUrl.getValue());

		// switchMap calls loadWebPage for each URL emitted and forwards only the LiveData returned
		// for the latest URL. LiveData sources stay inactive until observed, so nothing loads
		// before webPreviewsLiveData has an active observer.
		LiveData<NetworkBoundResource<WebPagePreview>> blogLiveData = Transformations.switchMap(blogUrlLiveData, this::loadWebPage);
		LiveData<NetworkBoundResource<WebPagePreview>> newsLiveData = Transformations.switchMap(newsUrlLiveData, this::loadWebPage);
		// Emits only once both the news and the blog preview are present.
		final MediatorLiveData<AccountWebPreviews> zipped = new MediatorLiveData<>();
		// Each side pairs its own update with the other side's latest value. Once both exist,
		// every later update from either side emits again, for example news going from loading to
		// success.
		zipped.addSource(newsLiveData, preview -> {
			NetworkBoundResource<WebPagePreview> blogPreview = blogLiveData.getValue();
			if (preview != null && blogPreview != null) {
				zipped.setValue(new AccountWebPreviews.Skeleton(preview, blogPreview));
			}
		});
		zipped.addSource(blogLiveData, preview -> {
			NetworkBoundResource<WebPagePreview> newsPreview = newsLiveData.getValue();
			if (newsPreview != null && preview != null) {
				zipped.setValue(new AccountWebPreviews.Skeleton(newsPreview, preview));
			}
		});
		webPreviewsLiveData = zipped;
	}

	public static AccountInfoRepositoryImpl getInstanceOrCreate(
		AppExecutors executors,
		WebPreviewService newsService,
		RemoteValue<String> remoteBlogUrl,
		RemoteValue<String> remoteNewsUrl,
		RemoteValue<String> remoteSurveyUrl,
		Preference<Boolean> showRedDotPref,
		Preference<String> surveyLastDoneUrlPref,
		Preference<Boolean> showDiagnosisFeedbackPref
	) {
		// Locking happens only while no instance exists. Once one exists, the arguments of later
		// calls are ignored and the first instance is returned.
		if (instance == null) {
			synchronized (AccountInfoRepositoryImpl.class) {
				if (instance == null) {
					instance = new AccountInfoRepositoryImpl(executors, newsService, remoteBlogUrl, remoteNewsUrl,
						remoteSurveyUrl, showRedDotPref, surveyLastDoneUrlPref, showDiagnosisFeedbackPref);
				}
			}
		}
		return instance;
	}

	/**
	 * A null or empty URL gives an empty result without any network call. Otherwise the result is
	 * set to loading at once, then to success or error when the task finishes. Task listeners
	 * added without an executor run on the main thread, which is where setValue must be called.
	 */
	public final LiveData<NetworkBoundResource<WebPagePreview>> loadWebPage(String url) {
		MutableLiveData<NetworkBoundResource<WebPagePreview>> result = new MutableLiveData<>();
		if (url != null && !url.isEmpty()) {
			result.setValue(NetworkBoundResource.loading());
			Task<WebPagePreviewData> getPreviewTask = new GetWebPreviewTask(newsService, url).executeOn(executors.networkIO());
			getPreviewTask.addOnSuccessListener(previewData -> result.setValue(NetworkBoundResource.success(previewData)));
			getPreviewTask.addOnFailureListener(e -> result.setValue(NetworkBoundResource.error(e)));
		} else {
			result.setValue(NetworkBoundResource.empty());
		}
		return result;
	}

	/**
	 * Writes only the preference. No LiveData in this class changes as a result.
	 */
	public void setShowRedDot(boolean showRedDot) {
		showRedDotPref.set(showRedDot);
	}
}
