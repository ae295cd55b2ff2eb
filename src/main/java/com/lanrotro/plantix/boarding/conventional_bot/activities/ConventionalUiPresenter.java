/*
 * Contract that the boarding fragments use to reach their host: get the item listener for their
 * row lists, report that the assist or farmer step is finished, and ask whether each step has any
 * selection.
 */
package com.lanrotro.plantix.boarding.conventional_bot.activities;

import com.lanrotro.plantix.boarding.conventional_bot.delegate.AbsConventionalItemModelDelegate;
import com.lanrotro.plantix.boarding.conventional_bot.fragments.AssistTypeFragment;
import com.lanrotro.plantix.boarding.conventional_bot.fragments.FarmerTypeFragment;

public interface ConventionalUiPresenter {

    AbsConventionalItemModelDelegate.Listener getActionListener();

    void onAssistTypeDone(AssistTypeFragment assistTypeFragment);

    void onFarmerTypeDone(FarmerTypeFragment farmerTypeFragment);

    boolean hasAssistTypeSelection();

    boolean hasFarmerTypeSelection();
}
