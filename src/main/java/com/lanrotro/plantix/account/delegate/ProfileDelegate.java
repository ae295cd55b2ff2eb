/*
 * Shows a profile card as the profile row of the account list. isForViewType claims ProfileItem
 * entries, onCreateViewHolder builds an AccountProfileCardView in code, and bindViewHolder binds
 * either the profile or a no-profile state. Tapping the card or its button calls the
 * AccountFragment's onProfileButtonClicked with the item, so actionListener must be an
 * AccountFragment.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrotro.plantix.account.AccountFragment;
import com.lanrotro.plantix.account.model.AccountItem;
import com.lanrotro.plantix.account.model.ProfileItem;
import com.lanrotro.plantix.account.ui.AccountProfileCardView;
import com.lanrotro.plantix.domain.UserProfile;

import java.util.List;
import java.util.Set;

public class ProfileDelegate extends AbsDelegate {

    public final ActionListener actionListener;

    public ProfileDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(Object item, List payloads, int pos) {
        return item instanceof ProfileItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        AccountProfileCardView cardView = new AccountProfileCardView(parent.getContext());
        // Full width and wrapping height are set here because the view is created in code rather
        // than inflated into the parent.
        cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(cardView);
    }

    @Override
    public void bindViewHolder(AccountItem item, RecyclerView.ViewHolder holder, Set payloads) {
        ProfileItem profileItem = (ProfileItem) item;
        ViewHolder viewHolder = (ViewHolder)holder;

        UserProfile userProfile = profileItem.profile;

        // A profile is shown only when the item says it has one and also carries it; otherwise the
        // no-profile state is bound.
        if (profileItem.hasProfile && userProfile != null) {
            viewHolder.accountProfileCardView.bind(userProfile);
        } else {
            viewHolder.accountProfileCardView.bindAsNoProfile();
        }

        View.OnClickListener onClick = (v) -> {
            ((AccountFragment)actionListener).onProfileButtonClicked(profileItem);
        };
        // The same listener is set on the button and on the whole card, so both taps lead to the
        // same action.
        viewHolder.accountProfileCardView.button.setOnClickListener(onClick);
        viewHolder.accountProfileCardView.setOnClickListener(onClick);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final AccountProfileCardView accountProfileCardView;

        public ViewHolder(AccountProfileCardView cardView) {
            super(cardView);
            this.accountProfileCardView = cardView;
        }
    }

}
