/*
 * Gives a view its own Lifecycle: the registry is moved to RESUMED whenever the root view attaches
 * to a window and back to STARTED through ON_PAUSE when it detaches, so observers are active only
 * while the view is attached.
 */
package com.lanrotro.plantix.community.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class ViewLifecycleOwner implements LifecycleOwner, View.OnAttachStateChangeListener {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public ViewLifecycleOwner(@NonNull View rootView) {
        rootView.addOnAttachStateChangeListener(this);
        // The listener only hears later attach events, so a view that is already attached is
        // resumed right away.
        if (rootView.isAttachedToWindow()) {
            onViewAttachedToWindow(rootView);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
