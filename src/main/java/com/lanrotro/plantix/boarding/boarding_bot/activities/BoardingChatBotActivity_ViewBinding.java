/*
 * Binds the activity's RecyclerView and ready button from a root view, by default the window's
 * decor view, and clears both references on unbind.
 */
package com.lanrotro.plantix.boarding.boarding_bot.activities;

import com.google.android.material.button.MaterialButton;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class BoardingChatBotActivity_ViewBinding implements Unbinder {
  private BoardingChatBotActivity target;

  public BoardingChatBotActivity_ViewBinding(BoardingChatBotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BoardingChatBotActivity_ViewBinding(BoardingChatBotActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_boarding_bot_rv, "field 'recyclerView'", RecyclerView.class);
    target.readyButton = Utils.findRequiredViewAsType(source, R.id.activity_boarding_bot_nextBtn, "field 'readyButton'", MaterialButton.class);
  }

  @Override
  public void unbind() {
    BoardingChatBotActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.readyButton = null;
  }
}
