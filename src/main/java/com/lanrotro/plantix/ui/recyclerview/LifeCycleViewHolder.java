package com.lanrotro.plantix.ui.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder that is its own lifecycle owner: RESUMED while its item view is attached to a
 * window, CREATED while detached. Data observed with it is delivered only while it is on screen.
 */
public class LifeCycleViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner, View.OnAttachStateChangeListener {
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * The holder itself, for code that passes an owner explicitly.
     */
    public final LifecycleOwner lifecycleOwner = this;

    public LifeCycleViewHolder(@NonNull View itemView) {
        super(itemView);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        itemView.addOnAttachStateChangeListener(this);
        if (itemView.isAttachedToWindow()) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }
    }

    @NonNull
    public LifecycleOwner getLifeCycleOwner() {
        return lifecycleOwner;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public Resources getResources() {
        return itemView.getResources();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull View view) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull View view) {
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }
}
