/*
 * Renders the community rank row of the account list: it claims CommunityRankItem entries,
 * inflates the row layout, and fills in the reputation, the rank icon and title, and a follower
 * summary. The ViewHolder binds its views with ButterKnife in its constructor, so they are ready
 * before bindViewHolder runs.
 */
package com.lanrotro.plantix.account.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.account.model.AccountItem;
import com.lanrotro.plantix.account.model.CommunityRankItem;
import com.lanrotro.plantix.account.ui.MovingViewHolder;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CommunityRankItemDelegate extends AbsDelegate {


    @Override
    public boolean isForViewType(Object item, List items, int position) {
        return item instanceof CommunityRankItem;
    }

    @Override
    public void bindViewHolder(AccountItem item, RecyclerView.ViewHolder holder, Set payloads) {
        CommunityRankItem rankItem = (CommunityRankItem) item;
        ViewHolder vh = ((ViewHolder) holder);

        // Reputation goes through a format string resource, so the translated text decides where
        // the number appears.
        vh.reputation.setText(vh.itemView.getResources().getString(R.string.profile_reputation_points, rankItem.reputation));
        vh.rankImage.setImageResource(rankItem.userRankPresenter.iconRes);
        vh.rankTitle.setText(rankItem.userRankPresenter.nameRes);

        // The summary is hidden only when both counts are zero; a single nonzero count shows both,
        // so counts 3 and 0 give "3", the followers title, a bullet, "0" and the following title.
        if (rankItem.followersCount == 0 && rankItem.isFollowingCount == 0) {
            vh.metaData.setVisibility(View.GONE);
        } else {
            vh.metaData.setVisibility(View.VISIBLE);
            // Locale.getDefault() formats the counts with the device's digits and conventions.
            vh.metaData.setText(String.format(Locale.getDefault(), "%d %s  •  %d %s",
                    rankItem.followersCount,
                    vh.itemView.getResources().getString(R.string.profile_followers_title),
                    rankItem.isFollowingCount,
                    vh.itemView.getResources().getString(R.string.profile_following)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_rank_item, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends MovingViewHolder {
        @BindView(R.id.account_rank_item_reputation)
        public TextView reputation;
        @BindView(R.id.account_rank_item_rankImage)
        public ImageView rankImage;
        @BindView(R.id.account_rank_item_rankTitle)
        public TextView rankTitle;
        @BindView(R.id.account_rank_item_metaData)
        public TextView metaData;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean shouldAnimateMove() {
            return true;
        }
    }
}
