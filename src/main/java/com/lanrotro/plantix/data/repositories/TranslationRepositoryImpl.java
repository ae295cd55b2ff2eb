/*
 * Each method returns a new LiveData that starts at loading and later gets one success or one
 * error, posted from the listeners of Tasks built by GetTranslationTask. Comments need one
 * request; posts need two, joined with Tasks.whenAll.
 */
package com.lanrotro.plantix.data.repositories;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.lanrotro.plantix.data.api.TranslationAPIService;
import com.lanrotro.plantix.data.tasks.GetTranslationTask;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.domain.community.CommentTranslation;
import com.lanrotro.plantix.domain.community.PostTranslation;
import com.lanrotro.plantix.domain.community.TranslationRepository;

/**
 * Translates posts and comments through the translation API. A post's title and text go out as
 * two requests; the result arrives once both are done.
 */
public class TranslationRepositoryImpl implements TranslationRepository {

    /**
     * The API client every GetTranslationTask is built with.
     */
    public final @NonNull TranslationAPIService translationAPIService;

    public TranslationRepositoryImpl(@NonNull TranslationAPIService translationAPIService) {
        this.translationAPIService = translationAPIService;
    }

    @Override
    public LiveData<NetworkBoundResource<CommentTranslation>> translateComment(@NonNull CommentTranslation task) {
        // A fresh LiveData for each call, so concurrent translations don't share state.
        MutableLiveData<NetworkBoundResource<CommentTranslation>> result = new MutableLiveData<>();
        // setValue needs the main thread; the later updates use postValue.
        result.setValue(NetworkBoundResource.loading());
        Task<String> translationTask = new GetTranslationTask(translationAPIService, task.getDesiredLangIso(), task.getCommentText()).get();
        // The success value carries the target language together with the translated text.
        translationTask.addOnSuccessListener(translation ->
                result.postValue(NetworkBoundResource.success(new CommentTranslation(task.getDesiredLangIso(), translation))));
        translationTask.addOnFailureListener(exception -> result.postValue(NetworkBoundResource.error(exception)));
        return result;
    }

    @Override
    public LiveData<NetworkBoundResource<PostTranslation>> translatePost(@NonNull PostTranslation task) {
        MutableLiveData<NetworkBoundResource<PostTranslation>> result = new MutableLiveData<>();
        result.setValue(NetworkBoundResource.loading());
        Task<String> titleTask = new GetTranslationTask(translationAPIService, task.desiredLangIso, task.title).get();
        Task<String> textTask = new GetTranslationTask(translationAPIService, task.desiredLangIso, task.text).get();
        // whenAll succeeds only when both tasks succeed and fails as soon as either fails, so a
        // post never comes back with just one part translated.
        Task<Void> finishedTask = Tasks.whenAll(titleTask, textTask);
        // Both getResult calls return text here, because this listener runs only after both tasks
        // have succeeded.
        finishedTask.addOnSuccessListener(ignore -> result.postValue(NetworkBoundResource.success(
                new PostTranslation(task.desiredLangIso, titleTask.getResult(), textTask.getResult()))));
        // The exception is that of the failed task, title or text.
        finishedTask.addOnFailureListener(exception -> result.postValue(NetworkBoundResource.error(exception)));
        return result;
    }
}
