/*
 * Shows the retailers near the user for a pathogen taken from the order details in the launching
 * intent, with a horizontal row of village chips for filtering. onCreate sets up both lists, reads
 * the order details and gives the pathogen id to RetailerListViewModel, whose contact and village
 * LiveData drive onBindRetailerContacts and onBindVillages. While loading, or after a network
 * failure, the list shows a single progress or retry row; an empty result or any other failure
 * closes the screen with a toast. Chip toggles write the selected villages back to the view model,
 * which rebuilds the filtered contact list and sends it here again.
 */
package com.lanrotro.plantix.sade;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.sade.R;
import com.lanrotro.plantix.core.SecondLevelActivity;
import com.lanrotro.plantix.domain.common.NetworkBoundResource;
import com.lanrotro.plantix.sade.adapter.RetailerListAdapter;
import com.lanrotro.plantix.sade.adapter.RetailerListVillagesAdapter;
import com.lanrotro.plantix.sade.delegate.ActionListener;
import com.lanrotro.plantix.sade.model.RetailerContactItem;
import com.lanrotro.plantix.sade.model.RetailerItem;
import com.lanrotro.plantix.sade.model.RetailerMagicMatchItem;
import com.lanrotro.plantix.sade.model.RetailerSurveyItem;
import com.lanrotro.plantix.sade.model.RetailerWildCardItem;
import com.lanrotro.plantix.sade.ui.RetailerListItemDivider;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.CustomTabsHelper;
import com.lanrotro.plantix.util.FcmExecutors;
import com.lanrotro.plantix.ui.recyclerview.NpaLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class RetailerListActivity extends SecondLevelActivity implements ActionListener, RetailerListVillagesAdapter.VillageSelectionListener {
    /**
     * Intent key under which start stores the Parcelable order details that onCreate reads back,
     * prefixed with this class's canonical name.
     */
    public final static String EXTRA_ORDER_DETAILS = RetailerListActivity.class.getCanonicalName() + ".EXTRA_ORDER_DETAILS";
    @BindView(R.id.activity_sade_about_subtitle_text_view) public TextView activitySubTitle;
    @BindView(R.id.recyclerview) public RecyclerView recyclerView;
    @BindView(R.id.villages_recyclerview) public RecyclerView villagesRecyclerView;
    /**
     * Holds the latest successful contact list so findPositionInContactList can search it; it has
     * contacts only, without the wildcard, magic-match or survey rows the adapter shows.
     */
    public final List<RetailerContactItem> retailerContacts = new ArrayList<>();
    public final RetailerListVillagesAdapter villagesAdapter = new RetailerListVillagesAdapter(this);
    public RetailerListAdapter adapter;
    public SadeOrderDetails sadeOrderDetails;
    public RetailerListViewModel viewModel;
    /**
     * While false, each successful bind inserts the magic-match row; the flag also moves the
     * survey row's target index from 10 to 11.
     */
    public boolean isMagicMatchItemDismissed = false;

    /**
     * Launches this screen with the order details as an extra; onCreate throws if they are
     * missing, so callers must pass a non-null value.
     */
    public static void start(Activity activity, SadeOrderDetails sadeOrderDetails) {
        Intent intent = new Intent(activity, RetailerListActivity.class);
        intent.putExtra(RetailerListActivity.EXTRA_ORDER_DETAILS, sadeOrderDetails);
        activity.startActivity(intent);
    }

    /**
     * Scans the contacts in order and returns the index of the first one whose retailer phone
     * number equals the given one, or -1 when none match. The index counts within
     * retailerContacts, not adapter positions, which shift by any rows inserted before a contact.
     */
    public final int findPositionInContactList(@NonNull String phoneNumber) {
        int position = 0;
        for (RetailerContactItem item : retailerContacts) {
            if (phoneNumber.equals(item.getRetailer().getPhoneNumber())) {
                return position;
            }
            position++;
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Finishes first and then replaces the default exit transition with this pair of animation
        // resources.
        finish();
        overridePendingTransition(2130772013, 2130772018);
    }
    
    /**
     * Turns each resource state into screen content: loading and I/O failures hide the subtitle
     * and chips and show one progress or retry row, empty results and other failures finish with a
     * toast, and success rebuilds the whole list. A null emission is ignored. The parameter hides
     * the retailerContacts field, which is reached through this.
     */
    public final void onBindRetailerContacts(NetworkBoundResource<List<RetailerContactItem>> retailerContacts) {
        if (retailerContacts == null) {
            return;
        }
        if (retailerContacts.isLoading()) {
            activitySubTitle.setVisibility(View.GONE);
            villagesRecyclerView.setVisibility(View.GONE);
            // The contains check stops a repeated loading emission from dispatching the progress
            // row again, for example when onCreate has already shown it.
            if (!adapter.items.contains(RetailerListAdapter.ITEM_PROGRESS)) {
                adapter.dispatchChanges(Collections.singletonList(RetailerListAdapter.ITEM_PROGRESS));
            }
        } else if (retailerContacts.isEmpty()) {
            finish();
            Toast.makeText(this, 2131886498, Toast.LENGTH_LONG).show();
        } else if (retailerContacts.isFailure()) {
            Throwable throwable = retailerContacts.getThrowable();
            // Network errors may arrive wrapped, so both the throwable and its cause are checked;
            // only these errors offer a retry, which onRetry carries out through the view model.
            if (throwable instanceof IOException || throwable.getCause() instanceof IOException) {
                activitySubTitle.setVisibility(View.GONE);
                villagesRecyclerView.setVisibility(View.GONE);
                if (!adapter.items.contains(RetailerListAdapter.ITEM_RETRY)) {
                    adapter.dispatchChanges(Collections.singletonList(RetailerListAdapter.ITEM_RETRY));
                }
            } else {
                finish();
                Toast.makeText(this, 2131886521, Toast.LENGTH_LONG).show();
            }
        } else if (retailerContacts.isSuccess()) {
            activitySubTitle.setVisibility(View.VISIBLE);
            List<RetailerContactItem> list = retailerContacts.getData();
            // The field is refreshed before rows are added around the contacts, so phone lookups
            // see exactly the delivered contacts in the same order.
            this.retailerContacts.clear();
            this.retailerContacts.addAll(list);
            if (!list.isEmpty()) {
                // Counts the contacts whose shop image URL is non-empty for analytics; for
                // example, 5 contacts of which 2 have images reports 5 and 2. Nothing is reported
                // for an empty list.
                int availableShopImage = 0;
                for (RetailerContactItem item : list) {
                    if (!item.getRetailer().getShopImageUrl().isEmpty()) {
                        availableShopImage++;
                    }
                }
                UnifiedAnalytics.onSadeOpenRetailerList(list.size(), availableShopImage);
            }
            // A survey row is built only when the remote survey URL is non-empty, and the title
            // and message are read only in that case.
            String surveyUrl = viewModel.sadeRetailerListSurveyUrl.value();
            @Nullable RetailerSurveyItem surveyItem = null;
            if (!surveyUrl.isEmpty()) {
                String surveyTitle = viewModel.sadeRetailerListSurveyTitle.value();
                String surveyMessage = viewModel.sadeRetailerListSurveyMessage.value();
                surveyItem = new RetailerSurveyItem(surveyUrl, surveyTitle, surveyMessage);
            }
            // The order of insertion matters because each insert shifts later indices. With 8
            // contacts and the wildcard on there are 9 rows, magic-match goes to index 6 (10 rows)
            // and the survey to index 10, the end. With 3 contacts and no wildcard, Math.min puts
            // magic-match at index 3 and the survey at 4, both at the end.
            List<RetailerItem> listItems = new ArrayList<>(list);

            // The wildcard row appears only when the remote flag is on and the order details are
            // DiagnosisOrderDetails, and it takes index 0.
            boolean wildCardItemEnabled = this.viewModel.sadeRetailerWildcardRemoteValue.value() && sadeOrderDetails instanceof DiagnosisOrderDetails;
            if (wildCardItemEnabled) listItems.add(0, RetailerWildCardItem.INSTANCE);
            if (!isMagicMatchItemDismissed) listItems.add(Math.min(listItems.size(), 6), RetailerMagicMatchItem.INSTANCE);
            if (surveyItem != null) {
                int position = isMagicMatchItemDismissed ? 11 : 10 ;
                listItems.add(Math.min(listItems.size(), position), surveyItem);
            }
            FcmExecutors.endItemAnimations(recyclerView);
            adapter.dispatchChanges(listItems);
        }
    }

    /**
     * Fills the village chips from a successful village set in its iteration order, showing the
     * row only for two or more villages, since a single village gives nothing to filter. Other
     * states leave the chips unchanged.
     */
    public final void onBindVillages(NetworkBoundResource<Set<String>> villages) {
        if (villages == null) {
            return;
        }
        if (villages.isSuccess()) {
            Set<String> villageSet = villages.getData();
            if (villageSet.size() > 1) {
                villagesRecyclerView.setVisibility(View.VISIBLE);
                // The chips are cleared before refilling so a repeated success emission does not
                // duplicate them.
                villagesAdapter.chipItems.clear();
                for (String village : villageSet) {
                    villagesAdapter.chipItems.add(new RetailerListVillagesAdapter.ChipItem(village));
                }
                villagesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_list);
        // Binding must come after setContentView so the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        setToolbarTitle(2131887115);

        // Despite the variable name, this manager lays the village chips out horizontally.
        LinearLayoutManager verticalLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        villagesRecyclerView.setLayoutManager(verticalLinearLayoutManager);
        villagesRecyclerView.setAdapter(villagesAdapter);

        // The adapter takes this activity as its action listener and starts with only the progress
        // row, so something is visible before the first LiveData emission.
        adapter = new RetailerListAdapter(this);
        if (!adapter.items.contains(RetailerListAdapter.ITEM_PROGRESS)) {
            adapter.dispatchChanges(Collections.singletonList(RetailerListAdapter.ITEM_PROGRESS));
        }
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.addItemDecoration(new RetailerListItemDivider(this, adapter));
        recyclerView.setAdapter(adapter);

        // Missing order details are treated as a launch error and stop the screen at once.
        SadeOrderDetails orderDetails = getIntent().getParcelableExtra(EXTRA_ORDER_DETAILS);
        if (orderDetails == null) {
            throw new IllegalArgumentException("No order details were defined in Intent!");
        }
        sadeOrderDetails = orderDetails;

        RetailerListViewModel.Factory retailerListViewModelFactory = new RetailerListViewModel.Factory();
        // ViewModelProvider keeps the view model across configuration changes, so a recreated
        // activity reuses data that is already loaded.
        viewModel = new ViewModelProvider(this, retailerListViewModelFactory).get(RetailerListViewModel.class);
        // Setting the pathogen id feeds the view model's switchMap, which loads retailers once the
        // observers below make the chain active.
        viewModel.pathogenLiveData.setValue(orderDetails.getPathogenId());
        viewModel.retailerContactsLiveData.observe(this, this::onBindRetailerContacts);
        viewModel.selectableVillagesLiveData.observe(this, this::onBindVillages);
    }

    @Override
    public void onRetry() {
        // Re-setting the same pathogen id triggers a new load.
        Integer pathogenId = viewModel.pathogenLiveData.getValue();
        // A null id would leave nothing to reload, so it fails loudly instead of doing nothing.
        if (pathogenId == null) {
            throw new NullPointerException("Unable to reload data with null pathogen id.");
        }
        viewModel.pathogenLiveData.setValue(pathogenId);
    }

    @Override
    public void onSurveyClicked(String url) {
        CustomTabsHelper.openCustomTab(this, url);
    }

    @Override
    public void onVillageSelectionChange(String village, boolean isSelected) {
        if (isSelected) {
            // getSelectedVillages returns the stored set itself when there is one, so add and
            // remove change it in place. setValue is still needed to make the view model rebuild
            // the filtered list, and it is called only when membership really changed, so
            // re-adding a selected village triggers no rebuild.
            Set<String> selectedVillages = viewModel.getSelectedVillages();
            if (selectedVillages.add(village)) {
                viewModel.selectedVillagesLiveData.setValue(selectedVillages);
            }
        } else {
            Set<String> selectedVillages = viewModel.getSelectedVillages();
            if (selectedVillages.remove(village)) {
                viewModel.selectedVillagesLiveData.setValue(selectedVillages);
            }
        }
        // Scrolls back to the top because the filter changes which rows sit at the head of the
        // list.
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public int getToolbarIdResource() {
        return R.id.activity_retailer_list_toolbar;
    }
}
