/*
 * Base activity that hooks Hilt injection and a SavedStateHandleHolder into the lifecycle of
 * FilterLanguageSelectionActivity. Injection is triggered by an OnContextAvailableListener added
 * in the constructor, so it happens as soon as a context exists. One ActivityComponentManager,
 * created on first use, provides both the injector component and the holder. The holder is
 * obtained in onCreate and cleared in onDestroy, and ViewModel creation goes through Hilt's
 * activity factory.
 */
package com.lanrotro.plantix.community;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.lanrotro.plantix.core.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FilterLanguageSelectionActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Volatile so a manager created under the lock becomes visible to threads that read it without
     * locking.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flips to true before the injector runs; repeated listener calls then return without
     * injecting twice.
     */
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_FilterLanguageSelectionActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_FilterLanguageSelectionActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Applies only when the Application is a Hilt component manager; in any other case
        // savedStateHandleHolder stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder2 = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder2;
            // When the holder reports itself invalid, it receives the default ViewModel creation
            // extras it needs to produce a SavedStateHandle.
            if (savedStateHandleHolder2.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate so the Application is available to the instanceof check.
        initSavedStateHandleHolder();
    }

    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        // Checked twice: outside the lock for speed once set, and inside it so only one thread
        // calls createComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((FilterLanguageSelectionActivity_GeneratedInjector) generatedComponent()).injectFilterLanguageSelectionActivity((FilterLanguageSelectionActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory, which remains the fallback for view models outside Hilt's
        // graph.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
