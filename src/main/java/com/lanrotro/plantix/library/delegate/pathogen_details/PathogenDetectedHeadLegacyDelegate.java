/*
 * Renders the legacy header of a pathogen detail list: the detected pathogen or a healthy result,
 * its class, and the other crops the pathogen affects. The delegate claims
 * PathogenDetectedHeadLegacyItem entries and inflates the header on a light grey background. On
 * bind it hands the item to its ViewHolder, whose view fields ButterKnife fills. When there are
 * more than five hosts the list can be expanded or collapsed; that choice is kept in the item's
 * isShowingAllCrops flag, so it survives rebinding.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetectedHeadLegacyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PathogenDetectedHeadLegacyDelegate extends AbsDelegate<PathogenDetailItem, AbsDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public PathogenDetectedHeadLegacyDelegate(ActionListener actionListener) {
        super();
        this.actionListener = actionListener;
    }

    /**
     * All legacy head items share one identifier, the class's simple name. The cast throws
     * ClassCastException for any other item type.
     */
    @Override
    public String getItemIdentifier(PathogenDetailItem item) {
        PathogenDetectedHeadLegacyItem detectedHeadItem = (PathogenDetectedHeadLegacyItem) item;
        return PathogenDetectedHeadLegacyItem.class.getSimpleName();
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, List<PathogenDetailItem> items, int position) {
        return item instanceof PathogenDetectedHeadLegacyItem;
    }

    @Override
    public AbsDelegate.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pathogen_details_detected_header_legacy, parent, false);
        itemView.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.light_pale_grey));
        return new ViewHolder(itemView);
    }

    /**
     * Pathogen text is bound before the hosts. The change-pathogen button gets a new listener on
     * every bind, because RecyclerView reuses holders for other items.
     */
    @Override
    public void bindViewHolder(PathogenDetailItem item, AbsDelegate.ViewHolder holder, Set<Object> payloads) {
        final PathogenDetectedHeadLegacyItem legacyItem = (PathogenDetectedHeadLegacyItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindPathogen(legacyItem.cropKey, legacyItem.pathogen);
        viewHolder.bindHosts(legacyItem);
        viewHolder.changePathogenBtn.setOnClickListener(v -> actionListener.onChangePathogen());
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {
        @BindView(R.id.pathogen_result_detected_head_change_pathogenBtn)
        public MaterialButton changePathogenBtn;
        @BindView(R.id.pathogen_result_detected_head_pathogenClass)
        public TextView pathogenClassTv;
        @BindView(R.id.pathogen_result_detected_head_pathogenName)
        public TextView pathogenName;
        @BindView(R.id.pathogen_result_detected_head_pathogenOverline)
        public TextView pathogenOverline;
        @BindView(R.id.pathogen_result_detected_head_hosts)
        public TextView hostsTv;
        @BindView(R.id.pathogen_result_detected_sub_head)
        public TextView subHeadHostsTv;
        @BindView(R.id.pathogen_result_detected_sub_head_divider)
        public View subHeadHostsDivider;
        @BindView(R.id.pathogen_result_detected_show_moreBtn)
        public MaterialButton showMore;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding. Every bind method below
            // reads those fields, so this call must come first.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Hosts are the pathogen's cropIds without the crop being viewed, taken from a copy so the
         * pathogen's own list is left unchanged. For example, cropIds [a, b, c] with cropKey b
         * gives hosts [a, c], and remove drops only the first match. When nothing is left, the
         * sub-heading, divider, host text and toggle are all hidden.
         */
        public final void bindHosts(PathogenDetectedHeadLegacyItem headItem) {
            List<String> hosts = new ArrayList<>(((PathogenData) headItem.pathogen).pathogen.cropIds);
            hosts.remove(headItem.cropKey);
            if (!hosts.isEmpty()) {
                List<Hosts> activeFrom = Hosts.getActiveFrom(hosts);
                subHeadHostsTv.setVisibility(View.VISIBLE);
                subHeadHostsDivider.setVisibility(View.VISIBLE);
                hostsTv.setVisibility(View.VISIBLE);
                // With more than five active hosts the toggle appears. With seven, for example,
                // the collapsed view lists the first five after sorting and the expanded view
                // lists all seven. Five or fewer are listed in full, unsorted, with no toggle.
                if (activeFrom.size() > 5) {
                    showMore.setVisibility(View.VISIBLE);
                    showMore.setOnClickListener((v) -> {
                        // The flag lives on the item, so a rebound holder shows the same expanded
                        // or collapsed state.
                        headItem.isShowingAllCrops = !headItem.isShowingAllCrops;
                        openOrCollapseHosts(headItem, activeFrom);
                    });
                    // Renders the current state once without waiting for a click.
                    openOrCollapseHosts(headItem, activeFrom);
                } else {
                    showMore.setVisibility(View.GONE);
                    hostsTv.setText(Hosts.getActiveHostString(activeFrom, itemView.getResources()));
                }
            } else {
                showMore.setVisibility(View.GONE);
                subHeadHostsTv.setVisibility(View.GONE);
                subHeadHostsDivider.setVisibility(View.GONE);
                hostsTv.setVisibility(View.GONE);
            }
        }

        /**
         * Treats the pathogen as PathogenData. For the healthy id, the title is built from the
         * crop's translated name and the class label is hidden. Otherwise the pathogen's name and
         * class title are shown.
         */
        public final void bindPathogen(String crop, Pathogen pathogen) {
            // Pathogen id 999999 stands for a healthy result
            if (999999 == ((PathogenData) pathogen).pathogen.pathogenId) {
                Resources resources = itemView.getResources();
                Hosts hosts = Hosts.getByKey(crop, Hosts.ADDITIONAL);
                pathogenOverline.setText(R.string.diagnosis_result_healthy_overline);
                pathogenName.setText(resources.getString(R.string.diagnosis_result_healthy_title, hosts.getTranslation(resources)));
                pathogenClassTv.setVisibility(View.GONE);
            } else {
                PathogenData data = (PathogenData) pathogen;
                String pathogenClass = data.pathogen.pathogenClass;
                pathogenOverline.setText(R.string.diagnosis_result_matched_pathogen);
                pathogenName.setText(data.pathogen.name);
                pathogenClassTv.setText(PathogenClassPresentation.INSTANCE.get(pathogenClass).getTitle());
                pathogenClassTv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Sorts the list in place by translated name, so the list held by the click listener is
         * reordered as well. subList(0, 5) needs at least five entries, which holds because both
         * callers run only when there are more than five hosts. The show-more button text follows
         * the flag.
         */
        public final void openOrCollapseHosts(@NonNull PathogenDetectedHeadLegacyItem headItem,
                                              @NonNull List<Hosts> hosts) {
            Collections.sort(hosts, Hosts.getTranslatedComparator(itemView.getResources()));
            List<Hosts> hostsToShow;
            if (headItem.isShowingAllCrops) {
                hostsToShow = hosts;
            } else {
                hostsToShow = hosts.subList(0, 5);
            }

            hostsTv.setText(Hosts.getActiveHostString(hostsToShow, itemView.getResources()));
            showMore.setText(headItem.isShowingAllCrops ? R.string.action_show_less : R.string.action_show_more);
        }

    }
}
