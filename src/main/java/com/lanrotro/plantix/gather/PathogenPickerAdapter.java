/*
 * Shows a filterable RecyclerView list of pathogens so one can be picked while gathering images.
 * The adapter owns the displayed list. PathogenQueryFilter keeps its own copy of the full list,
 * and on each query it refills the adapter's list with the entries whose name contains the query,
 * ignoring case. Tapping a row stores that pathogen in GatherRepository and opens the plant-stage
 * dialog, whose OK button starts the camera; the row's detail button opens the pathogen's detail
 * screen.
 */
package com.lanrotro.plantix.gather;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.camera2.CameraGatherActivity;
import com.lanrotro.plantix.database.repositories.pathogen.PathogenMinimal;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.ui.transformer.PicassoCircleTransformation;
import com.lanrotro.plantix.ui.util.PhoneDisplayUtils;
import com.lanrotro.plantix.ui.view.PeatIconifiedTextView;
import com.lanrotro.plantix.util.ImageUrlProvider;
import com.lanrotro.plantix.util.PicassoWrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class PathogenPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {
    /**
     * Resource id of the theme's selectableItemBackground, resolved once and applied to every
     * inflated row to give touch feedback.
     */
    private int background;
    /**
     * The list the RecyclerView shows; setPathogenMinimals replaces it, and the filter's
     * publishResults rewrites it in place.
     */
    private List<PathogenMinimal> list;
    private Context context;
    private PathogenQueryFilter filter;

    PathogenPickerAdapter(Context context) {
        this.context = context;

        // Resolving with references followed makes resourceId hold the drawable itself rather than
        // the attribute.
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);
        this.background = value.resourceId;

        this.list = new ArrayList<>();
        // The filter copies this list while it is still empty, so queries match nothing until
        // setPathogenMinimals supplies data.
        this.filter = new PathogenQueryFilter(this, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View v = inflater.inflate(R.layout.pathogen_list_item, viewGroup, false);
        v.setBackgroundResource(background);
        return new DiseaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PathogenMinimal pathogenMinimal = list.get(i);
        // The cast holds because onCreateViewHolder creates only DiseaseViewHolder instances.
        DiseaseViewHolder dvh = (DiseaseViewHolder) viewHolder;
        dvh.bindPathogen(pathogenMinimal, context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setPathogenMinimals(List<PathogenMinimal> pathogenMinimals) {
        // Empties the old list object, then adopts the caller's list object itself; later filter
        // results clear and refill that same object, so the caller's list changes with each query.
        list.clear();
        list = pathogenMinimals;

        // The filter keeps a separate copy, so every query searches the full set even after a
        // narrowed result has overwritten the adapter's list.
        filter.setOriginalList(list);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Matches pathogen names against the query off the main thread and publishes the result into
     * the adapter's list.
     */
    private static class PathogenQueryFilter extends Filter {
        private final PathogenPickerAdapter adapter;
        /**
         * Full, unfiltered set, copied so that rewriting the adapter's list does not shrink it.
         */
        private List<PathogenMinimal> originalList;
        private List<PathogenMinimal> filteredList;

        private PathogenQueryFilter(
                PathogenPickerAdapter adapter, List<PathogenMinimal> originalList
        ) {
            this.adapter = adapter;
            this.originalList = new LinkedList<>(originalList);
            this.filteredList = new ArrayList<>();
        }

        void setOriginalList(List<PathogenMinimal> newList) {
            originalList = new LinkedList<>(newList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // Every filtering pass starts a new result list, so a result still being published
            // is never changed.
            filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // Empty query shows everything; a query of only spaces trims to an empty pattern,
            // which every name contains, so it also shows everything.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Example: the query " Blight " becomes "blight" and matches a pathogen named
                // "Early Blight".
                final String filterPattern = charSequence.toString()
                        .toLowerCase(Locale.getDefault())
                        .trim();

                for (final PathogenMinimal pathogen : originalList) {
                    // Lowercased with the same default locale as the pattern so that case never
                    // decides a match.
                    final String pathogenName = pathogen.getName().toLowerCase(Locale.getDefault());
                    if (pathogenName.contains(filterPattern)) {
                        filteredList.add(pathogen);
                    }
                }
            }

            // Results point at this pass's own filteredList.
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the main thread after performFiltering and copies the results into the
            // existing list object, then redraws all rows.
            adapter.list.clear();
            adapter.list.addAll((ArrayList<PathogenMinimal>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Row holder; a recycled holder is rebound through bindPathogen, which overwrites every field
     * and listener it sets.
     */
    public static class DiseaseViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private final View row;

        @BindView(R.id.avatar) ImageView imageView;
        @BindView(R.id.text1) TextView pathogenName;
        @BindView(com.facebook.login.R.id.text2) TextView scientificName;
        @BindView(R.id.textClass) PeatIconifiedTextView pathogenClass;
        @BindView(R.id.list_item_description_btn) AppCompatImageView goToDetails;
        /**
         * Pathogen last bound to this row; both click handlers read it when the click happens, so
         * a recycled row acts on its current item.
         */
        private PathogenMinimal pathogen;

        DiseaseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.row = view;
        }

        private void bindPathogen(final PathogenMinimal pathogen, Context context) {
            this.pathogen = pathogen;
            pathogenName.setText(pathogen.getName());
            scientificName.setText(pathogen.getScientificName());
            // Converts the stored class key into a PathogenClass, which supplies the translated
            // label and the icon.
            PathogenClass pc = PathogenClass.byKey(this.pathogen.getPathogenClass());
            pathogenClass.setText(pc.getClassTranslation(context.getResources()));
            int classIcon = pc.getClassIcon();
            // An icon id of zero or less means no icon, and passing null clears any icon left over
            // from the row's previous item.
            if (classIcon > 0) {
                pathogenClass.setPeatDrawableLeft(classIcon);
            } else {
                pathogenClass.setPeatDrawableLeft(null);
            }

            // The image URL asks for an image at the avatar's pixel size, matching the 78dp resize
            // applied below.
            int avatarDim = PhoneDisplayUtils.dpToPx(78, imageView.getContext());
            String imgUrl =
                    ImageUrlProvider.getUrlFor(this.pathogen.getDefaultImageName(), avatarDim);
            PicassoWrapper.get()
                    .load(imgUrl)
                    .transform(new PicassoCircleTransformation(imgUrl))
                    .centerCrop()
                    .resizeDimen(R.dimen.d_78dp, R.dimen.d_78dp)
                    .into(imageView);
            // Set again on every bind; onClick uses the pathogen field, not a captured value.
            row.setOnClickListener(this);

            goToDetails.setVisibility(View.VISIBLE);
            // Opens the detail screen using the adapter's context and the id of the pathogen bound
            // when the click happens.
            goToDetails.setOnClickListener(
                    view -> PathogenDetailActivity.show(context, this.pathogen.getId())
            );
        }

        @Override
        public String toString() {
            return super.toString() + " '" + pathogenName.getText();
        }

        @Override
        public void onClick(View view) {
            GatherRepository instance = GatherRepository.getInstance();
            instance.setSelectedPathogen(
                    pathogen.getId(), pathogen.getName(), pathogen.getScientificName()
            );

            // One listener handles both list taps and OK: a tap passes the item index (0 to 5) and
            // stores that stage, while OK passes BUTTON_POSITIVE and starts capture with no taken
            // images; pressing OK without a tap stores no stage here, even though the last item is
            // shown checked.
            PlantStagePicker.showPlantStagePicker(
                    view.getContext(), (dialog, which) -> {
                        if (which != DialogInterface.BUTTON_POSITIVE) {
                            instance.setSelectedCropStage(
                                    PlantStagePicker.getPlantStageKeyForSelection(which)
                            );
                        } else {
                            instance.resetTakenImages();
                            CameraGatherActivity.start(view.getContext());
                        }
                    }
            );
        }
    }
}
