/*
 * Lists each style in the generated R.style class whose name starts with "Plantix_" or
 * "_Plantix_", leaving out toolbar styles and two named ones, and shows a sample paragraph in each
 * style. The style ids are collected by reflection and handed to the inner RecyclerView adapter.
 * The adapter uses each id as its view type, so onCreateViewHolder receives the style to apply.
 * Tapping a row switches between a primary-color background with a white title and no background
 * with a grey title.
 */
package com.lanrotro.plantix.debug.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.util.Toaster;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DebugTypographyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_list);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        List<Integer> resIds = new ArrayList<>();

        // The instance exists only as the receiver for Field.getInt; the style fields are static.
        com.lanrotro.plantix.R.style style = new com.lanrotro.plantix.R.style();

        for (Field f : com.lanrotro.plantix.R.style.class.getDeclaredFields()) {
            try {
                String dimenName = f.getName();
                // For example, "Plantix_Body2" is kept, while any name starting with
                // "Plantix_Toolbar", and the exact names "Plantix_Snackbar" and
                // "Plantix_CircleIndicator", are rejected by the second clause.
                boolean addToList = (dimenName.startsWith("Plantix_") || dimenName.startsWith("_Plantix_")) && !(dimenName.startsWith("Plantix_Toolbar") || dimenName.equals("Plantix_Snackbar") || dimenName.equals("Plantix_CircleIndicator"));
                if (addToList) {
                    // Logs each accepted style name, so the log shows what the list contains.
                    Budgie.d(f.getName());
                    resIds.add(f.getInt(style));
                }
            } catch (Exception ignore) {}
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new Adapter(resIds));

        // The toast shows how many styles were found and tells the user that rows react to clicks.
        Toaster.showShortDebugText("[count: " + resIds.size() + "]: Click the text boxes to change background color.");
    }

    /**
     * Holds the title view so the click handler in onBindViewHolder can recolor it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(View itemView, TextView title, TextView valueText) {
            super(itemView);
            this.title = title;
        }
    }

    public class Adapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * The adapter keeps its own list, filled once in the constructor from the ids passed in.
         */
        public final List<Integer> resIds = new ArrayList<>();

        public Adapter(List<Integer> resIds) {
            this.resIds.addAll(resIds);
        }

        @Override
        public int getItemCount() {
            return resIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the style id as the view type gives each style its own type. RecyclerView
            // therefore creates a separate view for each style, and reuses a view only at a
            // position with the same style.
            return resIds.get(position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binding clears the background, so every newly bound row starts without a highlight.
            holder.itemView.setBackground(null);
            holder.itemView.setOnClickListener(v -> {
                Context context = holder.itemView.getContext();
                // A null background marks the unhighlighted state: the first tap sets the primary
                // color, and the next tap clears it again.
                if (holder.itemView.getBackground() == null) {
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.itemView.setBackgroundColor(FcmExecutors.getPrimaryColor(context));
                } else {
                    holder.title.setTextColor(ContextCompat.getColor(context, R.color.rock_grey));
                    holder.itemView.setBackground(null);
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout container = new LinearLayout(parent.getContext());
            // SHOW_DIVIDER_END draws the divider after the last child only, so it separates one
            // row from the next.
            container.setShowDividers(LinearLayout.SHOW_DIVIDER_END);
            container.setDividerDrawable(ContextCompat.getDrawable(parent.getContext(), R.drawable.default_divider));
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            TextView name = new TextView(parent.getContext());
            name.setTypeface(Typeface.MONOSPACE);
            // getResourceName returns "package:type/name", so after splitting on ':' index 1 holds
            // text such as "style/Plantix_Body2", which becomes the bold italic title.
            String[] resourceId = getResources().getResourceName(viewType).split(":");
            SpannableStringBuilder text = new SpannableStringBuilder();
            text.append(resourceId[1], new StyleSpan(Typeface.BOLD_ITALIC), 33);
            name.setText(text);
            name.setPadding(16,8,16,32);

            TextView style = new TextView(parent.getContext());
            style.setPadding(16,0,16,16);
            style.setText(R.string.dev_lorem_ipsum_medium_3);
            // Applies the style passed in as viewType to the sample paragraph, which is the text
            // each row exists to show.
            style.setTextAppearance(parent.getContext(), viewType);

            container.addView(name, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));
            container.addView(style, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ));

            return new ViewHolder(container, name, style);
        }

    }

}
