/*
 * Shows a list of tag names as plain, all-caps, grey text views built in code rather than from a
 * layout. set copies only the names from TagCount objects into the adapter's list. It does not
 * notify the RecyclerView, so a caller must call notifyDataSetChanged or similar after it.
 */
package com.lanrotro.plantix.forum.user.controller;

import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.backend.user.TagCount;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> tagListStrings = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // d_8dp is used as left and right padding, giving 8dp of space on each side of a tag.
        int halfMargin = parent.getResources().getDimensionPixelSize(R.dimen.d_8dp);
        TextView tagTextView = new TextView(parent.getContext());
        tagTextView.setAllCaps(true);
        tagTextView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.rock_grey));
        tagTextView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        tagTextView.setPadding(halfMargin, 0, halfMargin, 0);
        return new ViewHolder(tagTextView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view holder's itemView is the TextView built in onCreateViewHolder, which makes this
        // cast hold.
        String tagString = tagListStrings.get(position);
        TextView tagTextView = (TextView) holder.itemView;
        tagTextView.setText(tagString);
    }

    @Override
    public int getItemCount() {
        return tagListStrings.size();
    }

    /**
     * Replaces the previous contents; an empty list clears the adapter.
     */
    public void set(List<TagCount> tags) {
        tagListStrings.clear();
        for (TagCount tag : tags) {
            tagListStrings.add(tag.getTagName());
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
