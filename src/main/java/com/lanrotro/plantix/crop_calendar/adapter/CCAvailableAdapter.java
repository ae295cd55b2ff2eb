/*
 * Drives the RecyclerView list of available crop guides with adapter delegates, where each item
 * model type is drawn by the delegate registered for it. The list always begins with the
 * explanation item. setData rebuilds the matching-guides block and the other-guides block from
 * fresh data, while updateState only changes or removes the matching-guides block. Every change
 * goes through dispatchChanges, which diffs the old items against the new list with DiffUtil,
 * swaps the contents of the shared items list, and then sends the notifications. The explanation,
 * header and "don't find crops" models are single instances reused on every rebuild, so the diff
 * sees the same objects each time.
 */
package com.lanrotro.plantix.crop_calendar.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter;
import com.peat.GartenBank.R;
import com.lanrotro.plantix.crop_calendar.delegate.CCAvailableExplanationModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCAvailableGuidesModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCAvailableHeaderModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCDontFindCropsModelDelegate;
import com.lanrotro.plantix.crop_calendar.delegate.CCOtherGuideModelDelegate;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableGuideModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableHeaderModel;
import com.lanrotro.plantix.crop_calendar.model.CCAvailableItemModel;
import com.lanrotro.plantix.crop_calendar.model.CCDontFindCropsModel;
import com.lanrotro.plantix.crop_calendar.model.CCOtherGuideModel;
import com.lanrotro.plantix.database.repositories.calendar.AvailableCropCycleHost;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.SimpleDiffCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CCAvailableAdapter extends AbsDelegationAdapter<List<CCAvailableItemModel>> {

    /**
     * Backing list passed to setItems in the constructor; it is changed in place rather than
     * replaced, so the base adapter and getItemCount keep reading the same list.
     */
    private final List<CCAvailableItemModel> items;
    private final CCAvailableItemModel.Explanation explanationModel;
    private final CCAvailableHeaderModel otherTitleHead;
    private final CCAvailableHeaderModel availableTitleHead;
    private final CCDontFindCropsModel moreCropsItem;
    /**
     * Null while the state is -1 or 0; addAndUpdateData and updateState check this to decide
     * whether the matching-guides block is shown.
     */
    private CCAvailableGuideModel availableGuideModel;

    /**
     * Each listener goes to the delegate that needs it; createCropCalenderListener is shared by
     * the matching-guides delegate and the other-guide delegate.
     */
    public CCAvailableAdapter(CCAvailableGuidesModelDelegate.RequestLocationListener requestLocationListener, CreateCropCalenderListener createCropCalenderListener, OnDontFindCropsListener addListener) {
        items = new ArrayList<>();
        explanationModel = new CCAvailableItemModel.Explanation();
        otherTitleHead = new CCAvailableHeaderModel(R.string.cc_landing_header_other_guides);
        availableTitleHead = new CCAvailableHeaderModel(R.string.cc_landing_header_matching_guides);
        moreCropsItem = new CCDontFindCropsModel();
        delegatesManager.addDelegate(new CCAvailableExplanationModelDelegate());
        delegatesManager.addDelegate(new CCAvailableGuidesModelDelegate(requestLocationListener, createCropCalenderListener));
        delegatesManager.addDelegate(new CCAvailableHeaderModelDelegate());
        delegatesManager.addDelegate(new CCOtherGuideModelDelegate(createCropCalenderListener));
        delegatesManager.addDelegate(new CCDontFindCropsModelDelegate(addListener));
        // Content before any data arrives is the explanation, the matching-guides header and a
        // guide model with no state or guides set.
        availableGuideModel = new CCAvailableGuideModel();
        items.addAll(Arrays.asList(explanationModel, availableTitleHead, availableGuideModel));
        setItems(items);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A state of -1 or 0 drops the guide model, and any other state builds a new one. For example,
     * state 2 with crops [a, b] gives a model holding state 2 and guides [a, b].
     */
    public void setData(List<AvailableCropCycleHost> crops, List<AvailableCropCycleHost> otherGuides, int state) {
        if (state == -1 || state == 0) {
            // no state, remove guides
            availableGuideModel = null;
        } else {
            // update state
            availableGuideModel = new CCAvailableGuideModel();
            availableGuideModel.setState(state);
            availableGuideModel.setGuides(crops);
        }

        addAndUpdateData(otherGuides, state);
    }

    /**
     * Order is explanation, then matching header, guide model and other-guides header (only when a
     * guide model exists), then one model per other guide followed by the "don't find crops" item.
     */
    private void addAndUpdateData(List<AvailableCropCycleHost> otherGuides, int state) {
        List<CCAvailableItemModel> newItems = new ArrayList<>();
        newItems.add(explanationModel);

        if (availableGuideModel != null) {
            newItems.add(availableTitleHead);
            newItems.add(availableGuideModel);
            newItems.add(otherTitleHead);
        }
        // With state -1 the other guides are left out, so only the explanation remains; with state
        // 0 they still appear but without the matching block or the other-guides header. An empty
        // otherGuides list adds neither the guides nor the trailing item.
        if (state != -1) {
            if (!otherGuides.isEmpty()) {
                newItems.addAll(createOtherCCModels(otherGuides));
                newItems.add(moreCropsItem);
            }

        }
        dispatchChanges(newItems);

    }

    /**
     * The diff has to be computed before items is cleared, because items is the old list it
     * compares against; updates are dispatched only after the swap, so the adapter already reports
     * the new size.
     */
    private void dispatchChanges(List<CCAvailableItemModel> newItems) {
        DiffUtil.DiffResult r = DiffUtil.calculateDiff(new SimpleDiffCallback.Default<CCAvailableItemModel>(items, newItems));
        items.clear();
        items.addAll(newItems);
        r.dispatchUpdatesTo(this);
    }

    /**
     * One CCOtherGuideModel per host, kept in input order.
     */
    private Collection<? extends CCAvailableItemModel> createOtherCCModels(List<AvailableCropCycleHost> otherGuides) {
        List<CCOtherGuideModel> models = new ArrayList<>();
        for (AvailableCropCycleHost guide : otherGuides) {
            models.add(new CCOtherGuideModel(guide));
        }
        return models;
    }

    /**
     * For state -1 or 0, the guide model and the matching header are removed from a copy and
     * diffed. The field is nulled only afterwards because remove needs the current instance. For
     * any other state, the shown model is changed in place. Nothing happens if no guide model
     * exists.
     */
    public void updateState(int state) {
        if (state == -1 || state == 0) {
            List<CCAvailableItemModel> newItems = new ArrayList<>(items);
            newItems.remove(availableGuideModel);
            newItems.remove(availableTitleHead);
            dispatchChanges(newItems);
            availableGuideModel = null;
        } else if (availableGuideModel != null) {
            availableGuideModel.setState(state);
            // Passing a non-null payload makes RecyclerView deliver a partial rebind of that row
            // instead of a full one.
            notifyItemChanged(items.indexOf(availableGuideModel), 0);
        }
    }

    public interface CreateCropCalenderListener {
        void createCropCalenderFor(Hosts crop);
    }

    public interface OnDontFindCropsListener {
        void openCropSelection();
    }

    /**
     * Returns null for any position outside 0..size-1, such as -1 (RecyclerView.NO_POSITION) or
     * size.
     */
    public CCAvailableItemModel getItemAt(int selectedPosition) {
        if (selectedPosition >= 0 && selectedPosition < items.size()) {
            return items.get(selectedPosition);
        }

        return null;
    }
}
