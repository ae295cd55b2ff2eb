/*
 * Provides '#' tag autocomplete items from a LiveData of pathogen community tags. loadTags starts
 * observing with the given callback, and does so only once until stopLoading or a failure clears
 * the flag. Each emission becomes a PathogenTags that is marked loading, filled or empty, and goes
 * to the callback. A failure stops observation; I/O errors are logged and other errors are
 * reported. The lifecycle owner is held weakly, so loadTags does nothing once the owner is gone.
 */
package com.lanrotro.plantix.forum.post.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lanrotro.plantix.domain.CaughtExceptionHandler;
import com.lanrotro.plantix.domain.pathogens.PathogenCommunityTag;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.forum.firebase.crash.CaughtExceptionHandlerImpl;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.inapplink.autocomplete.AutoCompleteItem;
import com.lanrotro.plantix.inapplink.autocomplete.TagsSource;
import com.lanrotro.plantix.inapplink.impl.PathogenItem;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PathogenTagsSource implements TagsSource, Observer<NetworkBoundResource<List<PathogenCommunityTag>>> {

    /**
     * Held weakly so this source does not keep the owner reachable. loadTags returns early after
     * the owner has been collected.
     */
    public final WeakReference<LifecycleOwner> weakLifecycleOwner;
    public final LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> resource;
    public final CaughtExceptionHandler exceptionHandler = new CaughtExceptionHandlerImpl();
    public @Nullable OnTagsLoadCallback onTagsLoadCallback;
    /**
     * Prevents the same observer from being registered twice. stopLoading resets it, and so does a
     * failure.
     */
    public boolean isObserving;

    public PathogenTagsSource(LifecycleOwner lifecycleOwner, LiveData<NetworkBoundResource<List<PathogenCommunityTag>>> resource) {
        this.weakLifecycleOwner = new WeakReference<>(lifecycleOwner);
        this.resource = resource;
    }

    @Override
    public char getTagToken() {
        return '#';
    }

    @Override
    public void loadTags(@NonNull OnTagsLoadCallback onTagsLoadCallback) {
        final LifecycleOwner lifecycleOwner = weakLifecycleOwner.get();
        if (lifecycleOwner == null) {
            return;
        }
        // While observation is active, a second call is ignored along with its callback, so the
        // first callback keeps receiving updates.
        if (!isObserving) {
            isObserving = true;
            this.onTagsLoadCallback = onTagsLoadCallback;
            resource.observe(lifecycleOwner, this);
        }
    }

    @Override
    public void stopLoading() {
        isObserving = false;
        resource.removeObserver(this);
    }

    @Override
    public void onChanged(NetworkBoundResource<List<PathogenCommunityTag>> resource) {
        final PathogenTags tags;
        // A null emission is handled like loading: the callback gets an empty list flagged as
        // loading.
        if (resource == null || resource.isLoading()) {
            tags = new PathogenTags(Collections.emptyList(), true);
        } else if (resource.isSuccess()) {
            tags = new PathogenTags(resource.getData(), false);
        } else if (resource.isEmpty()) {
            tags = new PathogenTags(Collections.emptyList(), false);
        } else if (resource.isFailure()) {
            // Observation ends on failure, so a later loadTags call registers again and retries.
            isObserving = false;
            this.resource.removeObserver(this);
            final Throwable t = resource.getThrowable();
            // I/O errors, thrown directly or as the immediate cause, are only logged. Any other
            // error is reported wrapped with a message.
            if (t instanceof IOException || t.getCause() instanceof IOException) {
                Budgie.e(t);
            } else {
                exceptionHandler.report(new IllegalStateException("Could not load tags!", t));
            }
            tags = null;
        } else {
            tags = null;
        }
        // Failure and unrecognised states set tags to null, so no callback fires for them.
        if (tags != null) {
            onTagsLoadCallback.onChange(tags);
        }
    }

    /**
     * Converts each pathogen tag to a PathogenItem at construction time, keeping list order.
     */
    public class PathogenTags extends Tags {
        public final List<AutoCompleteItem> autoCompleteItems;

        public PathogenTags(List<PathogenCommunityTag> pathogenCommunityTags, boolean isLoading) {
            super(isLoading);
            List<AutoCompleteItem> autoCompleteItems = new ArrayList<>();
            for (PathogenCommunityTag pathogenCommunityTag : pathogenCommunityTags) {
                autoCompleteItems.add(new PathogenItem(pathogenCommunityTag));
            }
            this.autoCompleteItems = autoCompleteItems;
        }

        @NonNull
        @Override
        public List<AutoCompleteItem> getItems() {
            return autoCompleteItems;
        }
    }
}
