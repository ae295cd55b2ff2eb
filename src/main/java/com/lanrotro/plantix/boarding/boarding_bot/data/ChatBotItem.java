/*
 * Lists the boarding chat steps, each with an order position and a gap value to the next step.
 */
package com.lanrotro.plantix.boarding.boarding_bot.data;

import java.util.Comparator;

public enum ChatBotItem {

    Init(0, 2000),
    StartWelcome(0, 6000),
    WelcomeOfferingHelp(1, 4000),
    ChooseCropAssist(2, 0),
    ChooseCropAssistDone(2, 3000),
    FarmerTypeIntroduction(3, 4000),
    ChooseFarmerType(4, 0),
    ChooseFarmerTypeDone(4, 3000),
    CropChooseIntroduction(5, 2500),
    ChooseCrop(6, 0),
    ChooseCropDone(6, 3000),
    PreEndThankYou(7, 3000),
    EndGoToHome(8, 3000);

    /**
     * Compares positions alone, so steps sharing a position, such as ChooseCrop and ChooseCropDone
     * at 6, compare as equal (0).
     */
    public static final Comparator<ChatBotItem> COMPARATOR = (a, b) -> Integer.compare(a.position, b.position);
    public final int position;
    public final long timeGapToNext;

    ChatBotItem(int position, long timeGapToNext) {
        this.position = position;
        this.timeGapToNext = timeGapToNext;
    }

}
