/*
 * Renders the diagnosis feedback card in the account list and records the user's answer.
 * isForViewType selects this delegate for FeedbackItem entries, onCreateViewHolder inflates the
 * card, and bindViewHolder fills it from the item's image upload and pathogen. Each of the yes, no
 * and close buttons marks the feedback as visited through the AccountFragment's view model, turns
 * off the move animation for that holder, and logs an analytics event. actionListener must be an
 * AccountFragment, because every button handler casts it.
 */
package com.lanrotro.plantix.account.delegate;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peat.GartenBank.R;
import com.lanrotro.plantix.account.AccountFragment;
import com.lanrotro.plantix.account.model.AccountItem;
import com.lanrotro.plantix.account.model.FeedbackItem;
import com.lanrotro.plantix.account.ui.MovingViewHolder;
import com.lanrotro.plantix.data.database.room.entities.PathogenData;
import com.lanrotro.plantix.domain.Pathogen;
import com.lanrotro.plantix.library.Hosts;
import com.lanrotro.plantix.library.PathogenClass;
import com.lanrotro.plantix.repositories.diagnosis.DiagnosisImageUpload;
import com.lanrotro.plantix.tracking.Firebase;
import com.lanrotro.plantix.tracking.UnifiedAnalytics;
import com.lanrotro.plantix.util.DateUtil;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

public class FeedbackItemDelegate extends AbsDelegate {

    public final ActionListener actionListener;

    public FeedbackItemDelegate(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean isForViewType(Object item, List payloads, int pos) {
        return item instanceof FeedbackItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_feedback, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(AccountItem item, RecyclerView.ViewHolder holder, Set payloads) {
        FeedbackItem feedbackItem = (FeedbackItem) item;
        ViewHolder viewHolder = (ViewHolder)holder;
        // Holders are reused, so each bind turns the move animation back on before any button can
        // turn it off.
        viewHolder.animateMove = true;

        DiagnosisImageUpload imageUpload = feedbackItem.imageUpload;
        Pathogen pathogen = feedbackItem.pathogen;
        // The item's pathogen must be a PathogenData; the cast fails otherwise.
        PathogenData pathogenData = (PathogenData) pathogen;
        // The pathogen's class key selects the class whose translated title heads the card.
        PathogenClass pathogenClass = PathogenClass.byKey(pathogenData.pathogen.pathogenClass);
        Hosts crop = Hosts.getByKey(imageUpload.getCropKey(), Hosts.ADDITIONAL);

        Context context = holder.itemView.getContext();
        Resources resources = context.getResources();
        viewHolder.pathogenClassTitle.setText(pathogenClass.getClassTranslation(viewHolder.pathogenClassTitle.getResources()));
        viewHolder.pathogenName.setText(pathogenData.pathogen.name);
        // The message is formatted with the pathogen name and the crop name translated with the
        // current resources.
        viewHolder.message.setText(context.getString(R.string.home_card_feedback_text, pathogenData.pathogen.name, crop.getTranslation(resources)));
        viewHolder.date.setText(DateUtil.getFormattedAbsolute(imageUpload.getCreatedAtDate(), true));
        // Picasso loads the uploaded photo itself, with no completion callback.
        Picasso.get().load(imageUpload.getImageFileUri()).into(viewHolder.imageView, null);
        viewHolder.yesBtn.setOnClickListener((view) -> {
            // With animateMove false, shouldAnimateMove reports false for this card when the list
            // reacts to the visit.
            viewHolder.animateMove = false;
            ((AccountFragment)actionListener).viewModel.setFeedbackVisited();
            // Yes and no differ only in the boolean answer sent with the pathogen id and crop key.
            UnifiedAnalytics.onDiagnosisProvideFeedback(pathogenData.pathogen.pathogenId, crop.key, true);
        });
        viewHolder.noBtn.setOnClickListener((view) -> {
            viewHolder.animateMove = false;
            ((AccountFragment)actionListener).viewModel.setFeedbackVisited();
            UnifiedAnalytics.onDiagnosisProvideFeedback(pathogenData.pathogen.pathogenId, crop.key, false);
        });
        viewHolder.closeBtn.setOnClickListener((view) -> {
            viewHolder.animateMove = false;
            ((AccountFragment)actionListener).viewModel.setFeedbackVisited();

            // Closing sends no answer; instead it logs a separate event straight to Firebase
            // Analytics, with the pathogen id under pathogen_id and the crop key under crop_id.
            int pathogenId = pathogenData.pathogen.pathogenId;
            String cropKey = crop.key;
            Bundle params = new Bundle();
            params.putInt("pathogen_id", pathogenId);
            params.putString("crop_id", cropKey);
            Firebase.firebaseAnalytics.logEvent("diagnosis_close_feedback", params);
        });
    }

    /**
     * Holder whose move animation can be turned off per card through animateMove.
     */
    public class ViewHolder extends MovingViewHolder {

        @BindView(R.id.home_card_feedback_pathogenClassTitle)
        public TextView pathogenClassTitle;
        @BindView(R.id.home_card_feedback_pathogen)
        public TextView pathogenName;
        @BindView(R.id.home_card_feedback_message)
        public TextView message;
        @BindView(R.id.home_card_feedback_date)
        public TextView date;
        @BindView(R.id.home_card_feedback_image)
        public AppCompatImageView imageView;
        @BindView(R.id.home_card_feedback_yesBtn)
        public View yesBtn;
        @BindView(R.id.home_card_feedback_noBtn)
        public View noBtn;
        @BindView(R.id.home_card_feedback_close)
        public View closeBtn;

        public boolean animateMove = true;

        public ViewHolder(View itemView) {
            super(itemView);
            // The fields are filled by the generated FeedbackItemDelegate$ViewHolder_ViewBinding
            // for this holder.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public boolean shouldAnimateMove() {
            return animateMove;
        }
    }
}
