package com.lanrotro.plantix.ui.recyclerview.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;

import java.util.Objects;

/**
 * Delegation adapter that diffs new item lists in the background. Subclasses register their
 * delegates on delegatesManager. Without a diff callback, items are compared with equals.
 */
public abstract class AbsListDifferDelegationAdapter<T> extends AsyncListDifferDelegationAdapter<T> {

    protected AbsListDifferDelegationAdapter(@Nullable DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback != null ? diffCallback : new EqualsItemCallback<>());
    }

    private static final class EqualsItemCallback<T> extends DiffUtil.ItemCallback<T> {
        @Override
        public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @SuppressLint("DiffUtilEquals")
        @Override
        public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
