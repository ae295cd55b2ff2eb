/*
 * Turns each onboarding chat step into a deferred action that builds the step's chat models and
 * hands them to the PresentListener. The current choices come from the DataProvider. Text steps
 * build their styled Spannable when createItemFor runs, but steps returned as method references
 * read the provider only when present() is called. Selection steps build one selectable model per
 * option and say where the action item goes and whether it starts enabled. Each "done" step wraps
 * the stored choices in a summary model. Tapping a selection's action calls continueAfterSelection
 * with that step and its done step, and the final step's button calls onStoreData.
 */
package com.lanrotro.plantix.boarding.boarding_bot.activities;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.App;
import com.lanrotro.plantix.boarding.boarding_bot.data.ChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.AssistTypeChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChatBotItemModel;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenAssistTypesChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenCropsChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.ChosenFarmerTypeChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.CropChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.FarmerTypeChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.PlantixGuideChatBotItem;
import com.lanrotro.plantix.boarding.boarding_bot.models.TextChatBotItemModel;
import com.lanrotro.plantix.boarding.data.AssistType;
import com.lanrotro.plantix.boarding.data.FarmerType;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.ui.view.PlantixFont;
import com.lanrotro.plantix.ui.view.SmartTextStyleSpan;

import java.util.ArrayList;
import java.util.List;

public class ChatBotItemModelFactory {

    /**
     * Receives every model this factory builds; all presentation goes through it.
     */
    private final PresentListener factoryPresentListener;
    /**
     * Queried for selections and available crops; the selection steps read it each time they are
     * presented.
     */
    private final DataProvider dataProvider;

    /**
     * Package-private, so only code in this package can build the factory.
     */
    ChatBotItemModelFactory(PresentListener factoryPresentListener, DataProvider dataProvider) {
        this.factoryPresentListener = factoryPresentListener;
        this.dataProvider = dataProvider;
    }

    /**
     * Returns null for a null item and for any ChatBotItem constant not handled in the switch, so
     * callers must check the result before calling present().
     */
    Presentable createItemFor(ChatBotItem item) {
        if (item == null) {
            return null;
        }

        switch (item) {
            case Init:
                return () -> factoryPresentListener.presentItem(ChatBotItem.Init, new PlantixGuideChatBotItem());

            // Welcome
            case StartWelcome:
                // The Spannable argument is built right now, in the current localized resources,
                // not when the returned Presentable runs.
                return presentTextItemRunnable(ChatBotItem.StartWelcome,
                        fontSpannable(PlantixFont.QUICKSAND_REGULAR, R.string.boarding_bot_welcome_text));
            case WelcomeOfferingHelp:
                return presentTextItemRunnable(ChatBotItem.WelcomeOfferingHelp,
                        mediumRegularSeparated(R.string.boarding_bot_welcome_offering,
                                R.string.boarding_bot_introduction_crop_assist_task));


            // Crop AssistType selection
            case ChooseCropAssist:
                // A method reference defers building the list, so the selection state is read at
                // present time rather than when the item is created.
                return this::presentSelectableCropAssistTypes;
            case ChooseCropAssistDone:
                return this::presentSelectedCropAssistTypes;

            // FarmerType Selection
            case FarmerTypeIntroduction:
                return presentTextItemRunnable(ChatBotItem.FarmerTypeIntroduction,
                        regularMediumSeparated(R.string.boarding_bot_introduction_farmer_type,
                                R.string.boarding_bot_introduction_farmer_type_task));
            case ChooseFarmerType:
                return this::presentSelectableFarmerTypes;
            case ChooseFarmerTypeDone:
                return this::presentSelectedFamerType;

            // Crop selection
            case CropChooseIntroduction:
                return presentTextItemRunnable(ChatBotItem.CropChooseIntroduction,
                        regularMediumSeparated(R.string.boarding_bot_introduction_crop_selection,
                                R.string.boarding_bot_introduction_crop_selection_task));
            case ChooseCrop:
                return this::presentSelectableCrops;
            case ChooseCropDone:
                return this::presentSelectedCrops;

            // End
            case PreEndThankYou:
                return presentTextItemRunnable(ChatBotItem.PreEndThankYou,
                        fontSpannable(PlantixFont.QUICKSAND_REGULAR, R.string.boarding_bot_pre_end));
            case EndGoToHome:
                return this::presentGotToHome;
        }
        return null;
    }

