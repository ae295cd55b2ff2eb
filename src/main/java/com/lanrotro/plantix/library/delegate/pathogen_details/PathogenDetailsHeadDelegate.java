/*
 * Builds the header row of a pathogen detail list, with class, common name, scientific name, a
 * share button and the other host crops. bindViewHolder first lets the holder fill the host
 * section, then reads the PathogenData behind the item for the text and sends share taps to the
 * constructor's ActionListener. The expanded or collapsed state of the host list lives on the
 * item, so it survives rebinding.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.database.tables.pathogen.PathogenData;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.pathogen_ui.PathogenClassPresentation;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailsHeadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class PathogenDetailsHeadDelegate extends AbsDelegate<PathogenDetailsHeadItem, PathogenDetailsHeadDelegate.ViewHolder> {

    public final ActionListener onActionListener;

    public PathogenDetailsHeadDelegate(ActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public boolean isForViewType(PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position) {
        return item instanceof PathogenDetailsHeadItem;
    }

    @Override
    public String getItemIdentifier(PathogenDetailsHeadItem item) {
        // Every head item yields the same identifier, so all such items count as one row.
        return PathogenDetailsHeadItem.class.getSimpleName();
    }

    @Override
    public void bindViewHolder(PathogenDetailsHeadItem item, ViewHolder viewHolder, Set<Object> payloads) {
        viewHolder.bindHosts(item);
        Context context = viewHolder.itemView.getContext();

        PathogenData pathogen = (PathogenData) item.pathogen;
        // getTitle gives a string resource id, which is resolved here through the row's context.
        viewHolder.classTv.setText(context.getString(PathogenClassPresentation.INSTANCE.get(pathogen.pathogen.pathogenClass).getTitle()));

        viewHolder.scientificNameTv.setText(pathogen.getScientificName());
        viewHolder.nameTv.setText(pathogen.pathogen.name);

        viewHolder.shareIcon.setOnClickListener(v -> this.onActionListener.onShare());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pathogen_details_header, parent, false);
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.light_pale_grey));
        return new ViewHolder(view);
    }

    public class ViewHolder extends AbsDelegate.ViewHolder {

        public View shareIcon;
        public TextView classTv;
        public TextView nameTv;
        public TextView scientificNameTv;
        public TextView hostsTv;
        public TextView subHeadHostsTv;
        public View subHeadHostsDivider;
        public MaterialButton showMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public final void bindHosts(final PathogenDetailsHeadItem item) {
            PathogenData pathogenData = (PathogenData) item.pathogen;
            List<String> cropKeys = new ArrayList<>(pathogenData.pathogen.cropIds);
            if (item.forCropKey != null) {
                // The crop the page is opened for is dropped, so only other crops count as hosts.
                // List.remove(Object) drops just its first occurrence.
                cropKeys.remove(item.forCropKey);
            }
            // Every host view is shown or hidden in both branches, because a recycled holder may
            // still carry the state of an earlier item.
            if (!cropKeys.isEmpty()) {
                List<Hosts> activeHosts = Hosts.getActiveFrom(cropKeys);
                subHeadHostsTv.setVisibility(View.VISIBLE);
                subHeadHostsDivider.setVisibility(View.VISIBLE);
                hostsTv.setVisibility(View.VISIBLE);

                // The toggle appears only above five hosts, which keeps subList(0, 5) below in
                // range. With five or fewer hosts, all are listed.
                if (activeHosts.size() > 5) {
                    showMore.setVisibility(View.VISIBLE);
                    showMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click flips the flag stored on the item and redraws from the
                            // same activeHosts list captured at bind time.
                            item.isShowingAllCrops = !item.isShowingAllCrops;
                            openOrCollapseHosts(item, activeHosts);
                        }
                    });
                    openOrCollapseHosts(item, activeHosts);
                } else {
                    showMore.setVisibility(View.GONE);
                    hostsTv.setText(Hosts.getActiveHostString(activeHosts, itemView.getResources()));
                }
            } else {
                showMore.setVisibility(View.GONE);
                subHeadHostsTv.setVisibility(View.GONE);
                subHeadHostsDivider.setVisibility(View.GONE);
                hostsTv.setVisibility(View.GONE);
            }
        }

        public final void openOrCollapseHosts(final PathogenDetailsHeadItem item, List<Hosts> hosts) {
            // Sorts the list in place by translated name on every call, so the first five shown
            // are the first five in that order.
            Collections.sort(hosts, Hosts.getTranslatedComparator(this.itemView.getResources()));
            // With 8 hosts collapsed, the first five are shown and the button gets
            // action_show_more. After a tap, all 8 appear and it gets action_show_less.
            hostsTv.setText(Hosts.getActiveHostString(hosts.subList(0, item.isShowingAllCrops ? hosts.size() : 5), itemView.getResources()));
            showMore.setText(item.isShowingAllCrops ? R.string.action_show_less : R.string.action_show_more);
        }
    }
}
