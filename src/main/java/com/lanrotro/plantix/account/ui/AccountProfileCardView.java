/*
 * A card-styled ConstraintLayout that inflates the account profile card layout into itself and
 * exposes the avatar, name, description and button views through ButterKnife fields. The one- and
 * two-argument constructors both lead to the three-argument one, which sets the card's look before
 * it inflates and binds.
 */
package com.lanrotro.plantix.account.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.peat.GartenBank.R;

public class AccountProfileCardView extends ConstraintLayout {

    @BindView(R.id.account_card_userAvatar)
    public AppCompatImageView userAvatar;
    @BindView(R.id.account_card_userName)
    public TextView userName;
    @BindView(R.id.account_card_userDescription)
    public TextView userDescription;
    @BindView(R.id.account_card_button)
    public MaterialButton button;

    public AccountProfileCardView(Context context) {
        this(context, null);
    }

    public AccountProfileCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountProfileCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Uses the same 16dp inset on all four sides.
        final int padding = getResources().getDimensionPixelSize(R.dimen.d_16dp);

        // Taking the outline from the background makes the elevation shadow follow the shape of
        // the background drawable.
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        setElevation(getResources().getDimensionPixelSize(R.dimen.d_2dp));
        setBackgroundResource(R.drawable.ripple_grey_bg_white);
        setPadding(padding, padding, padding, padding);

        // Inflation must come before ButterKnife.bind, because binding looks up child ids that
        // exist only once the layout is attached to this view.
        View.inflate(context, R.layout.account_profile_card, this);
        ButterKnife.bind(this, this);
    }
}
