/*
 * Runs a timed onboarding chat and collects the user's assist types, farmer type and focus crops.
 * A Handler posts chat items one after another in a fixed order. ChatBotItemModelFactory turns
 * each item into a model and calls back into presentItem or presentSelectableItems. Presented
 * models are kept in an ordered pool and republished as a UiModel, while selection screens pause
 * the sequence until continueAfterSelection resumes it. The selection lists are shared with the
 * factory through the DataProvider getters and saved in onStoreData. getItems must be called
 * first, because it loads the crops and starts the sequence.
 */
package com.lanrotro.plantix.boarding.boarding_bot.activities;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.boarding.boarding_bot.data.ChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.CropChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.PlantixGuideChatBotItem;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.database.repositories.language.Language;
import com.lanrotro.plantix.database.repositories.language.LanguageRepository;
import com.lanrotro.plantix.forum.log.Budgie;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.repositories.UserRepository;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class BoardingChatBotViewModel extends ViewModel implements ChatBotItemModelFactory.DataProvider, ChatBotItemModelFactory.PresentListener {

    private final Resources resources;
    private final MediatorLiveData<UiModel> liveData;
    private final MutableLiveData<UiSoftUpdateModel> softUpdateLiveData;
    /**
     * Ordered by ChatBotItem.COMPARATOR, so the model list rebuilt from values() follows that
     * order whatever order items were presented in. Putting an item again replaces its earlier
     * model.
     */
    private final TreeMap<ChatBotItem, ChatBotItemModel> itemModelsPool;
    /**
     * Created without a Looper argument, so it is bound to the thread that builds the view model;
     * every chat step and presentation runs there.
     */
    private final Handler handler;
    private final ChatBotItemModelFactory modelFactory;
    private final List<AssistType> selectedAssistTypes;
    private final List<Hosts> selectedCrops;
    private final List<Hosts> availableHosts;

    /**
     * The pending step of the automatic sequence, kept so stopChatting can cancel it and
     * skipTimeGap can run it at once.
     */
    private Runnable autoRunnable;
    private FarmerType selectedFarmerType;
    private LiveData<List<Hosts>> hostsLiveData;
    /**
     * Records which side of the four-crop limit the last soft update was sent for, so an update
     * goes out only when the count crosses it.
     */
    private boolean cropsSelectable;
    /**
     * True while selectable items are on screen; skipTimeGap does nothing then.
     */
    private boolean showsSelectableItems;
    /**
     * Set by the change methods so the next continueAfterSelection shows the done item and resumes
     * from lastAutoItem instead of advancing.
     */
    private boolean isInChangeMode;
    /**
     * The last item the automatic sequence presented: the resume point after a change, and the
     * item that blocks skipping once it is EndGoToHome.
     */
    private ChatBotItem lastAutoItem;

    {
        cropsSelectable = true;
        showsSelectableItems = false;
        isInChangeMode = false;
        resources = App.getLocalizedResources();
        liveData = new MediatorLiveData<>();
        softUpdateLiveData = new MutableLiveData<>();
        itemModelsPool = new TreeMap<>(ChatBotItem.COMPARATOR);
        handler = new Handler();
        selectedAssistTypes = new ArrayList<>();
        selectedCrops = new ArrayList<>();
        availableHosts = new ArrayList<>();
        selectedFarmerType = null;
        autoRunnable = null;
        modelFactory = new ChatBotItemModelFactory(this, this);
    }

    LiveData<UiModel> getItems() {
        // Only the first call builds the crop source. Its callback fills the shared state, starts
        // the sequence and then detaches, so later language emissions cannot reset the user's
        // selections.
        if (hostsLiveData == null) {
            hostsLiveData = Transformations.map(LanguageRepository.getInstance().getLanguages(), this::mapLanguages);

            liveData.addSource(hostsLiveData, hosts -> {
                // Is called only once! Populate data
                availableHosts.clear();
                availableHosts.addAll(hosts);

                selectedCrops.clear();
                selectedCrops.addAll(UserRepository.getInstance().getUsersFocusCrops());
                // Saved crops can already reach the limit: four stored crops give false, three
                // give true.
                cropsSelectable = selectedCrops.size() < 4;

                selectedFarmerType = UserRepository.getInstance().getUserSelectedFarmerType();

                // ORNAMENTAL is placed ahead of every other crop; the rest are ordered by
                // localized name, ignoring case.
                Collections.sort(availableHosts, (h1, h2) -> {
                    // Ornamental should be first
                    if (h1.equals(Hosts.ORNAMENTAL)) return -1;
                    if (h2.equals(Hosts.ORNAMENTAL)) return 1;

                    return h1.getTranslation(resources).compareToIgnoreCase(h2.getTranslation(resources));
                });

                // The welcome is scheduled after Init's own gap, so it appears after Init, which
                // is posted on every call.
                continueChatting(ChatBotItem.StartWelcome, ChatBotItem.Init.timeGapToNext);
                liveData.removeSource(hostsLiveData);
            });
        }
        runAndPresent(ChatBotItem.Init);
        return liveData;
    }

    LiveData<UiSoftUpdateModel> getSoftUpdate() {
        return softUpdateLiveData;
    }

    /**
     * Cancels any pending step, then schedules autoItem. The runnable presents the item and
     * schedules its successor with the item's own timeGapToNext, so the chain runs until nextOf
     * returns null or a selection screen stops it.
     */
    private void continueChatting(final ChatBotItem autoItem, long timeGap) {
        stopChatting();
        if (autoItem == null) {
            return;
        }
        autoRunnable = () -> {
            lastAutoItem = autoItem;
            runAndPresent(autoItem);
            continueChatting(nextOf(autoItem), autoItem.timeGapToNext);
        };
        // Gaps below 20 ms, including zero or negative ones, are raised to 20 ms.
        handler.postDelayed(autoRunnable, Math.max(timeGap, 20));
    }

    /**
     * Posting rather than running at once keeps model creation on the handler thread and behind
     * steps already queued. An item the factory cannot build throws from inside the posted task.
     */
    private void runAndPresent(final ChatBotItem autoItem) {
        handler.post(() -> {
            ChatBotItemModelFactory.Presentable itemModel = modelFactory.createItemFor(autoItem);
            if (itemModel != null) {
                itemModel.present();
            } else {
                throw new NullPointerException("No item existent for " + autoItem);
            }
        });
    }

    void skipTimeGap() {
        // The same runnable is removed before it is posted, so it runs once, now, instead of again
        // after its delay.
        if (!showsSelectableItems && lastAutoItem != ChatBotItem.EndGoToHome) {
            stopChatting();
            handler.post(autoRunnable);
        }
    }

    private void stopChatting() {
        handler.removeCallbacks(autoRunnable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Drops every queued step and presentation so none runs after the view model is cleared.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStoreData() {
        UserRepository userRepository = UserRepository.getInstance();
        userRepository.storeUsersFocusCrops(selectedCrops);
        if (selectedFarmerType != null) {
            userRepository.storeUserSelectedFarmerType(selectedFarmerType);
            UnifiedAnalytics.onBoardingFarmerTypeSelection(selectedFarmerType.key);
        }

        for (AssistType assistType : selectedAssistTypes) {
            UnifiedAnalytics.onBoardingFeatureSelection(assistType.key);
        }

        for (Hosts crop : selectedCrops) {
            UnifiedAnalytics.onBoardingCropSelection(crop.key);
        }

        softUpdateLiveData.setValue(new UiSoftUpdateModel(true));
    }

    @Override
    public void presentItem(ChatBotItem item, ChatBotItemModel itemModel) {
        // Focuses the item's own position, shows no ready button, and passes -1 to keep the
        // default button label.
        presentItem(item, itemModel, item.position, null, false, -1);
    }

    @Override
    public void presentItem(ChatBotItem item, ChatBotItemModel itemModel, int focusItemPosition, View.OnClickListener readyButtonOnClick, boolean isReadyButtonEnabled, int buttonText) {
        // Any plain presentation ends selection mode, because selectable models are never pooled
        // and the new list leaves them out.
        showsSelectableItems = false;
        itemModelsPool.put(item, itemModel);
        List<ChatBotItemModel> models = new ArrayList<>(itemModelsPool.values());
        // A guide item is appended after the pooled models except for Init and EndGoToHome.
        if (item != ChatBotItem.Init && item != ChatBotItem.EndGoToHome) {
            models.add(new PlantixGuideChatBotItem());
        }
        postData(models, focusItemPosition, readyButtonOnClick, isReadyButtonEnabled, buttonText);
    }

    private void postData(List<ChatBotItemModel> models, int focusItemPosition, View.OnClickListener readyButtonOnClick, boolean isReadyButtonEnabled, int buttonText) {
        UiModel uiModel = new UiModel(models);
        uiModel.readyButtonOnClick = readyButtonOnClick;
        uiModel.isReadyButtonEnabled = isReadyButtonEnabled;
        uiModel.focusItemPosition = focusItemPosition;
        // A non-positive value keeps the default R.string.action_next label; the callers pass -1
        // for that.
        if (buttonText > 0) {
            uiModel.buttonText = buttonText;
        }
        liveData.setValue(uiModel);
    }

    @Override
    public void presentSelectableItems(int insertPosition, List<ChatBotItemModel> itemModels, View.OnClickListener readyButtonOnClick, boolean isReadyButtonEnabled, int focusItemPosition) {
        // Halts the automatic chain; it resumes only through continueAfterSelection. The
        // selectable models go into a copy of the pool, not the pool itself.
        stopChatting();
        showsSelectableItems = true;
        List<ChatBotItemModel> models = new ArrayList<>(itemModelsPool.values());
        // An insertPosition past the end appends: with three pooled models and insertPosition 5
        // the new models follow the third.
        if (insertPosition >= models.size()) {
            models.addAll(itemModels);
        } else {
            models.addAll(insertPosition, itemModels);
        }
        postData(models, focusItemPosition, readyButtonOnClick, isReadyButtonEnabled, -1);
    }

    @Override
    public void continueAfterSelection(ChatBotItem chatBotItem, ChatBotItem doneItem) {
        ChatBotItem autoItem;
        // In change mode the done item is shown again and the chain restarts at lastAutoItem,
        // which is presented once more and replaces its pooled model. Otherwise the chain advances
        // past the selection item. Either way the gap comes from chatBotItem.
        if (isInChangeMode) {
            isInChangeMode = false;
            runAndPresent(doneItem);
            autoItem = lastAutoItem;
        } else {
            autoItem = nextOf(chatBotItem);
        }
        continueChatting(autoItem, chatBotItem.timeGapToNext);
    }

    /**
     * A fixed linear order. EndGoToHome, Init and any other unlisted item map to null, which ends
     * the chain in continueChatting.
     */
    private ChatBotItem nextOf(ChatBotItem autoItem) {
        if (autoItem == null) {
            return null;
        }

        ChatBotItem next;
        switch (autoItem) {
            case StartWelcome:
                next = ChatBotItem.WelcomeOfferingHelp;
                break;
            case WelcomeOfferingHelp:
                next = ChatBotItem.ChooseCropAssist;
                break;
            case ChooseCropAssist:
                next = ChatBotItem.ChooseCropAssistDone;
                break;
            case ChooseCropAssistDone:
                next = ChatBotItem.FarmerTypeIntroduction;
                break;
            case FarmerTypeIntroduction:
                next = ChatBotItem.ChooseFarmerType;
                break;
            case ChooseFarmerType:
                next = ChatBotItem.ChooseFarmerTypeDone;
                break;
            case ChooseFarmerTypeDone:
                next = ChatBotItem.CropChooseIntroduction;
                break;
            case CropChooseIntroduction:
                next = ChatBotItem.ChooseCrop;
                break;
            case ChooseCrop:
                next = ChatBotItem.ChooseCropDone;
                break;
            case ChooseCropDone:
                next = ChatBotItem.PreEndThankYou;
                break;
            case PreEndThankYou:
                next = ChatBotItem.EndGoToHome;
                break;
            default:
                next = null;
                break;
        }
        return next;
    }

    private void removeInPool(ChatBotItem autoItem) {
        itemModelsPool.remove(autoItem);
    }

    /**
     * A farmer type is a single choice, so choosing one resumes the sequence immediately.
     */
    void onSelect(FarmerType farmerType) {
        selectedFarmerType = farmerType;
        continueAfterSelection(ChatBotItem.ChooseFarmerType, ChatBotItem.ChooseFarmerTypeDone);
    }

    void onSelect(AssistType assistType) {
        // Assist types toggle in and out of the list and do not resume the sequence.
        if (selectedAssistTypes.contains(assistType)) {
            selectedAssistTypes.remove(assistType);
        } else {
            selectedAssistTypes.add(assistType);
        }
    }

    boolean hasSelectedAssistTypes() {
        return !selectedAssistTypes.isEmpty();
    }

    void onSelect(Hosts crop) {
        // Crops toggle the same way, and the crop count may then cross the four-crop limit.
        if (selectedCrops.contains(crop)) {
            selectedCrops.remove(crop);
        } else {
            selectedCrops.add(crop);
        }
        startSoftUpdateAfterCropSelection();
    }

    boolean hasSelectedCrops() {
        return !selectedCrops.isEmpty();
    }

    /**
     * The change methods remove the done message and show the choice again; change mode makes the
     * following continueAfterSelection return to where the sequence stood.
     */
    void changeAssistType() {
        stopChatting();
        isInChangeMode = true;
        removeInPool(ChatBotItem.ChooseCropAssistDone);
        runAndPresent(ChatBotItem.ChooseCropAssist);
    }

    void changeFarmerType() {
        stopChatting();
        isInChangeMode = true;
        removeInPool(ChatBotItem.ChooseFarmerTypeDone);
        runAndPresent(ChatBotItem.ChooseFarmerType);
    }

    void changeCrop() {
        stopChatting();
        isInChangeMode = true;
        removeInPool(ChatBotItem.ChooseCropDone);
        runAndPresent(ChatBotItem.ChooseCrop);
    }

    private void startSoftUpdateAfterCropSelection() {
        // Updates are sent only when the count crosses four. Going from 3 to 4 disables every crop
        // that is not selected, and 4 to 3 re-enables all; 4 to 5 sends nothing.
        if (cropsSelectable && selectedCrops.size() >= 4) {
            cropsSelectable = false;
            updateCropSelection(false, selectedCrops);
        } else if (!cropsSelectable && selectedCrops.size() < 4) {
            cropsSelectable = true;
            updateCropSelection(true, Collections.emptyList());
        }
    }

    /**
     * Changes the crop models of the currently published UiModel in place, then asks for a refresh
     * of availableHosts.size() positions starting at ChooseCrop.position, with payload 0. Nothing
     * happens before a UiModel has been published.
     */
    private void updateCropSelection(boolean isSelectable, List<Hosts> exceptFor) {
        UiModel uiModel = liveData.getValue();
        if (uiModel != null) {
            for (ChatBotItemModel itemModel : uiModel.itemModels) {
                if (itemModel instanceof CropChatBotItem) {
                    CropChatBotItem cropChatBotItem = (CropChatBotItem) itemModel;
                    if (exceptFor.contains(cropChatBotItem.getCrop())) {
                        continue;
                    }
                    cropChatBotItem.setSelectable(isSelectable);
                }
            }
            softUpdateLiveData.setValue(new UiSoftUpdateModel(ChatBotItem.ChooseCrop.position, ChatBotItem.ChooseCrop.position + availableHosts.size(), 0));
        }
    }

    private List<Hosts> mapLanguages(List<Language> languages) {
        // Uses the crop ids of the user's language. If that language is not in the list, it logs a
        // warning and falls back to a copy of all active crops.
        final Language language = LanguageRepository.getLanguageByIso(languages, UserRepository.getInstance().getUserLanguage());
        if (language != null) {
            return Hosts.getActiveFrom(language.getCropIds());
        }
        Budgie.w("Could not get varieties by language iso. Iso must not be null!");
        return new ArrayList<>(Hosts.allActiveList);
    }

    @Override
    public List<AssistType> getSelectedAssistTypes() {
        // These getters return the live lists, so the factory reads the same state this view model
        // changes.
        return selectedAssistTypes;
    }

    @Override
    public FarmerType getSelectedFarmerType() {
        return selectedFarmerType;
    }

    @Override
    public List<Hosts> getSelectedCrops() {
        return selectedCrops;
    }

    @Override
    public List<Hosts> getAvailableHosts() {
        return availableHosts;
    }

    /**
     * Either a finish signal, whose range is 0 to 0 with no payload, or a refresh of a position
     * range with a payload.
     */
    public static class UiSoftUpdateModel {
        final boolean finishChatting;
        final int updateStartPosition;
        final int updateEndPosition;
        final Integer payload;

        UiSoftUpdateModel(boolean finishChatting) {
            this.finishChatting = finishChatting;
            this.updateStartPosition = 0;
            this.updateEndPosition = 0;
            this.payload = null;
        }

        UiSoftUpdateModel(int updateStartPosition, int updateEndPosition, Integer payload) {
            this.finishChatting = false;
            this.updateStartPosition = updateStartPosition;
            this.updateEndPosition = updateEndPosition;
            this.payload = payload;
        }
    }

    /**
     * By default there is no ready listener, the button is disabled, no item is focused (-1), and
     * the label is action_next.
     */
    static class UiModel {
        final List<ChatBotItemModel> itemModels;
        View.OnClickListener readyButtonOnClick = null;
        boolean isReadyButtonEnabled = false;
        int focusItemPosition = -1;
        int buttonText = R.string.action_next;

        UiModel(List<ChatBotItemModel> itemModels) {
            this.itemModels = itemModels;
        }
    }
}
