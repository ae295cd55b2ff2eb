/*
 * Shows the rate-the-app banner in the account list for AccountItem.Rate entries and routes its
 * button to the account screen's rate handler. The holder binds its button in its constructor, and
 * every bind sets the click listener afresh.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.account.AccountFragment;
import com.lanrotro.plantix.account.model.AccountItem;

import java.util.List;
import java.util.Set;

public class RateItemDelegate extends AbsDelegate {

    /**
     * Receives the button clicks; it is cast to AccountFragment on each click, so any other
     * ActionListener causes a ClassCastException there.
     */
    public final ActionListener actionListener;

    public RateItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof AccountItem.Rate;
    }

    @Override
    public void bindViewHolder(AccountItem item, RecyclerView.ViewHolder holder, Set payloads) {
        AccountItem.Rate rate = (AccountItem.Rate) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        // The listener is set again on every bind, so a recycled holder always calls back through
        // this delegate's listener.
        viewHolder.rateBtn.setOnClickListener(view -> ((AccountFragment)actionListener).onRateAppClicked());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the banner itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_rate_banner, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_rate_banner_btnRight)
        public AppCompatButton rateBtn;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }
}
