/*
 * Shows the onboarding chat as a six-column grid of chat items driven by BoardingChatBotViewModel.
 * The view model publishes two streams. Full item lists replace the adapter contents and refresh
 * the ready button. Soft updates either notify a changed item range or end onboarding and open the
 * main screen. User choices from the adapter go to the view model, and a tap on the list, rather
 * than a drag, asks the view model to skip its time gap.
 */
package com.lanrotro.plantix.boarding.boarding_bot.activities;

import android.annotation.SuppressLint;
import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import com.google.android.material.button.MaterialButton;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.core.BaseActivity;
import com.lanrotro.plantix.base.activities.MainActivity;
import com.lanrotro.plantix.base.activities.MainActivityStack;
import com.lanrotro.plantix.boarding.boarding_bot.adapter.BoardingChatBotAdapter;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.recyclerview.NpaGridLayoutManager;

import java.util.List;

public class BoardingChatBotActivity extends BaseActivity implements BoardingChatBotAdapter.OnActionListener {

    @BindView(R.id.activity_boarding_bot_rv)
    RecyclerView recyclerView;

    @BindView(R.id.activity_boarding_bot_nextBtn)
    MaterialButton readyButton;

    private BoardingChatBotViewModel viewModel;
    /**
     * The adapter is created with this activity as its action listener, so each selection is
     * forwarded to the view model assigned in onCreate.
     */
    private BoardingChatBotAdapter adapter = new BoardingChatBotAdapter(this);
    /**
     * Device-scaled touch slop in pixels, read in onCreate. The touch listener compares finger
     * travel against it.
     */
    private int scaledTouchSlop;

    public static void start(Context context) {
        context.startActivity(getStartIntent(context));
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BoardingChatBotActivity.class);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding_bot);
        ButterKnife.bind(this);
        // Six spans per row. Each item's getSpanCount sets its width: 6 fills the row, and 2
        // places three items side by side.
        GridLayoutManager layoutManager = new NpaGridLayoutManager(this, 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the adapter's live list, so span sizes follow whatever updateItems last
                // set.
                List<ChatBotItemModel> chatBotItemModels = adapter.getItems();
                ChatBotItemModel chatBotItemModel = chatBotItemModels.get(position);
                return chatBotItemModel.getSpanCount();
            }
        });
        scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(skipOnTouchListener);
        viewModel = ViewModelProviders.of(this).get(BoardingChatBotViewModel.class);
        // Both observers are bound to this activity's lifecycle. The view model comes from
        // ViewModelProviders, so its state is kept across configuration changes.
        viewModel.getItems().observe(this, uiModel -> updateUi(uiModel));
        viewModel.getSoftUpdate().observe(this, uiSoftUpdateModel -> softUpdateUi(uiSoftUpdateModel));
    }

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener skipOnTouchListener = new View.OnTouchListener() {

        // Holds the ACTION_DOWN point until the matching ACTION_UP.
        private final PointF startTouchPoint = new PointF();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startTouchPoint.set(event.getRawX(), event.getRawY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Differences are absolute distances. With a slop of 16, a finger moving 40 px in
                // any direction gives 40, which does not count as a tap. Movement in any direction
                // beyond the slop prevents the skip.
                float verticalSlop = Math.abs(startTouchPoint.y - event.getRawY());
                float horizontalSlop = Math.abs(startTouchPoint.x - event.getRawX());
                if (verticalSlop < scaledTouchSlop && horizontalSlop < scaledTouchSlop) {
                    viewModel.skipTimeGap();
                }
                // Reset after each gesture. An UP without a preceding DOWN therefore measures from
                // (0, 0).
                startTouchPoint.set(0, 0);
            }
            // Returning false leaves the event unconsumed, so scrolling and item clicks keep
            // working.
            return false;
        }
    };

    private void softUpdateUi(BoardingChatBotViewModel.UiSoftUpdateModel uiSoftUpdateModel) {
        if (uiSoftUpdateModel.finishChatting) {
            // First boarding is marked done before the main stack starts, with the clear-task
            // option set.
            PeatPreferences.FIRST_BOARDING_DONE.set(true);
            MainActivityStack.Builder.newInstance()
                    .setTransition(R.anim.slide_in, R.anim.slide_out)
                    .setClearTask(true)
                    .start();
        } else {
            int updateStartPosition = uiSoftUpdateModel.updateStartPosition;
            // The end position is exclusive. With start 3 and end 7, itemCount is 4, so positions
            // 3 to 6 are notified.
            int itemCount = uiSoftUpdateModel.updateEndPosition - updateStartPosition;
            // With a payload, the adapter can bind a partial change instead of fully rebinding
            // those items.
            if (uiSoftUpdateModel.payload == null) {
                adapter.notifyItemRangeChanged(updateStartPosition, itemCount);
            } else {
                adapter.notifyItemRangeChanged(updateStartPosition, itemCount, uiSoftUpdateModel.payload);
            }
        }
    }

    private void updateUi(BoardingChatBotViewModel.UiModel uiModel) {
        adapter.updateItems(uiModel.itemModels);
        AutoTransition autoTransition = new AutoTransition();
        // The list's children are excluded, which leaves item changes to the RecyclerView's own
        // animations while the button and layout animate.
        autoTransition.excludeChildren(recyclerView.getId(), true);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.root), autoTransition);
        readyButton.setOnClickListener(uiModel.readyButtonOnClick);
        readyButton.setEnabled(uiModel.isReadyButtonEnabled);
        // A null click handler hides the button. Otherwise it is shown, and its enabled state
        // comes from the model.
        readyButton.setVisibility(uiModel.readyButtonOnClick != null ? View.VISIBLE : View.GONE);
        readyButton.setText(uiModel.buttonText);
        // A negative focus position means the list does not scroll.
        if (uiModel.focusItemPosition >= 0) {
            recyclerView.scrollToPosition(uiModel.focusItemPosition);
        }
    }

    @Override
    public void onSelectAssistType(AssistType assistType) {
        viewModel.onSelect(assistType);
        // After an assist-type or crop selection, the button state is refreshed from the view
        // model at once, without waiting for the next UiModel. Farmer-type selection leaves the
        // button unchanged.
        readyButton.setEnabled(viewModel.hasSelectedAssistTypes());
    }

    @Override
    public void onSelectFarmerType(FarmerType farmerType) {
        viewModel.onSelect(farmerType);
    }

    @Override
    public void onSelectCrop(Hosts hosts) {
        viewModel.onSelect(hosts);
        readyButton.setEnabled(viewModel.hasSelectedCrops());
    }

    @Override
    public void onChangeAssistType() {
        viewModel.changeAssistType();
    }

    @Override
    public void onChangeFarmerType() {
        viewModel.changeFarmerType();
    }

    @Override
    public void onChangeCrop() {
        viewModel.changeCrop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
    }
}