    /**
     * Each assist type gets model id assistType.id + 100, keeping these ids apart from the farmer
     * type (+200) and crop (300+) groups; for example id 2 becomes 102. Options already in the
     * provider's list are pre-checked. The action item starts enabled only when at least one type
     * is already selected, and it is inserted at the same position as the first checkable item.
     */
    private void presentSelectableCropAssistTypes() {
        ArrayList<ChatBotItemModel> presentChatBotCropAssistTypes = new ArrayList<>();
        List<AssistType> selectedAssistTypes = dataProvider.getSelectedAssistTypes();
        for (AssistType assistType : AssistType.values()) {
            AssistTypeChatBotItem assistTypeChatBotItem = new AssistTypeChatBotItem(assistType.id + 100,
                    assistType, selectedAssistTypes.contains(assistType));
            presentChatBotCropAssistTypes.add(assistTypeChatBotItem);
        }

        // Tapping the action moves the flow from the assist type choice to its summary step.
        View.OnClickListener clickListener = view -> factoryPresentListener.continueAfterSelection(ChatBotItem.ChooseCropAssist, ChatBotItem.ChooseCropAssistDone);
        factoryPresentListener.presentSelectableItems(ChatBotItem.ChooseCropAssist.position, presentChatBotCropAssistTypes,
                clickListener, !selectedAssistTypes.isEmpty(), ChatBotItem.ChooseCropAssist.position);
    }

    private void presentSelectedCropAssistTypes() {
        // Snapshots the selected assist types from the provider at the moment this step is
        // presented.
        ChatBotItemModel selectedCropAssistTypes = new ChosenAssistTypesChatBotItem(ChatBotItem.ChooseCropAssistDone.position, dataProvider.getSelectedAssistTypes());
        factoryPresentListener.presentItem(ChatBotItem.ChooseCropAssistDone, selectedCropAssistTypes);
    }


    /**
     * Farmer types get model id farmerType.id + 200, and only the one equal to the stored choice
     * is checked. A null stored choice checks none. Unlike the other selection steps, this one
     * passes no click listener and false for the action item's enabled flag.
     */
    private void presentSelectableFarmerTypes() {
        ArrayList<ChatBotItemModel> presentChatBotCropAssistTypes = new ArrayList<>();
        FarmerType selectedFarmerType = dataProvider.getSelectedFarmerType();
        for (FarmerType farmerType : FarmerType.values()) {
            FarmerTypeChatBotItem farmerTypeChatBotItem = new FarmerTypeChatBotItem(farmerType.id + 200,
                    farmerType, farmerType == selectedFarmerType);
            presentChatBotCropAssistTypes.add(farmerTypeChatBotItem);
        }

        factoryPresentListener.presentSelectableItems(ChatBotItem.ChooseFarmerType.position, presentChatBotCropAssistTypes,
                null, false, ChatBotItem.ChooseFarmerType.position);
    }

    private void presentSelectedFamerType() {
        // Passes the stored farmer type as is, including null if none was chosen.
        ChatBotItemModel selectedFarmerType = new ChosenFarmerTypeChatBotItem(ChatBotItem.ChooseFarmerTypeDone.position, dataProvider.getSelectedFarmerType());
        factoryPresentListener.presentItem(ChatBotItem.ChooseFarmerTypeDone, selectedFarmerType);
    }

