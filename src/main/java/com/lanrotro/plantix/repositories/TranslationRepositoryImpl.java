/*
 * Translates forum comment and post text into a requested language through a translation API
 * service taken from the shared API client. Each result is exposed as LiveData that starts in a
 * loading state and then holds success or error. A post needs two requests, one for the title and
 * one for the body; both run concurrently and are joined before the result is published. One
 * lazily created instance is shared.
 */
package com.lanrotro.plantix.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.domain.CommentTranslation;
import com.lanrotro.plantix.domain.PostTranslation;
import com.lanrotro.plantix.domain.TranslationRepository;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.tasks.translation.GetTranslationTask;

public class TranslationRepositoryImpl implements TranslationRepository {

    public static volatile TranslationRepositoryImpl instance;
    public TranslationAPIService translationAPIService;

    public TranslationRepositoryImpl() {
        APIClient apiClient = APIClient.getInstance();
        this.translationAPIService = apiClient.translationAPIService;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls build only one
     * instance.
     */
    public static TranslationRepositoryImpl getInstance() {
        if (instance == null) {
            synchronized (TranslationRepositoryImpl.class) {
                if (instance == null) {
                    instance = new TranslationRepositoryImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public LiveData<NetworkBoundResource<CommentTranslation>> translateComment(CommentTranslation task) {
        MutableLiveData<NetworkBoundResource<CommentTranslation>> result = new MutableLiveData<>();
        // setValue runs on the calling thread, so this method must be called on the main thread.
        result.setValue(NetworkBoundResource.loading());
        GetTranslationTask getTranslationTask = new GetTranslationTask(translationAPIService, task.desiredLangIso, task.commentText);
        final Task<String> translationTask = getTranslationTask.execute();
        translationTask.addOnSuccessListener(translation -> {
            // The result keeps the requested language but carries the translated text in place of
            // the original.
            CommentTranslation desiredTask = new CommentTranslation(task.desiredLangIso, translation);
            // postValue works from any thread, so the thread the listener runs on does not matter
            // here.
            result.postValue(NetworkBoundResource.success(desiredTask));
        });
        translationTask.addOnFailureListener(exception -> {
            result.postValue(NetworkBoundResource.error(exception));
        });
        return result;
    }

    @Override
    public LiveData<NetworkBoundResource<PostTranslation>> translatePost(PostTranslation task) {
        MutableLiveData<NetworkBoundResource<PostTranslation>> result = new MutableLiveData<>();
        result.setValue(NetworkBoundResource.loading());
        GetTranslationTask getTitleTranslationTask = new GetTranslationTask(translationAPIService, task.desiredLangIso, task.title);
        GetTranslationTask getTextTranslationTask = new GetTranslationTask(translationAPIService, task.desiredLangIso, task.text);

        final Task<String> getTitleTask = getTitleTranslationTask.execute();
        final Task<String> getTextTask = getTextTranslationTask.execute();
        // whenAll succeeds only when both requests succeed and fails if either fails, so a
        // half-translated post is never published.
        final Task<Void> finishedTask = Tasks.whenAll(getTitleTask, getTextTask);
        finishedTask.addOnSuccessListener(ignore -> {
            // getResult is safe here because both tasks are known to have succeeded.
            final PostTranslation translation = new PostTranslation(task.desiredLangIso, getTitleTask.getResult(), getTextTask.getResult());
            result.postValue(NetworkBoundResource.success(translation));
        });
        finishedTask.addOnFailureListener(exception -> {
            result.postValue(NetworkBoundResource.error(exception));
        });
        return result;
    }
}
