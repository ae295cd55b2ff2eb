/*
 * The operations a vote view exposes. setEnabled, setClickable and setOnClickListener match View's
 * own signatures, so a View subclass gets them through inheritance.
 */
package com.lanrotro.plantix.forum.ui;

import android.view.View;

public interface VoteViewPresenter {
    void setCountText(String text);

    void setEnabled(boolean enabled);

    void setHasVoted(boolean hasVoted, boolean animate);

    void setClickable(boolean clickable);

    void setOnClickListener(View.OnClickListener onClickListener);
}