    /**
     * Crop ids come from the running list size, not from the host, so the first available host
     * gets 300, the next 301, and so on in the provider's order. The action item is inserted four
     * places after the first checkable position, not at that position as in the assist type step.
     */
    private void presentSelectableCrops() {
        ArrayList<ChatBotItemModel> presentChatBotCrops = new ArrayList<>();
        List<Hosts> selectedCrops = dataProvider.getSelectedCrops();
        for (Hosts hosts : dataProvider.getAvailableHosts()) {
            CropChatBotItem chatBotItem = new CropChatBotItem(300 + presentChatBotCrops.size(), hosts);
            chatBotItem.setSelected(selectedCrops.contains(hosts));
            // Limits the choice to four crops. With three chosen, every crop stays selectable.
            // With four chosen, only those four stay selectable, so they can be unchecked but no
            // new one can be added.
            chatBotItem.setSelectable(selectedCrops.contains(hosts) || selectedCrops.size() < 4);
            presentChatBotCrops.add(chatBotItem);
        }

        View.OnClickListener onCheckClickListener = view -> factoryPresentListener.continueAfterSelection(ChatBotItem.ChooseCrop, ChatBotItem.ChooseCropDone);
        // The action item starts enabled only when at least one crop is already chosen.
        factoryPresentListener.presentSelectableItems(ChatBotItem.ChooseCrop.position, presentChatBotCrops,
                onCheckClickListener, !selectedCrops.isEmpty(), ChatBotItem.ChooseCrop.position + 4);
    }

    private void presentSelectedCrops() {
        ChatBotItemModel selectedCropAssistTypes = new ChosenCropsChatBotItem(ChatBotItem.ChooseCropDone.position,
                dataProvider.getSelectedCrops());
        factoryPresentListener.presentItem(ChatBotItem.ChooseCropDone, selectedCropAssistTypes);
    }


    private void presentGotToHome() {
        // Built fresh on each call, so the end text follows the current localized resources.
        ChatBotItemModel endItem = new TextChatBotItemModel(ChatBotItem.EndGoToHome.position, createGoToHomeSpannable());
        View.OnClickListener onCheckClickListener = view -> factoryPresentListener.onStoreData();
        // Uses the longer presentItem overload: the step's position is passed as the counter, the
        // button starts enabled, and tapping it asks the listener to store the collected data.
        factoryPresentListener.presentItem(ChatBotItem.EndGoToHome, endItem,
                ChatBotItem.EndGoToHome.position, onCheckClickListener, true, R.string.action_lets_do_it);
    }

    /**
     * The message is captured once, so every present() call wraps the same Spannable instance in a
     * new TextChatBotItemModel at the step's position.
     */
    private Presentable presentTextItemRunnable(ChatBotItem chatBotItem, Spannable message) {
        return () -> {
            ChatBotItemModel welcomeMessage = new TextChatBotItemModel(chatBotItem.position, message);
            factoryPresentListener.presentItem(chatBotItem, welcomeMessage);
        };
    }


    /**
     * Resolves the string from the localized resources and delegates to the String overload.
     */
    private Spannable fontSpannable(TypefaceSpan fontSpan, int stringId) {
        String text = App.getLocalizedResources().getString(stringId);
        return fontSpannable(fontSpan, text);
    }

