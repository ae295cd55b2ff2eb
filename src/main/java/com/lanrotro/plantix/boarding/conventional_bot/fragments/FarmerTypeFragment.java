/*
 * Shows the farmer-type step of boarding as a two-column grid: one full-width instruction text,
 * then one selectable item for each FarmerType constant. It relies on a host implementing
 * ConventionalUiPresenter. The host provides the listener for item taps, answers whether a farmer
 * type is already chosen, and is handed this fragment when the next button is pressed. The adapter
 * is created in onCreateView and filled in onViewCreated, and refreshUi redraws the rows after the
 * selection changes.
 */
package com.lanrotro.plantix.boarding.conventional_bot.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.boarding.conventional_bot.activities.ConventionalUiPresenter;
import com.lanrotro.plantix.boarding.conventional_bot.adapter.ConventionalRecyclerViewAdapter;
import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalFarmerModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalItemModel;
import com.lanrotro.plantix.boarding.conventional_bot.model.ConventionalTextModel;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FarmerTypeFragment extends Fragment {
    @BindView(R.id.fragment_boarding_farmer_type_rv)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_boarding_farmer_type_nextBtn)
    View nextButton;
    private ConventionalUiPresenter uiPresenter;
    private ConventionalRecyclerViewAdapter adapter;

    public FarmerTypeFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a ConventionalUiPresenter is rejected here, so later calls on
        // uiPresenter cannot meet null.
        if (context instanceof ConventionalUiPresenter) {
            uiPresenter = (ConventionalUiPresenter) context;
        } else {
            throw new IllegalStateException("Context is not a ConventionalUiPresenter!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_boarding_farmer_type, container, false);
        ButterKnife.bind(this, view);

        AbsConventionalItemModelDelegate.Listener actionListener = uiPresenter.getActionListener();
        adapter = new ConventionalRecyclerViewAdapter(actionListener);
        recyclerView.setAdapter(adapter);

        // requireContext throws if the fragment is not attached; here it is, since onCreateView
        // runs after onAttach.
        GridLayoutManager manager = new NpaGridLayoutManager(requireContext(), 2);
        // The span comes from the model at position i: the text item gives 2 (a whole row) and
        // each FARMER item gives 1. For example, three farmer types lay out as the text row, then
        // two items, then one item with an empty cell beside it.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return adapter.getItems().get(i).getSpan();
            }
        });
        recyclerView.setLayoutManager(manager);

        // Passing this tells the presenter which step has finished.
        nextButton.setOnClickListener(v -> uiPresenter.onFarmerTypeDone(this));
        // At this point getView() is null, so the button takes its starting visibility without
        // animation.
        showNextButton(uiPresenter.hasFarmerTypeSelection());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<ConventionalItemModel> list = new ArrayList<>();
        // The one-argument constructor leaves the text model without a second line, so hasText is
        // false for this header.
        list.add(new ConventionalTextModel(R.string.boarding_bot_introduction_farmer_type_task));
        for (FarmerType farmerType : FarmerType.values()) {
            list.add(new ConventionalFarmerModel(farmerType));
        }
        adapter.updateItem(list);
    }

    public void refreshUi() {
        if (adapter != null) {
            // Notifies all rows with payload 0 so holders can be rebound in place after a
            // selection change.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), 0);
        }
    }

    public void showNextButton(boolean show) {
        if (getView() != null) {
            AutoTransition autoTransition = new AutoTransition();
            // The grid's children are excluded so only the button's show or hide is animated, not
            // the list items.
            autoTransition.excludeChildren(recyclerView.getId(), true);
            TransitionManager.beginDelayedTransition((ViewGroup) getView(), autoTransition);
        }
        nextButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
