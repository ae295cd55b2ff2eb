/*
 * Home card that lets the user pick among up to four focus crops and, for the picked crop, shows a
 * library card, a community post and crop advisory events. The owner supplies the crop list
 * through bindHosts and the data through bindPosts and bindEventTeasers, in any order. The data is
 * kept in maps per crop and drawn whenever that crop is open. Taps on crop buttons open or close
 * the lower section through openUiFor and closeUi, which track the selection in
 * currentSelectedHost and isClosed. Each toggle and each navigation request is reported to the
 * Callback.
 */
package com.lanrotro.plantix.home.home_items.ui;

import android.content.Context;
import android.graphics.Rect;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.PeatPreferences;
import com.lanrotro.plantix.database.repositories.calendar.CropCycleEventTeaser;
import com.lanrotro.plantix.domain.community.RichPost;
import com.lanrotro.plantix.library.Hosts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFocusCropsView extends ConstraintLayout {
    @BindView(R.id.home_card_crop_selection_text)
    TextView textTv;
    @BindView(R.id.home_card_crop_selection_title)
    TextView titleTv;
    @BindView(R.id.home_card_crop_selection_editBtn)
    View editButton;
    @BindView(R.id.home_card_crop_selection_middleDivider)
    View middleDivider;
    @BindView(R.id.home_card_crop_selection_firstDivider)
    View firstDivider;
    @BindView(R.id.home_card_crop_selection_community)
    HomeFocusCropsCommunityBtn communityContainer;
    @BindView(R.id.home_card_crop_selection_images)
    HomeFocusCropsLibraryBtn libraryContainer;
    @BindView(R.id.home_card_crop_selection_highlighter)
    CropHighlightAnimation highlighter;
    @BindView(R.id.home_card_crop_selection_background)
    SelectorBackground selectionBackground;
    @BindView(R.id.home_card_crop_selection_advisory)
    HomeFocusCropsAdvisoryView advisoryContainer;
    @BindViews({R.id.home_card_crop_selection_c_1, R.id.home_card_crop_selection_c_2, R.id.home_card_crop_selection_c_3, R.id.home_card_crop_selection_c_4})
    List<AppCompatImageView> cropBtns;
    /**
     * Latest post per crop; bindPosts replaces the whole map and showPostFor reads it.
     */
    private final Map<Hosts, RichPost> postData = new HashMap<>();
    /**
     * Event teasers per crop; each bindEventTeasers call replaces only the entry for its host.
     */
    private final Map<Hosts, List<CropCycleEventTeaser>> eventsData = new HashMap<>();
    /**
     * Crops in button order: index i fills the i-th crop button.
     */
    private final List<Hosts> currentHosts = new ArrayList<>();
    private HomeFocusCropsView.Callback callback;
    /**
     * True after closeUi; data that arrives while closed is stored but not drawn until openUiFor
     * runs again.
     */
    private boolean isClosed = false;
    private Hosts currentSelectedHost;
    /**
     * Add-crop slots get more padding than crop icons, so the plus icon draws smaller inside the
     * same button.
     */
    private final int addPadding = this.getSize(R.dimen.d_16dp);
    private final int normalPadding = this.getSize(R.dimen.d_8dp);

    public HomeFocusCropsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeFocusCropsView(Context context) {
        this(context, null);
    }

    public HomeFocusCropsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int getSize(int res) {
        return this.getResources().getDimensionPixelSize(res);
    }

    /**
     * Must be set before openUiFor, closeUi or any button tap, because those call the callback
     * without a null check.
     */
    public void setCallback(HomeFocusCropsView.Callback callback) {
        this.callback = callback;
    }

    public void bindEventTeasers(Hosts host, List<CropCycleEventTeaser> eventTeasers) {
        eventsData.put(host, eventTeasers);
        // Redraws only when the data belongs to the crop that is currently open; otherwise it
        // waits in eventsData for the next openUiFor.
        if (host.equals(this.currentSelectedHost) && !this.isClosed) {
            this.showEventsFor(this.currentSelectedHost);
        }

    }

    private void showEventsFor(Hosts host) {
        List<CropCycleEventTeaser> eventData = eventsData.get(host);
        // An empty or missing list hides the advisory section together with its divider.
        if (eventData != null && !eventData.isEmpty()) {
            advisoryContainer.bind(eventData, teaser -> callback.onOpenCropAdvisoryEvent(teaser, host), view -> callback.onOpenCropAdvisoryScreen());
            advisoryContainer.show(true);
            firstDivider.setVisibility(VISIBLE);
        } else {
            firstDivider.setVisibility(GONE);
            advisoryContainer.show(false);
        }

    }

    /**
     * Crops that are absent from the new map lose their post, and the open crop redraws at once.
     */
    public void bindPosts(Map<Hosts, RichPost> hostsPostMap) {
        postData.clear();
        postData.putAll(hostsPostMap);
        if (currentSelectedHost != null && !isClosed) {
            showPostFor(currentSelectedHost);
        }

    }

    /**
     * The crop is recorded as selected before its button is looked up, so even when no button
     * carries that tag the UI closes with the crop remembered. Buttons are found by tag because
     * renderCropIcons tags each crop button with its host and each add-crop slot with null.
     */
    public void openUiFor(Hosts crop, boolean animated) {
        currentSelectedHost = crop;
        View cropBtn = findViewWithTag(crop);
        if (cropBtn != null) {
            isClosed = false;
            select(cropBtn, animated);
            showLibrary();
            showPostFor(crop);
            showEventsFor(crop);
            callback.onToggle(true);
        } else {
            closeUi();
        }

    }

    private void showLibrary() {
        // The listener reads currentSelectedHost at tap time, not at bind time, so it uses
        // whichever crop is selected at that moment.
        libraryContainer.bind(currentSelectedHost, view -> callback.onOpenLibrary(view.getContext(), currentSelectedHost));
        libraryContainer.show(true);
    }

    public void closeUi() {
        middleDivider.setVisibility(GONE);
        firstDivider.setVisibility(GONE);
        communityContainer.show(false);
        libraryContainer.show(false);
        advisoryContainer.show(false);
        isClosed = true;
        // The background is deactivated with animation while currentSelectedHost stays set, so
        // tapping the same crop reopens it.
        selectionBackground.setActivate(false, true);
        callback.onToggle(false);
    }

    public void bindHosts(Collection<Hosts> hosts) {
        // List.equals is true only for a List with the same elements in the same order, so a
        // reordered or non-list collection always re-renders. An empty current list also always
        // re-renders, so binding an empty collection closes the UI each time.
        if (currentHosts.isEmpty() || !currentHosts.equals(hosts)) {
            currentHosts.clear();
            currentHosts.addAll(hosts);
            textTv.setVisibility(currentHosts.isEmpty() ? VISIBLE : GONE);
            renderCropIcons();
            if (currentHosts.isEmpty()) {
                closeUi();
            }

        }
    }

    private void renderCropIcons() {
        // The separate edit button shows only when all four slots hold crops, because then no
        // add-crop slot is left.
        editButton.setVisibility(currentHosts.size() == 4 ? VISIBLE : GONE);
        if (!currentHosts.isEmpty()) {

            // Example: with two crops, slots 0 and 1 show crop icons and slots 2 and 3 become
            // add-crop buttons.
            for (AppCompatImageView cropBtn : cropBtns) {
                int index = cropBtns.indexOf(cropBtn);
                Hosts crop;
                if (currentHosts.size() > index) {
                    crop = currentHosts.get(index);
                    cropBtn.setImageResource(crop.iconRes);
                    cropBtn.setOnClickListener(view -> {
                        // Tapping the open crop closes the section, and tapping it again while
                        // closed reopens it. Tapping a different crop always opens that crop and
                        // ends the onboarding highlight.
                        if (currentSelectedHost == crop) {
                            if (isClosed) {
                                openUiFor(crop, true);
                            } else {
                                closeUi();
                            }
                        } else {
                            openUiFor(crop, true);
                            handleHighlight();
                        }

                    });
                    cropBtn.setTag(crop);
                    cropBtn.setPadding(normalPadding, normalPadding, normalPadding, normalPadding);
                } else {
                    initAsEdit(cropBtn);
                }
            }
        } else {
            for (AppCompatImageView cropBtn : cropBtns) {
                initAsEdit(cropBtn);
            }
        }

        // The highlight starts again on each render until the preference is set by the first
        // switch to another crop.
        if (!PeatPreferences.FOCUS_ITEM_BOARDING_DONE.get(false)) {
            highlighter.highlight(0.95F);
        }

    }

    private void handleHighlight() {
        // The preference is stored before stopping, so later renders no longer start the
        // highlight.
        PeatPreferences.FOCUS_ITEM_BOARDING_DONE.set(true);
        if (highlighter.isRunning()) {
            highlighter.stop();
        }

    }

    private void showPostFor(Hosts host) {
        RichPost post = postData.get(host);
        if (post != null) {
            // Both listeners capture this post, so a later bindPosts takes effect only once the
            // card is bound again.
            communityContainer.bind(post, view -> this.callback.onOpenPost(view.getContext(), post.getPost().getKey()), view -> this.callback.onOpenCommunity(view.getContext()));
            communityContainer.show(true);
            middleDivider.setVisibility(VISIBLE);
        } else {
            middleDivider.setVisibility(GONE);
            communityContainer.show(false);
        }

    }

    private void initAsEdit(AppCompatImageView btn) {
        btn.setOnClickListener(view -> callback.onOpenCropSelection(view.getContext()));
        btn.setTag(null);
        btn.setImageResource(com.lanrotro.plantix.R.drawable.ic_add_primary);
        btn.setPadding(addPadding, addPadding, addPadding, addPadding);
    }

    private void select(View btn, boolean animated) {
        Rect rect = new Rect();
        // getHitRect gives the button's bounds in its parent's coordinates, and the background
        // moves to the button's horizontal center.
        btn.getHitRect(rect);
        selectionBackground.moveTo(rect.centerX(), selectionBackground.hasInitialPosition());
        selectionBackground.setActivate(true, animated);
    }

    @OnClick({R.id.home_card_crop_selection_editBtn})
    public void openCropSelection(View view) {
        callback.onOpenCropSelection(view.getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for onFinishInflate because this view inflates no layout itself; its
        // children come from the XML that declares it and exist only once inflation has finished.
        ButterKnife.bind(this);
        selectionBackground.setColors(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.shadow_grey), getResources().getDimensionPixelSize(R.dimen.d_4dp));
        selectionBackground.setArrowSize(getSize(R.dimen.d_18dp), getSize(R.dimen.d_8dp));
    }

    /**
     * Implemented by the owner. Every navigation from the card goes through it, and onToggle
     * reports each open and each close.
     */
    public interface Callback {
        void onOpenCropSelection(Context context);

        void onOpenCommunity(Context context);

        void onOpenLibrary(Context context, Hosts crop);

        void onOpenPost(Context context, String postKey);

        void onOpenCropAdvisoryEvent(CropCycleEventTeaser eventTeaser, Hosts cropFor);

        void onOpenCropAdvisoryScreen();

        void onToggle(boolean isOpen);
    }
}