    private Spannable fontSpannable(TypefaceSpan fontSpan, String text) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The span covers the whole text; for empty text it is a zero-length span at index 0.
        stringBuilder.setSpan(fontSpan, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Puts the health check action label into the end text and styles that label like an inline
     * button with a camera icon.
     */
    private Spannable createGoToHomeSpannable() {
        Resources resources = App.getLocalizedResources();
        String endText = resources.getString(R.string.boarding_bot_end);

        String buttonText = resources.getString(R.string.action_health_check);
        // The label's offsets are taken from the unformatted template. After format replaces "%s",
        // the label starts at that same index as long as nothing earlier in the template changes
        // length. For example, "Tap %s now" with "Check" gives start 4 and end 9, and "Tap Check
        // now" has "Check" at 4 to 9.
        int buttonTextStart = endText.indexOf("%s");
        int buttonTextEnd = buttonTextStart + buttonText.length();
        endText = String.format(endText, buttonText);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(endText);

        stringBuilder.setSpan(PlantixFont.QUICKSAND_REGULAR, 0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The medium font starts one character before the label (index 3 in the example) and is
        // inclusive at both ends. This requires "%s" to exist and not be at index 0; otherwise the
        // start is negative and setSpan throws IndexOutOfBoundsException.
        stringBuilder.setSpan(PlantixFont.QUICKSAND_MEDIUM, buttonTextStart - 1, buttonTextEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The text color covers the whole formatted string, so the label is colored too, but the
        // chip span below sets its own text color.
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(App.get(), R.color.dark_black)), 0, endText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int drawableSize = resources.getDimensionPixelSize(R.dimen.d_18dp);
        int padding = resources.getDimensionPixelSize(R.dimen.d_4dp);
        Drawable cameraDrawable = ContextCompat.getDrawable(App.get(), com.lanrotro.plantix.R.drawable.ic_camera);
        // A drawable has empty bounds until set, so the icon is given an explicit 18dp square
        // before the span draws it.
        cameraDrawable.setBounds(0, 0, drawableSize, drawableSize);
        SmartTextStyleSpan textStyleSpan = new SmartTextStyleSpan();
        textStyleSpan.setBackgroundColor(ContextCompat.getColor(App.get(), R.color.colorSecondaryMedium))
                .setTextColor(ContextCompat.getColor(App.get(), R.color.white))
                .setCornerRadius(resources.getDimensionPixelSize(R.dimen.d_4dp))
                .setDrawableStart(cameraDrawable)
                .setDrawablePaddingStart(resources.getDimensionPixelSize(R.dimen.d_4dp))
                .setPaddingStart(padding)
                .setPaddingEnd(padding);
        // The chip styling covers exactly the label, without the extra leading character that the
        // medium font span includes.
        stringBuilder.setSpan(textStyleSpan, buttonTextStart, buttonTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }

    /**
     * Joins the regular text, the platform line separator and the medium text into one block. The
     * medium span starts at the end of the regular text, so it also covers the separator. For
     * example, "Hi", "\n" and "Pick" give regular 0 to 2 and medium 2 to 7.
     */
    private Spannable regularMediumSeparated(int regularTextStringId, int mediumTextStringId) {
        Resources resources = App.getLocalizedResources();
        String regularText = resources.getString(regularTextStringId);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(regularText);
        stringBuilder.append(System.getProperty("line.separator"));
        String mediumText = resources.getString(mediumTextStringId);
        stringBuilder.append(mediumText);
        stringBuilder.setSpan(PlantixFont.QUICKSAND_REGULAR, 0, regularText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(PlantixFont.QUICKSAND_MEDIUM, regularText.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Mirror of regularMediumSeparated with the fonts swapped: the medium line comes first and the
     * regular span covers the separator and the second line.
     */
    private Spannable mediumRegularSeparated(int mediumTextStringId, int regularTextStringId) {
        Resources resources = App.getLocalizedResources();
        String mediumText = resources.getString(mediumTextStringId);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mediumText);
        stringBuilder.append(System.getProperty("line.separator"));

        String regularText = resources.getString(regularTextStringId);
        stringBuilder.append(regularText);
        stringBuilder.setSpan(PlantixFont.QUICKSAND_MEDIUM, 0, mediumText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(PlantixFont.QUICKSAND_REGULAR, mediumText.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Supplies the user's current choices. Each selection step reads it each time it is presented,
     * so the models reflect the latest state.
     */
    interface DataProvider {

        List<Hosts> getSelectedCrops();

        List<AssistType> getSelectedAssistTypes();

        FarmerType getSelectedFarmerType();

        /**
         * The order of this list sets the crop model ids, starting at 300.
         */
        List<Hosts> getAvailableHosts();
    }

    /**
     * Callbacks the factory uses to show models and to move the chat flow forward.
     */
    interface PresentListener {

        void presentItem(ChatBotItem statusItem, ChatBotItemModel statusMessageModel);

        void presentItem(ChatBotItem statusItem, ChatBotItemModel actionMessageModel, int counter, View.OnClickListener onTapListener,
                         boolean enableButton, int buttonTextResId);

        /**
         * firstCheckableItemPosition is where the options begin, and actionItemInsertPosition is
         * where the confirm item is placed.
         */
        void presentSelectableItems(int firstCheckableItemPosition, List<ChatBotItemModel> selectableItemModels, View.OnClickListener onCheckClickListener,
                                    boolean actionItemEnabled, int actionItemInsertPosition);

        /**
         * Called with a selection step and the done step that follows it.
         */
        void continueAfterSelection(ChatBotItem lastCheckable, ChatBotItem done);

        void onStoreData();
    }

    /**
     * A deferred step: building it shows nothing, and only present() passes models to the
     * listener.
     */
    interface Presentable {
        void present();
    }
}
