/*
 * Renders a PathogenTabsItem as one TabLayout row in the pathogen detail list and reports tab
 * changes back to the detail screen. onCreateViewHolder inflates the row. bindViewHolder rebuilds
 * the tabs from the item and marks the stored position as selected. It then installs a TabListener
 * behind the holder, which forwards selections to analytics and to the PathogenDetailActivity
 * passed in as actionListener.
 */
package com.lanrotro.plantix.library.delegate.pathogen_details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.library.PathogenDetailActivity;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenDetailItem;
import com.lanrotro.plantix.library.model.pathogen_details.PathogenTabsItem;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.List;
import java.util.Set;

public class TabsDelegate extends AbsDelegate<PathogenDetailItem, AbsDelegate.ViewHolder> {

    public final ActionListener actionListener;

    public TabsDelegate( ActionListener actionListener ) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType( @NonNull PathogenDetailItem item, @NonNull List<PathogenDetailItem> items, int position ) {
        // Only PathogenTabsItem rows are handled here; every other PathogenDetailItem is left to
        // other delegates.
        return item instanceof PathogenTabsItem;
    }

    @NonNull
    @Override
    public String getItemIdentifier( @NonNull PathogenDetailItem item ) {
        PathogenTabsItem tabsItem = (PathogenTabsItem) item;
        // The identifier is a constant, so any two tabs items count as the same row, whatever
        // their tabs are.
        return PathogenTabsItem.class.getSimpleName();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent ) {
        // The layout's root view must be a TabLayout, otherwise this cast throws.
        TabLayout tabView = (TabLayout) LayoutInflater.from( parent.getContext() ).inflate( R.layout.pathogen_details_tabs_item, parent, false );
        return new TabsDelegate.ViewHolder( tabView );
    }

    @Override
    public void bindViewHolder( @NonNull PathogenDetailItem item, @NonNull AbsDelegate.ViewHolder holder, @NonNull Set<Object> changedProperties ) {
        PathogenTabsItem tabsItem = (PathogenTabsItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;

        List<PathogenTabsItem.Tab> tabs = tabsItem.tabs;
        int selectedTab = tabsItem.currentTabPosition;

        // Detach the listener so rebuilding the tabs doesn't report selections.
        viewHolder.tabLayout.removeOnTabSelectedListener( viewHolder );
        viewHolder.tabLayout.removeAllTabs();
        TabLayout.Tab tabToSelect = null;
        int pos = 0;
        for ( PathogenTabsItem.Tab tabItem : tabs ) {
            TabLayout.Tab tab = viewHolder.tabLayout.newTab();
            tab.setText( tabItem.title );
            // Only the first tab is added as selected, because the tab count is 0 at that point,
            // so the first tab is the fallback selection.
            viewHolder.tabLayout.addTab( tab, viewHolder.tabLayout.getTabCount() == 0 );

            // If currentTabPosition is outside the list, no tab is picked, and the first tab stays
            // selected. For example, 3 tabs with position 5 select tab 0, while position 2 selects
            // the third tab.
            if ( pos == selectedTab ) {
                tabToSelect = tab;
            }
            pos++;
        }
        if ( tabToSelect != null ) {
            tabToSelect.select();
        }
        // The listener is added back only after select(), so restoring the stored tab is not
        // reported as a user change. The forwarding target is replaced on each bind.
        viewHolder.tabLayout.addOnTabSelectedListener( viewHolder );
        viewHolder.tabSelectedListener = new TabListener( tabsItem.tabs, actionListener );
    }

    public static class TabListener implements TabLayout.OnTabSelectedListener {
        public final ActionListener actionListener;

        public TabListener( List<PathogenTabsItem.Tab> tabData, ActionListener actionListener ) {
            this.actionListener = actionListener;
        }

        @Override
        public void onTabSelected( TabLayout.Tab tab ) {
            UnifiedAnalytics.onChangeTab( "pathogen_screen", false );
            int position = tab.getPosition();
            // actionListener must actually be a PathogenDetailActivity, or this cast throws
            // ClassCastException on the first tab change.
            PathogenDetailActivity activity = (PathogenDetailActivity) actionListener;
            activity.treatmentTabPos = position;
            // The position is stored on the activity and pushed into the view model's tabSelection
            // value, so observers of that value react to the switch.
            activity.viewModel.tabSelection.setValue( position );
        }

        @Override
        public void onTabUnselected( TabLayout.Tab tab ) {

        }

        @Override
        public void onTabReselected( TabLayout.Tab tab ) {
            // A reselect is logged with true, and a new selection with false, and nothing else
            // changes.
            UnifiedAnalytics.onChangeTab( "pathogen_screen", true );
        }
    }

    /**
     * The holder itself stays registered on the TabLayout and forwards each event to
     * tabSelectedListener. Because of this, a bind can swap the real handler without
     * re-registering, and events before the first bind are dropped while the field is still null.
     */
    public class ViewHolder extends AbsDelegate.ViewHolder implements TabLayout.OnTabSelectedListener {
        public TabLayout.OnTabSelectedListener tabSelectedListener;
        @BindView( R.id.tabs ) public TabLayout tabLayout;

        public ViewHolder( View itemView ) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }

        @Override
        public void onTabSelected( TabLayout.Tab tab ) {
            if ( tabSelectedListener != null ) {
                tabSelectedListener.onTabSelected( tab );
            }
        }

        @Override
        public void onTabUnselected( TabLayout.Tab tab ) {
            if ( tabSelectedListener != null ) {
                tabSelectedListener.onTabUnselected( tab );
            }
        }

        @Override
        public void onTabReselected( TabLayout.Tab tab ) {
            if ( tabSelectedListener != null ) {
                tabSelectedListener.onTabReselected( tab );
            }
        }
    }

}
