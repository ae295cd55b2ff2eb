/*
 * Translates forum post and comment text through the translation API and exposes each request as
 * LiveData. Each call returns a new LiveData that starts in the loading state. It later receives
 * either a success value holding the translated content or an error carrying the failure. A post
 * needs its title and text translated by two separate tasks, and both must succeed.
 */
package com.lanrotro.plantix.repositories;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.api.APIClient;
import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.post.details.data.CommentTranslation;
import com.lanrotro.plantix.forum.post.details.data.PostTranslation;
import com.lanrotro.plantix.tasks.translation.GetTranslationTask;

public class TranslationRepository {

    private static volatile TranslationRepository instance;
    /**
     * Obtained once from the shared APIClient when the singleton is first created.
     */
    private TranslationAPIService translationAPIService;

    private TranslationRepository() {
        translationAPIService = APIClient.getInstance().getTranslationAPIService();
    }

    public static TranslationRepository getInstance() {
        if (instance == null) {
            synchronized (TranslationRepository.class) {
                if (instance == null) {
                    instance = new TranslationRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<NetworkBoundResource<PostTranslation>> translatePost(PostTranslation postTranslation) {
        MutableLiveData<NetworkBoundResource<PostTranslation>> postTranslations = new MutableLiveData<>();
        // setValue delivers the loading state synchronously, so these methods have to be called on
        // the main thread; the later results use postValue, which may be called from any thread.
        postTranslations.setValue(NetworkBoundResource.loading());

        final Task<String> taskTitle = new GetTranslationTask(translationAPIService, postTranslation.desiredLangIso, postTranslation.title).execute();
        final Task<String> taskText = new GetTranslationTask(translationAPIService, postTranslation.desiredLangIso, postTranslation.text).execute();
        // Title and text are requested in parallel. whenAll succeeds only when both tasks succeed
        // and fails if either fails, so the success branch never sees a half-translated post.
        final Task<Void> whenAllTask = Tasks.whenAll(taskTitle, taskText);
        // getResult is read only after success, when both tasks have completed, so it does not
        // throw here.
        whenAllTask.addOnSuccessListener(v -> postTranslations.postValue(NetworkBoundResource.success(new PostTranslation(
                postTranslation.desiredLangIso, taskTitle.getResult(), taskText.getResult()
        ))));
        whenAllTask.addOnFailureListener(e -> postTranslations.postValue(NetworkBoundResource.error(e)));
        return postTranslations;
    }

    public LiveData<NetworkBoundResource<CommentTranslation>> translateComment(CommentTranslation commentTranslation) {
        MutableLiveData<NetworkBoundResource<CommentTranslation>> commentTranslations = new MutableLiveData<>();
        commentTranslations.setValue(NetworkBoundResource.loading());

        // A comment has a single text field, so one task is enough, and its result goes straight
        // into the new CommentTranslation.
        final Task<String> text = new GetTranslationTask(translationAPIService, commentTranslation.desiredLangIso, commentTranslation.commentText).execute();
        text.addOnSuccessListener(s -> commentTranslations.postValue(NetworkBoundResource.success(new CommentTranslation(
                commentTranslation.desiredLangIso, s
        ))));
        text.addOnFailureListener(e -> commentTranslations.postValue(NetworkBoundResource.error(e)));
        return commentTranslations;
    }
}
