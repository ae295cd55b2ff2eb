/*
 * Shows the share banner in the account list for ShareItem entries and sends taps on its button to
 * the account screen's share handler. The holder binds its button in its constructor, and each
 * bind attaches the click listener again.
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
import com.lanrotro.plantix.account.model.ShareItem;

import java.util.List;
import java.util.Set;

public class ShareItemDelegate extends AbsDelegate {

    /**
     * Receives the share taps; it is cast to AccountFragment when tapped, so passing any other
     * ActionListener fails with a ClassCastException at that moment.
     */
    public final ActionListener actionListener;

    public ShareItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof ShareItem;
    }

    @Override
    public void bindViewHolder(AccountItem item, RecyclerView.ViewHolder holder, Set payloads) {
        ShareItem shareItem = (ShareItem) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        // Setting the listener on every bind replaces whatever a recycled holder carried, so each
        // tap reaches this delegate's listener.
        viewHolder.shareBtn.setOnClickListener(view -> ((AccountFragment) actionListener).onShareClicked());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the banner view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_share_banner, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.account_share_banner_shareBtn)
        public AppCompatButton shareBtn;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

}
